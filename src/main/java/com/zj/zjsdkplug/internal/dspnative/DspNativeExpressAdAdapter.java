/*
 * Presents one DspNativeAd as a feed ad in a FeedAdView. showInContainer places the view in a
 * caller's container, and renderAd hands it to the controller. Both paths go through
 * renderFeedAdView, which creates the view once, fills in images, texts and a call-to-action,
 * binds video and registers the interaction views with the SDK. SDK click, show and error events
 * go to the AdController. Bidding follows the draw adapter's pattern: onBidResult reports the
 * outcome and keeps any loss reason, which onWinnerShow and onWinnerClick resend with exposure or
 * click set. onDestroy releases the ad and the view.
 */
package com.zj.zjsdkplug.internal.dspnative;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garlaren.dsp.ad.DspNativeAd;
import com.garlaren.dsp.api.BidFailedReason;
import com.garlaren.dsp.api.IBid;
import com.zj.zjsdkplug.internal.loader.BiddingAd;
import com.zj.zjsdkplug.internal.ad.AdNativeExpressBase;
import com.zj.zjsdkplug.internal.adcontrol.AdController;
import com.zj.zjsdkplug.internal.adloader2.BidUtils;
import com.zj.zjsdkplug.internal.adloader2.NativeAdConverter;
import com.zj.zjsdkplug.internal.bidding.AdInfo2;
import com.zj.zjsdkplug.internal.bidding.BidRecord;
import com.zj.zjsdkplug.internal.nativead14.FeedAdView;
import com.zj.zjsdkplug.internal.util.Logger;

import java.util.List;

/**
 * 使用 FeedAdView 渲染 DspNativeAd 的信息流广告
 */
