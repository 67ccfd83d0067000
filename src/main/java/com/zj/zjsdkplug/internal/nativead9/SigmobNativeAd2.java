/*
 * Wraps one Sigmob native ad as a full-screen movie-style ad. It reports bid outcomes and ecpm to
 * the auction layer. On show it builds a NativeAdView, fills it with the ad's title, logo and
 * compliance info plus either a bound media view or the first image URL, and adds it to the
 * caller's container. The SDK then calls this object back as both event and media listener, and
 * those callbacks drive the view's countdown and the delegate's show, click and error
 * notifications. onDestroy tears down the ad data, the unified ad and the view, after which the
 * null-guarded methods fall back to defaults.
 */
package com.zj.zjsdkplug.internal.nativead9;

import android.app.Activity;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.sigmob.sdk.base.models.SigImage;
import com.sigmob.windad.WindAdError;
import com.sigmob.windad.natives.AdAppInfo;
import com.sigmob.windad.natives.NativeADEventListener;
import com.sigmob.windad.natives.WindNativeAdData;
import com.sigmob.windad.natives.WindNativeUnifiedAd;
import com.zj.zjsdkplug.internal.ad.MovieAdBase;
import com.zj.zjsdkplug.internal.adloader2.BidUtils;
import com.zj.zjsdkplug.internal.adloader2.NativeAdConverter;
import com.zj.zjsdkplug.internal.bidding.AdInfo2;
import com.zj.zjsdkplug.internal.bidding.BidRecord;
import com.zj.zjsdkplug.internal.nativead12.NativeAdView;
import com.zj.zjsdkplug.internal.util.Logger;

import java.util.Collections;
import java.util.List;

public class SigmobNativeAd2 extends MovieAdBase implements NativeADEventListener, WindNativeAdData.NativeADMediaListener {

    public static final String logTag = "-7065";

    /**
     * Set in the constructor and nulled by onDestroy; doShow dereferences it directly, so a call
     * after destroy ends in its catch block and an error report.
     */
    public WindNativeAdData nativeAd;

    public WindNativeUnifiedAd unifiedAd;

    public NativeAdView interactionView;

    /**
     * Fixed at construction from pattern type 1; it chooses between binding a media view and
     * showing a static image, and decides whether exposure or video start begins the countdown.
     */
    public final boolean isMediaPattern;

    public SigmobNativeAd2(WindNativeAdData nativeAd, WindNativeUnifiedAd unifiedAd) {
        this.nativeAd = nativeAd;
        this.unifiedAd = unifiedAd;
        // nativeAd must be non-null, because it is read here outside the try block.
        this.isMediaPattern = nativeAd.getAdPatternType() == 1;

        // The slot id is optional; if the metadata or id lookup throws, slotId keeps whatever the
        // base class set.
        try {
            super.slotId = nativeAd.getWindAdMetaData().getAdId();
        } catch (Throwable ignored) {
        }
    }

    // ----------------------------------------------- 准备加载 ---------------------------------------------

    @Override
    public boolean isAdValid() {
        return nativeAd != null &&
                unifiedAd != null;
    }

    @Override
    public void onBidResult(boolean isWin, @NonNull BidRecord result) {
        // After onDestroy has nulled unifiedAd, bid results are silently dropped.
        if (unifiedAd == null) {
            return;
        }
        // A win sends the auction map and then sets the bid ecpm from result.status; a loss only
        // sends the loss map built by BidUtils.
        if (isWin) {
            unifiedAd.sendWinNotificationWithInfo(BidUtils.buildAuctionMap(result));
            unifiedAd.setBidEcpm(result.status);
        } else {
            unifiedAd.sendLossNotificationWithInfo(BidUtils.buildWindLossMap(result));
        }
    }

    // ----------------------------------------------- 信息 ---------------------------------------------

    @Override
    public AdInfo2 getBidInfo() {
        if (nativeAd != null) {
            AdInfo2 adInfo2 = null;
            // A converter failure or null result falls back to the base class info rather than
            // propagating.
            try {
                adInfo2 = NativeAdConverter.fromWindNativeAd(this.nativeAd);
            } catch (Throwable ignored) {
            }
            if (adInfo2 != null) {
                return adInfo2;
            }
        }
        return super.getBidInfo();
    }

    /**
     * Returns the ecpm parsed as an integer. A null or non-numeric ecpm is logged and gives 0.
     */
    @Override
    public int getEcpm() {
        if (unifiedAd != null) {
            try {
                // Integer.parseInt rejects decimals, so an ecpm string such as "12.5" also lands
                // in the catch and yields 0.
                return Integer.parseInt(unifiedAd.getEcpm());
            } catch (Throwable e) {
                Logger.errorWithStack(logTag, "getECPM error", e);
            }
        }
        return 0;
    }

    // ----------------------------------------------- 绑定 ---------------------------------------------

