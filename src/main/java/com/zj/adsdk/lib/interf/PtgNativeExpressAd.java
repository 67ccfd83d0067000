package com.zj.adsdk.lib.interf;

public interface PtgNativeExpressAd {

    interface AdInteractionListener {
    }

}
