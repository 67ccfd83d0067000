/*
 * Receives a native express or banner ad's rendered view, and is told of a show error, the show, a
 * click and the close.
 */
package com.zj.zjsdk.api.v2.express;
import android.view.View;

public interface ZJNativeExpressAdInteractionListener {

    void onNativeExpressAdRenderSuccess(View view);
    void onNativeExpressAdShowError(int code, String message);
    void onNativeExpressAdClick();
    void onNativeExpressAdShow();
    void onNativeExpressAdClose();
}
