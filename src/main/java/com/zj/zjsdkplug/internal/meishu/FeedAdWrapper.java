/*
 * Wraps one recycler feed ad from the ad SDK as a native ad. Its getters map the SDK data to
 * title, description, images, source, compliance and material type, falling back to empty strings,
 * zero or defaults. The constructor fixes once whether the ad is video and copies the request id
 * into slotId. doRegisterView binds the ad to the container with this object as the interaction
 * listener, and its click, close and exposure callbacks go to the delegate. createAdView returns
 * the media view only for video ads and registers this object for media callbacks, which go to
 * videoListener when one is set. onDestroy destroys the SDK data and nulls adData, after which the
 * getters return their defaults.
 */
package com.zj.zjsdkplug.internal.meishu;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.meishu.sdk.core.ad.recycler.FeedInteractionListener;
import com.meishu.sdk.core.ad.recycler.NativeAdMediaListener;
import com.meishu.sdk.core.ad.recycler.RecyclerAdData;
import com.zj.zjsdk.api.v2.nativead.ZJNativeAd;
import com.zj.zjsdk.api.v2.nativead.ZJNativeAdContainer;
import com.zj.zjsdkplug.internal.adloader2.BidUtils;
import com.zj.zjsdkplug.internal.adloader2.NativeAdConverter;
import com.zj.zjsdkplug.internal.ad.NativeAdBase;
import com.zj.zjsdkplug.internal.bidding.AdInfo2;
import com.zj.zjsdkplug.internal.bidding.BidRecord;
import com.zj.zjsdkplug.internal.util.Logger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FeedAdWrapper extends NativeAdBase implements FeedInteractionListener, NativeAdMediaListener {
    public static final String SDK_CODE = "-5302";

    /**
     * Cleared by onDestroy; the getters fall back to empty or zero values once it is null.
     */
    public RecyclerAdData adData;

    /**
     * Fixed at construction from pattern type 2, so it keeps its value after adData is cleared.
     */
    public final boolean isVideo;
    public FeedAdWrapper(RecyclerAdData adData) {
        this.adData = adData;
        // getAdPatternType is called on the argument directly, so a null argument throws here.
        this.isVideo = adData.getAdPatternType() == 2;
        try {
            // If the request id can't be read, slotId keeps whatever value the base class gave it.
            this.slotId = this.adData.getData().getReqId();
        } catch (Throwable ignore) {
        }
    }

    @Override
    public void onBidResult(boolean isWin, @NonNull BidRecord bidRecord) throws Throwable {
        RecyclerAdData ad = adData;
        if (ad == null) {
            return;
        }
        if (isWin) {
            // A win sends the cost-price map and a loss sends the map from buildKuaiLossMap, both
            // built from the same bid record.
            ad.sendWinNotification(BidUtils.buildCostPriceMap(bidRecord));
        } else {
            ad.sendLossNotification(BidUtils.buildKuaiLossMap(bidRecord));
        }
    }


    @Override
    public AdInfo2 getBidInfo() {
        // Express ads, a converter throw and a null conversion all fall back to the base class's
        // bid info.
        if (adData != null && !adData.isNativeExpress()) {
            AdInfo2 params = null;
            try {
                params = NativeAdConverter.fromRecyclerAdData(adData);
            } catch (Throwable ignore) {
            }
            if (params != null) {
                return params;
            }
        }
        return super.getBidInfo();
    }

    @Override
    public int getEcpm() {
        if (adData != null) {
            try {
                // The SDK gives eCPM as text; "150" becomes 150, while text such as "12.5" throws,
                // is logged and yields 0.
                return Integer.parseInt(adData.getData().getEcpm());
            } catch (Throwable e) {
                Logger.errorWithStack(SDK_CODE, "getECPM error", e);
            }
        }
        return 0;
    }

    @NonNull
    @Override
    public String getActionButtonText() {
        String text = adData != null ? adData.getActionText() : null;
        return text != null ? text : "";
    }

    @Nullable
    @Override
    public ZJNativeAd.ComplianceInfo getComplianceInfo() {
        if (adData != null) {
            try {
                // If building the compliance info throws, the error is logged and null is
                // returned, the same as a missing adData.
                return new RecyclerComplianceInfo(adData);
            } catch (Throwable e) {
                Logger.logThrowable(e);
            }
        }
        return null;
    }

    @NonNull
    @Override
    public String getDesc() {
        String s = adData != null ? adData.getContent() : null;
        return s != null ? s : "";
    }

    @Override
    public float getAppScore() {
        // No app score is taken from the SDK data, so this is always 0.
        return 0;
    }

    @NonNull
    @Override
    public String getDownloadCount() {
        return "";
    }


    @NonNull
    @Override
    public String getIconUrl() {
        String s = adData != null ? adData.getIconUrl() : null;
        return s != null ? s : "";
    }

    @Override
    public int getImageHeight() {
        if (adData != null) {
            return adData.getHeight();
        }
        return 0;
    }

    @NonNull
    @Override
    public List<String> getImageList() {
        // A new list is returned on every call; a null adData or null URL array gives an empty
        // list rather than null.
        List<String> list = new ArrayList<>();
        if (adData != null) {
            String[] urls = adData.getImgUrls();
            if (urls != null) {
                Collections.addAll(list, urls);
            }
        }
        return list;
    }

    @NonNull
    @Override
    public String getImageUrl() {
        String[] urls = adData != null ? adData.getImgUrls() : null;
        // Only the first URL is used, so an empty array gives "" just like a null one.
        String url = urls != null && urls.length > 0 ? urls[0] : null;
        return url != null ? url : "";
    }

    @Override
    public int getImageWidth() {
        if (adData != null) {
            return adData.getWidth();
        }
        return 0;
    }

    @Override
    public int getMaterialType() {
        if (adData != null) {
            // Maps the Meishu pattern type to the material type
            switch (adData.getAdPatternType()) {
                // For example, video pattern 2 gives 1, patterns 1, 11 and 12 give 2, 13 gives 3,
                // and any other value such as 5 gives 0.
                case 2: return 1;
                case 1:
                case 11:
                case 12:
                    return 2;
                case 13:
                    return 3;
                default:
                    return 0;
            }
        }
        return 0;
    }

    @NonNull
    @Override
    public ZJNativeAd.SourceInfo getSourceInfo() {
        ZJNativeAd.SourceInfo info = null;
        if (adData != null) {
            try {
                info = new ZJNativeAd.SourceInfo(
                        adData.getFrom(),
                        "",
                        adData.getFromLogo(),
                        adData.getFromLogoBitmap()
                );
            } catch (Throwable e) {
                Logger.logThrowable(e);
            }
        }
        // A missing adData or a failed construction yields a default SourceInfo, so the result is
        // never null.
        return info != null ? info : new ZJNativeAd.SourceInfo();
    }

    @NonNull
    @Override
    public String getTitle() {
        String s = adData != null ? adData.getTitle() : null;
        return s != null ? s : "";
    }

    @Override
    public boolean isAppAd() {
        // Only interaction type 1 counts as an app ad.
        return adData != null && adData.getInteractionType() == 1;
    }

    @Override
    public void onAdClicked() {
        // Clicks go to onClick, closes to onComplete and exposures to show on the delegate.
        getDelegate().onClick();
    }

    @Override
    public void onAdClosed() {
        getDelegate().onComplete();
    }

    @Override
    public void onAdExposure() {
        getDelegate().show();
    }

    @Override
    public void onDestroy() {
        // Base teardown runs first; errors from the SDK's destroy are swallowed so adData is still
        // cleared.
        super.onDestroy();
        RecyclerAdData ad = adData;
        if (ad != null) {
            try {
                ad.destroy();
            } catch (Throwable ignore) {
            }
            adData = null;
        }
    }

    @Override
    public boolean isAdValid() {
        return adData != null && adData.isAdValid();
    }

    @Override
    public void doRegisterView(@NonNull Activity activity, @NonNull ZJNativeAdContainer container, @Nullable List<View> clickViews, @Nullable List<View> creativeViews, @Nullable FrameLayout.LayoutParams layoutParams) {
        try {
            // Click views come before creative views in one merged list; if both are null, an
            // empty list is bound.
            List<View> views = new ArrayList<>();
            if (clickViews != null) views.addAll(clickViews);
            if (creativeViews != null) views.addAll(creativeViews);
            adData.bindAdToView(activity, container, views, this);
        } catch (Throwable e) {
            Logger.errorWithStack(SDK_CODE, "bindAdToView error", e);
            // A bind failure is logged and reported to the delegate as error 993006.
            getDelegate().onError(993006, "bindAdToView error");
        }
    }

    @Nullable
    @Override
    public View createAdView(@NonNull ViewGroup container) {
        // Non-video ads get no media view and no media listener.
        if (isVideo) {
            adData.setNativeMediaListener(this);
            // When muted is not set the video is unmuted, otherwise it is muted.
            if (!muted) {
                adData.unmute();
            } else {
                adData.mute();
            }
            return adData.getMediaView();
        }
        return null;
    }

    @Override
    public void onVideoLoaded() {
        // Each video callback is dropped when no videoListener has been set.
        if (videoListener != null) {
            videoListener.onVideoReady();
        }
    }

    @Override
    public void onVideoStart() {
        if (videoListener != null) {
            videoListener.onVideoStart();
        }
    }

    @Override
    public void onVideoPause() {
        if (videoListener != null) {
            videoListener.onVideoPause();
        }
    }

    @Override
    public void onVideoResume() {
        if (videoListener != null) {
            videoListener.onVideoResume();
        }
    }

    @Override
    public void onVideoCompleted() {
        if (videoListener != null) {
            videoListener.onVideoComplete();
        }
    }

    @Override
    public void onVideoError() {
        if (videoListener != null) {
            // The SDK callback carries no details, so a fixed code 993009 and fixed messages are
            // passed on.
            videoListener.onVideoError(993009, "视频播放出错", "onVideoError");
        }
    }
}
