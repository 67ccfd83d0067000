package com.zj.zjsdkplug.internal.loader;
import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;
import com.kwad.sdk.api.KsNativeAd;
import java.util.Map;
import com.zj.zjsdkplug.internal.bidding.BidRecord;

/**
 * An ad that lost a bid but is still told about the winner: when the winning ad is shown or
 * clicked, the loser reports its exposure failure to its own network.
 */
public interface BiddingAd {
    void onVideoPlayError(int i, String s);
    boolean isValid30();
    void onSplashAdSkip();
    void onVideoSkipToEnd(long l);
    void onAdClose();
    void onAdShowStart();
    void onNativeAdError(int errCode, String errMsg);
    void onAdShowEnd();
    void onInterstitialAdError(int i, String s);
    void onRewardVerify();
    boolean isValid29();
    void onDislikeClicked();
    void onAdClicked(View view, KsNativeAd ad);
    void onNativeAdShow();
    void onStateUpdate(boolean sucess, BidRecord record) throws Throwable;
    boolean isReady();
    void onAdShowError(int code, String extra);
    void onDownloadConfirmDialogDismiss();
    void doShow(Activity activity);
    void onSplashAdClick();
    void reportBidClick();
    boolean isAdValid();
    void onVideoPlayError(int i, int i1);
    void onStateUpdate(boolean isSuccess, BidRecord record) throws Throwable;
    void onSkippedVideo();
    void reportShowFailed();
    void onInterstitialAdClose();
    void onAdShow(KsNativeAd adData);
    void onVideoPlayReady();
    void onDownloadTipsDialogShow();
    boolean handleDownloadDialog(DialogInterface.OnClickListener listener);
    void onNativeAdClick();
    void onSplashAdShowError(int code, String msg);
    void onInterstitialAdClick();
    void onSkippedAd();
    void onRewardStepVerify(int i, int i1);
    void onExtraRewardVerify(int i);
    void onSplashAdDismiss();
    void onVideoPlayError();
    void onAdShow();
    void reportBidFailed();
    void onVideoPlayComplete();
    void onSplashAdShow();
    void onRewardVerify(Map<String, Object> map);
    void onVideoPlayPause();
    void onStateChange(boolean success, BidRecord record);
    void onVideoPlayStart();
    void onVideoPlayEnd();
    boolean isAdAvailable();
    void onInterstitialAdShow();
    void onAdClosed();
    void onDownloadTipsDialogDismiss();
    void onAdClicked();
    void onVideoPlayResume();
    void onPageDismiss();
    void onDownloadConfirmDialogShow();
    void onWinnerShow();

    void onWinnerClick();
}
