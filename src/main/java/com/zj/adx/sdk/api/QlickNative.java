/*
 * Loader contract of the Qlick ADX and the listeners its loads answer. Every load takes an
 * Activity, a QlickAdSlot and a listener, and each listener receives either the loaded ad or an
 * int code and a message. QlickSdk.get hands out the one implementation once init has succeeded.
 */
package com.zj.adx.sdk.api;
import android.app.Activity;
import com.zj.adx.sdk.interf.QlickRenderAd;
import com.zj.adx.sdk.interf.QlickInteractionAd;
import com.zj.adx.sdk.interf.QlickRewardVideoAd;
import com.zj.adx.sdk.interf.QlickNativeExpressAd;
import com.zj.adx.sdk.interf.QlickSplashAd;

public interface QlickNative {

    interface InteractionExpressAdListener {
        void onInteractionAdLoad(QlickInteractionAd ad);
        void onError(int i, String s);
    }

    interface SplashAdListener {
        void onSplashAdLoad(QlickSplashAd qlickSplashAd);
        void onError(int code, String message);
    }

    interface RewardVideoAdListener {
        void onRewardVideoAdLoad(QlickRewardVideoAd ad);
        void onError(int code, String message);
    }

    /**
     * Shared by loadNativeExpressAd and loadBannerExpressAd, so both kinds arrive as a
     * QlickNativeExpressAd.
     */
    interface NativeExpressAdListener {
        void onError(int errorCode, String errorMessage);
        void onNativeExpressAdLoad(QlickNativeExpressAd ad);
    }

    interface RenderAdListener {
        void onRenderAdLoad(QlickRenderAd renderAd);
        void onError(int code, String message);
    }

    /**
     * QlickSdk.init calls exactly one of these two, and only when a listener is given; every
     * failure passes ERROR_NOT_INIT.
     */
    interface QLickSDKInitListener {
        void onInitError(int errorCode, String message);
        void onInitSuccess();
    }

    void loadSplashAd(Activity activity, QlickAdSlot qlickAdSlot, SplashAdListener listener);
    void loadRewardVideoAd(Activity activity, QlickAdSlot qlickAdSlot, RewardVideoAdListener listener);
    /**
     * Its listener receives a QlickRenderAd, which the host lays out itself and binds through
     * registerViewForInteraction.
     */
    void loadAutoRenderAd(Activity activity, QlickAdSlot qlickAdSlot, RenderAdListener listener);




    void loadInterstitialAd(Activity activity, QlickAdSlot qlickAdSlot, InteractionExpressAdListener listener);
    void loadNativeExpressAd(Activity activity, QlickAdSlot qlickAdSlot, NativeExpressAdListener listener);
    void loadBannerExpressAd(Activity activity, QlickAdSlot qlickAdSlot, NativeExpressAdListener listener);




}
