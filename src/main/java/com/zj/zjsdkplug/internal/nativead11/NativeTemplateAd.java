/*
 * Shows one native unified ad from the SDK in a FeedAdView, for the AdNativeExpressBase contract.
 * renderAd and showInContainer both go through createAdView. createAdView picks a usable activity,
 * builds or reuses the FeedAdView, fills it with an image or video, title, description and
 * call-to-action, and binds the ad to the views it returns. Ad events come back through the
 * NativeADEventListener methods and are forwarded to getAdObjectOrEmpty(); no media listener is
 * attached. onDestroy drops the ad, the activity reference and the view, after which later calls
 * return defaults or do nothing.
 */
package com.zj.zjsdkplug.internal.nativead11;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Pair;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.MediaView;
import com.qq.e.ads.nativ.NativeADEventListener;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.qq.e.comm.constants.AdPatternType;
import com.qq.e.comm.util.AdError;
import com.zj.zjsdkplug.internal.ad.AdNativeExpressBase;
import com.zj.zjsdkplug.internal.adloader2.BidUtils;
import com.zj.zjsdkplug.internal.adloader2.NativeAdConverter;
import com.zj.zjsdkplug.internal.bidding.AdInfo2;
import com.zj.zjsdkplug.internal.bidding.BidRecord;
import com.zj.zjsdkplug.internal.downloadconfirm.DownloadConfirmHelper;
import com.zj.zjsdkplug.internal.nativead14.FeedAdView;
import com.zj.zjsdkplug.internal.util.Logger;

import java.lang.ref.SoftReference;
import java.util.List;
import java.util.Map;

public class NativeTemplateAd extends AdNativeExpressBase implements NativeADEventListener {
    public static final String errorCode = "-7022";
    @Nullable
    public NativeUnifiedADData nativeAd;
    @Nullable
    public FeedAdView adView;
    public final boolean isVideoAd;
    @Nullable
    public SoftReference<Activity> activityRef;

    /**
     * isVideoAd is fixed here from the pattern type. The caller's activity is wrapped in a new
     * SoftReference, so clearing it in onDestroy leaves the caller's reference untouched. A
     * present "request_id" extra becomes placementId, and failures while reading it are swallowed.
     */
    public NativeTemplateAd(@NonNull NativeUnifiedADData nativeAd, @Nullable SoftReference<Activity> activityRef) {
        this.nativeAd = nativeAd;
        this.isVideoAd = nativeAd.getAdPatternType() == AdPatternType.NATIVE_VIDEO;
        if (activityRef != null) {
            this.activityRef = new SoftReference<>(activityRef.get());
        }
        try {
            Map<String, Object> extraInfo = nativeAd.getExtraInfo();
            if (extraInfo != null) {
                Object val = extraInfo.get("request_id");
                if (val != null) {
                    super.placementId = val.toString();
                }
            }
        } catch (Throwable ignored) {
        }
    }

    /**
     * Yields 0 once the ad has been dropped or when the SDK call throws.
     */
    @Override
    public int getEcpm() {
        if (nativeAd != null) {
            try {
                return nativeAd.getECPM();
            } catch (Throwable e) {
                Logger.errorWithStack("-7022", "getECPM error", e);
            }
        }
        return 0;
    }

    @Override
    public void onADExposed() {
        // 广告曝光
        getAdObjectOrEmpty().show();
    }

    @Override
    public void onADClicked() {
        // 广告点击
        getAdObjectOrEmpty().onClick();
    }


    @Override
    public void onADError(@NonNull AdError adError) {
        // 广告错误
        getAdObjectOrEmpty().onError(adError.getErrorCode(), adError.getErrorMsg());
    }

    @Override
    public void onADStatusChanged() {

    }

