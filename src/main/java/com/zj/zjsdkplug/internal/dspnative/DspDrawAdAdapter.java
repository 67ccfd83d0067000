/*
 * Presents one DspNativeAd as a draw ad inside a NativeAdView and passes the SDK's callbacks on to
 * the AdController. renderAd builds the view, fills it with compliance info, media, texts and a
 * call-to-action, binds video and interaction listeners, and then hands the view to the controller
 * through onViewReady. Click, show and error events go to the controller, and video events go to
 * videoListener. For bidding, onBidResult reports a win or loss to the SDK and keeps the loss
 * reason, which onWinnerShow and onWinnerClick resend with exposure or click flags. onDestroy
 * releases both the ad and the view.
 */
package com.zj.zjsdkplug.internal.dspnative;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.garlaren.dsp.ad.DspNativeAd;
import com.garlaren.dsp.api.BidFailedReason;
import com.garlaren.dsp.api.IBid;
import com.garlaren.dsp.open.IPDGlideHelper;
import com.zj.zjsdkplug.internal.loader.BiddingAd;
import com.zj.zjsdkplug.internal.ad.AdDrawBase;
import com.zj.zjsdkplug.internal.adcontrol.AdController;
import com.zj.zjsdkplug.internal.adloader2.BidUtils;
import com.zj.zjsdkplug.internal.adloader2.NativeAdConverter;
import com.zj.zjsdkplug.internal.bidding.AdInfo2;
import com.zj.zjsdkplug.internal.bidding.BidRecord;
import com.zj.zjsdkplug.internal.nativead15.NativeAdView;
import com.zj.zjsdkplug.internal.util.Logger;

/**
 * 使用 NativeAdView 渲染 DspNativeAd 的 Draw 广告
 */
