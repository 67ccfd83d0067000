package com.zj.adsdk.lib;
import com.zj.adsdk.lib.model.AdSlot;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.zj.adsdk.lib.model.AdError;
import com.zj.adsdk.lib.model.AdSlot;
import com.zj.adsdk.lib.provider.PtgAdNative;

public class PtgAdSdk {
    private static final PtgAdSdk INSTANCE = new PtgAdSdk();
    public Context context;
    public PtgSDKConfig config;

    public interface Callback {
        void fail(int code, String msg);
        void success();
    }

    /** Keeps the app context and the config; the SDK is then ready and says so. */
    public static void init(Context context, PtgSDKConfig ptgSDKConfig, Callback callback) {
        INSTANCE.context = context != null ? context.getApplicationContext() : null;
        INSTANCE.config = ptgSDKConfig;
        if (callback != null) {
            callback.success();
        }
    }
    public static PtgAdSdk get() { return INSTANCE; }


    /** The ad server is not reached from this build: every request is answered with no fill. */
    public static final int ERROR_NO_FILL = 40001;

    private static void answer(Runnable answer) {
        new Handler(Looper.getMainLooper()).post(answer);
    }

    private static AdError noFillError(AdSlot slot) {
        return new AdError(ERROR_NO_FILL, "no ad for slot " + (slot != null ? slot.ptgSlotId : null));
    }

    public void loadInteractionExpressAd(Context context, final AdSlot slot, final PtgAdNative.InteractionExpressAdListener listener) {
        answer(() -> listener.onError(noFillError(slot)));
    }

    public void loadSplashAd(Context context, final AdSlot slot, final PtgAdNative.SplashAdListener listener) {
        answer(() -> listener.onError(noFillError(slot)));
    }

    public void loadBannerExpressAd(Context context, final AdSlot slot, final PtgAdNative.NativeExpressAdListener listener) {
        answer(() -> listener.onError(noFillError(slot)));
    }

    public void loadNativeExpressAd(Context context, final AdSlot slot, final PtgAdNative.NativeExpressAdListener listener) {
        answer(() -> listener.onError(noFillError(slot)));
    }

    public void loadRewardVideoAd(Context context, final AdSlot slot, final PtgAdNative.RewardVideoAdListener listener) {
        answer(() -> listener.onError(noFillError(slot)));
    }
}
