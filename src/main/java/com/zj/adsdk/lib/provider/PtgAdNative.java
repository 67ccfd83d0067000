/*
 * Callbacks that a PTG ad load reports to: each ad kind has a listener that receives either the
 * loaded ad or an AdError.
 */
package com.zj.adsdk.lib.provider;
import com.zj.adsdk.lib.interf.PtgInteractionAd;
import com.zj.adsdk.lib.interf.PtgRewardVideoAd;
import com.zj.adsdk.lib.interf.PtgSplashAd;
import com.zj.adsdk.lib.model.AdError;
import com.zj.adsdk.lib.interf.PtgNativeExpressAd;

public interface PtgAdNative {

    interface InteractionExpressAdListener {
        void onInteractionAdLoad(PtgInteractionAd ad);
        void onError(AdError adError);
    }

    /**
     * Only the splash listener has an onTimeout callback of its own, separate from onError.
     */
    interface SplashAdListener {
        void onSplashAdLoad(PtgSplashAd ad);
        void onError(AdError adError);
        void onTimeout();
    }

    interface NativeExpressAdListener {
        void onError(AdError adError);
        void onNativeExpressAdLoad(PtgNativeExpressAd ad);
    }

    interface RewardVideoAdListener {
        void onRewardVideoAdLoad(PtgRewardVideoAd ad);
        void onError(AdError error);
    }

}
