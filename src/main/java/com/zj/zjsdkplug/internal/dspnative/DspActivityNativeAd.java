/*
 * Wraps an ad from the DSP native SDK so it can take part in bidding and then be shown as a
 * full-screen splash inside a host container. onBidResult reports the auction outcome to the ad
 * and keeps any failure reason, which onWinnerShow and onWinnerClick later send again with the
 * exposure or click flag set. showIn builds a SplashAdView, fills in compliance text and the
 * title, and binds the ad's click view and video into it. For images it then starts the countdown
 * and loads the picture; for video the countdown waits for onVideoPlayStart. The ad's callbacks go
 * to the controller from getDelegateOrDefault, and onDestroy releases the ad, the activity
 * reference and the view helper.
 */
package com.zj.zjsdkplug.internal.dspnative;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.garlaren.dsp.ad.DspNativeAd;
import com.garlaren.dsp.api.BidFailedReason;
import com.garlaren.dsp.open.IPDGlideHelper;
import com.zj.zjsdkplug.internal.loader.BiddingAd;
import com.zj.zjsdkplug.internal.ad.SplashAdBase;
import com.zj.zjsdkplug.internal.adcontrol.AdController;
import com.zj.zjsdkplug.internal.adloader2.BidUtils;
import com.zj.zjsdkplug.internal.adloader2.NativeAdConverter;
import com.zj.zjsdkplug.internal.banner.ErrorReporter;
import com.zj.zjsdkplug.internal.bidding.AdInfo2;
import com.zj.zjsdkplug.internal.bidding.BidRecord;
import com.zj.zjsdkplug.internal.splash8.SplashAdView;
import com.zj.zjsdkplug.internal.util.Logger;

