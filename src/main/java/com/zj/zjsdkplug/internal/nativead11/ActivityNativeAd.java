/*
 * Adapts one unified native ad from the com.qq.e SDK into a full-screen, splash-style ad shown
 * inside a caller's container. showIn resolves a live Activity and wraps a SplashAdView around a
 * NativeAdContainer. It then checks the compliance text, binds the ad, and finally binds either a
 * MediaView for video or an image view plus a countdown. Afterwards the SDK calls back into this
 * object as its event, media and download-dialog listener. Those callbacks are forwarded to the
 * delegate AdController or drive the view's countdown. onDestroy drops the ad data and the
 * activity reference and releases the view.
 */
package com.zj.zjsdkplug.internal.nativead11;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.MediaView;
import com.qq.e.ads.nativ.NativeADEventListener;
import com.qq.e.ads.nativ.NativeADMediaListener;
import com.qq.e.ads.nativ.NativeUnifiedADAppMiitInfo;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.qq.e.comm.util.AdError;
import com.zj.zjsdk.api.v2.nativead.ZJNativeAd;
import com.zj.zjsdkplug.internal.adcontrol.AdController;
import com.zj.zjsdkplug.internal.ad.SplashAdBase;
import com.zj.zjsdkplug.internal.adloader2.BidUtils;
import com.zj.zjsdkplug.internal.adloader2.NativeAdConverter;
import com.zj.zjsdkplug.internal.banner.ErrorReporter;
import com.zj.zjsdkplug.internal.bidding.AdInfo2;
import com.zj.zjsdkplug.internal.bidding.BidRecord;
import com.zj.zjsdkplug.internal.downloadconfirm.DownloadConfirmHelper;
import com.zj.zjsdkplug.internal.splash8.SplashAdView;
import com.zj.zjsdkplug.internal.util.Logger;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ActivityNativeAd extends SplashAdBase implements DownloadConfirmHelper.DialogStateListener,
        NativeADEventListener, NativeADMediaListener {

    /**
     * Serves as the log tag and as the prefix of reported error text; a compliance failure, for
     * example, reports "-7023_" followed by the view's error string.
     */
    public static final String ERROR_CODE = "-7023";

    /**
     * Set by the constructor and nulled by onDestroy; the posted media binding and onBidResult
     * check for null so they do nothing after destruction.
     */
    public NativeUnifiedADData adData;

    public SoftReference<Activity> activityRef;

    /**
     * Created in showIn and null before that, which is why the dialog and video-ready callbacks
     * test it before touching the countdown.
     */
    public SplashAdView adView;

    public ActivityNativeAd(NativeUnifiedADData adData, SoftReference<Activity> activityRef) {
        this.adData = adData;
        if (activityRef != null) {
            // Wraps the referent in a new SoftReference, so clearing this one in onDestroy leaves
            // the caller's reference untouched.
            this.activityRef = new SoftReference<>(activityRef.get());
        }
        // Any failure while reading the extra info, including a null adData, is swallowed and
        // leaves codeId unchanged.
        try {
            Map<String, Object> extraInfo = adData.getExtraInfo();
            if (extraInfo != null) {
                Object extra = extraInfo.get("request_id");
                if (extra != null) {
                    codeId = extra.toString();
                }
            }
        } catch (Throwable ignored) {
        }
    }

    @Override
    public AdInfo2 getBidInfo() {
        // Prefers bid info converted from the ad data; a null adData, a conversion that throws, or
        // one that returns null all fall back to the base class result.
        if (adData != null) {
            AdInfo2 params = null;
            try {
                params = NativeAdConverter.fromGdtNativeAd(adData);
            } catch (Throwable ignored) {
            }
            if (params != null) {
                return params;
            }
        }
        return super.getBidInfo();
    }

    @Override
    public boolean isAdValid() {
        return adData != null && adData.isValid();
    }

    @Override
    public void showIn(ViewGroup container) {
        if (container == null) {
            getDelegateOrDefault().onError(992011, "容器不能为空");
            return;
        }

        // Prefers the stored Activity; if it is gone, finishing or destroyed, falls back to the
        // container's context when that is a live Activity, and otherwise reports 992012.
        Activity activity = activityRef != null ? activityRef.get() : null;
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            activity = null;
            Context context = container.getContext();
            if (context instanceof Activity) {
                activity = (Activity) context;
                if (activity.isFinishing() || activity.isDestroyed()) {
                    activity = null;
                }
            }
        }
        if (activity == null) {
            getDelegateOrDefault().onError(992012, "Activity 为空或 Finished");
            return;
        }
        try {
            // The confirmation listener is installed only when the slot's ext asks for a confirm
            // dialog; it is what later drives onShow and onDismiss.
            if (getDelegateOrDefault().adSlot.ext.isConfirmDialog()) {
                adData.setDownloadConfirmListener(new DownloadConfirmHelper.CallbackConfirmListener(ActivityNativeAd.this));
            }
            adData.setNativeAdEventListener(this);

            // Pattern type 2 takes the video path and any other type the image path; the
            // SplashAdView receives the negated flag.
            boolean videoAd = adData.getAdPatternType() == 2;

            final NativeAdContainer nativeAdContainer = new NativeAdContainer(container.getContext());
            // The runnable handed to SplashAdView reports completion to the delegate through
            // getCallback.
            container.addView(adView = new SplashAdView(activity, getDelegateOrDefault().adSlot, nativeAdContainer,
                            !videoAd, new Runnable() {
                        @Override
                        public void run() {
                            getCallback(ActivityNativeAd.this).onComplete();
                        }
                    }), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));

            // The compliance info is wrapped even when the SDK returns none; the permissions URL
            // is copied only when app info exists.
            NativeUnifiedADAppMiitInfo appMiitInfo = adData.getAppMiitInfo();
            ZJNativeAd.ComplianceInfo miitInfo = new AppMiitInfoWrapper(appMiitInfo);
            if (appMiitInfo != null) {
                miitInfo.appPermissionsUrl = appMiitInfo.getPermissionsUrl();
            }
            // A non-null result means the compliance text could not be applied; the ad is
            // abandoned before binding, although the view was already added to the container.
            String complianceError = adView.updateComplianceText(adData.getCTAText(), adData.isAppAd(), miitInfo);
            if (complianceError != null) {
                getDelegateOrDefault().onError(993006, ERROR_CODE + "_" + complianceError);
                return;
            }

            // The click hint is the only view registered as clickable, and the layout params
            // anchor it to the bottom of the native container.
            List<View> clickableViews = new ArrayList<>();
            clickableViews.add(adView.clickHint);
            final FrameLayout.LayoutParams clickHintParams = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            clickHintParams.gravity = Gravity.BOTTOM;
            adData.bindAdToView(activity, nativeAdContainer, clickHintParams, clickableViews, null);

            if (videoAd) {
                final MediaView mediaView = new MediaView(container.getContext());
                // View.post defers the binding until the MediaView is attached, which happens when
                // it is added to the ad container below; the adData check covers a destroy that
                // lands in between.
                mediaView.post(new Runnable() {
                    @Override
                    public void run() {
                        if (adData == null) {
                            return;
                        }
                        try {
                            VideoOption option = new VideoOption.Builder()
                                    .setAutoPlayMuted(true)
                                    .setAutoPlayPolicy(1)
                                    .setNeedCoverImage(true)              // 设置播放器暂停时是否显示封面图
                                    .setNeedProgressBar(true)             // 设置是否需要显示播放进度条
                                    .setEnableUserControl(false)        // 设置是否要响应用户的暂停、播放等操作
                                    .build();
                            adData.bindMediaView(mediaView, option, ActivityNativeAd.this);
                        } catch (Throwable e) {
                            Logger.errorWithStack(ERROR_CODE, "bindMediaView error", e);
                        }
                    }
                });
                FrameLayout.LayoutParams mediaViewParams = new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                mediaViewParams.gravity = Gravity.CENTER;
                adView.getAdContainer().addView(mediaView, mediaViewParams);
            } else {
                // Image ads start the countdown at once with false, while video ads wait for
                // onVideoReady and pass true; a false return is reported as 993006.
                List<ImageView> imageViews = new ArrayList<>();
                imageViews.add(adView.imageView);
                adData.bindImageViews(imageViews, 0);
                if (adView != null && !adView.startCountDown(false)) {
                    getDelegateOrDefault().onError(993006, "intervalometer error");
                }
            }
        } catch (Throwable e) {
            // Any failure while building or binding is logged and reported with code 993002, using
            // ERROR_CODE plus "_" as the prefix.
            Logger.errorWithStack(ERROR_CODE, "bindAdToView error", e);
            ErrorReporter.report(e, ERROR_CODE + "_", getDelegateOrDefault(), 993002);
        }
    }

    //广告回调函数

    @Override
    public int getEcpm() {
        // Returns the SDK's eCPM, or 0 when the ad is destroyed or the call throws.
        if (adData != null) {
            try {
                return adData.getECPM();
            } catch (Throwable e) {
                Logger.errorWithStack(ERROR_CODE, "getECPM error", e);
            }
        }
        return 0;
    }

    @Override
    public void onADExposed() {
        getDelegateOrDefault().show();
    }

    @Override
    public void onADClicked() {
        getDelegateOrDefault().onClick();
    }

    @Override
    public void onVideoError(AdError adError) {
        // Video and ad errors both pass the SDK's code and message to the delegate unchanged.
        getDelegateOrDefault().onError(adError.getErrorCode(), adError.getErrorMsg());
    }

    @Override
    public void onADError(AdError adError) {
        getDelegateOrDefault().onError(adError.getErrorCode(), adError.getErrorMsg());
    }

    @Override
    public void onADStatusChanged() {
    }

    @Override
    public void onDestroy() {
        // Base cleanup runs first, then the references are dropped and the view is released; a
        // throwing release is ignored so teardown still completes.
        super.onDestroy();
        adData = null;
        if (activityRef != null) {
            activityRef.clear();
            activityRef = null;
        }
        if (adView != null) {
            try {
                adView.release();
            } catch (Throwable ignored) {
            }
        }
    }

    @Override
    public void onDismiss() {
        // The download dialog has closed, so the countdown paused in onShow resumes.
        if (adView != null) {
            adView.resumeCountDown();
        }
    }

    @Override
    public void onShow() {
        // The download dialog is showing, so the countdown pauses and the ad does not run out
        // behind it.
        if (adView != null) {
            adView.pauseCountDown();
        }
    }

    @Override
    public void onVideoInit() {
    }

    @Override
    public void onVideoLoading() {
    }

    @Override
    public void onVideoReady() {
        // Video ads start their countdown here, with true, once the player is ready; a false
        // return is reported as 993006.
        if (adView != null && !adView.startCountDown(true)) {
            getDelegateOrDefault().onError(993006, "intervalometer error");
        }
    }

    @Override
    public void onVideoStart() {
    }

    @Override
    public void onVideoPause() {
    }

    @Override
    public void onVideoStop() {
    }

    @Override
    public void onVideoResume() {
    }

    @Override
    public void onVideoCompleted() {
        // Video completion reports completion to the delegate, alongside the runnable passed to
        // SplashAdView.
        getDelegateOrDefault().onComplete();
    }

    @Override
    public void onVideoLoaded(int i) {
    }

    @Override
    public void onVideoClicked() {
    }

    @Override
    public void onBidResult(boolean success, @NonNull BidRecord record) {
        // Bid results are ignored after destruction; a win sends the price map and a loss sends
        // the loss map built from the record.
        if (adData == null) {
            return;
        }
        if (success) {
            adData.sendWinNotification(BidUtils.buildPriceMap(record));
        } else {
            adData.sendLossNotification(BidUtils.buildIntLossMap(record));
        }
    }

    public static AdController getCallback(ActivityNativeAd instance) {
        return instance.getDelegateOrDefault();
    }

    public static NativeUnifiedADData getAdData(ActivityNativeAd instance) {
        return instance.adData;
    }

}
