/*
 * Wraps one Baidu NativeResponse as a native express feed ad drawn in a FeedAdView. Both renderAd
 * and showInContainer go through ensureAdView, which creates the FeedAdView once per instance and
 * binds the response's text and images into it. For video material it adds a portrait video view,
 * then registers the views with the SDK for impression and click tracking. Bidding and ECPM work
 * as in BaiduDrawAd against the same response, SDK callbacks are forwarded to the AdController,
 * and onDestroy releases the view and drops the response.
 */
package com.zj.zjsdkplug.internal.baidunative;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Pair;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.baidu.mobads.sdk.api.FeedPortraitVideoView;
import com.baidu.mobads.sdk.api.NativeResponse;
import com.baidu.mobads.sdk.api.XAdNativeResponse;
import com.zj.zjsdkplug.internal.ad.AdNativeExpressBase;
import com.zj.zjsdkplug.internal.adcontrol.AdController;
import com.zj.zjsdkplug.internal.adloader2.BidUtils;
import com.zj.zjsdkplug.internal.adloader2.NativeAdConverter;
import com.zj.zjsdkplug.internal.bidding.AdInfo2;
import com.zj.zjsdkplug.internal.bidding.BidRecord;
import com.zj.zjsdkplug.internal.baidu.BiddingReflector;
import com.zj.zjsdkplug.internal.nativead14.FeedAdView;
import com.zj.zjsdkplug.internal.util.Logger;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;

/**
 * 百度原生信息流广告
 */
public class BaiduFeedAdView extends AdNativeExpressBase implements NativeResponse.AdInteractionListener {
    public static final String FEED_ERROR_TAG = "-7042";
    public FeedAdView adView;
    public NativeResponse nativeResponse;
    public final boolean isVideo;

    public BaiduFeedAdView(NativeResponse nativeResponse) {
        this.nativeResponse = nativeResponse;
        this.isVideo = nativeResponse.getMaterialType() == NativeResponse.MaterialType.VIDEO;
        try {
            Object requestId = this.nativeResponse.getAdDataForKey("request_id");
            Object dspId = this.nativeResponse.getAdDataForKey("dp_id");
            // Builds the same {"rid":"...","dspId":"..."} JSON as the draw ad, using empty strings
            // for missing or non-String values. Any exception leaves the base placementId
            // untouched.
            super.placementId = String.format(Locale.getDefault(), "{\"rid\":\"%s\",\"dspId\":\"%s\"}", requestId instanceof String ? requestId : "", dspId instanceof String ? dspId : "");
        } catch (Throwable ignore) {}
    }

    public static AdController controllerOf(BaiduFeedAdView ad) {
        return ad.getAdObjectOrEmpty();
    }

    @Override
    public int getEcpm() {
        if (nativeResponse != null) {
            try {
                // Numeric text becomes the ECPM; anything else is logged and 0 is returned.
                return Integer.parseInt(nativeResponse.getECPMLevel());
            } catch (Throwable t) {
                Logger.errorWithStack(FEED_ERROR_TAG, "getECPM error", t);
            }
        }
        return 0;
    }

    @Override
    public AdInfo2 getBidInfo() {
        if (nativeResponse != null) {
            AdInfo2 info = null;
            try {
                // If the response is not an XAdNativeResponse or conversion yields nothing, the
                // base bid info is returned.
                info = NativeAdConverter.fromBaiduNativeResponse((XAdNativeResponse) nativeResponse);
            } catch (Throwable ignore) {}
            if (info != null) {
                return info;
            }
        }
        return super.getBidInfo();
    }

    @Override
    public boolean isAdValid() {
        return nativeResponse != null && nativeResponse.isReady(null);
    }

    @Override
    public void onBidResult(boolean win, @NonNull final BidRecord record) throws Throwable {
        if (nativeResponse != null) {
            Throwable e = null;
            if (win) {
                LinkedHashMap<String, Object> params = BidUtils.buildCommonLossMap(record);
                // A win reports the record's price, while a loss reports two pairs, the second
                // carrying only the mapped loss reason code. A failure returned by the reflector
                // is rethrown, and nothing is reported after onDestroy.
                e = BiddingReflector.reportBiddingSuccess(nativeResponse, record.price, params);
            } else {
                Pair<Integer, LinkedHashMap<String, Object>> report = BidUtils.buildAnythinkLoss(record);
                Pair<Integer, HashMap<String, Object>> place = new Pair<>(BidUtils.mapLossReasonCode(record), null);
                e = BiddingReflector.reportBiddingFail(nativeResponse, report, place);
            }
            if (e != null) {
                throw e;
            }
        }
    }

