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

    /** Loads a placeholder banner: load and render success on the main thread. */
    public void loadAd() {
        com.meishu.sdk.core.loader.PlaceholderAd.post(new Runnable() {
            @Override
            public void run() {
                if (bannerAdLoader == null) return;
                IBannerAd ad = new IBannerAd();
                ad.adValid = true;
                ad.context = activity;
                ad.data.reqId = msAdSlot == null ? null : msAdSlot.pid;
                bannerAdLoader.onLoadSuccess(ad);
                bannerAdLoader.onRenderSuccess(ad);
            }
        });
    }
    public void destroy() {
        bannerAdLoader = null;
    }


}
