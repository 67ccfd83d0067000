/*
 * Receives the events of an ad that can install an app. These cover download progress as total and
 * current bytes, and pause, cancel, failure, finish and install by file name. They also cover the
 * ad's show, click, dismiss and render failure, and its video playback events.
 */
package com.zj.adsdk.lib.interf;
import com.zj.adsdk.lib.model.AdError;

public interface PtgAppDownloadListener {
    void onAdClicked();
    void onVideoProgressUpdate(long currTimeMs, long totalMs);
    void onIdle();
    void onVideoComplete();
    void onVideoStart();
    void onDownloadFailed(String fileName);
    void onDownloadCancel();
    void onAdShow();
    void onAdDismiss();
    void onVideoError(int code, String msg);
    void onVideoPause();
    void onRenderFail(AdError adError);
    void onVideoResume();
    void onDownloadFinished(String fileName);
    void onDownloadActive(long totalBytes, long currBytes, String fileName);
    void onInstalled(String fileName);
    void onDownloadPaused(long totalBytes, long currBytes, String fileName);
}
