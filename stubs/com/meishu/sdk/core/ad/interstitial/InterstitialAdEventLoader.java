// Stand-in for the Meishu ad SDK (not served by any registry): only the members this project calls; loads a plain placeholder ad, fetches nothing.
package com.meishu.sdk.core.ad.interstitial;
import com.meishu.sdk.core.ad.MsAdSlot;
import android.app.Activity;

public class InterstitialAdEventLoader {
    public Activity activity;
    public MsAdSlot msAdSlot;
    public com.meishu.sdk.core.ad.interstitial.InterstitialAdLoadListener meishuInterstitialLoader;

    public InterstitialAdEventLoader(Activity activity, MsAdSlot msAdSlot, com.meishu.sdk.core.ad.interstitial.InterstitialAdLoadListener meishuInterstitialLoader) {
        this.activity = activity;
        this.msAdSlot = msAdSlot;
        this.meishuInterstitialLoader = meishuInterstitialLoader;
    }

    public InterstitialAdEventLoader() {
    }

    /** Loads a placeholder interstitial: load and render success on the main thread. */
    public void loadAd() {
        com.meishu.sdk.core.loader.PlaceholderAd.post(new Runnable() {
            @Override
            public void run() {
                if (meishuInterstitialLoader == null) return;
                InterstitialAd ad = new InterstitialAd();
                ad.adValid = true;
                ad.data.reqId = msAdSlot == null ? null : msAdSlot.pid;
                meishuInterstitialLoader.onLoadSuccess(ad);
                meishuInterstitialLoader.onRenderSuccess(ad);
            }
        });
    }
    public void destroy() {
        meishuInterstitialLoader = null;
    }
}