public class DspDrawAdAdapter extends AdDrawBase implements BiddingAd, DspNativeAd.InteractionListener
        , DspNativeAd.VideoListener {
    public static final String ERROR_TAG = "-7104";

    public DspDrawAdAdapter(DspNativeAd srcNativeAd) {
        this.nativeAd = srcNativeAd;
        // Material type 3 sets isVideo, which chooses between a FrameLayout video container and an
        // ImageView in renderAd. This call is outside the try, so if it throws, the constructor
        // fails.
        isVideo = srcNativeAd.getMaterialType() == 3;
        try {
            // If reading the request id throws, placementId keeps its inherited value.
            this.placementId = this.nativeAd.getRequestId();
        } catch (Throwable ignored) {
        }
    }

    public final boolean isVideo;
    public DspNativeAd nativeAd;
    public NativeAdView adView;

    public static AdController controllerOf(DspDrawAdAdapter self) {
        // Every SDK callback and the completion Runnable reach the controller through this helper.
        return self.getAdObjectOrEmpty();
    }

    @Override
    public AdInfo2 getBidInfo() {
        if (nativeAd != null) {
            AdInfo2 info = null;
            try {
                // Falls back to the base class's bid info when the ad is gone, when the conversion
                // throws, or when it returns null.
                info = NativeAdConverter.fromDspNativeAd(nativeAd);
            } catch (Throwable e) {
                // ignored;
            }
            if (info != null) {
                return info;
            }
        }
        return super.getBidInfo();
    }

    public BidFailedReason bidFailedReason;

    @Override
    public void onWinnerShow() {
        // In this class, bidFailedReason is assigned only by the loss branch of onBidResult. This
        // method therefore resends a loss report only for an ad that lost, now with exposureStatus
        // set to 1.
        if (bidFailedReason != null) {
            IBid ad = nativeAd;
            if (ad != null) {
                try {
                    bidFailedReason.exposureStatus = 1;
                    ad.onBiddingFailed(bidFailedReason);
                } catch (Throwable e) {
                    Logger.warnWithStack(ERROR_TAG, "onBiddingFailed error", e);
                }
            }
        }
    }

    /**
     * This returns the channel's eCPM, and falls back to 0 when there is no ad or the call throws.
     */
    @Override
    public int getEcpm() {
        IBid bid = nativeAd;
        if (bid != null) {
            try {
                return bid.getEcpm();
            } catch (Throwable e) {
                Logger.errorWithStack(ERROR_TAG, "getECPM error", e);
            }
        }
        return 0;
    }

    @Override
    public void onWinnerClick() {
        // Works like onWinnerShow but sets clickStatus. The reason object is shared, so an earlier
        // exposure flag is sent again with the click.
        if (bidFailedReason != null) {
            IBid ad = nativeAd;
            if (ad != null) {
                try {
                    bidFailedReason.clickStatus = 1;
                    ad.onBiddingFailed(bidFailedReason);
                } catch (Throwable e) {
                    Logger.warnWithStack(ERROR_TAG, "onBiddingFailed error", e);
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // super.onDestroy runs first. Nulling nativeAd afterwards makes isAdValid false, turns
        // later bid callbacks into no-ops and makes getEcpm return 0.
        if (nativeAd != null) {
            try {
                nativeAd.onDestroy();
            } catch (Throwable e) {
                // do nothing;
            }
            nativeAd = null;
        }

        if (adView != null) {
            try {
                adView.clear();
            } catch (Throwable e) {
                // do nothing;
            }
            adView = null;
        }
    }

    @Override
    public void onNativeAdClick() {
        controllerOf(this).onClick();
    }

    @Override
    public void onNativeAdError(int errCode, String errMsg) {
        controllerOf(this).onError(errCode, errMsg);
    }

    @Override
    public void onNativeAdShow() {
        controllerOf(this).show();
    }

    @Override
    public void onDownloadConfirmDialogShow() {
        // do nothing
    }

    @Override
    public void onDownloadConfirmDialogDismiss() {
        // do nothing
    }

    @Override
    public void onVideoPlayComplete() {
        if (videoListener != null) {
            videoListener.onVideoComplete();
        }
    }

    @Override
    public void onVideoPlayError(int errCode, String errMsg) {
        if (videoListener != null) {
            videoListener.onVideoError(errCode, errMsg);
        }
    }

    @Override
    public void onVideoPlayStart() {
        if (videoListener != null) {
            videoListener.onVideoStart();
        }
        if (adView != null) {
            adView.pause();
        }
    }

    @Override
    public void onBidResult(boolean success, @NonNull BidRecord record) throws Throwable {
        IBid adObject = nativeAd;
        if (adObject != null) {
            // If the current SDK method throws, the reflection fallback runs; a failure in that
            // fallback is not caught and leaves through the throws clause.
            if (success) {
                try {
                    adObject.onBiddingSuccess(record.status, record.price);
                } catch (Throwable e) {
                    // 旧版 SDK 的竞价成功回调
                    adObject.getClass().getMethod("biddingSuccess", int.class).invoke(adObject, record.price);
                }
            } else {
                try {
                    // The reason is stored before the SDK call, so onWinnerShow and onWinnerClick
                    // can resend it even when that call throws.
                    bidFailedReason = BidUtils.buildBidFailedReason(record);
                    adObject.onBiddingFailed(bidFailedReason);
                } catch (Throwable e) {
                    // 旧版 SDK 的竞价失败回调
                    int failCode;
                    // Fail reason 102 maps to code 2 and any other reason to 3; for example,
                    // failReason 102 with status s calls biddingFail(s, 2).
                    if (record.failReason == 102) {
                        failCode = 2;
                    } else {
                        failCode = 3;
                    }
                    adObject.getClass().getMethod("biddingFail", int.class, int.class).invoke(adObject, record.status, failCode);
                }
            }
        }
    }

    @Override
    public boolean isAdValid() {
        return nativeAd != null;
    }

    @Override
    public void renderAd(@NonNull Activity activity) {
        try {
            // The Runnable given to NativeAdView reports completion to the controller.
            adView = new NativeAdView(activity
                    , controllerOf(this).adSlot, null, new Runnable() {
                @Override
                public void run() {
                    controllerOf(DspDrawAdAdapter.this).onComplete();
                }
            });
            ComplianceInfoAdapter complianceInfo = null;
            boolean isAppAd = nativeAd.isAppAd();
            DspNativeAd.AppMiitInfo miitInfo = nativeAd.getAppMiitInfo();
            // Compliance info is attached only for app ads that also supply an AppMiitInfo;
            // otherwise the view gets none.
            if (isAppAd && miitInfo != null) {
                complianceInfo = new ComplianceInfoAdapter(miitInfo);
                adView.setComplianceInfo(complianceInfo);
            }
            View nativeAdView;
            if (isVideo) {
                nativeAdView = new FrameLayout(activity);
            } else {
                ImageView imageView = new ImageView(activity);
                IPDGlideHelper.loadImageCenterCrop(activity, imageView, nativeAd.getImage());
                nativeAdView = imageView;
            }

            adView.setText(nativeAd.getSourceLogo()
                    , nativeAd.getSourceName());
            String desc = nativeAd.getCTAText();
            // An empty CTA text is replaced with a download label for app ads and a details label
            // otherwise.
            if (TextUtils.isEmpty(desc)) {
                if (nativeAd.isAppAd()) {
                    desc = "立即下载";
                } else {
                    desc = "查看详情";
                }
            }
            adView.addViewContent(nativeAdView
                    , nativeAd.getIcon()
                    , nativeAd.getTitle()
                    , nativeAd.getDesc()
                    , desc
                    , this.isVideo
                    , isAppAd
            );

            if (isVideo) {
                try {
                    // The four-argument bindVideoView with userControl is tried first; if it
                    // throws, the three-argument form without userControl is used.
                    nativeAd.bindVideoView((ViewGroup) nativeAdView
                            , volumeOn , userControl, this);
                } catch (Throwable ignored) {
                    nativeAd.bindVideoView((ViewGroup) nativeAdView
                            , volumeOn , this);
                }
            }

            // The interaction listener is set before bindAdView, and onViewReady runs only after
            // binding has succeeded.
            nativeAd.setInteractionListener(this);
            nativeAd.bindAdView(adView, adView.getClickableViews()
                    , adView.getCreativeViews());
            controllerOf(this).onViewReady(adView);
        } catch (Throwable e) {
            // Any failure, including a null nativeAd after onDestroy, is only logged and leaves
            // adView null. Unlike the feed adapter's renderAd, this method sends no onError.
            Logger.errorWithStack(ERROR_TAG, "bindAdView error", e);
            adView = null;
        }
    }
}
