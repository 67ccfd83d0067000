// Stand-in for the Meishu ad SDK (not served by any registry): only the members this project calls; loads a plain placeholder ad, fetches nothing.
package com.meishu.sdk.core.ad.splash;
import android.content.Context;
import com.meishu.sdk.core.ad.MsAdSlot;

public class SplashAdEventLoader {
    public Context context;
    public MsAdSlot msAdSlot;
    public SplashAdLoadListener splashAdLoader;
    public int value;

    public SplashAdEventLoader(Context context, MsAdSlot msAdSlot, SplashAdLoadListener splashAdLoader, int value) {
        this.context = context;
        this.msAdSlot = msAdSlot;
        this.splashAdLoader = splashAdLoader;
        this.value = value;
    }

    public SplashAdEventLoader() {
    }

    /** Loads a placeholder splash ad: reports it loaded and rendered on the main thread. */
    public void loadAd() {
        new android.os.Handler(android.os.Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (splashAdLoader == null) return;
                ISplashAd<SplashInteractionListener> ad = new ISplashAd<>();
                splashAdLoader.onLoadSuccess(ad);
                splashAdLoader.onRenderSuccess(ad);
            }
        });
    }
    public void destroy() { splashAdLoader = null; }



}
