/*
 * Wraps one Baidu NativeResponse as a draw ad for the AdDrawBase contract. The constructor derives
 * a placement id, and the bidding methods report price and win or loss back to the response.
 * renderAd builds a NativeAdView overlay around a video or image media view and registers it for
 * the SDK's impression and click tracking. The SDK then calls the listener methods here, which
 * forward exposure, click and video events to the AdController and video listener. onDestroy drops
 * the response and overlay, after which the getters return their defaults.
 */
package com.zj.zjsdkplug.internal.baidunative;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Pair;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.baidu.mobads.sdk.api.FeedPortraitVideoView;
import com.baidu.mobads.sdk.api.IFeedPortraitListener;
import com.baidu.mobads.sdk.api.NativeResponse;
import com.baidu.mobads.sdk.api.XAdNativeResponse;
import com.garlaren.dsp.open.IPDGlideHelper;
import com.zj.zjsdkplug.internal.ad.AdDrawBase;
import com.zj.zjsdkplug.internal.adcontrol.AdController;
import com.zj.zjsdkplug.internal.adloader2.BidUtils;
import com.zj.zjsdkplug.internal.adloader2.NativeAdConverter;
import com.zj.zjsdkplug.internal.bidding.AdInfo2;
import com.zj.zjsdkplug.internal.bidding.BidRecord;
import com.zj.zjsdkplug.internal.baidu.BiddingReflector;
import com.zj.zjsdkplug.internal.nativead15.NativeAdView;
import com.zj.zjsdkplug.internal.util.Logger;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;

/**
 * 网盟的DrawAd也返回NativeResponse
 */
public class BaiduDrawAd extends AdDrawBase implements NativeResponse.AdInteractionListener, IFeedPortraitListener {

    public static final String DRAW_ERROR_TAG = "-7044";
    public NativeAdView overlayView;
    public NativeResponse nativeResponse;
    /**
     * Fixed at construction from the material type; decides whether renderAd builds a portrait
     * video view or an image view.
     */
    public final boolean isVideo;

    public BaiduDrawAd(NativeResponse nativeResponse) {
        this.nativeResponse = nativeResponse;
        this.isVideo = nativeResponse.getMaterialType() == NativeResponse.MaterialType.VIDEO;
        try {
            Object requestId = nativeResponse.getAdDataForKey("request_id");
            Object dspId = nativeResponse.getAdDataForKey("dp_id");
            // The id is a small JSON string, and a key whose value is missing or not a String
            // becomes empty. A response with request_id "abc" and no dp_id gives
            // {"rid":"abc","dspId":""}. Any exception leaves placementId as the base class set it.
            super.placementId = String.format(Locale.getDefault(), "{\"rid\":\"%s\",\"dspId\":\"%s\"}", requestId instanceof String ? requestId : "", dspId instanceof String ? dspId : "");
        } catch (Throwable ignore) {}
    }

    /**
     * Static helper so the anonymous completion Runnable in renderAd can reach this ad's
     * controller.
     */
    public static AdController controllerOf(BaiduDrawAd ad) {
        return ad.getAdObjectOrEmpty();
    }

    @Override
    public int getEcpm() {
        if (nativeResponse != null) {
            try {
                // The ECPM level arrives as a string, so "120" yields 120. Null or non-numeric
                // text is logged and the method returns 0, as it also does once onDestroy has
                // cleared the response.
                return Integer.parseInt(nativeResponse.getECPMLevel());
            } catch (Throwable t) {
                Logger.errorWithStack(DRAW_ERROR_TAG, "getECPM error", t);
            }
        }
        return 0;
    }

