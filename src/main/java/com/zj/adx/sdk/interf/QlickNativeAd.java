package com.zj.adx.sdk.interf;

public interface QlickNativeAd {

    interface AdInteractionListener {
        boolean isValid9();
    }

}
