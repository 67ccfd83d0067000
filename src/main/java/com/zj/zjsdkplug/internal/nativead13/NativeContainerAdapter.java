/*
 * Shows a native ad response as a splash-style ad. showIn resolves a live Activity and builds a
 * SplashAdView around the response's container. It then fills in compliance text and the ad mark,
 * registers the click hint and binds the response to the caller's container. Next it mounts HTML,
 * video or a cover image, starts the view's countdown and tells the response the ad was shown.
 * Bid, validity and eCPM calls go to the pot, onDestroy releases the pot, activity reference,
 * response and view, and the adapter is also the video listener whose onStart starts the
 * countdown.
 */
package com.zj.zjsdkplug.internal.nativead13;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.garlaren.dsp.open.IPDGlideHelper;
import com.zj.zjsdkplug.internal.loader.AdWrapper;
import com.zj.zjsdkplug.internal.ad.SplashAdBase;
import com.zj.zjsdkplug.internal.adloader2.NativeAdConverter;
import com.zj.zjsdkplug.internal.banner.ErrorReporter;
import com.zj.zjsdkplug.internal.bidding.AdInfo2;
import com.zj.zjsdkplug.internal.bidding.BidRecord;
import com.zj.zjsdkplug.internal.splash8.SplashAdView;
import com.zj.zjsdkplug.internal.util.Logger;
import com.zj.zk.appsdkdex.ads.WMAdNativePot;
import com.zj.zk.common.nativepot.AdBaseInfo;
import com.zj.zk.common.nativepot.HtmlBean;
import com.zj.zk.common.nativepot.NativeWMResponse;
import com.zj.zk.common.nativepot.WMVideoBean;
import com.zj.zk.common.nativepot.WMVideoListener;
import com.zj.zk.common.nativepot.WMVideoOption;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 原生容器广告适配器<p>
 */
public class NativeContainerAdapter extends SplashAdBase implements WMVideoListener  {
    /**
     * Log tag passed to Logger and ErrorReporter for failures raised inside this adapter.
     */
    public static final String TAG = "-7293";

    public WMAdNativePot nativePot;

    public NativeWMResponse response;

    /**
     * The activity given at construction, held softly so it can be collected. When it is gone or
     * no longer usable, showIn falls back to the container's context.
     */
    public SoftReference<Activity> activityRef;

    public SplashAdView containerView;

    public NativeContainerAdapter(WMAdNativePot potN, NativeWMResponse response, SoftReference<Activity> activityRef) {
        this.nativePot = potN;
        this.response = response;
        if (null != activityRef) {
            // A new reference to the same activity, so clearing it in onDestroy leaves the
            // caller's reference untouched.
            this.activityRef = new SoftReference<>(activityRef.get());
        }
        try {
            // If reading the request id throws, codeId keeps whatever value it had before.
            codeId = potN.getRequestId();
        } catch (Throwable ignored) {
        }
    }

    @Override
    public int getEcpm() {
        if(nativePot != null){
            try {
                return nativePot.getECPM();
            } catch (Throwable e) {
                Logger.errorWithStack(TAG, "getECPM error", e);
            }
        }
        return 0;
    }


    @Override
    public void onDestroy() {
        // Each resource is released inside its own guard, so one failing release does not stop the
        // others.
        super.onDestroy();
        if (nativePot != null) {
            try {
                nativePot.destroy();
            } catch (Throwable ignored) {
            }
            nativePot = null;
        }
        if (activityRef != null) {
            try {
                activityRef.clear();
            } catch (Throwable ignored) {
            }
            activityRef = null;
        }
        response = null;
        if (containerView != null) {
            try {
                containerView.release();
            } catch (Throwable ignored) {
            }
        }
    }

    @Override
    public void onBidResult(boolean isSuccess, @NonNull BidRecord record) {
        // A win notice is sent only for a successful bid while the pot is still alive.
        if(null != nativePot && isSuccess){
            nativePot.sendWinNotificationWithInfo(null);
        }
    }

    @Override
    public AdInfo2 getBidInfo() {
        return NativeAdConverter.fromNativeWMResponse(response);
    }

    @Override
    public boolean isAdValid() {
        // False once onDestroy has cleared the pot and response.
        return null != nativePot && nativePot.isReady() && response != null;
    }

