/*
 * Adapts one WindNativeAdData and its WindNativeUnifiedAd to an express-style feed ad.
 * bindFeedView builds a FeedAdView once, fills it with image or video, text and logo, and
 * registers it with this object as the event listener. renderAd hands the bound view to the
 * controller through onViewReady, while showInContainer attaches it to a caller's container; both
 * report "adView is null" when no view results. SDK events go to the controller from
 * getAdObjectOrEmpty, bid outcomes go back to the unified ad, and onDestroy tears down the ad
 * data, the unified ad and the view.
 */
package com.zj.zjsdkplug.internal.nativead9;

import android.app.Activity;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sigmob.sdk.base.models.SigImage;
import com.sigmob.windad.WindAdError;
import com.sigmob.windad.natives.NativeADEventListener;
import com.sigmob.windad.natives.WindNativeAdData;
import com.sigmob.windad.natives.WindNativeUnifiedAd;
import com.zj.zjsdkplug.internal.ad.AdNativeExpressBase;
import com.zj.zjsdkplug.internal.adcontrol.AdController;
import com.zj.zjsdkplug.internal.adloader2.BidUtils;
import com.zj.zjsdkplug.internal.adloader2.NativeAdConverter;
import com.zj.zjsdkplug.internal.bidding.AdInfo2;
import com.zj.zjsdkplug.internal.bidding.BidRecord;
import com.zj.zjsdkplug.internal.nativead14.FeedAdView;
import com.zj.zjsdkplug.internal.util.Logger;

import java.util.List;

public class SigmobFeedAd extends AdNativeExpressBase implements NativeADEventListener {
    public static final String SIGMOB_FEED_CODE = "-7062";
    /**
     * Fixed at construction: pattern type 1 is handled as video, and every other type as image.
     */
    public final boolean videoMode;
    public WindNativeAdData adData;
    public WindNativeUnifiedAd unifiedAd;
    public FeedAdView feedView;
    public static AdController getAdCallback(SigmobFeedAd sigmobFeedAd) {
        return sigmobFeedAd.getAdObjectOrEmpty();
    }
    /**
     * adData must be non-null, since its pattern type is read outside the try. The ad id is copied
     * to placementId when the metadata is readable; failures there are ignored.
     */
    public SigmobFeedAd(WindNativeAdData adData, WindNativeUnifiedAd unifiedAd) {
        this.adData = adData;
        this.unifiedAd = unifiedAd;
        this.videoMode = adData.getAdPatternType() == 1;
        try {
            super.placementId = adData.getWindAdMetaData().getAdId();
        } catch (Throwable e) {
        }
    }

    /**
     * Uses the converted ad info when available; otherwise it returns the base class result.
     */
    @Override
    public AdInfo2 getBidInfo() {
        if (this.adData != null) {
            AdInfo2 bidInfo = null;
            try {
                bidInfo = NativeAdConverter.fromWindNativeAd(adData);
            } catch (Throwable th) {
            }
            if (null != bidInfo) {
                return bidInfo;
            }
        }
        return super.getBidInfo();
    }

    /**
     * The SDK gives the price as a string. A null or non-integer value such as "12.5" makes
     * parseInt throw; that is logged and 0 is returned, as it is when unifiedAd is null.
     */
    @Override
    public int getEcpm() {
        if (null != this.unifiedAd) {
            try {
                return Integer.parseInt(unifiedAd.getEcpm());
            } catch (Throwable th) {
                Logger.errorWithStack(SIGMOB_FEED_CODE, "getECPM error", th);
            }
        }
        return 0;
    }

    /**
     * Each SDK error is first passed to reportFailure and then to onError, with the same code and
     * message.
     */
    @Override
    public void onAdError(WindAdError windAdError) {
        getAdCallback(this).reportFailure(windAdError.getErrorCode(), windAdError.getMessage());
        getAdCallback(this).onError(windAdError.getErrorCode(), windAdError.getMessage());
    }

    @Override
    public void onAdExposed() {
        getAdCallback(this).show();
    }

    @Override
    public void onAdClicked() {
        getAdCallback(this).onClick();
    }

    @Override
    public void onAdDetailShow() {
        // 详情显示
    }

    @Override
    public void onAdDetailDismiss() {
        // 详情关闭
    }

