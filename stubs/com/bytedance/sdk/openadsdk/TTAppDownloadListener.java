// Stand-in for the Pangle/CSJ ad SDK (not served by any registry): only the members this project calls; loads a plain placeholder ad, fetches nothing.
package com.bytedance.sdk.openadsdk;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import android.view.View;
import com.bytedance.sdk.openadsdk.TTFeedAd;

/**
 * Every method is an empty default, so an implementer may skip any of them, unlike the SDK
 * interface, whose download callbacks must be implemented.
 */
public interface TTAppDownloadListener {
    default void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) { }
    default void onVideoAdContinuePlay(TTFeedAd ttFeedAd) { }
    default void onAdCreativeClick(View view, TTNativeAd ttNativeAd) { }
    default void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) { }
    default void onVideoError(int errorCode, int extraCode) { }
    default void onAdShow(TTNativeAd ttNativeAd) { }
    default void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) { }
    default void onProgressUpdate(long l, long l1) { }
    default void onIdle() { }
    default void onAdClicked(View view, TTNativeAd ttNativeAd) { }
    default void onDownloadFinished(long totalBytes, String fileName, String appName) { }
    default void onVideoAdComplete(TTFeedAd ttFeedAd) { }
    default void onVideoAdPaused(TTFeedAd ttFeedAd) { }
    default void onVideoAdStartPlay(TTFeedAd ttFeedAd) { }
    default void onVideoLoad(TTFeedAd ttFeedAd) { }
    default void onInstalled(String fileName, String appName) { }
}