public class DspNativeExpressAdAdapter extends AdNativeExpressBase
        implements DspNativeAd.InteractionListener, BiddingAd {
    public static final String ERROR_TAG = "-7102";

    public DspNativeExpressAdAdapter(DspNativeAd ad) {
        this.nativeAd = ad;
        // Material type 3 sets isVideo, which picks the layout in FeedAdView.setup and decides
        // whether bindVideoView runs. getMaterialType is called outside the try, so a throw there
        // fails construction.
        this.isVideo = ad.getMaterialType() == 3;
        try {
            this.placementId = this.nativeAd.getRequestId();
        } catch (Throwable ignored) {
        }
    }

    public static AdController controllerOf(DspNativeExpressAdAdapter self) {
        return self.getAdObjectOrEmpty();
    }

    public final boolean isVideo;
    public DspNativeAd nativeAd;
    public FeedAdView feedAdView;

    @Override
    public AdInfo2 getBidInfo() {
        // Uses the converted bid info, and falls back to the base class's info when the ad is gone
        // or when the conversion throws or yields null.
        if (nativeAd != null) {
            AdInfo2 info = null;
            try {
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
        // In this class, bidFailedReason is assigned only by the loss branch of onBidResult. The
        // show report sets exposureStatus to 1 on that shared object and resends it.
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
        // The click report sets clickStatus on the same object, so an earlier exposure flag is
        // sent again with it.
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
        // After super.onDestroy, nulling nativeAd makes isAdValid false, turns later bid callbacks
        // into no-ops and makes getEcpm return 0.
        if (nativeAd != null) {
            try {
                nativeAd.onDestroy();
            } catch (Throwable e) {
                // do nothing;
            }
            nativeAd = null;
        }

        if (feedAdView != null) {
            try {
                feedAdView.release();
            } catch (Throwable e) {
                // do nothing;
            }
            feedAdView = null;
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
    public void onBidResult(boolean success, @NonNull BidRecord record) throws Throwable {
        IBid adObject = nativeAd;
        if (adObject != null) {
            if (success) {
                // If the current SDK method throws, the reflection fallback runs, and a failure
                // there escapes through the throws clause.
                try {
                    adObject.onBiddingSuccess(record.status, record.price);
                } catch (Throwable e) {
                    // 旧版 SDK 的竞价成功回调
                    adObject.getClass().getMethod("biddingSuccess", int.class).invoke(adObject, record.price);
                }
            } else {
                try {
                    bidFailedReason = BidUtils.buildBidFailedReason(record);
                    adObject.onBiddingFailed(bidFailedReason);
                } catch (Throwable e) {
                    // 旧版 SDK 的竞价失败回调
                    int failCode;
                    // Any failReason other than 102 maps to fail code 3; for example, failReason
                    // 102 with status s calls biddingFail(s, 2).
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


    private void renderFeedAdView(Activity activity) {
        // The view is created once and then reused. The Activity check applies only at creation,
        // so later calls skip it.
        if (feedAdView == null) {
            if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
                controllerOf(this).onError(992012, "Activity 为空或 Finished");
                return;
            }
            try {
                // If creating or setting up the view throws, this is reported as 993006 and
                // feedAdView stays null.
                feedAdView = new FeedAdView(activity);
                feedAdView.setup(controllerOf(this).adSlot
                        , isVideo
                );
            } catch (Throwable e) {
                Logger.errorWithStack(ERROR_TAG, "createAdView error", e);
                feedAdView = null;
                controllerOf(this).onError(993006, "adView is null");
                return;
            }
        }
        // nativeAd is read without a null check, so a call after onDestroy throws, and the callers
        // catch that exception.
        nativeAd.setInteractionListener(this);
        feedAdView.setVisibility(View.VISIBLE);
        String desc = null;
        try {
            desc = nativeAd.getCTAText();
        } catch (Throwable ignored) {
        }
        // An empty or unreadable CTA text falls back to a download label for app ads and a details
        // label otherwise. bindData then returns the two view lists that bindAdView receives at
        // the end.
        if (TextUtils.isEmpty(desc)) {
            if (nativeAd.isAppAd()) {
                desc = "立即下载";
            } else {
                desc = "查看详情";
            }
        }
        // 绑定标题等
        Pair<List<View>, List<View>> interactionViews = feedAdView
                .bindData(nativeAd.getImage()
                        , nativeAd.getIcon()
                        , nativeAd.getTitle()
                        , nativeAd.getDesc()
                        , desc
                        , new Runnable() {
                            @Override
                            public void run() {
                                controllerOf(DspNativeExpressAdAdapter.this).onComplete();
                            }
                        }
                );

        // 绑定三方标识
        feedAdView.setText(nativeAd.getSourceLogo()
                , nativeAd.getSourceName());

        // 绑定视频
        if (isVideo) {
            // Video is bound to the view's media container with false and a null last argument,
            // where the draw adapter passes volumeOn and itself.
            nativeAd.bindVideoView(feedAdView.getMediaContainer(), false, null);
        }

        //绑定渠道接口
        nativeAd.bindAdView(feedAdView, interactionViews.first, interactionViews.second);
    }

    @Override
    public boolean isAdValid() {
        return nativeAd != null;
    }

    @Override
    public void showInContainer(Activity activity, @NonNull ViewGroup adContainer, @Nullable ViewGroup.LayoutParams lp) {
        try {
            renderFeedAdView(activity);
            // The view is first detached from any previous parent, because a View can have only
            // one parent. Without given LayoutParams, it fills the width and wraps its height.
            if (feedAdView != null && feedAdView.getParent() != null) {
                ((ViewGroup) feedAdView.getParent()).removeView(feedAdView);
            }
            adContainer.addView(feedAdView, lp == null ? new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT) : lp);
        } catch (Throwable e) {
            Logger.errorWithStack(ERROR_TAG, "bindAdView error", e);
            feedAdView = null;
        }
        // This check also fires after renderFeedAdView has already reported its own error, so one
        // failure can reach the controller as two onError calls.
        if (feedAdView == null) {
            controllerOf(this).onError(993006, "adView is null");
        }
    }

    @Override
    public void renderAd(Activity activity) {
        try {
            renderFeedAdView(activity);
            if (feedAdView != null) {
                // onViewReady is called only when the view exists; the same double-error case as
                // in showInContainer applies below.
                controllerOf(this).onViewReady(feedAdView);
            }
        } catch (Throwable e) {
            Logger.errorWithStack(ERROR_TAG, "bindAdView error", e);
            feedAdView = null;
        }
        if (feedAdView == null) {
            controllerOf(this).onError(993006, "adView is null");
        }
    }
}
