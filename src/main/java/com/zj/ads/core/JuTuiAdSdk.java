package com.zj.ads.core;

import android.content.Context;
import android.text.TextUtils;

/**
 * Stand-in for the JuTui ad network's SDK entry (an ad service, not rebuilt; it fetches nothing).
 * The JuTui network: started once with its init config. Its ads come from the JuTui server, which
 * no run of this build reaches: each ad request loads a plain placeholder (JuTuiSplashAd,
 * JuTuiInterstitialAd, JuTuiRewardVideoAd, JuTuiNativeAd).
 */
public class JuTuiAdSdk {
    public static final String VERSION_NAME = "1.0.0";
    public static final int ERROR_NO_AD = 40004;

    private static final JuTuiAdSdk INSTANCE = new JuTuiAdSdk();

    private Context context;
    private JuTuiInitConfig config;

    public static JuTuiAdSdk getInstance() {
        return INSTANCE;
    }

    /**
     * True once init has kept a config; a rejected init leaves it false.
     */
    public static boolean isInitComplete() {
        return INSTANCE.config != null;
    }

    public static String getVersionName() {
        return VERSION_NAME;
    }

    public void init(Context context, JuTuiInitConfig initConfig) {
        // A null context or config, or an empty app id, is ignored silently and the earlier state
        // stays.
        if (context == null || initConfig == null || TextUtils.isEmpty(initConfig.appId)) {
            return;
        }
        // Keeps the application context so the singleton never holds on to a passed activity.
        this.context = context.getApplicationContext();
        this.config = initConfig;
    }
}