    /**
     * Each object is nulled after its destroy, so isAdValid turns false; exceptions from the SDK
     * or the view release are swallowed so every step runs.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (null != adData) {
            try {
                adData.destroy();
            } catch (Throwable e) {
            }
            adData = null;
        }
        if (null != unifiedAd) {
            try {
                unifiedAd.destroy();
            } catch (Throwable e) {
            }
            unifiedAd = null;
        }
        if (null != feedView) {
            try {
                feedView.release();
            } catch (Throwable e) {
            }
            feedView = null;
        }
    }

    /**
     * A win sends the auction map built from the record and sets the bid price from
     * bidRecord.status; a loss sends the loss map. Nothing is sent once onDestroy has cleared
     * unifiedAd.
     */
    @Override
    public void onBidResult(boolean win, @NonNull BidRecord bidRecord) {
        if (null != unifiedAd) {
            if (win) {
                unifiedAd.sendWinNotificationWithInfo(BidUtils.buildAuctionMap(bidRecord));
                unifiedAd.setBidEcpm(bidRecord.status);
            } else {
                unifiedAd.sendLossNotificationWithInfo(BidUtils.buildWindLossMap(bidRecord));
            }
        }
    }

    @Override
    public boolean isAdValid() {
        return null != this.adData && null != this.unifiedAd;
    }

    /**
     * bindFeedView reuses an existing FeedAdView, so the view is detached from any earlier parent
     * before adding. When lp is null it fills the container width and wraps its height.
     */
    @Override
    public void showInContainer(Activity activity, @NonNull ViewGroup container, @Nullable ViewGroup.LayoutParams lp) {
        try {
            bindFeedView(activity);
            if (null != feedView && null != feedView.getParent()) {
                ((ViewGroup) feedView.getParent()).removeView(feedView);
            }
            container.addView(feedView, lp == null ? new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT) : lp);
        } catch (Throwable th) {
            Logger.errorWithStack(SIGMOB_FEED_CODE, "bindViewForInteraction error", th);
            // Dropping the view on any exception lets the check below report the failure.
            this.feedView = null;
        }
        if (null == feedView) {
            getAdObjectOrEmpty().onError(993006, "adView is null");
        }
    }

    /**
     * Unlike showInContainer, the bound view is handed to the controller through onViewReady and
     * attached nowhere here.
     */
    @Override
    public void renderAd(Activity activity) {
        try {
            bindFeedView(activity);
            if (null != feedView) {
                getAdObjectOrEmpty().onViewReady(feedView);
            }
        } catch (Throwable th) {
            Logger.errorWithStack(SIGMOB_FEED_CODE, "bindViewForInteraction error", th);
            this.feedView = null;
        }
        if (null == feedView) {
            getAdObjectOrEmpty().onError(993006, "adView is null");
        }
    }

    /**
     * Creates the FeedAdView only when none exists; later calls rebind the same view with the
     * current data. A dead activity or a failed construction reports an error and returns with
     * feedView null, which both callers check.
     */
    private void bindFeedView(Activity activity) {
        if (null == feedView) {
            if (null == activity || activity.isFinishing() || activity.isDestroyed()) {
                getAdObjectOrEmpty().onError(992012, "Activity 为空或 Finished");
                return;
            }
            try {
                feedView = new FeedAdView(activity);
                feedView.setup(getAdObjectOrEmpty().adSlot, videoMode);
            } catch (Throwable th) {
                Logger.errorWithStack(SIGMOB_FEED_CODE, "createAdView error", th);
                this.feedView = null;
                getAdObjectOrEmpty().onError(993006, "adView is null");
                return;
            }
        }
        // Made visible on every bind, since the same view may be bound again.
        feedView.setVisibility(View.VISIBLE);
        String imageUrl = null;
        // The image URL stays null for video ads and when the list is empty or its first entry is
        // null; bindData receives it as it is.
        if (!videoMode) {
            List<SigImage> images = adData.getImageList();
            if (null != images && !images.isEmpty()) {
                SigImage image = images.get(0);
                if (null != image) {
                    imageUrl = image.getImageUrl();
                }
            }
        }
        // bindData returns two view lists, passed in the same order as the second and third
        // arguments of bindViewForInteraction; its Runnable reports completion to the controller.
        Pair<List<View>, List<View>> pair = feedView.bindData(imageUrl, adData.getIconUrl(), adData.getTitle(), adData.getDesc(), adData.getCTAText(), new Runnable() {
            @Override
            public void run() {
                getAdCallback(SigmobFeedAd.this).onComplete();
            }
        });
        // For video, the SDK renders its media into the view's media container.
        if (videoMode) {
            ViewGroup container = feedView.getMediaContainer();
            adData.bindMediaView(container, null);
        }
        //logo，广告来源
        feedView.setImageText(adData.getAdLogo(), "", 1.0f);
        // Registration comes last, after content, media and logo are in place; this object then
        // receives the SDK's exposure, click and error events.
        adData.bindViewForInteraction(feedView, pair.first, pair.second, null, this);
    }
}
