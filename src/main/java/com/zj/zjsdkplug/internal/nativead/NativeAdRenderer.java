/*
 * Shows an ad-network native ad as a splash ad filling a given container. showIn finds a live
 * Activity, builds a SplashAdView, checks and sets compliance text and logo, loads the image or
 * inserts the video view, starts the countdown, and binds the network's tracking to the view; a
 * failure at any step reports an error and stops. The network's events reach the delegate as show,
 * click, error and complete, and the Runnable given to SplashAdView also calls onComplete. Bidding
 * reads price and bid info from the response, and onBidResult sends win or loss notices. onDestroy
 * frees the network objects, the activity reference and the splash view.
 */
package com.zj.zjsdkplug.internal.nativead;

import android.app.Activity;
import android.content.Context;
import android.util.Pair;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.garlaren.dsp.open.IPDGlideHelper;
import com.octopus.ad.NativeAd;
import com.octopus.ad.NativeAdResponse;
import com.octopus.ad.internal.nativead.NativeAdEventListener;
import com.zj.zjsdkplug.internal.adloader2.BidUtils;
import com.zj.zjsdkplug.internal.adloader2.NativeAdConverter;
import com.zj.zjsdkplug.internal.ad.SplashAdBase;
import com.zj.zjsdkplug.internal.banner.ErrorReporter;
import com.zj.zjsdkplug.internal.bidding.AdInfo2;
import com.zj.zjsdkplug.internal.bidding.BidRecord;
import com.zj.zjsdkplug.internal.splash8.SplashAdView;
import com.zj.zjsdkplug.internal.util.Logger;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 原生转开屏
 */
public class NativeAdRenderer extends SplashAdBase implements NativeAdEventListener {

    /**
     * Tag used in this renderer's error logs and as the prefix of compliance error messages.
     */
    public static final String errorCode = "-7213";
    public NativeAd nativeAd;
    public NativeAdResponse nativeAdResponse;
    public SoftReference<Activity> activityRef;
    public SplashAdView adView;

    public NativeAdRenderer(NativeAd nativeAd, NativeAdResponse adResponse, SoftReference<Activity> activityRef) {
        this.nativeAd = nativeAd;
        this.nativeAdResponse = adResponse;
        if (null != activityRef) {
            // The current Activity is wrapped in a new SoftReference owned here, so clearing it in
            // onDestroy leaves the caller's reference untouched.
            this.activityRef = new SoftReference<>(activityRef.get());
        }
        try {
            super.codeId = this.nativeAd.getRequestId();
        } catch (Throwable ignore) {
        }
    }

    @Override
    public boolean isAdValid() {
        // Validity only requires that the response has not been released by onDestroy.
        return nativeAdResponse != null;
    }


    @Override
    public AdInfo2 getBidInfo() {
        if (null != nativeAdResponse) {
            AdInfo2 adInfo2 = null;
            try {
                // A throw or a null result from the converter falls back to the base bid info.
                adInfo2 = NativeAdConverter.fromOctopusNativeResponse(nativeAdResponse);
            } catch (Throwable ignore) {
            }
            if (null != adInfo2) {
                return adInfo2;
            }
        }
        return super.getBidInfo();
    }

    @Override
    public int getEcpm() {
        if (null != nativeAdResponse) {
            try {
                return nativeAdResponse.getPrice();
            } catch (Throwable t) {
                Logger.errorWithStack(errorCode, "getECPM error", t);
            }
        }
        return 0;
    }

    @Override
    public void onDestroy() {
        // Each release is wrapped separately so one failure cannot skip the rest.
        super.onDestroy();
        if (nativeAd != null) {
            try {
                nativeAd.destroy();
            } catch (Throwable ignore) {
            }
            nativeAd = null;
        }
        if (nativeAdResponse != null) {
            try {
                nativeAdResponse.destroy();
            } catch (Throwable ignore) {
            }
            nativeAdResponse = null;
        }
        if (activityRef != null) {
            activityRef.clear();
            activityRef = null;
        }
        if (null != adView) {
            try {
                adView.release();
            } catch (Throwable ignore) {
            }
        }
    }

    @Override
    public void onBidResult(boolean win, @NonNull final BidRecord record) {
        if (nativeAdResponse == null) {
            return;
        }
        if (win) {
            // On a win the record's price is reported; on a loss, its status and the BidUtils name
            // pair.
            nativeAd.sendWinNotice(record.price);
        } else {
            Pair<String, String> namePair = BidUtils.buildAdnNamePair(record);
            nativeAd.sendLossNotice(record.status, namePair.first, namePair.second);
        }
    }