    @Override
    public void doShow(@NonNull Activity activity, @NonNull ViewGroup container) {
        try {
            // The two runnables forward the view's close and complete events to the delegate.
            interactionView = new NativeAdView(activity, super.getDelegate().adSlot, super.skipTime,
                    null,
                    new Runnable() {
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
            boolean isAppAd = nativeAd.getInteractionType() == 1;
            AdAppInfo appInfo = nativeAd.getAdAppInfo();

            // Compliance info is attached only when the interaction type is 1 and the SDK supplies
            // app info; otherwise the view shows none.
            if (isAppAd && appInfo != null) {
                interactionView.setComplianceInfo(new SigmobComplianceInfo(appInfo));
            }
            interactionView.setAdInfoIcon(nativeAd.getAdLogo(), "", 1.0F);

            if (isMediaPattern) {
                // Media pattern: the SDK renders into the view's media container and reports
                // playback to this object's media callbacks, which start, pause, resume and stop
                // the countdown.
                nativeAd.bindMediaViewWithoutAppInfo(interactionView.getMediaContainer(), this);
            } else {
                // Image pattern: only the first image is used; an empty list or a null first entry
                // leaves url null for setMediaView.
                String url = null;
                List<SigImage> imageList = nativeAd.getImageList();
                if (imageList != null && !imageList.isEmpty()) {
                    SigImage sigImage = imageList.get(0);
                    if (sigImage != null) {
                        url = sigImage.getImageUrl();
                    }
                }
                interactionView.setMediaView(url);
            }
            interactionView.setTitle(nativeAd.getTitle(), nativeAd.getDesc());

            // The view's clickable views go to the second argument when ext.isClickable() is true
            // and to the third otherwise, with the other list left empty.
            nativeAd.bindViewForInteraction(interactionView,
                    getDelegate().adSlot.ext.isClickable()
                            ? interactionView.getClickableViews() : Collections.emptyList(),
                    getDelegate().adSlot.ext.isClickable()
                            ? Collections.emptyList() : interactionView.getClickableViews(),
                    null,
                    this);

            // The view is added only after every bind above succeeded; a throw skips it and
            // reports the fixed error code through the delegate instead.
            container.addView(interactionView, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));

        } catch (Throwable e) {
            Logger.errorWithStack(logTag, "bindViewForInteraction error", e);
            getDelegate().onError(993006, "adView is null");
        }
    }

    @Override
    public int getDuration() {
        return 0;
    }

    // ----------------------------------------------- 监听 ---------------------------------------------

    @Override
    public void onAdExposed() {
        // Exposure is forwarded first; for the image pattern nothing else starts the countdown,
        // while the media pattern waits for onVideoStart.
        getDelegate().show();

        if (interactionView != null && !isMediaPattern) {
            interactionView.startCountDown();
        }
    }

    @Override
    public void onAdDetailShow() {

    }

    @Override
    public void onAdDetailDismiss() {

    }

    @Override
    public void onAdClicked() {
        getDelegate().onClick();
    }

    @Override
    public void onAdError(WindAdError windAdError) {
        // SDK ad errors are both recorded as a failure and passed on as an error, whereas
        // onVideoError only passes the error on.
        getDelegate().reportFailure(windAdError.getErrorCode(), windAdError.getMessage());
        getDelegate().onError(windAdError.getErrorCode(), windAdError.getMessage());
    }

    @Override
    public void onVideoLoad() {
    }

    @Override
    public void onVideoStart() {
        if (interactionView != null) {
            interactionView.startCountDown();
        }
    }

    @Override
    public void onVideoPause() {
        if (interactionView != null) {
            interactionView.pauseCountDown();
        }
    }

    @Override
    public void onVideoResume() {
        if (interactionView != null) {
            interactionView.resumeCountDown();
        }
    }

    @Override
    public void onVideoCompleted() {
        if (interactionView != null) {
            interactionView.stopCountDown();
        }

    }

    @Override
    public void onVideoError(WindAdError windAdError) {
        getDelegate().onError(windAdError.getErrorCode(), windAdError.getMessage());
    }

    @Override
    public void onDestroy() {
        // Each resource is copied to a local and released inside its own try, so one failing
        // destroy does not stop the rest. It is then nulled, so isAdValid turns false.
        super.onDestroy();

        WindNativeAdData temp = nativeAd;
        if (temp != null) {
            try {
                temp.destroy();
            } catch (Throwable ignored) {
            }
            nativeAd = null;
        }
        WindNativeUnifiedAd temp2 = unifiedAd;
        if (temp2 != null) {
            try {
                temp2.destroy();
            } catch (Throwable ignored) {
            }
            unifiedAd = null;
        }

        NativeAdView temp3 = interactionView;
        if (temp3 != null) {
            try {
                temp3.release();
            } catch (Throwable ignored) {
            }
            interactionView = null;
        }

    }
}
