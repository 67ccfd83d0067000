/*
 * Callbacks for a native express ad, from request and download through render success, which hands
 * over the view and its size, to click and close.
 */
package com.zj.zk.common.Ilistener;
import android.view.View;

public interface XAdNativeExpressListener {
    void onAdDownloadSuccess();
    void onNoAd(String error);
    void onAdDownloadFail(String error);
    void onRenderSuccess(View view, int width, int height);
    void onADIsVideo(boolean isVideo);
    void onAdClose();
    void onAdRequest();
    void onRenderFailed(String error);
    void onClick();
    void onExposure();
}
