/*
 * Wraps a Kuaishou KsNativeAd as a feed-style ad rendered into a FeedAdView, either added to a
 * caller's container by showInContainer or handed to the ad object by renderAd. Both paths go
 * through initAdView, which creates the view once and then, on every call, binds title,
 * description, action text, icon and cover image or a muted video view, builds the map of
 * clickable views and registers it with the SDK. Click and exposure events go to the ad object,
 * and playback events are ignored apart from errors. Bid results and exposure-failure reports work
 * as in the full-screen adapter, sharing one stored failure reason, and onDestroy clears both the
 * ad and the view.
 */
package com.zj.zjsdkplug.internal.nativead7;

import android.app.Activity;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.Pair;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.kwad.sdk.api.KsAdVideoPlayConfig;
import com.kwad.sdk.api.KsImage;
import com.kwad.sdk.api.KsNativeAd;
import com.kwad.sdk.api.model.AdExposureFailedReason;
import com.zj.zjsdkplug.internal.ad.AdNativeExpressBase;
import com.zj.zjsdkplug.internal.adloader2.BidUtils;
import com.zj.zjsdkplug.internal.adloader2.NativeAdConverter;
import com.zj.zjsdkplug.internal.loader.BiddingAd;
import com.zj.zjsdkplug.internal.bidding.AdInfo2;
import com.zj.zjsdkplug.internal.bidding.BidRecord;
import com.zj.zjsdkplug.internal.nativead14.FeedAdView;
import com.zj.zjsdkplug.internal.util.Logger;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 快手自渲染原生广告，渲染到 FeedAdView
 */
public class NativeExposureAdapter extends AdNativeExpressBase implements KsNativeAd.AdInteractionListener, KsNativeAd.VideoPlayListener, BiddingAd {

    /**
     * Cleared in onDestroy; isAdValid, getEcpm, getBidInfo, onBidResult and the report methods
     * check it before calling the SDK.
     */
    public KsNativeAd nativeAd;

    /**
     * True for material type 1 or 8; video ads get a muted SDK video view, others a cover image
     * taken from the first image.
     */
    public final boolean isVideo;

    public static final String ERROR_TAG = "-7012";
    public FeedAdView adView;

    public NativeExposureAdapter(KsNativeAd nativeAd) {
        this.nativeAd = nativeAd;
        final int materialType = nativeAd.getMaterialType();
        isVideo = materialType == 1 || materialType == 8;
        // The llsid entry of the media extra map becomes placementId when present; failures while
        // reading it are ignored.
        try {
            Map<String, Object> extra = this.nativeAd.getMediaExtraInfo();
            if (extra != null) {
                Object llsid = extra.get("llsid");
                if (llsid != null) {
                    placementId = llsid.toString();
                }
            }
        } catch (Throwable th) {
            // ignore
        }
    }

    @Override
    public AdInfo2 getBidInfo() {
        // Converted SDK metadata wins when conversion succeeds and is non-null; otherwise,
        // including after destroy, the base class answers.
        if (nativeAd != null) {
            AdInfo2 ret = null;
            try {
                ret = NativeAdConverter.fromKsNativeAd(nativeAd);
            } catch (Throwable ignored) {
            }
            if (ret != null) {
                return ret;
            }
        }
        return super.getBidInfo();
    }

    /**
     * Set only when a bid is lost and reused by reportShowFailed and onWinnerClick, which flag it
     * and resend.
     */
    public Pair<Integer, Object> exposureFailedReason;

    @Override
    public void onBidResult(boolean success, @NonNull BidRecord record) {
        if (nativeAd == null) {
            return; // destroyed
        }
        // A won bid reports the ad's own eCPM with the record's status; a lost bid stores the
        // built reason and reports it immediately.
        if (success) {
            nativeAd.setBidEcpm(nativeAd.getECPM(), record.status);
        } else {
            exposureFailedReason = BidUtils.buildExposureFailedReason(record);
            nativeAd.reportAdExposureFailed(exposureFailedReason.first, (AdExposureFailedReason) exposureFailedReason.second);
        }
    }

