// Stand-in for the Kuaishou ad SDK (not served by any registry): only the members this project calls; loads a plain placeholder ad, fetches nothing.
package com.kwad.sdk.api;
import com.kwad.sdk.api.KsNativeAd;
import android.view.View;

public interface KsAppDownloadListener {
    default void onDownloadFailed() { }
    default void onVideoPlayComplete() { }
    default void onVideoPlayResume() { }
    default void onAdShow(KsNativeAd adData) { }
    default void onProgressUpdate(int total) { }
    default void onDownloadFinished() { }
    default void onDownloadTipsDialogDismiss() { }
    default void onVideoPlayError(int what, int extra) { }
    default void onVideoPlayReady() { }
    default void onVideoPlayPause() { }
    default void onDownloadStarted() { }
    default void onIdle() { }
    default void onVideoPlayStart() { }
    default void onInstalled() { }
    default void onDownloadTipsDialogShow() { }
    default void onAdClicked(View view, KsNativeAd adData) { }
}
