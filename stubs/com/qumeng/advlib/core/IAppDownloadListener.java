// Stand-in for the Qumeng ad SDK (not served by any registry): only the members this project calls; loads a plain placeholder ad, fetches nothing.
package com.qumeng.advlib.core;
import android.os.Bundle;

public interface IAppDownloadListener {
    default void onVideoCompleted() { }
    default void onVideoResume() { }
    default void onDownloadActive(long totalBytes, long progressBytes, String s) { }
    default void onVideoStop() { }
    default void onDownloadCompleted(String u) { }
    default void onInstalled(String u) { }
    default void onDownloadPaused(long totalBytes, long progressBytes, String s) { }
    default void onVideoReady() { }
    default void onVideoPause() { }
    default void onAdFailed(String s) { }
    default void onVideoStart() { }
    default void onDownloadFailed() { }
    default void onAdEvent(int event, Bundle bundle) { }
    default void onAdClick() { }
    default void onADExposed() { }
    default void onIdle() { }
}
