/*
 * Follows a native ad's download as it starts, makes progress, pauses, finishes, fails, installs
 * or goes idle.
 */
package com.zj.zjsdk.api.v2.nativead;

public interface ZJNativeAdDownloadListener {

    void onInstalled();
    void onDownloadStarted();
    void onDownloadPaused(int value);
    void onDownloadFinished();
    void onIdle();
    void onDownloadFailed();
    void onProgressUpdate(int value);
}
