/*
 * Adapts one Sigmob native ad to the self-rendering native ad interface. The host app lays out its
 * own views from the material getters (title, description, icon, images, video size,
 * call-to-action text and source logo) and then registers them for clicks. createAdView binds the
 * SDK's media view only for pattern type 1. doRegisterView hands the container and view lists to
 * the SDK, which then calls this object back as event and media listener. Ad events go to the
 * delegate, and media events go to the inherited videoListener when one is set. Bid outcomes go
 * back to the unified ad, and onDestroy releases both SDK objects.
 */
package com.zj.zjsdkplug.internal.nativead9;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sigmob.sdk.base.models.SigImage;
import com.sigmob.windad.WindAdError;
import com.sigmob.windad.natives.NativeADEventListener;
import com.sigmob.windad.natives.WindNativeAdData;
import com.sigmob.windad.natives.WindNativeUnifiedAd;
import com.zj.zjsdk.api.v2.nativead.ZJNativeAd;
import com.zj.zjsdk.api.v2.nativead.ZJNativeAdContainer;
import com.zj.zjsdkplug.internal.ad.NativeAdBase;
import com.zj.zjsdkplug.internal.adloader2.BidUtils;
import com.zj.zjsdkplug.internal.adloader2.NativeAdConverter;
import com.zj.zjsdkplug.internal.bidding.AdInfo2;
import com.zj.zjsdkplug.internal.bidding.BidRecord;
import com.zj.zjsdkplug.internal.util.Logger;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class SigmobNativeAdVideo extends NativeAdBase implements NativeADEventListener, WindNativeAdData.NativeADMediaListener {

    public static final String logTag = "-7061";

    /**
     * Set in the constructor and nulled by onDestroy; most getters guard against null, but
     * createAdView and doRegisterView use it directly.
     */
    public WindNativeAdData nativeAd;

    public WindNativeUnifiedAd unifiedAd;

    public SigmobNativeAdVideo(WindNativeAdData nativeAd, WindNativeUnifiedAd unifiedAd) {
        this.nativeAd = nativeAd;
        this.unifiedAd = unifiedAd;
        // A failed slot id lookup, including one on a null nativeAd, is swallowed and leaves
        // slotId as the base class set it.
        try {
            super.slotId = nativeAd.getWindAdMetaData().getAdId();
        } catch (Throwable ignore) {
        }
    }

    @Override
    public boolean isAdValid() {
        return nativeAd != null &&
                unifiedAd != null;
    }

    @Override
    public AdInfo2 getBidInfo() {
        if (nativeAd != null) {
            AdInfo2 adInfo2 = null;
            // The converted ad info is preferred; a conversion failure or null result falls back
            // to the base class.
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
     * Returns the parsed ecpm. A null or non-numeric ecpm is logged and gives 0.
     */
    @Override
    public int getEcpm() {
        if (unifiedAd != null) {
            try {
                // Integer.parseInt rejects decimals, so an ecpm such as "12.5" is logged and
                // yields 0 just like a null value.
                return Integer.parseInt(unifiedAd.getEcpm());
            } catch (Throwable e) {
                Logger.errorWithStack(logTag, "getECPM error", e);
            }
        }
        return 0;
    }

    @Override
    public boolean isAppAd() {
        // Interaction type 1 is the only value reported as an app ad; a destroyed ad reports
        // false.
        return nativeAd != null &&
                nativeAd.getInteractionType() == 1;
    }

    @Nullable
    @Override
    public ZJNativeAd.ComplianceInfo getComplianceInfo() {
        if (nativeAd != null) {
            try {
                // Any failure building the compliance info is logged and gives null.
                return new SigmobComplianceInfo(nativeAd.getAdAppInfo());
            } catch (Throwable e) {
                Logger.logThrowable(e);
            }
        }
        return null;
    }

    @Override
    public void onBidResult(boolean isWin, @NonNull BidRecord result) {
        // Once onDestroy has nulled unifiedAd, bid results are dropped.
        if (unifiedAd == null) {
            return;
        }
        // A win sends the auction map and sets the bid ecpm from result.status; a loss sends only
        // the loss map.
        if (isWin) {
            unifiedAd.sendWinNotificationWithInfo(BidUtils.buildAuctionMap(result));
            unifiedAd.setBidEcpm(result.status);
        } else {
            unifiedAd.sendLossNotificationWithInfo(BidUtils.buildWindLossMap(result));
        }
    }

    @Nullable
    @Override
    public View createAdView(@NonNull ViewGroup container) {
        // Only pattern type 1 gets a media view bound into the caller's container; other patterns
        // bind nothing, and the method always returns null.
        if (nativeAd.getAdPatternType() == 1) {
            nativeAd.bindMediaView(container, this);
        }
        return null;
    }

    @Override
    public void doRegisterView(@NonNull Activity activity, @NonNull ZJNativeAdContainer container, @Nullable List<View> clickableViews, @Nullable List<View> creativeViews, @Nullable FrameLayout.LayoutParams adLogoParams) {
        try {
            // The caller's lists are passed through unchanged and may be null; an SDK throw is
            // logged and turned into an error through the delegate.
            nativeAd.bindViewForInteraction(
                    container, clickableViews, creativeViews, null, this);
        } catch (Throwable e) {
            Logger.errorWithStack(logTag, "bindViewForInteraction error", e);
            getDelegate().onError(993006, "bindViewForInteraction error");
        }
    }

    // -----------------------------------------------  NativeADEventListener 回调 ---------------------------------------------

    @Override  //曝光
    public void onAdExposed() {
        getDelegate().show();
    }

    @Override  //点击
    public void onAdClicked() {
        getDelegate().onClick();
    }

    @Override
    public void onAdDetailShow() {

    }

    @Override
    public void onAdDetailDismiss() {

    }

    @Override
    public void onAdError(WindAdError windAdError) {
        // Ad errors are recorded as a failure and then forwarded as an error; media errors take
        // the separate onVideoError path.
        getDelegate().reportFailure(windAdError.getErrorCode(), windAdError.getMessage());
        getDelegate().onError(windAdError.getErrorCode(), windAdError.getMessage());
    }

    // -----------------------------------------------  NativeADMediaListener 回调 ---------------------------------------------

    @Override
    public void onVideoLoad() {
        // Each media callback is dropped when no videoListener is set, so playback events that
        // arrive before a listener is attached are lost.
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
    public void onVideoError(WindAdError windAdError) {
        // A null error or a missing listener drops the callback; the third argument tags where the
        // error came from.
        if (windAdError != null && videoListener != null) {
            videoListener.onVideoError(windAdError.getErrorCode(), windAdError.getMessage(), "onVideoError");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Each SDK object is copied to a local and destroyed in its own try, so one failure does
        // not skip the other, then nulled so isAdValid turns false.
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

    }

    // ----------------------------------------------- 素材信息 ---------------------------------------------

    @Override
    public int getMaterialType() {
        // Pattern types 1, 2 and 3 pass through unchanged; any other value, or a destroyed ad,
        // gives 0.
        if (nativeAd != null) {
            switch (nativeAd.getAdPatternType()) {
                case 1:
                    return 1;
                case 2:
                    return 2;
                case 3:
                    return 3;
            }
        }
        return 0;
    }

    @Override
    @NonNull
    public String getIconUrl() {
        // This and the string getters below return "" instead of null when the ad is destroyed or
        // the SDK field is missing, which keeps their @NonNull contract.
        String iconUrl = null;
        if (nativeAd != null) {
            iconUrl = nativeAd.getIconUrl();
        }
        if (iconUrl != null) {
            return iconUrl;
        }

        return "";
    }

    @Override
    @NonNull
    public String getTitle() {
        String title = null;
        if (nativeAd != null) {
            title = nativeAd.getTitle();
        }
        if (title != null) {
            return title;
        }

        return "";
    }

    @Override
    @NonNull
    public String getDesc() {
        String desc = null;
        if (nativeAd != null) {
            desc = nativeAd.getDesc();
        }
        if (desc != null) {
            return desc;
        }

        return "";
    }

    @Override
    @NonNull
    public String getActionButtonText() {
        String actionButtonText = null;
        if (nativeAd != null) {
            actionButtonText = nativeAd.getCTAText();
        }
        if (actionButtonText != null) {
            return actionButtonText;
        }

        return "";
    }

    @NonNull
    @Override
    public ZJNativeAd.SourceInfo getSourceInfo() {
        if (nativeAd != null) {
            ZJNativeAd.SourceInfo sourceInfo = null;
            try {
                // The source label is fixed, with empty second and third fields and the SDK logo;
                // a constructor failure is logged and an empty SourceInfo is returned instead.
                sourceInfo = new ZJNativeAd.SourceInfo("广告", "", "", nativeAd.getAdLogo());
            } catch (Throwable e) {
                Logger.logThrowable(e);
            }
            if (sourceInfo != null) {
                return sourceInfo;
            }
        }
        return new ZJNativeAd.SourceInfo();
    }

    // ----------------------------------------------- 自定义区域 ---------------------------------------------

    @Override
    public boolean addShakeView(@NonNull ViewGroup container, int width, int height, @Nullable ZJNativeAd.ShakeViewListener listener) {
        if (nativeAd == null) {
            return false;
        }
        try {
            // The widget is looked up by reflection on the runtime class as getWidgetView(int,
            // int), so if that method is missing, or throws, the call returns false.
            Method method = nativeAd.getClass().getMethod("getWidgetView", Integer.TYPE, Integer.TYPE);
            Object widgetView = method.invoke(nativeAd, width, height);
            // Only a View result is added to the container; any other non-throwing result still
            // returns true.
            if (widgetView instanceof View) {
                container.addView((View) widgetView);
            }
        } catch (Throwable ignored) {
            return false;
        }
        return true;
    }

    // ----------------------------------------- 图片 ------------------------------

    @Override
    @NonNull
    public String getImageUrl() {
        // Only the first list entry is considered; a null first entry gives "" even when later
        // entries exist.
        if (nativeAd != null) {
            List<SigImage> images = nativeAd.getImageList();
            if (images != null && !images.isEmpty()) {
                SigImage image = images.get(0);
                if (image != null) {
                    String imageUrl = image.getImageUrl();
                    if (imageUrl != null) {
                        return imageUrl;
                    }
                }
            }
        }
        return "";
    }

    @Override
    public int getImageWidth() {
        if (nativeAd != null) {
            List<SigImage> images = nativeAd.getImageList();
            if (images != null && !images.isEmpty()) {
                // Unlike getImageUrl, this takes the first non-null entry. For a list of [null, a
                // 640x360 image], it returns 640 while getImageUrl returns "".
                for (SigImage image : images) {
                    if (image != null) {
                        return image.getWidth();
                    }
                }
            }
        }
        return 0;
    }

    @Override
    public int getImageHeight() {

        if (nativeAd != null) {
            List<SigImage> images = nativeAd.getImageList();
            if (images != null && !images.isEmpty()) {
                // This uses the same scan as getImageWidth, so width and height always come from
                // the same image.
                for (SigImage image : images) {
                    if (image != null) {
                        return image.getHeight();
                    }
                }
            }
        }
        return 0;
    }

    @Override
    @NonNull
    public List<String> getImageList() {
        // Null entries are skipped, while an entry with a null URL becomes "". The result can
        // therefore be shorter than the SDK list but never holds null.
        List<String> imageList = new ArrayList<>();
        if (nativeAd != null) {
            List<SigImage> images = nativeAd.getImageList();
            if (images != null && !images.isEmpty()) {
                for (SigImage image : images) {
                    if (image != null) {
                        String imageUrl = image.getImageUrl();
                        if (imageUrl == null) {
                            imageUrl = "";
                        }
                        imageList.add(imageUrl);
                    }
                }
            }
        }
        return imageList;
    }

    @Override
    public int getVideoWidth() {
        // Video size comes straight from the SDK and is 0 once the ad is destroyed.
        if (nativeAd != null) {
            return nativeAd.getVideoWidth();
        }
        return 0;
    }

    @Override
    public int getVideoHeight() {
        if (nativeAd != null) {
            return nativeAd.getVideoHeight();
        }
        return 0;
    }

    @Override
    public float getAppScore() {
        return 0;
    }

    @NonNull
    @Override
    public String getDownloadCount() {
        return "";
    }
}
