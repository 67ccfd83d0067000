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

    public void loadAd() { }
    public void destroy() { }



}