    @Override
    public void reportShowFailed() {
        // Skipped unless a lost bid stored a reason and the ad is alive; the stored reason is
        // flagged as shown in place and sent again.
        if (exposureFailedReason != null && nativeAd != null) {
            try {
                ((AdExposureFailedReason) exposureFailedReason.second).setIsShow(1);
                nativeAd.reportAdExposureFailed(exposureFailedReason.first, (AdExposureFailedReason) exposureFailedReason.second);
            } catch (Throwable th) {
                Logger.warnWithStack(ERROR_TAG, "reportAdExposureFailed error", th);
            }
        }
    }

    @Override
    public int getEcpm() {
        // Returns 0 after destroy or when the SDK call throws.
        int ecpm = 0;
        if (nativeAd != null) {
            try {
                ecpm = nativeAd.getECPM();
            } catch (Throwable tr) {
                Logger.errorWithStack(ERROR_TAG, "getECPM error", tr);
            }
        }
        return ecpm;
    }

    @Override
    public void onWinnerClick() {
        // Same stored reason as reportShowFailed, this time flagged as clicked before resending.
        if (exposureFailedReason != null && nativeAd != null) {
            try {
                ((AdExposureFailedReason) exposureFailedReason.second).setIsClick(1);
                nativeAd.reportAdExposureFailed(exposureFailedReason.first, (AdExposureFailedReason) exposureFailedReason.second);
            } catch (Throwable th) {
                Logger.warnWithStack(ERROR_TAG, "reportAdExposureFailed error", th);
            }
        }
    }

    @Override
    public boolean handleDownloadDialog(final DialogInterface.OnClickListener listener) {
        return false;
    }

    @Override
    public void onDownloadTipsDialogShow() {
    }

    @Override
    public void onDownloadTipsDialogDismiss() {
        // ignore
    }

    @Override
    public boolean isAdValid() {
        return nativeAd != null;
    }

    private void initAdView(Activity activity) {
        // The view is created and set up only once; later calls rebind data onto the same view. A
        // null, finishing or destroyed activity reports 992012 and returns with adView still null.
        if (adView == null) {
            if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
                getAdObjectOrEmpty().onError(992012, "Activity 为空或 Finished");
                return;
            }
            try {
                adView = new FeedAdView(activity);
                adView.setup(getAdObjectOrEmpty().adSlot, isVideo);
            } catch (Throwable throwable) {
                Logger.errorWithStack(ERROR_TAG, "createAdView error", throwable);
                adView = null;
                getAdObjectOrEmpty().onError(993006, "adView is null");
                return;
            }
        }
        adView.setVisibility(View.VISIBLE); // reset to visible
        String actionDescription = nativeAd.getActionDescription();
        // Empty action text falls back by interaction type: 1 gets a download label, any other
        // type a view-details label.
        if (TextUtils.isEmpty(actionDescription)) {
            if (nativeAd.getInteractionType() == 1)
                actionDescription = "立即下载";
            else
                actionDescription = "查看详情";
        }
        String coverImage = null;
        // Cover image stays null for video ads, and for image ads when the list is empty or its
        // first entry is null or invalid; later images are never tried.
        if (!isVideo) {
            List<KsImage> images = nativeAd.getImageList();
            if (images != null && !images.isEmpty()) {
                KsImage image = images.get(0);
                if (image != null && image.isValid()) {
                    coverImage = image.getImageUrl();
                }
            }
        }
        // bindData returns two view lists, mapped to 4 and 3 below; the runnable forwards
        // completion to the ad object.
        Pair<List<View>, List<View>> views = adView.bindData(coverImage, nativeAd.getAppIconUrl(),
                nativeAd.getInteractionType() == 1 ? nativeAd.getAppName() : nativeAd.getProductName(),
                nativeAd.getAdDescription(), actionDescription, new Runnable() {
                    @Override
                    public void run() {
                        getAdObjectOrEmpty().onComplete();
                    }
                });
        HashMap<View, Integer> viewIds = new HashMap<>();
        // Later puts overwrite earlier ones, so a view present in both lists ends up with 3.
        for (View view : views.first) {
            viewIds.put(view, 4);
        }
        for (View view : views.second) {
            viewIds.put(view, 3);
        }
        adView.setText(nativeAd.getAdSourceLogoUrl(1), nativeAd.getAdSource());

