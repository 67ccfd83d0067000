/*
 * Told whether a draw ad rendered or failed to render, then when it is shown, clicked and closed.
 */
package com.zj.zjsdk.api.v2.draw;
import android.view.View;

public interface ZJDrawAdInteractionListener {

    void onDrawAdRenderSuccess(View view);
    void onDrawAdRenderFailed(int code, String message);
    void onDrawAdClick();
    void onDrawAdShow();
    void onDrawAdClose();
}