    /**
     * Only the ad reference is nulled here. The activity reference is this object's own copy. The
     * view release is wrapped, so adView ends up null even if release throws.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        nativeAd = null;
        if (activityRef != null) {
            activityRef.clear();
            activityRef = null;
        }
        if (adView != null) {
            try {
                adView.release();
            } catch (Throwable ignored) {
            }
            adView = null;
        }
    }

    @Override
    public void onBidResult(boolean isWin, @NonNull BidRecord result) {
        if (nativeAd != null) {
            if (isWin) {
                nativeAd.sendWinNotification(BidUtils.buildPriceMap(result));
            } else {
                nativeAd.sendLossNotification(BidUtils.buildIntLossMap(result));
            }
        }
    }

    @Override
    public AdInfo2 getBidInfo() {
        if (nativeAd != null) {
            AdInfo2 result = null;
            try {
                result = NativeAdConverter.fromGdtNativeAd(nativeAd);
            } catch (Throwable ignored) {
            }
            if (result != null) {
                return result;
            }
        }
        return super.getBidInfo();
    }

    @Override
    public boolean isAdValid() {
        return nativeAd != null && nativeAd.isValid();
    }

    /**
     * The view is built once and reused, but every call rebinds the ad. Each call sets the
     * listeners again, rebuilds the content views and calls bindAdToView again.
     */
    private void createAdView(Activity activity) {
        if (adView == null) {
            // fall back to the activity captured at load time
            if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
                activity = activityRef != null ? activityRef.get() : null;
                // Neither the given activity nor the captured one is usable, so 992012 is reported
                // and nothing is built.
                if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
                    getAdObjectOrEmpty().onError(992012, "Activity 为空或 Finished");
                    return;
                }
            }
            // A failed build leaves adView null and reports 993006.
            try {
                adView = new FeedAdView(activity);
                adView.setup(getAdObjectOrEmpty().adSlot, isVideoAd);
            } catch (Throwable e) {
                Logger.errorWithStack("-7022", "createAdView error", e);
                adView = null;
                getAdObjectOrEmpty().onError(993006, "adView is null");
                return;
            }
        }
        adView.setVisibility(View.VISIBLE);
        // The download confirmation listener is attached only when the slot's ext asks for a
        // confirm dialog.
        if (getAdObjectOrEmpty().adSlot.ext.isConfirmDialog()) {
            nativeAd.setDownloadConfirmListener(DownloadConfirmHelper.CONFIRM_LISTENER);
        }
        nativeAd.setNativeAdEventListener(this);
        String picUrl = null;
        // Video ads pass no picture URL. Three-image ads use the first entry of the image list:
        // three URLs yield the first one, and an empty or null list yields null. Every other
        // pattern uses getImgUrl.
        if (!isVideoAd) {
            if (nativeAd.getAdPatternType() != AdPatternType.NATIVE_3IMAGE) {
                picUrl = nativeAd.getImgUrl();
            } else {
                List<String> picUrls = nativeAd.getImgList();
                if (picUrls != null && !picUrls.isEmpty()) {
                    picUrl = picUrls.get(0);
                }
            }
        }
        // An empty CTA text is replaced by a fixed label, one for app ads and another for all
        // other ads.
        String callToAction = nativeAd.getCTAText();
        if (TextUtils.isEmpty(callToAction)) {
            if (nativeAd.isAppAd()) {
                callToAction = "立即下载";
            } else {
                callToAction = "查看详情";
            }
        }
        NativeAdContainer adContainer = new NativeAdContainer(activity);
        MediaView mediaView = isVideoAd ? new MediaView(activity) : null;
        // buildViews returns the clickable views as first and the creative views as second, and
        // both lists go to bindAdToView below. The runnable forwards completion to the ad object.
        Pair<List<View>, List<View>> pair = adView.buildViews(picUrl, nativeAd.getIconUrl(), nativeAd.getTitle(), nativeAd.getDesc(), callToAction, new Runnable() {
            @Override
            public void run() {
                getAdObjectOrEmpty().onComplete();
            }
        }, adContainer, mediaView);
        if (isVideoAd) {
            // Binding waits for a post on the MediaView and skips if onDestroy has already dropped
            // the ad. Playback autoplays muted, with no user control and a null media listener, so
            // this class hears no video events.
            mediaView.post(new Runnable() {
                @Override
                public void run() {
                    VideoOption option = new VideoOption.Builder()
                            .setAutoPlayMuted(true)
                            .setAutoPlayPolicy(VideoOption.AutoPlayPolicy.ALWAYS)
                            .setNeedCoverImage(true)
                            .setNeedProgressBar(true)
                            .setEnableUserControl(false)
                            .build();
                    if (nativeAd != null) {
                        nativeAd.bindMediaView(mediaView, option, null);
                    }
                }
            });
        }
        // The params given to bindAdToView wrap their content and sit at the bottom of the
        // container.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.BOTTOM;
        nativeAd.bindAdToView(activity, adContainer, layoutParams, pair.first, pair.second);
    }

    /**
     * A View can have only one parent, so the view is detached from any previous parent before it
     * is added. With null params it fills the width and wraps its height. Any throwable is logged
     * and resets adView, so the next call builds a new view.
     */
    @Override
    public void showInContainer(Activity activity, @NonNull ViewGroup container, @Nullable ViewGroup.LayoutParams params) {
        try {
            createAdView(activity);
            if (adView != null && adView.getParent() != null) {
                ((ViewGroup) adView.getParent()).removeView(adView);
            }
            container.addView(adView, params != null ? params : new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        } catch (Throwable e) {
            Logger.errorWithStack("-7022", "bindAdToView error", e);
            adView = null;
        }
    }

    /**
     * onViewReady fires only when a view exists. The null check after the try also runs when
     * createAdView has already reported its own error, so the ad object can receive 993006 after
     * 992012, or 993006 twice.
     */
    @Override
    public void renderAd(Activity activity) {
        try {
            createAdView(activity);
            if (adView != null) {
                getAdObjectOrEmpty().onViewReady(adView);
            }
        } catch (Throwable e) {
            Logger.errorWithStack("-7022", "bindAdToView error", e);
            adView = null;
        }
        if (adView == null) {
            getAdObjectOrEmpty().onError(993006, "adView is null");
        }
    }
}