        // Sound is always off for feed video; a view that still has a parent is detached first,
        // because Android allows a view only one parent.
        if (isVideo) {
            nativeAd.setVideoPlayListener(this);
            View videoView = nativeAd.getVideoView(activity,
                    new KsAdVideoPlayConfig.Builder()
                            .videoSoundEnable(false)
                            .build());
            if (videoView != null) {
                if (videoView.getParent() != null) {
                    // 如果存在父 View，先取出
                    try {
                        ((ViewGroup) videoView.getParent()).removeView(videoView);
                    } catch (Throwable ignored) {
                    }
                }
                // The video view maps to 4 when the slot's ext flag is enabled, otherwise 3.
                viewIds.put(videoView, !getAdObjectOrEmpty().adSlot.ext.isEnabled() ? 3 : 4);
                try {
                    FrameLayout.LayoutParams videoViewParams = new FrameLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    videoViewParams.gravity = Gravity.CENTER;
                    videoView.setLayoutParams(videoViewParams);
                    adView.setMediaView(videoView);
                } catch (Throwable th) {
                    // A failure while attaching the video drops the view and skips SDK
                    // registration, so both callers see adView null and report 993006.
                    adView = null;
                    return;
                }
            }
        }
        // Registration runs on every call, so each rebind registers the current click map again.
        nativeAd.registerViewForInteraction(activity, adView, viewIds, this);
    }


    @Override
    public void showInContainer(Activity activity, @NonNull ViewGroup container, @Nullable ViewGroup.LayoutParams params) {
        try {
            initAdView(activity);
            // Detaching first lets the same view move to a new container; without params it fills
            // the width and wraps its height.
            if (adView != null && adView.getParent() != null) {
                ((ViewGroup) adView.getParent()).removeView(adView);
            }
            // 加入 Container
            container.addView(adView, params != null ? params : new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        } catch (Throwable th) {
            Logger.errorWithStack(ERROR_TAG, "registerViewForInteraction error", th);
            adView = null;
        }
        // Any path that left adView null reports 993006 here, including a failed initAdView that
        // may already have reported its own error.
        if (adView == null) {
            getAdObjectOrEmpty().onError(993006, "adView is null");
        }
    }

    @Override
    public void renderAd(Activity activity) {
        try {
            // Instead of adding the view to a container, this hands the bound view to the ad
            // object through onViewReady.
            initAdView(activity);
            if (adView != null) {
                getAdObjectOrEmpty().onViewReady(adView);
            }
        } catch (Throwable th) {
            Logger.errorWithStack(ERROR_TAG, "registerViewForInteraction error", th);
            adView = null;
        }
        if (adView == null) {
            getAdObjectOrEmpty().onError(993006, "adView is null");
        }
    }

    @Override
    public void onAdClicked(View view, KsNativeAd ksNativeAd) {
        getAdObjectOrEmpty().onClick();
    }

    @Override
    public void onAdShow(KsNativeAd ksNativeAd) {
        // Exposure only notifies the ad object; no countdown is involved in the feed view.
        getAdObjectOrEmpty().show();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing nativeAd makes later bid and report calls no-ops; release errors are swallowed
        // so adView is still cleared.
        nativeAd = null;
        if (adView != null) {
            try {
                adView.release();
            } catch (Throwable ignored) {
            }
            adView = null;
        }
    }


    @Override
    public void onVideoPlayStart() {
        // ignore
    }

    @Override
    public void onVideoPlayPause() {
        // ignore
    }

    @Override
    public void onVideoPlayResume() {
        // ignore
    }

    @Override
    public void onVideoPlayComplete() {
        // ignore
    }

    @Override
    public void onVideoPlayError(int what, int extra) {
        // Playback errors are reported under 993006 with both codes joined by a bar, e.g.
        // "onVideoPlayError:1|-1004".
        getAdObjectOrEmpty().onError(993006, "onVideoPlayError:" + what + "|" + extra);
    }

    @Override
    public void onVideoPlayReady() {
        // ignore
    }
}