import java.lang.ref.SoftReference;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class DspActivityNativeAd extends SplashAdBase implements DspNativeAd.InteractionListener, DspNativeAd.VideoListener, BiddingAd {
    public static final String ERROR_CODE = "-7103";
    /**
     * Set only in the failing branch of onBidResult; while it stays null, onWinnerShow and
     * onWinnerClick do nothing.
     */
    public BidFailedReason bidFailedReason;
    public DspNativeAd nativeAd;
    public SoftReference<Activity> activityRef;
    /**
     * Assigned in showIn, so before showing, the dialog and video callbacks that touch it are
     * no-ops.
     */
    public SplashAdView adHelper;

    public DspActivityNativeAd(
            DspNativeAd nativeAd,
            SoftReference<Activity> activityRef
    ) {
        this.nativeAd = nativeAd;
        if (activityRef != null) {
            // A new SoftReference is made around the caller's referent, so clearing it in
            // onDestroy leaves the caller's reference alone; if the referent is already gone, this
            // one holds null and showIn falls back to the container's context.
            this.activityRef = new SoftReference<>(activityRef.get());
        }
        try {
            // A failing getRequestId leaves codeId at whatever the base class set.
            codeId = nativeAd.getRequestId();
        } catch (Throwable ignore) {
        }
    }

    /**
     * The completion runnable built in showIn goes through this to reach the controller.
     */
    public static AdController getCallback(DspActivityNativeAd me) {
        return me.getDelegateOrDefault();
    }

    @Override
    public AdInfo2 getBidInfo() {
        AdInfo2 params = null;
        if (nativeAd != null) {
            try {
                params = NativeAdConverter.fromDspNativeAd(nativeAd);
            } catch (Throwable ignore) {
            }
        }
        // Falls back to the base class's bid info when there is no ad or the conversion throws.
        return params == null ? super.getBidInfo() : params;
    }

    @Override
    public void onWinnerShow() {
        if (bidFailedReason != null && nativeAd != null) {
            try {
                // Marks the stored failure reason as exposed and sends it to the ad again, telling
                // it the winning ad was shown.
                bidFailedReason.exposureStatus = 1;
                nativeAd.onBiddingFailed(bidFailedReason);
            } catch (Throwable t) {
                Logger.warnWithStack(ERROR_CODE, "onBiddingFailed error", t);
            }
        }
    }

    public int getEcpm() {
        if (nativeAd != null) {
            try {
                // The ecpm value is the bid price. It is 0 when the ad is missing or reading
                // it fails.
                return nativeAd.getEcpm();
            } catch (Throwable t) {
                Logger.errorWithStack(ERROR_CODE, "getECPM error", t);
            }
        }
        return 0;
    }

    @Override
    public void onWinnerClick() {
        if (bidFailedReason != null && nativeAd != null) {
            try {
                // Same as onWinnerShow, but sets the click flag on the stored failure reason.
                bidFailedReason.clickStatus = 1;
                nativeAd.onBiddingFailed(bidFailedReason);
            } catch (Throwable t) {
                Logger.warnWithStack(ERROR_CODE, "onBiddingFailed error", t);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The ad's own onDestroy is called before the ad is nulled.
        if (nativeAd != null) {
            try {
                nativeAd.onDestroy();
            } catch (Throwable ignore) {
            }
        }
        nativeAd = null;
        // Clearing the reference before dropping it keeps the activity from being reachable
        // through this object after destroy.
        if (activityRef != null) {
            activityRef.clear();
            activityRef = null;
        }
        if (adHelper != null) {
            // Release errors are swallowed so that destroy always runs to the end.
            try {
                adHelper.release();
            } catch (Throwable ignore) {
            }
        }
    }

    @Override
    public void onDownloadConfirmDialogDismiss() {
        // The splash countdown is paused while the download confirmation dialog is shown and
        // resumed when it is dismissed.
        if (adHelper != null) {
            adHelper.resumeCountDown();
        }
    }

    @Override
    public void onDownloadConfirmDialogShow() {
        if (adHelper != null) {
            adHelper.pauseCountDown();
        }
    }

    @Override
    public void onNativeAdClick() {
        getDelegateOrDefault().onClick();
    }

    @Override
    public void onNativeAdError(int i, String s) {
        getDelegateOrDefault().onError(i, s);
    }

    @Override
    public void onNativeAdShow() {
        getDelegateOrDefault().show();
    }

    @Override
    public void onVideoPlayComplete() {
        getDelegateOrDefault().onComplete();
    }

    @Override
    public void onVideoPlayError(int i, String s) {
        getDelegateOrDefault().onError(i, s);
    }

    @Override
    public void onVideoPlayStart() {
        // Video ads start the countdown only once playback begins; a false return from
        // startCountDown is reported as an error, and with no helper nothing happens.
        if (adHelper != null && !adHelper.startCountDown(true)) {
            getDelegateOrDefault().onError(993006, "intervalometer error");
        }
    }

    @Override
    public void onBidResult(boolean sucess, @NonNull BidRecord record) throws Throwable {
        // On success it tries onBiddingSuccess(status, price), and if that throws it calls
        // biddingSuccess(int) by reflection with the price only. On failure the built reason is
        // stored before onBiddingFailed is called; the reflective fallback is biddingFail(status,
        // code), where a failReason of 102 becomes 2 and any other becomes 3. Reflection errors
        // are not caught and leave this method.
        if (nativeAd != null) {
            if (sucess) {
                //成功
                try {
                    nativeAd.onBiddingSuccess(record.status, record.price);
                } catch (Throwable t) {
                    Class<?> clz = nativeAd.getClass();
                    Method m = clz.getMethod("biddingSuccess", int.class);
                    m.invoke(nativeAd, record.price);
                }
            } else {
                //失败
                try {
                    bidFailedReason = BidUtils.buildBidFailedReason(record);
                    nativeAd.onBiddingFailed(bidFailedReason);
                } catch (Throwable t) {
                    Class<?> clz = nativeAd.getClass();
                    Method m = clz.getMethod("biddingFail", int.class, int.class);
                    m.invoke(nativeAd, record.status, record.failReason == 102 ? 2 : 3);
                }
            }
        }
    }

    @Override
    public boolean isAdValid() {
        return nativeAd != null;
    }

    @Override
    public void showIn(ViewGroup container) {
        // A null container gets an error and nothing is added.
        if (container == null) {
            getDelegateOrDefault().onError(992011, "容器不能为空");
            return;
        }
        // The stored activity is used if it is alive; otherwise the container's context is used
        // when it is a live Activity. Example: the stored activity is finishing and the container
        // sits in a running activity, so the container's activity is used.
        Activity activity = activityRef == null ? null : activityRef.get();
        if (activity != null && (activity.isFinishing() || activity.isDestroyed())) {
            activity = null;
        }
        if (activity == null) {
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
        String errorMsg = null;
        try {
            // Material type 1 takes the image path, and any other value takes the video path.
            boolean isImage = nativeAd.getMaterialType() == 1;
            // adHelper is assigned as it is added, so it fills the container even if a later step
            // fails.
            container.addView(adHelper = new SplashAdView(
                            activity,
                            getDelegateOrDefault().adSlot,
                            null,
                            isImage,
                            new Runnable() {
                                @Override
                                public void run() {
                                    getCallback(DspActivityNativeAd.this).onComplete();
                                }
                            }
                    ),
                    new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            // A non-null result means the compliance text failed; the error carries the message
            // prefixed with "-7103_", and the ad is left unbound.
            errorMsg = adHelper.updateComplianceText(nativeAd.getCTAText(), nativeAd.isAppAd(), new ComplianceInfoAdapter(nativeAd.getAppMiitInfo()));
            if (errorMsg != null) {
                getDelegateOrDefault().onError(993006, ERROR_CODE + "_" + errorMsg);
                return;
            }
            adHelper.setTitle(nativeAd.getSourceLogo(), nativeAd.getSourceName());
            // Only the helper's click hint is registered as clickable.
            List<View> clickViews = new ArrayList<>();
            clickViews.add(adHelper.clickHint);
            // The listener is set before binding so that callbacks raised during binding reach
            // this object.
            nativeAd.setInteractionListener(this);
            nativeAd.bindAdView(adHelper.getAdContainer(), clickViews, null);
            // For video, this object is passed as the video listener, and the countdown is started
            // later in onVideoPlayStart.
            if (!isImage) {
                //视频素材
                nativeAd.bindVideoView(adHelper.getAdContainer(), false, this);
            } else {
                // Preset so that a false startCountDown reports this message. On success the image
                // load returns early; if loading throws, the message becomes the exception's
                // simple class name, such as NullPointerException.
                errorMsg = "intervalometer error";
                if (adHelper.startCountDown(false)) {
                    try {
                        String src = nativeAd.getImage();
                        IPDGlideHelper.loadImageCenterCrop(activity, adHelper.imageView, src);
                        return;
                    } catch (Throwable t) {
                        Logger.errorWithStack(ERROR_CODE, "image.bind error", t);
                        errorMsg = t.getClass().getSimpleName();
                    }
                } else {
                    Logger.error("ZjSdk", Logger.formatTag(ERROR_CODE, errorMsg));
                }
                Logger.error("ZjSdk", Logger.formatTag(ERROR_CODE, errorMsg));
                getDelegateOrDefault().onError(993006, errorMsg);
            }
        } catch (Throwable t) {
            // Any other failure, including a null ad after onDestroy, is logged and passed to
            // ErrorReporter with 993002.
            Logger.errorWithStack(ERROR_CODE, "registerViewForInteraction error", t);
            ErrorReporter.report(t, ERROR_CODE + "_", getDelegateOrDefault(), 993002);
        }
    }
}
