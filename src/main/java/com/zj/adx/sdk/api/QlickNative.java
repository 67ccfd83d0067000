package com.zj.adx.sdk.api;

public interface QlickNative {

    interface InteractionExpressAdListener {
    }

    interface SplashAdListener {
    }

    interface RewardVideoAdListener {
    }

    interface NativeExpressAdListener {
    }

    interface RenderAdListener {
    }

}
