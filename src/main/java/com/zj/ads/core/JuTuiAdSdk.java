package com.zj.ads.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.zj.ads.core.modle.AdError;

/**
 * The JuTui network: started once with its init config. Its ads come from the JuTui server, which
 * no run of this build reaches: a splash and an interstitial load a plain placeholder
 * (JuTuiSplashAd, JuTuiInterstitialAd), every other ad request is answered "no ad" on the main
 * thread, the way the server answers a slot it has nothing for.
 */
public class JuTuiAdSdk {
    public static final String VERSION_NAME = "1.0.0";
    public static final int ERROR_NO_AD = 40004;

    private static final JuTuiAdSdk INSTANCE = new JuTuiAdSdk();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private Context context;
    private JuTuiInitConfig config;

    public static JuTuiAdSdk getInstance() {
        return INSTANCE;
    }

    public static boolean isInitComplete() {
        return INSTANCE.config != null;
    }

    public static String getVersionName() {
        return VERSION_NAME;
    }

    public void init(Context context, JuTuiInitConfig initConfig) {
        if (context == null || initConfig == null || TextUtils.isEmpty(initConfig.appId)) {
            return;
        }
        this.context = context.getApplicationContext();
        this.config = initConfig;
    }

    /** Answers a request for slot with "no ad" on the main thread. */
    public static void answerNoAd(final JuTuiAdSlot slot, final NoAdCallback callback) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                callback.onNoAd(new AdError(ERROR_NO_AD, "no ad for " + (slot != null ? slot.slotId : null)));
            }
        });
    }

    public interface NoAdCallback {
        void onNoAd(AdError error);
    }
}
