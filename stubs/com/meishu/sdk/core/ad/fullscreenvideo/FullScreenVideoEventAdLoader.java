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

    public void destroy() {
        fullScreenVideoLoader = null;
    }
    /** Loads a placeholder full-screen video: load and render success on the main thread. */
    public void loadAd() {
        com.meishu.sdk.core.loader.PlaceholderAd.post(new Runnable() {
            @Override
            public void run() {
                if (fullScreenVideoLoader == null) return;
                IFullScreenVideoAd ad = new IFullScreenVideoAd();
                ad.adValid = true;
                ad.data.reqId = msAdSlot == null ? null : msAdSlot.pid;
                fullScreenVideoLoader.onLoadSuccess(ad);
                fullScreenVideoLoader.onRenderSuccess(ad);
            }
        });
    }
}
