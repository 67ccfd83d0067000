package com.zj.adx.sdk.interf;

public interface QlickNativeExpressAd {

    interface ExpressAdInteractionListener {
    }

}
