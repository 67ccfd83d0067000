// Stand-in for the Pangle/CSJ ad SDK (not served by any registry): only the members this project calls; loads a plain placeholder ad, fetches nothing.
package com.bytedance.sdk.openadsdk;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import android.view.View;
import com.bytedance.sdk.openadsdk.TTFeedAd;

public interface TTAppDownloadListener {
    void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName);
    void onVideoAdContinuePlay(TTFeedAd ttFeedAd);
    void onAdCreativeClick(View view, TTNativeAd ttNativeAd);
    void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName);
    void onVideoError(int errorCode, int extraCode);
    void onAdShow(TTNativeAd ttNativeAd);
    void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName);
    void onProgressUpdate(long l, long l1);
    void onIdle();
    void onAdClicked(View view, TTNativeAd ttNativeAd);
    void onDownloadFinished(long totalBytes, String fileName, String appName);
    void onVideoAdComplete(TTFeedAd ttFeedAd);
    void onVideoAdPaused(TTFeedAd ttFeedAd);
    void onVideoAdStartPlay(TTFeedAd ttFeedAd);
    void onVideoLoad(TTFeedAd ttFeedAd);
    void onInstalled(String fileName, String appName);
}