    @Override
    public AdInfo2 getBidInfo() {
        if (nativeResponse != null) {
            AdInfo2 info = null;
            try {
                // The converter needs the XAdNativeResponse subtype. If the cast or conversion
                // throws, or it returns null, the base class's bid info is used instead.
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
        // False after onDestroy; otherwise the result of the SDK's readiness check.
        return nativeResponse != null && nativeResponse.isReady(null);
    }

    @Override
    public void onBidResult(boolean win, @NonNull final BidRecord record) throws Throwable {
        // After onDestroy the response is null and the bid result is silently dropped.
        if (nativeResponse != null) {
            Throwable e = null;
            if (win) {
                LinkedHashMap<String, Object> params = BidUtils.buildCommonLossMap(record);
                // The reflector returns any failure instead of throwing it; it is rethrown below
                // so the caller learns the report did not go through.
                e = BiddingReflector.reportBiddingSuccess(nativeResponse, record.price, params);
            } else {
                Pair<Integer, LinkedHashMap<String, Object>> report = BidUtils.buildAnythinkLoss(record);
                // The loss report carries two pairs: one built from the record, and one holding
                // only the mapped loss reason code with no extra map.
                Pair<Integer, HashMap<String, Object>> place = new Pair<>(BidUtils.mapLossReasonCode(record), null);
                e = BiddingReflector.reportBiddingFail(nativeResponse, report, place);
            }
            if (e != null) {
                throw e;
            }
        }
    }

    @Override
    public void renderAd(@NonNull Activity activity) {
        try {
            // The Runnable given to the overlay ends the ad through the controller's onComplete.
            overlayView = new NativeAdView(activity, super.getAdObjectOrEmpty().adSlot, null, new Runnable() {
                @Override
                public void run() {
                    controllerOf(BaiduDrawAd.this).onComplete();
                }
            });

            // 展示公示信息
            final boolean isDownload = nativeResponse.getAdActionType() == 2;
            // Compliance details are shown only for download ads, that is, action type 2.
            if (isDownload) {
                overlayView.setComplianceInfo(new BaiduComplianceInfo(nativeResponse));
            }

            // 创建媒体 View
            View mediaView;
            if (isVideo) {
                FeedPortraitVideoView videoView = new FeedPortraitVideoView(activity);
                mediaView = videoView;
                videoView.setAdData(nativeResponse);
                // Mute is the inverse of volumeOn, and taps on the video are allowed only when
                // userControl is set.
                videoView.setVideoMute(!super.volumeOn);
                videoView.setCanClickVideo(super.userControl);
                videoView.showFeedVideoCover(nativeResponse);
                videoView.setFeedPortraitListener(this);
                videoView.setUseDownloadFrame(super.getAdObjectOrEmpty().adSlot.ext.isConfirmDialog());
                videoView.play();
                if (mediaView.getParent() != null) {
                    try {
                        ((ViewGroup) mediaView.getParent()).removeView(mediaView);
                    } catch (Throwable ignore) {}
                }
            } else {
                ImageView imageView = new ImageView(activity);
                mediaView = imageView;
                IPDGlideHelper.loadImageCenterCrop(activity, imageView , nativeResponse.getImageUrl());
            }
            //设置广告标签
            overlayView.setText(nativeResponse.getBaiduLogoUrl(), "");
            // ICON/标题/描述/操作按钮
            String btnText = nativeResponse.getActButtonString();
            if (TextUtils.isEmpty(btnText)) {
                // An empty SDK button label is replaced by a download or details label, chosen by
                // the same action-type test.
                btnText = isDownload ? "立即下载" : "查看详情";
            }
            overlayView.addViewContent(
                    mediaView,
                    nativeResponse.getIconUrl(),
                    nativeResponse.getTitle(),
                    nativeResponse.getDesc(),
                    btnText,
                    isVideo,
                    isDownload
            );
            // 互动摇一摇
            int times = super.getAdObjectOrEmpty().adSlot.ext.getInt("shakeable");
            // Shake takes precedence: the slide check runs only when shakeable is not 1.
            if (times == 1) {
                // 创建摇一摇视图
                View shakeView = nativeResponse.renderShakeView(80, 80, null);
                // The SDK only renders the shake view; it is shown over the centre of the ad when
                // one came back.
                if (shakeView != null) {
                    overlayView.addView(shakeView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
                }
            } else {
                //创建滑动视图
                int areas = super.getAdObjectOrEmpty().adSlot.ext.getInt("slidable");
                if (areas == 1) {
                    nativeResponse.renderSlideView(80, 80, 3, null);
                }
            }

            //注册视图
            nativeResponse.registerViewForInteraction(overlayView, overlayView.getClickableViews(), overlayView.getCreativeViews(), this);
            // Registration happens before the view is handed to the controller. It lets the SDK
            // track exposure and clicks on the overlay's clickable and creative views, with this
            // object as the interaction listener.
            super.getAdObjectOrEmpty().onViewReady(overlayView);
        } catch (Throwable t) {
            // Any failure while building or registering is logged and reported as error 993006
            // instead of reaching the caller.
            Logger.errorWithStack(DRAW_ERROR_TAG, "registerViewForInteraction error", t);
            super.getAdObjectOrEmpty().onError(993006, "adView is null");
        }
    }

    @Override
    public void onADExposed() {
        super.getAdObjectOrEmpty().show();
    }

    @Override
    public void pauseBtnClick() {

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
    public void playCompletion() {
        if (super.videoListener != null) {
            super.videoListener.onVideoComplete();
        }
    }

    @Override
    public void playError() {
        if (super.videoListener != null) {
            super.videoListener.onVideoError(993009, "视频播放出错");
        }
    }

    @Override
    public void playPause() {
        if (super.videoListener != null) {
            super.videoListener.onVideoPause();
        }
    }

    @Override
    public void playRenderingStart() {
        // The listener hears onVideoStart first; then the overlay's pause is called, if the
        // overlay still exists.
        if (super.videoListener != null) {
            super.videoListener.onVideoStart();
        }
        if (overlayView != null) {
            overlayView.pause();
        }
    }

    @Override
    public void playResume() {
        if (super.videoListener != null) {
            super.videoListener.onVideoResume();
        }
    }

    @Override
    public void onADStatusChanged() {

    }

    @Override
    public void onDestroy() {
        // Base cleanup runs first. The overlay's clear is allowed to fail, and both references are
        // nulled so later getters fall back to defaults.
        super.onDestroy();
        nativeResponse = null;
        if (overlayView != null) {
            try {
                overlayView.clear();
            } catch (Throwable ignore) {}
            overlayView = null;
        }
    }
}