    @Override
    public void onADExposed() {
        // Network callbacks go through getDelegateOrDefault, the same accessor showIn uses.
        getDelegateOrDefault().show();
    }

    @Override
    public void onAdRenderFailed(int reason) {
        getDelegateOrDefault().onError(reason, "onAdRenderFailed");
    }

    @Override
    public void onAdClick() {
        getDelegateOrDefault().onClick();
    }

    @Override
    public void onAdClose() {
        getDelegateOrDefault().onComplete();
    }

    @Override
    public void showIn(ViewGroup adContainer) {
        if (adContainer == null) {
            getDelegateOrDefault().onError(992011, "容器不能为空");
            return;
        }
        Activity activity = null;
        // The stored Activity is preferred if it is still alive; otherwise the container's context
        // is used when it is an Activity that is neither finishing nor destroyed.
        if (null != activityRef) {
            Activity ref = activityRef.get();
            if (ref != null && !ref.isFinishing() && !ref.isDestroyed()) {
                activity = ref;
            }
        }
        if (null == activity) {
            Context context = adContainer.getContext();
            if (context instanceof Activity) {
                Activity ref = (Activity) context;
                if (!ref.isFinishing() && !ref.isDestroyed()) {
                    activity = ref;
                }
            }
        }
        if (null == activity) {//Activity无效
            getDelegateOrDefault().onError(992012, "Activity 为空或 Finished");
            return;
        }
        try {
            boolean isVideo = nativeAdResponse.isVideo();
            // The third flag is true for image creatives, and the Runnable reports onComplete to
            // the delegate; the view fills the container.
            adContainer.addView(adView = new SplashAdView(activity, getDelegateOrDefault().adSlot, null, !isVideo,
                    new Runnable() {
                        @Override
                        public void run() {
                            getDelegateOrDefault().onComplete();
                        }
                    }), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

            // A non-null result means the compliance data failed validation and is reported as
            // "-7213_" followed by that message, with nothing bound.
            String validErr = adView.updateComplianceText(nativeAdResponse.getButtonText(), 2 == nativeAdResponse.getInteractionType(),
                    new NativeComplianceInfo(nativeAdResponse));
            if (null != validErr) {
                getDelegateOrDefault().onError(993006, errorCode + "_" + validErr);
                return;
            }
            adView.setTitle(nativeAdResponse.getLogoUrl(), "广告");
            final List<View> cList = new ArrayList<>();
            // Only the SplashAdView's click hint is registered as clickable.
            cList.add(adView.clickHint);
            if (!isVideo) {
                try {
                    String url = nativeAdResponse.getImageUrl();
                    // The image loads center-cropped into the splash view; a throw reports 993006
                    // with the exception's simple class name and stops.
                    IPDGlideHelper.loadImageCenterCrop(activity, adView.imageView, url);
                } catch (Throwable t) {
                    Logger.errorWithStack(errorCode, "image.bind error", t);
                    getDelegateOrDefault().onError(993006, "image.bind error, " + t.getClass().getSimpleName());
                    return;
                }
            } else {
                try {
                    // The video view is centered in the inner ad container at full size.
                    View videoView = nativeAdResponse.getVideoView(activity);
                    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    layoutParams.gravity = Gravity.CENTER;
                    adView.getAdContainer().addView(videoView, layoutParams);
                } catch (Throwable t) {
                    Logger.errorWithStack(errorCode, "getVideoView error", t);
                    getDelegateOrDefault().onError(993006, "getVideoView error, " + t.getClass().getSimpleName());
                    return;
                }
            }
            // The countdown must start before tracking is bound; if it fails, 993006 is reported
            // and nothing is bound.
            if (!adView.startCountDown(false)) {
                getDelegateOrDefault().onError(993006, "intervalometer error");
                return;
            }
            // Binding to the inner container lets the network track exposure and clicks and send
            // events back to this renderer.
            nativeAdResponse.bindUnifiedView(adView.getAdContainer(), cList, this);

        } catch (Throwable t) {
            Logger.errorWithStack(errorCode, "showAd error", t);
            // Any other failure during showing goes to ErrorReporter with code 993002.
            ErrorReporter.report(t, errorCode + "_", getDelegateOrDefault(), 993002);
        }
    }
}
