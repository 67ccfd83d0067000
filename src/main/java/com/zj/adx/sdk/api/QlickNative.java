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
    }

    interface NativeExpressAdListener {
        void onError(int errorCode, String errorMessage);
        void onNativeExpressAdLoad(QlickNativeExpressAd ad);
    }

    interface RenderAdListener {
        void onRenderAdLoad(QlickRenderAd renderAd);
    }

    public interface QLickSDKInitListener {
        void onInitError(int errorCode, String message);
        void onInitSuccess();
    }

    void loadSplashAd(Activity activity, QlickAdSlot qlickAdSlot, SplashAdLoader splashAdLoader);
    void loadRewardVideoAd(Activity activity, QlickAdSlot qlickAdSlot, RewardAdLoader rewardAdLoader);
    void loadAutoRenderAd(Activity activity, QlickAdSlot qlickAdSlot, RenderAdLoader renderAdLoader);

    static class SplashAdLoader {
    }

    static class RewardAdLoader {
    }

    static class RenderAdLoader {
    }

    void loadInterstitialAd(Activity activity, QlickAdSlot qlickAdSlot, InteractionExpressLoader interactionExpressLoader);
    void loadNativeExpressAd(Activity activity, QlickAdSlot qlickAdSlot, NativeExpressLoader nativeExpressLoader);
    void loadBannerExpressAd(Activity activity, QlickAdSlot qlickAdSlot, BannerExpressLoader bannerExpressLoader);

    static class InteractionExpressLoader {
    }

    static class NativeExpressLoader {
    }

    static class BannerExpressLoader {
    }

}
