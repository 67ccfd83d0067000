/*
 * Presents a DSP native ad and its response as a splash ad in a caller-supplied container, and
 * forwards the ad's events to the controller returned by getDelegateOrDefault. The constructor
 * keeps the ad, the response and the Activity reference. showIn checks the container and an
 * Activity, then builds a SplashAdView and fills it with an image or a video. It then starts the
 * countdown and finally binds the response with this object as listener. Bid info, eCPM and win or
 * loss notices all come from the held objects, which onDestroy releases.
 */
package com.zj.zjsdkplug.internal.nativead5;

import android.app.Activity;
import android.content.Context;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.garlaren.dsp.open.IPDGlideHelper;
import com.zj.zjdsp.ad.NativeAd;
import com.zj.zjdsp.ad.NativeAdResponse;
import com.zj.zjdsp.ad.internal.nativead.NativeAdEventListener;
import com.zj.zjsdk.R;
import com.zj.zjsdkplug.internal.ad.SplashAdBase;
import com.zj.zjsdkplug.internal.adcontrol.AdController;
import com.zj.zjsdkplug.internal.adloader2.AdViewStyler;
import com.zj.zjsdkplug.internal.adloader2.BidUtils;
import com.zj.zjsdkplug.internal.adloader2.NativeAdConverter;
import com.zj.zjsdkplug.internal.banner.ErrorReporter;
import com.zj.zjsdkplug.internal.bidding.AdInfo2;
import com.zj.zjsdkplug.internal.bidding.BidRecord;
import com.zj.zjsdkplug.internal.splash8.SplashAdView;
import com.zj.zjsdkplug.internal.util.Logger;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.List;

public class NativeAdAdapter extends SplashAdBase implements NativeAdEventListener {
    public static final String LOG_TAG = "-72110";
    public NativeAd nativeAd;
    public NativeAdResponse nativeAdResponse;
    /**
     * A soft reference lets the Activity be reclaimed; showIn falls back to the container's
     * context when it is cleared, finishing or destroyed.
     */
    public SoftReference<Activity> activityRef;
    public SplashAdView adView;

    public NativeAdAdapter(NativeAd nativeAd, NativeAdResponse nativeAdResponse, SoftReference<Activity> activityRef) {
        this.nativeAd = nativeAd;
        this.nativeAdResponse = nativeAdResponse;
        if (activityRef != null) {
            // The referent is wrapped in a new SoftReference, so clearing it in onDestroy leaves
            // the caller's reference untouched.
            this.activityRef = new SoftReference<>(activityRef.get());
        }
        try {
            // A failure reading the request id is swallowed, and codeId keeps whatever value it
            // already had.
            codeId = this.nativeAd.getRequestId();
        } catch (Throwable ignore) {
        }
    }

    private AdController callbackOf() {
        // Every listener callback and error report in this class goes through the controller
        // returned here.
        return getDelegateOrDefault();
    }

    @Override
    public AdInfo2 getBidInfo() {
        // The field is read once into a local, so the null check and the conversion see the same
        // object even if onDestroy clears the field.
        NativeAdResponse nr = nativeAdResponse;
        if (nr != null) {
            AdInfo2 info = null;
            try {
                // If the conversion throws or yields null, the base class's bid info is returned
                // instead.
                info = NativeAdConverter.fromZjDspNativeResponse(nr);
            } catch (Throwable ignore) {
            }
            if (info != null) {
                return info;
            }
        }
        return super.getBidInfo();
    }

    @Override
    public int getEcpm() {
        NativeAdResponse nr = nativeAdResponse;
        if (nr != null) {
            try {
                // The response price serves as eCPM; if there is no response, or the call throws,
                // the result is 0.
                return nr.getPrice();
            } catch (Throwable e) {
                Logger.errorWithStack(LOG_TAG, "getECPM error", e);
            }
        }
        return 0;
    }

    // 展示
    @Override
    public void onADExposed() {
        callbackOf().show();
    }

    // 点击
    @Override
    public void onAdClick() {
        callbackOf().onClick();
    }

    @Override
    public void onAdClose() {
        // Closing the ad counts as completion, the same outcome as the Runnable given to
        // SplashAdView.
        callbackOf().onComplete();
    }

    @Override
    public void onAdRenderFailed(int i) {
        // The render failure code is passed through unchanged as the error code.
        callbackOf().onError(i, "onAdRenderFailed");
    }

    @Override
    public void onDestroy() {
        // Each SDK object is destroyed in its own try, so one failing destroy call does not skip
        // the remaining cleanup.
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
        if (adView != null) {
            try {
                adView.release();
            } catch (Throwable ignore) {
            }
        }
    }

