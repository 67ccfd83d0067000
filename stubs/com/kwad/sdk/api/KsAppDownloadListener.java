// Stand-in for the Kuaishou ad SDK (not served by any registry): only the members this project calls; loads a plain placeholder ad, fetches nothing.
package com.kwad.sdk.api;
import com.zj.zjsdkplug.internal.bidding.BidRecord;
import com.kwad.sdk.api.KsNativeAd;
import android.view.View;

public interface KsAppDownloadListener {
    void onDownloadFailed();
    void onResult(boolean isWinner, BidRecord record);
    void onVideoPlayComplete();
    void onVideoPlayResume();
    void onAdShow(KsNativeAd adData);
    void onProgressUpdate(int total);
    void onDownloadFinished();
    void onDownloadTipsDialogDismiss();
    void onVideoPlayError(int what, int extra);
    void onVideoPlayReady();
    void onVideoPlayPause();
    void onDownloadStarted();
    void onIdle();
    void onVideoPlayStart();
    void onInstalled();
    void onDownloadTipsDialogShow();
    void onAdClicked(View view, KsNativeAd adData);
}
