// Stand-in for the Meishu ad SDK (not served by any registry): only the members this project calls; loads a plain placeholder ad, fetches nothing.
package com.meishu.sdk.core.ad.banner;
import com.meishu.sdk.core.ad.MsAdSlot;
import android.app.Activity;

public class BannerAdEventLoader {
    public Activity activity;
    public MsAdSlot msAdSlot;
    public BannerAdLoadListener bannerAdLoader;

    public BannerAdEventLoader(Activity activity, MsAdSlot msAdSlot, BannerAdLoadListener bannerAdLoader) {
        this.activity = activity;
        this.msAdSlot = msAdSlot;
        this.bannerAdLoader = bannerAdLoader;
    }

    public BannerAdEventLoader() {
    }

    public void loadAd() { }
    public void destroy() { }


}
