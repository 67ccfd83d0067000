/*
 * Callbacks for a native ad's download, install and video stages, plus its exposure, click and
 * render failure. NativeAd stores the listener given to it and clears it in destroyAd.
 */
package com.zj.misadex.api;
import com.zj.misadex.api.AdError;

public interface ApkDownloadListener {
    void onAdClicked();
    void onAdRenderFail(AdError adError);
    void onInstallStart(boolean isViewBind);
    void onDownloadEnd(boolean b);
    void onVideoCompleted();
    void onVideoPause();
    void onDownloadStart(boolean b);
    void onVideoLoad();
    void onDownloadPaused(boolean b);
    void onVideoResume();
    void onVideoStart();
    void onVideoError(AdError adError);
    void onInstallEnd(boolean isViewBind);
    void onAdExposed();
}
