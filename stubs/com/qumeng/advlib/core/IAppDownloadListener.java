// Stand-in for the Qumeng ad SDK (not served by any registry): only the members this project calls; loads a plain placeholder ad, fetches nothing.
package com.qumeng.advlib.core;
import android.os.Bundle;

public interface IAppDownloadListener {
    void onVideoCompleted();
    void onVideoResume();
    void onDownloadActive(long totalBytes, long progressBytes, String s);
    void onVideoStop();
    void onDownloadCompleted(String u);
    void onInstalled(String u);
    void onDownloadPaused(long totalBytes, long progressBytes, String s);
    void onVideoReady();
    void onVideoPause();
    void onAdFailed(String s);
    void onVideoStart();
    void onDownloadFailed();
    void onAdEvent(int event, Bundle bundle);
    void onAdClick();
    void onADExposed();
    void onIdle();
}
