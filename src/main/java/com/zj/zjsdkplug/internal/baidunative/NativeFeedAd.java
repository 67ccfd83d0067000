/*
 * Wraps one loaded native ad response so it can be shown as a splash-style ad. The constructor
 * derives a JSON codeId from the response's request and DSP ids. showIn finds a usable Activity,
 * builds a SplashAdView, checks its compliance text, adds it to the container and registers it for
 * clicks. It then either plays a portrait video, starting the countdown once rendering begins, or
 * starts the countdown and loads the image. SDK callbacks and bidding outcomes go to the
 * AdController from getDelegateOrDefault, or back to the SDK through BiddingReflector; onDestroy
 * drops the response and the activity reference.
 */
package com.zj.zjsdkplug.internal.baidunative;

import android.app.Activity;
import android.content.Context;
import android.util.Pair;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.baidu.mobads.sdk.api.FeedPortraitVideoView;
import com.baidu.mobads.sdk.api.IFeedPortraitListener;
import com.baidu.mobads.sdk.api.NativeResponse;
import com.baidu.mobads.sdk.api.XAdNativeResponse;
import com.garlaren.dsp.open.IPDGlideHelper;
import com.zj.zjsdkplug.internal.ad.SplashAdBase;
import com.zj.zjsdkplug.internal.adcontrol.AdController;
import com.zj.zjsdkplug.internal.banner.ErrorReporter;
import com.zj.zjsdkplug.internal.bidding.AdInfo2;
import com.zj.zjsdkplug.internal.bidding.BidRecord;
import com.zj.zjsdkplug.internal.adloader2.BidUtils;
import com.zj.zjsdkplug.internal.adloader2.NativeAdConverter;
import com.zj.zjsdkplug.internal.baidu.BiddingReflector;
import com.zj.zjsdkplug.internal.splash8.SplashAdView;
import com.zj.zjsdkplug.internal.util.Logger;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;

public class NativeFeedAd extends SplashAdBase implements NativeResponse.AdInteractionListener, IFeedPortraitListener {
    /**
     * Prefix for log tags and error strings; it is joined with "_" in the compliance and bind
     * error reports.
     */
    public static final String ERROR_CODE = "-7043";
    /**
     * Soft reference that the collector may clear, which is why showIn falls back to the
     * container's context.
     */
    public SoftReference<Activity> activityRef;
    public NativeResponse nativeResponse;
    public SplashAdView interactor;

    public NativeFeedAd(NativeResponse nativeResponse, SoftReference<Activity> activityRef) {
        this.nativeResponse = nativeResponse;
        if (activityRef != null) {
            // A fresh SoftReference to the same Activity, so a caller clearing its own reference
            // does not clear this one.
            this.activityRef = new SoftReference<>(activityRef.get());
        }
        // Any failure, including a null response, is swallowed and leaves codeId as the base class
        // set it.
        try {
            // Non-String values become empty, e.g. request_id "abc" with no dp_id gives
            // {"rid":"abc","dspId":""}.
            Object requestId = nativeResponse.getAdDataForKey("request_id");
            if (!(requestId instanceof String)) {
                requestId = "";
            }
            Object dpId = nativeResponse.getAdDataForKey("dp_id");
            if (!(dpId instanceof String)) {
                dpId = "";
            }
            codeId = String.format(Locale.getDefault(), "{\"rid\":\"%s\",\"dspId\":\"%s\"}", requestId, dpId);
        } catch (Throwable ignored) {}
    }

    /**
     * Static accessor used by the SDK callbacks and the anonymous Runnable to reach the current
     * controller.
     */
    public static AdController sessionOf(NativeFeedAd ad) {
        return ad.getDelegateOrDefault();
    }

    @Override
    public int getEcpm() {
        // getECPMLevel is a string: "150" gives 150, while null or non-numeric text throws inside
        // the try, is logged and yields 0.
        if (nativeResponse != null) {
            try {
                final String ecpmLevel = nativeResponse.getECPMLevel();
                return Integer.parseInt(ecpmLevel);
            } catch (Throwable error) {
                Logger.errorWithStack(ERROR_CODE, "getECPM error", error);
            }
        }
        return 0;
    }

    @Override
    public boolean isAdValid() {
        // Becomes false after onDestroy, because that nulls the response.
        return nativeResponse != null && nativeResponse.isReady(null);
    }

