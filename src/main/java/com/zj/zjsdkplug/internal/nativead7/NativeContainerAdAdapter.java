/*
 * Wraps a Kuaishou KsNativeAd and renders it full screen in a NativeAdView that carries a
 * countdown, forwarding close, completion, click, exposure and error events to the delegate.
 * doShow builds the view, fills in title, source and compliance info and either a single image or
 * the SDK video view, then registers the clickable views with the SDK and adds the view to the
 * content container. For video material the playback callbacks start, pause, resume and stop the
 * countdown; for image material the countdown starts on exposure. Bid outcomes are reported back
 * to the SDK, and the failure reason saved on a lost bid is reused by the later show-failure and
 * winner-click reports. onDestroy clears nativeAd, which turns the bid, eCPM and report methods
 * into no-ops.
 */
package com.zj.zjsdkplug.internal.nativead7;

import android.app.Activity;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.kwad.sdk.api.KsAdVideoPlayConfig;
import com.kwad.sdk.api.KsImage;
import com.kwad.sdk.api.KsNativeAd;
import com.kwad.sdk.api.model.AdExposureFailedReason;
import com.zj.zjsdkplug.internal.ad.MovieAdBase;
import com.zj.zjsdkplug.internal.adloader2.BidUtils;
import com.zj.zjsdkplug.internal.adloader2.NativeAdConverter;
import com.zj.zjsdkplug.internal.loader.BiddingAd;
import com.zj.zjsdkplug.internal.bidding.AdInfo2;
import com.zj.zjsdkplug.internal.bidding.BidRecord;
import com.zj.zjsdkplug.internal.nativead12.NativeAdView;
import com.zj.zjsdkplug.internal.util.Logger;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 快手自渲染原生广告，渲染到带倒计时的 NativeAdView
 */
public class NativeContainerAdAdapter extends MovieAdBase implements KsNativeAd.AdInteractionListener, KsNativeAd.VideoPlayListener, BiddingAd {

    /**
     * Source ad from the SDK; set to null in onDestroy, after which isAdValid returns false and
     * the bid, eCPM and report methods skip their SDK calls.
     */
    public KsNativeAd nativeAd;

    /**
     * True when the material type is 1 or 8; this chooses between the SDK video view, whose
     * countdown follows playback, and a single image whose countdown starts on exposure.
     */
    public final boolean isVideo;
    public static final String ERROR_TAG = "-7015";
    public NativeAdView videoAdView;


    public NativeContainerAdAdapter(KsNativeAd nativeAd) {
        this.nativeAd = nativeAd;
        final int materialType = nativeAd.getMaterialType();
        this.isVideo = materialType == 1 || materialType == 8;
        // The llsid entry of the media extra map becomes the slot id when present; any exception
        // while reading it is swallowed, so construction still succeeds with slotId unchanged.
        try {
            Map<String, Object> extra = this.nativeAd.getMediaExtraInfo();
            if (extra != null) {
                Object llsid = extra.get("llsid");
                if (llsid != null) {
                    this.slotId = llsid.toString();
                }
            }
        } catch (Throwable th) {
            // ignore
        }
    }

    @Override
    public int getDuration() {
        if (isVideo && nativeAd != null) {
            return nativeAd.getVideoDuration();
        }
        return 0;
    }

    /**
     * Set only when a bid is lost; reportShowFailed and onWinnerClick reuse this code and reason
     * object, setting a flag on it before resending.
     */
    public Pair<Integer, Object> exposureFailedReason;

    @Override
    public void onBidResult(boolean success, @NonNull BidRecord record) {
        if (nativeAd == null) {
            return; // destroyed
        }
        // A won bid reports the ad's own eCPM back with the record's status; a lost bid builds the
        // failure reason once, stores it and reports it right away.
        if (success) {
            nativeAd.setBidEcpm(nativeAd.getECPM(), record.status);
        } else {
            exposureFailedReason = BidUtils.buildExposureFailedReason(record);
            nativeAd.reportAdExposureFailed(exposureFailedReason.first, (AdExposureFailedReason) exposureFailedReason.second);
        }
    }

