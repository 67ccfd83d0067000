/*
 * Download and install progress callbacks. The active, failed and paused calls carry a total and a
 * current byte count plus two strings. QlickRenderAd only stores the listener given to
 * setDownloadListener.
 */
package com.zj.adx.sdk.interf;
import com.zj.adx.sdk.interf.QlickNativeAd;
import android.view.View;

public interface QlickAppDownloadListener {
    void onDownloadActive(long downloadTotalBytes, long downloadCurBytes, String s, String s1);
    void onDownloadFailed(long downloadTotalBytes, long downloadCurBytes, String s, String s1);
    void onInstalled(String fileName, String appName);
    void onIdle();
    void onDownloadFinished(long totalBytes, String fileName, String path);
    void onDownloadPaused(long downloadTotalBytes, long downloadCurBytes, String s, String s1);
}