    @Override
    public void showIn(final ViewGroup container) {
        // A null container is rejected before any Activity lookup.
        if (container == null) {
            getDelegateOrDefault().onError(992011, "容器不能为空");
            return;
        }
        // The Activity comes from the soft reference first, then from the container's context if
        // that is an Activity, and a finishing or destroyed one is discarded at each step. For
        // example, a cleared reference with a container inside a live Activity uses that Activity.
        Activity activity = null;
        if(null != activityRef){
            activity = activityRef.get();
            if(null != activity ){
                if(activity.isFinishing() || activity.isDestroyed()){
                    activity = null;
                }
            }
        }
        if(activity == null){
            Context context = container.getContext();
            if(context instanceof Activity){
                activity = (Activity)context;
                if(activity.isFinishing() || activity.isDestroyed()){
                    activity = null;
                }
            }
        }
        if(activity == null){
            getDelegateOrDefault().onError(992012, "Activity 为空或 Finished");
            return;
        }
        try {
            ViewGroup adContainer = response.buildContainer();
            final AdBaseInfo baseInfo = response.getBaseInfo();
            // The material type decides both the SplashAdView layout and the branch taken in the
            // switch below.
            boolean isNormalMaterial = baseInfo.getMaterialType() == AdBaseInfo.MaterialType.NORMAL;
            // The Runnable given to SplashAdView reports completion to the delegate when the view
            // runs it.
            containerView = new SplashAdView(activity, getDelegateOrDefault().adSlot, adContainer, isNormalMaterial, new Runnable() {
                @Override
                public void run() {
                    getDelegateOrDefault().onComplete();
                }
            });
            container.addView(containerView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            // Compliance info is built only for DOWNLOAD ads that carry download app info;
            // otherwise null is passed.
            boolean hasApp = baseInfo.getInteractionType() == AdBaseInfo.InteractionType.DOWNLOAD;
            NativeComplianceInfo complianceInfo = null;
            if (hasApp && null != baseInfo.getDownloadAppInfo()) {
                complianceInfo = new NativeComplianceInfo(baseInfo.getDownloadAppInfo());
            }
            // A non-null string from updateComplianceText means the text could not be set; it is
            // reported with the tag prefix and showing stops.
            String err = containerView.updateComplianceText(null, hasApp, complianceInfo);
            if (err != null) {
                getDelegateOrDefault().onError(993006, "-7293_" + err);
                return;
            }
            containerView.setTitle(baseInfo.getAdLogoUrl(), "广告");
            ArrayList<View> videoOtherView = new ArrayList<>();
            // Only the click hint is registered, before any media is added, so the media views
            // here are not part of the clickable list.
            videoOtherView.add(containerView.clickHint);
            response.registerClickableViews(videoOtherView);
            response.bindToAdContainer(adContainer, container);
            // Each branch either breaks, which leads to the show notice, or reports an error and
            // returns, which skips it.
            switch (baseInfo.getMaterialType()) {
                case HTML:
                    HtmlBean bean = response.buildHtmlView();
                    if (bean == null) {
                        getDelegateOrDefault().onError(993006, "intervalometer error");
                        return;
                    }
                    final View htmlView = bean.getView();
                    if (htmlView == null) {
                        getDelegateOrDefault().onError(993006, "intervalometer error");
                        return;
                    }
                    if(htmlView.getParent() != null){
                        try {
                            ((ViewGroup)htmlView.getParent()).removeView(htmlView);
                        } catch (Throwable ignored) {
                        }
                    }
                    // For HTML the countdown is started before the view is added, and the view is
                    // mounted only if startCountDown returns true.
                    boolean startCounting = containerView.startCountDown(true);
                    if (startCounting) {
                        try {
                            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                            layoutParams.gravity = Gravity.CENTER;
                            containerView.getAdContainer().addView(htmlView, layoutParams);
                        } catch (Throwable e) {
                            getDelegateOrDefault().onError(993006, "addView error_" + e.getClass().getSimpleName());
                            return;
                        }
                    } else {
                        getDelegateOrDefault().onError(993006, "getHtmlView return null");
                        return;
                    }
                    break;
                // This branch does not start the countdown itself; the onStart video callback
                // starts it once playback begins.
                case VIDEO:
                    WMVideoOption option = new WMVideoOption();
                    option.setAutoPlay(true);
                    //将视频设置为静音
                    option.setSilence(true);
                    // This adapter is the video listener, so playback start and errors reach
                    // onStart and onError below.
                    WMVideoBean videoBean = response.buildVideoView(option, this);
                    if (videoBean == null) {
                        getDelegateOrDefault().onError(993006, "getVideoView return null");
                        return;
                    }
                    View videoView = videoBean.getVideoView();
                    if (videoView == null) {
                        getDelegateOrDefault().onError(993006, "getVideoView return null");
                        return;
                    }
                    // A View can have only one parent, so any existing parent is detached before
                    // it is added to the ad container.
                    if(videoView.getParent() != null){
                        try {
                            ((ViewGroup)videoView.getParent()).removeView(videoView);
                        } catch (Throwable ignored) {
                        }
                    }
                    try {
                        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        layoutParams.gravity = Gravity.CENTER;
                        containerView.getAdContainer().addView(videoView, layoutParams);
                    } catch (Throwable e) {
                        getDelegateOrDefault().onError(993006, "addView error_" + e.getClass().getSimpleName());
                        return;
                    }
                    break;
                case NORMAL:
                    // The cover falls back to the first image URL. Unlike the feed adapter, an
                    // empty result is an error here, because the image is the only content.
                    String coverImgUrl = baseInfo.getImageUrl();
                    if (TextUtils.isEmpty(coverImgUrl)) {
                        List<String> urls = baseInfo.getImageUrls();
                        if (null != urls && !urls.isEmpty()) {
                            coverImgUrl = urls.get(0);
                        }
                    }
                    if (TextUtils.isEmpty(coverImgUrl)) {
                        getDelegateOrDefault().onError(993006, "image is null or invalid");
                        return;
                    }
                    // For images the countdown starts with false, and the image is loaded only if
                    // the countdown is running.
                    boolean countingIsRunning = containerView.startCountDown(false);
                    if (countingIsRunning) {
                        try {
                            // The cover is loaded centre-cropped into the view's image view.
                            IPDGlideHelper.loadImageCenterCrop(activity, containerView.imageView, coverImgUrl);
                        } catch (Throwable e) {
                            getDelegateOrDefault().onError(993006, "image.bind error");
                            return;
                        }
                    } else {
                        getDelegateOrDefault().onError(993006, "intervalometer error");
                        return;
                    }
                    break;
            }
            // Reached only when the chosen branch ended with a normal break.
            response.notifyAdViewShow();
        } catch (Throwable e) {
            // Any throwable while building the view is logged and then passed to ErrorReporter
            // with the delegate.
            Logger.errorWithStack(TAG, "notifyAdViewShow error", e);
            ErrorReporter.report(e, TAG+"_", getDelegateOrDefault(), 993002);
        }
    }

    /**
     * Called when video playback starts; it starts the countdown and reports an error if that
     * fails. It does nothing before showIn has created the view.
     */
    @Override
    public void onStart() {
        if(null != containerView){
            boolean is = containerView.startCountDown(true);
            if(!is){
                getDelegateOrDefault().onError(993006, "intervalometer error");
            }
        }
    }

    @Override
    public void onStop() {}

    @Override
    public void onComplete() {}

    @Override
    public void onError(String msg) {
        // The SDK message is prefixed so a playback failure can be told apart from the other
        // errors that share this code.
        getDelegateOrDefault().onError(993006, "onVideoPlayError:"+msg);
    }

    /**
     * Pot callback listener for this adapter. Its adapter field stays null until handleAd runs,
     * and until then click and exposure callbacks are dropped.
     */
    public static final class NativeContainerListener extends NativeAdLoader.PotListener{

        public NativeContainerAdapter adapter;

        public NativeContainerListener(NativeAdLoader loader) {
            super(loader);
        }

        @Override
        public void handleAd(AdWrapper adWrapper) {
            // The wrapper must be a NativeContainerAdapter, or this cast throws
            // ClassCastException.
            this.adapter = (NativeContainerAdapter) adWrapper;
        }

        @Override
        public void onClick() {
            if (null != adapter) {
                adapter.getDelegateOrDefault().onClick();
            }
        }

        @Override
        public void onExposure() {
            if (null != adapter) {
                // An exposure from the pot is reported as a show on the delegate.
                adapter.getDelegateOrDefault().show();
            }
        }

        @Override
        public void onNoAd(String error) {
            // While owner is non-null the inherited handling runs. Otherwise a linked adapter gets
            // reportFailure followed by onError, and if neither is set the callback is dropped.
            if (null != owner) {
                super.onNoAd(error);
            } else if(null != adapter){
                adapter.getDelegateOrDefault().reportFailure(993001, error);
                adapter.getDelegateOrDefault().onError(993001, error);
            }
        }

        @Override
        public void onAdDownloadSuccess() {}

        @Override
        public void onAdDownloadFail(String error) {}
    }
}
