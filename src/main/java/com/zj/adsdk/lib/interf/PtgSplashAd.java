package com.zj.adsdk.lib.interf;

public interface PtgSplashAd {

    interface AdInteractionListener {
    }

}
