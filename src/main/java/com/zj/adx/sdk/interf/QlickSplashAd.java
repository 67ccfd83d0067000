package com.zj.adx.sdk.interf;

public interface QlickSplashAd {

    interface AdInteractionListener {
    }

}