    @Override
    public void showInContainer(Activity activity, @NonNull ViewGroup parent, @Nullable ViewGroup.LayoutParams layoutParams) {
        try {
            ensureAdView(activity);
            // The view is detached from any earlier parent first, since a View can have only one
            // parent and addView would throw otherwise.
            if (adView != null && adView.getParent() != null) {
                ((ViewGroup) adView.getParent()).removeView(adView);
            }
            // Without layout params the ad fills the parent's width and wraps its height.
            parent.addView(adView, layoutParams == null ? new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT) : layoutParams);
        } catch (Throwable t) {
            Logger.errorWithStack(FEED_ERROR_TAG, "registerViewForInteraction error", t);
            adView = null;
        }
        // Reached when ensureAdView could not create the view or an exception cleared it.
        if (adView == null) {
            super.getAdObjectOrEmpty().onError(993006, "adView is null");
        }
    }

    @Override
    public void renderAd(Activity activity) {
        try {
            ensureAdView(activity);
            if (adView != null) {
                // Unlike in showInContainer, the ready view is handed to the controller rather
                // than added to a parent here.
                super.getAdObjectOrEmpty().onViewReady(adView);
            }
        } catch (Throwable t) {
            Logger.errorWithStack(FEED_ERROR_TAG, "registerViewForInteraction error", t);
            adView = null;
        }
        if (adView == null) {
            super.getAdObjectOrEmpty().onError(993006, "adView is null");
        }
    }

    private void ensureAdView(Activity activity) {
        if (adView == null) {
            // The Activity is checked only when the view must be created; an existing view is
            // reused and rebound even if the Activity has since finished.
            if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
                super.getAdObjectOrEmpty().onError(992012, "Activity 为空或 Finished");
                return;
            }
            try {
                adView = new FeedAdView(activity);
                adView.setup(getAdObjectOrEmpty().adSlot, isVideo);
            } catch (Throwable t) {
                Logger.errorWithStack(FEED_ERROR_TAG, "createAdView error", t);
                adView = null;
                super.getAdObjectOrEmpty().onError(993006, "adView is null");
                return;
            }
        }

        // 确保可见
        adView.setVisibility(View.VISIBLE);

        //填充数据
        String btnText = nativeResponse.getActButtonString();
        // Every call, not only the first, rebinds the data, builds a new video view for video
        // material and registers the views again.
        if (TextUtils.isEmpty(btnText)) {
            btnText = nativeResponse.getAdActionType() == 2 ? "立即下载" : "查看详情";
        }
        // bindData returns the clickable views as first and the creative views as second, and both
        // are passed to registerViewForInteraction at the end. Its Runnable ends the ad through
        // the controller's onComplete.
        Pair<List<View>, List<View>> clickViews = adView.bindData(nativeResponse.getImageUrl(), nativeResponse.getIconUrl(), nativeResponse.getTitle(), nativeResponse.getDesc(), btnText, new Runnable() {
            @Override
            public void run() {
                BaiduFeedAdView.controllerOf(BaiduFeedAdView.this).onComplete();
            }
        });
        if (isVideo) {
            FeedPortraitVideoView videoView = new FeedPortraitVideoView(activity);
            videoView.setAdData(nativeResponse);
            // The video is muted when the controller is not enabled, and taps on it are disabled.
            // The SDK's download confirmation frame follows the slot's confirm-dialog setting.
            videoView.setVideoMute(!super.getAdObjectOrEmpty().isEnabled());
            videoView.setCanClickVideo(false);
            videoView.showFeedVideoCover(nativeResponse);
            videoView.setUseDownloadFrame(super.getAdObjectOrEmpty().adSlot.ext.isConfirmDialog());
            videoView.play();
            if (videoView.getParent() != null) {
                try {
                    ((ViewGroup) videoView.getParent()).removeView(videoView);
                } catch (Throwable ignore) {}
            }
            // For image material no media view is set here; the image URL goes to bindData
            // instead.
            adView.setMediaView(videoView);
        }
        //设置广告标签
        adView.setText(nativeResponse.getBaiduLogoUrl(), "");
        // 互动摇一摇
        int times = super.getAdObjectOrEmpty().adSlot.ext.getInt("shakeable");
        // Slide is considered only when shakeable is not 1.
        if (times == 1) {
            // 创建摇一摇视图
            View shakeView = nativeResponse.renderShakeView(80, 80, null);
            // The SDK only renders the shake view; it is shown over the centre of the media when
            // one came back.
            if (shakeView != null) {
                adView.getMediaContainer().addView(shakeView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
            }
        } else {
            //创建滑动视图
            int areas = super.getAdObjectOrEmpty().adSlot.ext.getInt("slidable");
            if (areas == 1) {
                nativeResponse.renderSlideView(80, 80, 3, null);
            }
        }

        //注册视图，我们传入自己的adView作为容器
        nativeResponse.registerViewForInteraction(adView, clickViews.first, clickViews.second, this);
    }

    @Override
    public void onADExposed() {
        // The SDK's exposure callback marks the ad as shown. A failed exposure is reported as
        // 993006 with the SDK's code as the message.
        super.getAdObjectOrEmpty().show();
    }

    @Override
    public void onADExposureFailed(int i) {
        super.getAdObjectOrEmpty().onError(993006, String.valueOf(i));
    }

    @Override
    public void onAdClick() {
        super.getAdObjectOrEmpty().onClick();
    }

    @Override
    public void onAdUnionClick() {

    }

    @Override
    public void adActReward(int i) {

    }

    @Override
    public void adActRewardSuccess() {

    }


    @Override
    public void onADStatusChanged() {

    }

    @Override
    public void onDestroy() {
        // Base cleanup runs first, then the view's release, whose failure is ignored. With the
        // response nulled, getEcpm returns 0, isAdValid returns false and bid results are dropped.
        super.onDestroy();
        nativeResponse = null;
        if (adView != null) {
            try {
                adView.release();
            } catch (Throwable ignore) {}
            adView = null;
        }
    }
}
