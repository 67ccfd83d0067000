package com.zj.adx.sdk.interf;
import android.app.Activity;

public interface QlickNativeExpressAd {

    interface ExpressAdInteractionListener {
    }

    String getCreative_id();
    String getPrice();
    void destroy();
    void setExpressInteractionListener(NativeExpressAdWrapper nativeExpressAdWrapper);
    void setDislikeCallback(Activity activity, NativeExpressAdWrapper nativeExpressAdWrapper);
    void render();

    static class NativeExpressAdWrapper {
    }

}