    @Override
    public void reportShowFailed() {
        // Does nothing unless a lost bid stored a reason and the ad is still alive; the stored
        // reason object is modified in place and sent again.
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
        // Falls back to 0 when the ad is destroyed or the SDK call throws.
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
    public AdInfo2 getBidInfo() {
        // Uses the converted SDK metadata when conversion succeeds and yields non-null; otherwise,
        // including after destroy, the base class supplies the info.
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

    @Override
    public boolean isAdValid() {
        return nativeAd != null;
    }


    @Override
    public void doShow(@NonNull Activity activity, @NonNull ViewGroup contentView) {
        try {
            // The first runnable forwards to the delegate's onClose and the second to onComplete;
            // skipTime is passed to the view unchanged.
            videoAdView = new NativeAdView(activity, getDelegate().adSlot, skipTime, null, new Runnable() {
                @Override
                public void run() {
                    getDelegate().onClose();
                }
            }, new Runnable() {
                @Override
                public void run() {
                    getDelegate().onComplete();
                }
            });
            // Interaction type 1 adds compliance info and uses the app name as title; any other
            // type uses the product name.
            final boolean isAppAd = nativeAd.getInteractionType() == 1;
            if (isAppAd) {
                videoAdView.setComplianceInfo(new KsComplianceInfo(nativeAd));
            }

            videoAdView.setAdInfoText(nativeAd.getAdSourceLogoUrl(1), nativeAd.getAdSource());
            // Image material needs a non-null first image with a non-empty URL; otherwise the
            // error is reported and nothing is added to the container.
            if (!isVideo) {
                List<KsImage> images = nativeAd.getImageList();
                if (images == null || images.isEmpty()) {
                    getDelegate().onError(993006, "getImageList return null, current materialType = " + nativeAd.getMaterialType());
                    return;
                }
                KsImage mKsImage = images.get(0);
                String imageUrl;
                if (mKsImage == null || TextUtils.isEmpty(imageUrl = mKsImage.getImageUrl())) {
                    getDelegate().onError(993006, "getImageList return null, current materialType = " + nativeAd.getMaterialType());
                    return;
                }
                videoAdView.setMediaView(imageUrl);
            } else {
                // The listener is registered before the video view is requested so that playback
                // callbacks drive the countdown; sound follows the delegate's isEnabled flag.
                nativeAd.setVideoPlayListener(this);
                View videoView = nativeAd.getVideoView(activity,
                        new KsAdVideoPlayConfig.Builder()
                                .videoSoundEnable(getDelegate().isEnabled())
                                .build());
                videoAdView.setMediaView(videoView);
            }
            videoAdView.setTitle(isAppAd ? nativeAd.getAppName() : nativeAd.getProductName(), nativeAd.getAdDescription());
            HashMap<View, Integer> viewIds = new HashMap<>();
            // Each clickable view maps to 2 when the slot's ext flag is enabled, else 3; the map
            // is passed to the SDK at registration.
            for (View view : videoAdView.getClickableViews()) {
                viewIds.put(view, getDelegate().adSlot.ext.isEnabled() ? 2 : 3);
            }
            nativeAd.registerViewForInteraction(activity, videoAdView, viewIds, this);
            contentView.addView(videoAdView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        } catch (Throwable th) {
            // Any exception from building, registering or attaching the view is logged and
            // reported as a single 993006 error.
            Logger.errorWithStack(ERROR_TAG, "registerViewForInteraction error", th);
            getDelegate().onError(993006, "adView is null");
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
    }

    @Override
    public void onAdClicked(View view, KsNativeAd ksNativeAd) {
        getDelegate().onClick();
    }

    @Override
    public void onAdShow(KsNativeAd ksNativeAd) {
        getDelegate().show();
        // Image ads start the countdown here because the video listener is only registered for
        // video material.
        if (videoAdView != null && !isVideo) {
            videoAdView.startCountDown();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing nativeAd turns later bid and report calls into no-ops; release errors are
        // swallowed so the view reference is still cleared.
        nativeAd = null;
        if (videoAdView != null) {
            try {
                videoAdView.release();
            } catch (Throwable ignored) {
            }
            videoAdView = null;
        }
    }

    @Override
    public void onVideoPlayReady() {
        // ignore
    }

    @Override
    public void onVideoPlayStart() {
        // Countdown follows playback one to one: start, pause, resume and complete map onto the
        // view's start, pause, resume and stop.
        if (videoAdView != null) {
            videoAdView.startCountDown();
        }
    }

    @Override
    public void onVideoPlayPause() {
        if (videoAdView != null) {
            videoAdView.pauseCountDown();
        }
    }

    @Override
    public void onVideoPlayResume() {
        if (videoAdView != null) {
            videoAdView.resumeCountDown();
        }
    }

    @Override
    public void onVideoPlayComplete() {
        if (videoAdView != null) {
            videoAdView.stopCountDown();
        }
    }

    @Override
    public void onVideoPlayError(int what, int extra) {
        // The message joins both codes with a bar; what 1 and extra -1004 give "1|-1004".
        getDelegate().onError(993009, what + "|" + extra);
    }
}