    @Override
    public void onBidResult(boolean isWinner, @NonNull BidRecord record) {
        // After onDestroy the response is null, so no win or loss notice is sent.
        if (nativeAdResponse == null) {
            return;
        }
        if (isWinner) {
            nativeAd.sendWinNotice(record.price);
        } else {
            // A loss notice carries the record's status plus the two names built from the record.
            Pair<String, String> pair = BidUtils.buildAdnNamePair(record);
            nativeAd.sendLossNotice(record.status, pair.first, pair.second);
        }
    }

    @Override
    public boolean isAdValid() {
        // Validity only means the response is still held; onDestroy clears it.
        return nativeAdResponse != null;
    }

    @Override
    public void showIn(ViewGroup container) {
        // 1，检查 container
        if (container == null) {
            callbackOf().onError(992011, "容器不能为空");
            return;
        }

        // 2，检查 Activity
        Activity activity = null;
        // The stored Activity is preferred, but it is discarded if it is finishing or destroyed.
        if (activityRef != null) {
            activity = activityRef.get();
            if (activity != null) {
                if (activity.isFinishing() || activity.isDestroyed()) {
                    activity = null;
                }
            }
        }
        if (activity == null) {
            // For the fallback, the container context must itself be a live Activity; for example,
            // a wrapper context gives error 992012.
            Context ctx = container.getContext();
            if (ctx instanceof Activity) {
                Activity containerActivity = (Activity) ctx;
                if (!containerActivity.isFinishing() && !containerActivity.isDestroyed()) {
                    activity = containerActivity;
                }
            }
        }
        if (activity == null) {
            callbackOf().onError(992012, "Activity 为空或 Finished");
            return;
        }

        try {
            // 3，设置 container 背景色
            AdViewStyler.setMarkBg(callbackOf(), "#FF888888");

            // 4，添加内容
            final boolean isVideo = nativeAdResponse.isVideo();
            // The fourth argument is true for image ads and false for video ads; the Runnable
            // reports completion whenever the view runs it.
            adView = new SplashAdView(activity, callbackOf().adSlot, null, !isVideo, new Runnable() {
                @Override
                public void run() {
                    callbackOf().onComplete();
                }
            });
            container.addView(adView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            // A non-null return aborts the show with 993006, and the message is LOG_TAG, an
            // underscore and the returned text; interaction type 2 becomes the boolean flag.
            String cpd = adView.updateComplianceText(nativeAdResponse.getButtonText(), nativeAdResponse.getInteractionType() == 2, new ComplianceInfoAdapter(nativeAdResponse));
            if (cpd != null) {
                callbackOf().onError(993006, LOG_TAG + "_" + cpd);
                return;
            }
            adView.setContent(R.drawable.zj_sdk_logo_jx, "广告", 1.0f);

            // 5，bind Image or Video
            List<View> clickView = new ArrayList<>();
            // Only the click hint view is registered as clickable.
            clickView.add(adView.clickHint);
            if (!isVideo) {
                try {
                    String imageUrl = nativeAdResponse.getImageUrl();
                    // The image is loaded center-cropped into the view's imageView; any throw
                    // aborts with 993006 and the exception's class name.
                    IPDGlideHelper.loadImageCenterCrop(activity, adView.imageView, imageUrl);
                } catch (Throwable e) {
                    Logger.errorWithStack(LOG_TAG, "image.bind error", e);
                    callbackOf().onError(993006, "image.bind error, " + e.getClass().getSimpleName());
                    return;
                }
            } else {
                try {
                    // The response's video view is added to fill the ad container.
                    View videoView = nativeAdResponse.getVideoView(activity);
                    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                    layoutParams.gravity = 17;
                    adView.getAdContainer().addView(videoView, layoutParams);
                } catch (Throwable e) {
                    Logger.errorWithStack(LOG_TAG, "getVideoView error", e);
                    callbackOf().onError(993006, "getVideoView error, " + e.getClass().getSimpleName());
                    return;
                }
            }

            // The countdown must start before binding; false aborts with 993006.
            if (!adView.startCountDown(false)) {
                callbackOf().onError(993006, "intervalometer error");
                return;
            }
            // Binding is the last step, so every early return above leaves the ad unbound; once
            // bound, exposure, click, close and render-failure events reach the overrides above.
            nativeAdResponse.bindUnifiedView(adView.getAdContainer(), clickView, this);
        } catch (Throwable e) {
            Logger.errorWithStack(LOG_TAG, "showAd error", e);
            // Any other throwable during setup is logged and reported with code 993002.
            ErrorReporter.report(e, LOG_TAG + "_", callbackOf(), 993002);
        }
    }
}