    @Override
    public void showIn(ViewGroup container) {
        if (container == null) {
            getDelegateOrDefault().onError(992011, "容器不能为空");
            return;
        }
        // Prefers the stored Activity, treating a finishing or destroyed one as absent.
        Activity activity = activityRef != null ? activityRef.get() : null;
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            activity = null;
        }
        // Fallback works only when the container's own context is an Activity; a wrapped context
        // is not unwrapped, so it ends in the 992012 error.
        if (activity == null) {
            final Context parentContext = container.getContext();
            if (parentContext instanceof Activity) {
                activity = (Activity) parentContext;
            }
            if (activity != null && (activity.isFinishing() || activity.isDestroyed())) {
                activity = null;
            }
        }
        if (activity == null) {
            getDelegateOrDefault().onError(992012, "Activity 为空或 Finished");
            return;
        }
        try {
            // Chooses the render path: video waits for playRenderingStart to start the countdown,
            // while an image starts it at once below.
            boolean isVideo = nativeResponse.getMaterialType() == NativeResponse.MaterialType.VIDEO;
            // The view runs this Runnable to report completion, which becomes onComplete on the
            // controller.
            interactor = new SplashAdView(activity, getDelegateOrDefault().adSlot, null, !isVideo, new Runnable() {
                @Override
                public void run() {
                    sessionOf(NativeFeedAd.this).onComplete();
                }
            });
            // A non-null message means the compliance text failed; the error is reported and
            // nothing is added to the container.
            String message = interactor.updateComplianceText(nativeResponse.getActButtonString(), nativeResponse.getAdActionType() == 2, new BaiduComplianceInfo(nativeResponse));
            if (message != null) {
                getDelegateOrDefault().onError(993006, ERROR_CODE + "_" + message);
                return;
            }
            interactor.setTitle(nativeResponse.getBaiduLogoUrl(), "");
            // MATCH_PARENT both ways, so the ad view fills the container.
            container.addView(interactor, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            // Only the click hint view is registered as clickable.
            List<View> clickables = new ArrayList<>();
            clickables.add(interactor.clickHint);
            // Shake is checked first, so a slide view is rendered only when shakeable is not 1.
            if (getDelegateOrDefault().adSlot.ext.getInt("shakeable") == 1) {
                View shakeView = nativeResponse.renderShakeView(80, 80, null);
                // The SDK only renders the shake view; it is shown over the centre of the ad when
                // one came back.
                if (shakeView != null) {
                    interactor.addView(shakeView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
                }
            } else if (getDelegateOrDefault().adSlot.ext.getInt("slidable") == 1) {
                nativeResponse.renderSlideView(80, 80, 3, null);
            }
            // Registering with this as the listener routes exposure and click events to
            // onADExposed, onADExposureFailed and onAdClick.
            nativeResponse.registerViewForInteraction(interactor.getAdContainer(), clickables, null, this);

            // Muted, non-clickable video with this as the portrait listener, so playRenderingStart
            // and playError arrive here.
            if (isVideo) {
                FeedPortraitVideoView videoView = new FeedPortraitVideoView(activity);
                videoView.setAdData(nativeResponse);
                videoView.setVideoMute(true);
                videoView.setCanClickVideo(false);
                videoView.showFeedVideoCover(nativeResponse);
                videoView.setUseDownloadFrame(getDelegateOrDefault().adSlot.ext.isConfirmDialog());
                videoView.setFeedPortraitListener(this);
                videoView.play();
                // 已有父容器时先移除
                if (videoView.getParent() != null) {
                    try {
                        ((ViewGroup) videoView.getParent()).removeView(videoView);
                    } catch (Throwable ignored) {
                    }
                }

                // A failure here is reported as 993006 with the exception's class name.
                try {
                    final FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                    layoutParams.gravity = Gravity.CENTER;
                    interactor.getAdContainer().addView(videoView, layoutParams);
                } catch (Throwable error) {
                    String error_msg = "addView error_" + error.getClass().getSimpleName();
                    Logger.error("ZjSdk", Logger.formatTag("-7043", error_msg));
                    getDelegateOrDefault().onError(993006, error_msg);
                }
            } else {
                // On the image path the image is loaded only after the countdown has started;
                // either failure is reported once as 993006.
                String renderError = null;
                if (!interactor.startCountDown(false)) {
                    renderError = "intervalometer error";
                    Logger.error("ZjSdk", Logger.formatTag("-7043", renderError));
                } else {
                    try {
                        final String imageUrl = nativeResponse.getImageUrl();
                        IPDGlideHelper.loadImageCenterCrop(activity, interactor.imageView, imageUrl);
                    } catch (Throwable error) {
                        Logger.errorWithStack(ERROR_CODE, "image.bind error", error);
                        renderError = error.getClass().getSimpleName();
                    }
                }
                if (renderError != null) {
                    Logger.error("ZjSdk", Logger.formatTag("-7043", renderError));
                    getDelegateOrDefault().onError(993006, renderError);
                }
            }
        } catch (Throwable error) {
            // Any other exception from the steps above is reported as 993002 through
            // ErrorReporter.
            Logger.errorWithStack(ERROR_CODE, "bindAdToView error", error);
            ErrorReporter.report(error, ERROR_CODE + "_", getDelegateOrDefault(), 993002);
        }
    }

    @Override
    public AdInfo2 getBidInfo() {
        // Uses the converter only when the response is an XAdNativeResponse and the result is
        // non-null; a failed cast or a null result falls back to the base bid info.
        if (nativeResponse != null) {
            try {
                final AdInfo2 adInfo2 = NativeAdConverter.fromBaiduNativeResponse((XAdNativeResponse) nativeResponse);
                if (adInfo2 != null) {
                    return adInfo2;
                }
            } catch (Throwable ignored) {
            }
        }
        return super.getBidInfo();
    }

    @Override
    public void onDestroy() {
        // The base teardown runs first, then the response and activity reference are dropped, so
        // isAdValid and onBidResult see no response afterwards.
        super.onDestroy();
        nativeResponse = null;
        if (activityRef != null) {
            activityRef.clear();
            activityRef = null;
        }
        if (interactor != null) {
            try {
                interactor.release();
            } catch (Throwable ignored) {
            }
        }
    }

    @Override
    public void onBidResult(boolean success, @NonNull BidRecord record) throws Throwable {
        // Reports nothing once the response has been dropped; an error from BiddingReflector is
        // rethrown to the caller.
        if (nativeResponse != null) {
            if (success) {
                final LinkedHashMap<String, Object> params = BidUtils.buildCommonLossMap(record);
                Throwable error = BiddingReflector.reportBiddingSuccess(nativeResponse, record.price, params);
                if (error != null) {
                    throw error;
                }
            } else {
                // On loss, the loss map and a mapped reason code are sent together.
                Pair<Integer, LinkedHashMap<String, Object>> loss = BidUtils.buildAnythinkLoss(record);
                Pair<Integer, HashMap<String, Object>> reason = new Pair<>(BidUtils.mapLossReasonCode(record), null);
                Throwable error = BiddingReflector.reportBiddingFail(nativeResponse, loss, reason);
                if (error != null) {
                    throw error;
                }
            }
        }
    }

    @Override
    public void onADExposed() {
        // SDK exposure counts as the ad being shown.
        sessionOf(this).show();
    }

    /**
     * This and the other empty callbacks below take no action on the controller.
     */
    @Override
    public void onADStatusChanged() {
    }

    @Override
    public void onADExposureFailed(int error) {
        // The SDK's exposure error code is passed through unchanged.
        sessionOf(this).onError(error, "onADExposureFailed");
    }

    @Override
    public void onAdClick() {
        sessionOf(this).onClick();
    }

    @Override
    public void onAdUnionClick() {
    }

    @Override
    public void playRenderingStart() {
        // The video countdown starts only when frames begin rendering; if it cannot start, error
        // 993006 is reported.
        if (interactor != null) {
            if (!interactor.startCountDown(true)) {
                sessionOf(this).onError(993006, "intervalometer error");
            }
        }
    }

    @Override
    public void playError() {
        // Any playback error is reported with the fixed code 12306.
        sessionOf(this).onError(12306, "playError");
    }

    @Override
    public void playCompletion() {
    }

    @Override
    public void adActReward(int duration) {
    }

    @Override
    public void adActRewardSuccess() {
    }

    @Override
    public void pauseBtnClick() {
    }

    @Override
    public void playResume() {
    }

    @Override
    public void playPause() {
    }
}
