package com.zj.adsdk.lib.provider;

public interface PtgAdNative {

    interface InteractionExpressAdListener {
    }

    interface SplashAdListener {
    }

    interface NativeExpressAdListener {
    }

    interface RewardVideoAdListener {
    }

}
