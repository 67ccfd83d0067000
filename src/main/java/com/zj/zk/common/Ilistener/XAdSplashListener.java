/*
 * Callbacks for a splash ad: WMAdSplashad calls onAdRequest after load, then onExposure on show,
 * onClick per tap, and onAdDismissed 3 s later.
 */
package com.zj.zk.common.Ilistener;

public interface XAdSplashListener {
    void onNoAd(String errorMessage);
    void onAdZoomOutClick();
    void onClick();
    void onAdZoomOutDismissed();
    void onAdZoomOut();
    void onExposureFailed(String errorMessage);
    void onAdDismissed();
    void onExposure();
    void onAdRequest();
    void onAdDownloadFail(String errorMessage);
    void onAdDownloadSuccess();
}
