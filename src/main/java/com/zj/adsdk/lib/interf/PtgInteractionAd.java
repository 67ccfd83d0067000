package com.zj.adsdk.lib.interf;

public interface PtgInteractionAd {

    interface AdInteractionListener {
    }

}
