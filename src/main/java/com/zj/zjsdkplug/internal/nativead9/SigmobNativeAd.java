/*
 * Adapts one WindNativeAdData and its WindNativeUnifiedAd to a draw-style ad. renderAd builds a
 * NativeAdView and fills it with a video frame or a centre-cropped image, optional app compliance
 * info, logo and text. It then registers the view with the SDK and hands it to the controller
 * through onViewReady. Ad events go to the controller, and video media events go to the inherited
 * videoListener when one is set. Bid results go back to the unified ad, the eCPM is parsed from
 * the SDK's string, and onDestroy clears the ad data, the unified ad and the view.
 */
package com.zj.zjsdkplug.internal.nativead9;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.garlaren.dsp.open.IPDGlideHelper;
import com.sigmob.sdk.base.models.SigImage;
import com.sigmob.windad.WindAdError;
import com.sigmob.windad.natives.AdAppInfo;
import com.sigmob.windad.natives.NativeADEventListener;
import com.sigmob.windad.natives.WindNativeAdData;
import com.sigmob.windad.natives.WindNativeUnifiedAd;
import com.zj.zjsdkplug.internal.ad.AdDrawBase;
import com.zj.zjsdkplug.internal.adcontrol.AdController;
import com.zj.zjsdkplug.internal.adloader2.BidUtils;
import com.zj.zjsdkplug.internal.adloader2.NativeAdConverter;
import com.zj.zjsdkplug.internal.bidding.AdInfo2;
import com.zj.zjsdkplug.internal.bidding.BidRecord;
import com.zj.zjsdkplug.internal.nativead15.NativeAdView;
import com.zj.zjsdkplug.internal.util.Logger;

import java.util.List;

public class SigmobNativeAd extends AdDrawBase implements NativeADEventListener, WindNativeAdData.NativeADMediaListener {
    public static final String SIGMOB_NATIVE_CODE = "-7064";
    public WindNativeAdData adData;
    public WindNativeUnifiedAd unifiedAd;
    public NativeAdView adView;
    /**
     * Fixed at construction: pattern type 1 is handled as video, and every other type as image.
     */
    public final boolean videoMode;
    public static AdController getAdCallback(SigmobNativeAd sigmobDraw) {
        return sigmobDraw.getAdObjectOrEmpty();
    }
    /**
     * adData must be non-null, since its pattern type is read outside the try; the ad id is copied
     * to placementId when the metadata is readable.
     */
    public SigmobNativeAd(WindNativeAdData adData, WindNativeUnifiedAd unifiedAd) {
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
     * A null or non-integer price string such as "8.0" makes parseInt throw; that is logged and 0
     * is returned, as it is when unifiedAd is null.
     */
    @Override
    public int getEcpm() {
        if (null != this.unifiedAd) {
            try {
                return Integer.parseInt(unifiedAd.getEcpm());
            } catch (Throwable th) {
                Logger.errorWithStack(SIGMOB_NATIVE_CODE, "getECPM error", th);
            }
        }
        return 0;
    }

    /**
     * Media callbacks reach this object because renderAd passes it to bindMediaViewWithoutAppInfo;
     * each is dropped when no videoListener is set.
     */
    @Override
    public void onVideoStart() {
        if (null != this.videoListener) {
            this.videoListener.onVideoStart();
        }
        if (null != this.adView) {
            this.adView.pause();
        }
    }

    @Override
    public void onVideoPause() {
        if (null != this.videoListener) {
            this.videoListener.onVideoPause();
        }
    }

    @Override
    public void onVideoResume() {
        if (null != this.videoListener) {
            this.videoListener.onVideoResume();
        }
    }

    /**
     * The SDK's onVideoCompleted is relayed as the listener's onVideoComplete.
     */
    @Override
    public void onVideoCompleted() {
        if (null != this.videoListener) {
            this.videoListener.onVideoComplete();
        }
    }

    /**
     * A null error is not relayed.
     */
    @Override
    public void onVideoError(WindAdError windAdError) {
        if (null != windAdError && null != this.videoListener) {
            this.videoListener.onVideoError(windAdError.getErrorCode(), windAdError.getMessage());
        }
    }

    @Override
    public void onVideoLoad() {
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
     * Each object is nulled after its teardown, so isAdValid turns false; exceptions from the SDK
     * or the view are swallowed so every step runs.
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
        if (null != adView) {
            try {
                adView.clear();
            } catch (Throwable e) {
            }
            adView = null;
        }
    }

    /**
     * A win sends the auction map and sets the bid price from bidRecord.status; a loss sends the
     * loss map. Nothing is sent after onDestroy.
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
     * Builds a new NativeAdView on every call. Any exception, including one from an adData cleared
     * by onDestroy, is logged and reported as a single error.
     */
    @Override
    public void renderAd(@NonNull Activity activity) {
        try {
            adView = new NativeAdView(activity, this.getAdObjectOrEmpty().adSlot, null, new Runnable() {
                @Override
                public void run() {
                    getAdCallback(SigmobNativeAd.this).onComplete();
                }
            });
            // Interaction type 1 sets dlApp; compliance info is attached only when the SDK also
            // supplies AdAppInfo, and dlApp is passed on to addViewContent.
            final boolean dlApp = this.adData.getInteractionType() == 1;
            AdAppInfo appInfo = this.adData.getAdAppInfo();
            if (dlApp && null != appInfo) {
                adView.setComplianceInfo(new SigmobComplianceInfo(appInfo));
            }
            View videoOrImageView;
            // Video gets a bare FrameLayout for the SDK to render into; images load the first
            // image URL, which may be null, centre-cropped into a new ImageView.
            if (this.videoMode) {
                final FrameLayout videoView = new FrameLayout(activity);
                videoOrImageView = videoView;
                this.adData.bindMediaViewWithoutAppInfo(videoView, this);
            } else {
                ImageView imageView = new ImageView(activity);
                videoOrImageView = imageView;
                List<SigImage> images = this.adData.getImageList();
                String imageUrl = null;
                if (null != images && !images.isEmpty()) {
                    SigImage image = images.get(0);
                    if (null != image) {
                        imageUrl = image.getImageUrl();
                    }
                }
                IPDGlideHelper.loadImageCenterCrop(activity, imageView, imageUrl);
            }
            //logo，广告来源
            adView.setImageText(this.adData.getAdLogo(), "", 1.0f);
            // bindViewForInteraction reads the clickable and creative view lists from adView, so
            // it follows addViewContent.
            this.adView.addViewContent(videoOrImageView, this.adData.getIconUrl(), this.adData.getTitle(), this.adData.getDesc(), this.adData.getCTAText(), this.videoMode, dlApp);
            this.adData.bindViewForInteraction(adView, adView.getClickableViews(), adView.getCreativeViews(), null, this);
            // The view reaches the controller only after registration succeeds.
            getAdObjectOrEmpty().onViewReady(adView);
        } catch (Throwable th) {
            Logger.errorWithStack(SIGMOB_NATIVE_CODE, "bindViewForInteraction error", th);
            getAdObjectOrEmpty().onError(993006, "adView is null");
        }
    }
}
