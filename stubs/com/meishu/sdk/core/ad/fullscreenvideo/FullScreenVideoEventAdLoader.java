// Stand-in for the Meishu ad SDK (not served by any registry): only the members this project calls; loads a plain placeholder ad, fetches nothing.
package com.meishu.sdk.core.ad.fullscreenvideo;
import com.meishu.sdk.core.ad.MsAdSlot;
import android.app.Activity;

public class FullScreenVideoEventAdLoader {
    public Activity activity;
    public MsAdSlot msAdSlot;
    public com.meishu.sdk.core.ad.fullscreenvideo.FullScreenAdLoadListener fullScreenVideoLoader;

    public FullScreenVideoEventAdLoader(Activity activity, MsAdSlot msAdSlot, com.meishu.sdk.core.ad.fullscreenvideo.FullScreenAdLoadListener fullScreenVideoLoader) {
        this.activity = activity;
        this.msAdSlot = msAdSlot;
        this.fullScreenVideoLoader = fullScreenVideoLoader;
    }

    public FullScreenVideoEventAdLoader() {
    }

    public void destroy() { }
    public void loadAd() { }
}
