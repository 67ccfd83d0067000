/*
 * Wraps one loaded JuTui native ad so the ZJ native ad layer can read its content, bid on it,
 * render it and receive its events. Getters read adData and fall back to empty strings, empty
 * lists, zero or defaults when data is missing. doRegisterView and createAdView register this
 * object as the SDK's event and video listener, and those callbacks are forwarded to the delegate
 * and videoListener inherited from NativeAdBase. onDestroy releases both SDK objects and nulls the
 * fields, so null-checking getters return their defaults afterwards.
 */
package com.zj.zjsdkplug.internal.nativead3;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zj.ads.core.modle.AdError;
import com.zj.ads.core.modle.AppInformation;
import com.zj.ads.core.modle.IJuTuiBiddingAdData;
import com.zj.ads.core.nativead.JuTuiNativeAd;
import com.zj.ads.core.nativead.JuTuiNativeAdData;
import com.zj.ads.core.nativead.NativeAdEventListener;
import com.zj.ads.core.nativead.NativeVideoListener;
import com.zj.zjsdk.api.v2.nativead.ZJNativeAd;
import com.zj.zjsdk.api.v2.nativead.ZJNativeAdContainer;
import com.zj.zjsdkplug.internal.ad.NativeAdBase;
import com.zj.zjsdkplug.internal.adloader2.BidUtils;
import com.zj.zjsdkplug.internal.adloader2.NativeAdConverter;
import com.zj.zjsdkplug.internal.bidding.AdInfo2;
import com.zj.zjsdkplug.internal.bidding.BidRecord;
import com.zj.zjsdkplug.internal.util.DisplayUtil;
import com.zj.zjsdkplug.internal.util.Logger;
import com.zj.zjsdkplug.internal.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * JuTui 原生广告适配器。
 */
public class JuTuiNativeAdAdapter extends NativeAdBase
        implements NativeAdEventListener, NativeVideoListener {

    public static final String ERROR_TAG = "-7341";

    public JuTuiNativeAd nativeAd;
    public JuTuiNativeAdData adData;

    /**
     * A non-blank creative id replaces the inherited slotId. A blank id, or a getter that throws,
     * keeps the slotId already set.
     */
    public JuTuiNativeAdAdapter(JuTuiNativeAd nativeAd, JuTuiNativeAdData adData) {
        this.nativeAd = nativeAd;
        this.adData = adData;
        try {
            String creativeId = adData.getCreativeId();
            if (StringUtils.isNotBlank(creativeId)) {
                slotId = creativeId;
            }
        } catch (Throwable ignore) {
        }
    }

    /**
     * Reports the auction result back to JuTui. With no ad data, nothing is reported.
     */
    @Override
    public void onBidResult(boolean isWin, @NonNull BidRecord bidRecord) throws Throwable {
        if (adData == null) return;
        if (isWin) {
            adData.notifyWin(bidRecord.status);
        } else {
            // 非 JuTui 的落败原因统一按 OTHER 上报
            Object lossReason = BidUtils.resolveLossReasonEnum(bidRecord);
            // The instanceof check keeps the cast below from failing when BidUtils returns a value
            // of some other type.
            if (!(lossReason instanceof IJuTuiBiddingAdData.LOSS_REASON)) {
                lossReason = IJuTuiBiddingAdData.LOSS_REASON.OTHER;
            }
            // The rank is passed as text, e.g. 2 becomes "2".
            adData.notifyLoss(bidRecord.status, (IJuTuiBiddingAdData.LOSS_REASON) lossReason, String.valueOf(bidRecord.rank));
        }
    }

    /**
     * Places the SDK's shake view centred in container, first detaching it from any earlier
     * parent, since a view can have only one parent. Returns false on every path, whether or not a
     * view was added.
     */
    @Override
    public boolean addShakeView(@NonNull ViewGroup container, int width, int height, @Nullable ZJNativeAd.ShakeViewListener shakeViewListener) {
        try {
            View shakeView = adData.getShakeView(container.getContext());
            if (shakeView != null) {
                if (shakeView.getParent() != null) {
                    ((ViewGroup) shakeView.getParent()).removeView(shakeView);
                }
                // Width is given in dp and converted to pixels, and 0 means wrap content: width 0
                // gives WRAP_CONTENT, while 120 gives dpToPx(120). Height always wraps content.
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                        width == 0 ? ViewGroup.LayoutParams.WRAP_CONTENT
                                : DisplayUtil.dpToPx(container.getContext(), width),
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.gravity = Gravity.CENTER;
                container.addView(shakeView, layoutParams);
            }
        } catch (Throwable ignore) {
        }
        return false;
    }

    @Override
    public AdInfo2 getBidInfo() {
        if (adData != null) {
            AdInfo2 adInfo2 = null;
            try {
                adInfo2 = NativeAdConverter.fromJuTuiNativeAdData(adData);
            } catch (Throwable ignore) {
            }
            if (adInfo2 != null) return adInfo2;
        }
        return super.getBidInfo();
    }

    @Override
    public int getEcpm() {
        if (adData != null) {
            try {
                // toIntExact throws when the long price does not fit an int, e.g. 3000000000. That
                // case is logged and reported as 0.
                return Math.toIntExact(adData.getEcpm());
            } catch (Throwable t) {
                Logger.errorWithStack(ERROR_TAG, "getECPM error", t);
                return 0;
            }
        }
        return 0;
    }

    @Nullable
    @Override
    public ZJNativeAd.ComplianceInfo getComplianceInfo() {
        // Compliance info exists only when the data carries AppInformation. The app name is read
        // from adData, not from that object.
        if (adData != null) {
            AppInformation information = adData.getAppInformation();
            if (information != null) {
                return new AppComplianceInfo(adData.getAppName(), information);
            }
        }
        return null;
    }

    @NonNull
    @Override
    public String getDesc() {
        // A null description or missing data yields an empty string to honour @NonNull. getTitle
        // and getImageUrl follow the same rule.
        String desc = adData != null ? adData.getDescription() : null;
        if (desc != null) return desc;
        return "";
    }

    @NonNull
    @Override
    public List<String> getImageList() {
        List<String> list = adData != null ? adData.getImgUrls() : null;
        return list != null ? list : new ArrayList<>();
    }

    @NonNull
    @Override
    public String getImageUrl() {
        String url = adData != null ? adData.getImgUrl() : null;
        if (url != null) return url;
        return "";
    }

    @Override
    public int getImageWidth() {
        return 0;
    }

    @Override
    public int getImageHeight() {
        return 0;
    }

    @NonNull
    @Override
    public String getIconUrl() {
        return "";
    }

    @NonNull
    @Override
    public String getTitle() {
        String title = adData != null ? adData.getTitle() : null;
        if (title != null) return title;
        return "";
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

    @Override
    public int getMaterialType() {
        // JuTui material codes are swapped into ZJ codes: 1 maps to 2 and 2 maps to 1. Any other
        // value, or no data, gives 0.
        if (adData != null) {
            int materialType = adData.getAdMaterialType();
            if (materialType == 1) return 2;
            if (materialType == 2) return 1;
        }
        return 0;
    }

    @NonNull
    @Override
    public ZJNativeAd.SourceInfo getSourceInfo() {
        if (adData != null) {
            ZJNativeAd.SourceInfo sourceInfo = null;
            try {
                // Builds source info from the JuTui source name and logo URL, with an empty middle
                // field. A throw or missing data falls back to a default SourceInfo.
                sourceInfo = new ZJNativeAd.SourceInfo(adData.getSource(), "", adData.getLogoUrl());
            } catch (Throwable ignore) {
            }
            if (sourceInfo != null) return sourceInfo;
        }
        return new ZJNativeAd.SourceInfo();
    }

    @Override
    public boolean isAppAd() {
        return adData.getAppInformation() != null;
    }

    @NonNull
    @Override
    public String getActionButtonText() {
        return "";
    }

    @Override
    public boolean isAdValid() {
        return adData != null && adData.isValid();
    }

    /**
     * Sets this adapter as the event listener before binding, so that exposure, click, close and
     * show-error callbacks reach the delegate. Clickable and creative views are merged into one
     * list and bound together. Any failure is logged and reported to the delegate as error 993002.
     */
    @Override
    public void doRegisterView(@NonNull Activity activity, @NonNull ZJNativeAdContainer container,
                                 @Nullable List<View> clickableViews, @Nullable List<View> creativeViews, @Nullable FrameLayout.LayoutParams logoParams) {
        try {
            adData.setNativeAdEventListener(this);
            List<View> viewList = new ArrayList<>();
            if (clickableViews != null) viewList.addAll(clickableViews);
            if (creativeViews != null) viewList.addAll(creativeViews);
            adData.bindAdToView(activity, container, viewList, null);
        } catch (Throwable t) {
            Logger.errorWithStack(ERROR_TAG, "bindAdToView error", t);
            getDelegate().onError(993002, "bindAdToView error");
        }
    }

    @Nullable
    @Override
    public View createAdView(@NonNull ViewGroup container) {
        // The video listener is set before the media view is handed out, so that playback
        // callbacks reach the forwarding methods below.
        adData.setVideoListener(this);
        return adData.getAdMediaView();
    }

    /**
     * SDK exposure maps to show on the delegate, a click maps to onClick, and close maps to
     * onComplete.
     */
    @Override
    public void onAdExposed() {
        getDelegate().show();
    }

    @Override
    public void onAdClicked() {
        getDelegate().onClick();
    }

    @Override
    public void onAdClose() {
        getDelegate().onComplete();
    }

    @Override
    public void onDestroy() {
        // The base class is torn down first. The data and the ad are then each destroyed in their
        // own try block and nulled, so a throw from one does not stop the other.
        super.onDestroy();
        if (adData != null) {
            try {
                adData.destroy();
            } catch (Throwable ignore) {
            }
            adData = null;
        }
        if (nativeAd != null) {
            try {
                nativeAd.destroy();
            } catch (Throwable ignore) {
            }
            nativeAd = null;
        }
    }

    @Override
    public void onVideoStart() {
        // Video callbacks are dropped while no videoListener is set, and the same check guards
        // each forwarder.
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
    public void onVideoComplete() {
        if (videoListener != null) {
            videoListener.onVideoComplete();
        }
    }

    @Override
    public void onVideoError(AdError error) {
        if (videoListener != null) {
            // The JuTui error is folded into the detail text as code|message under the fixed code
            // 993009, e.g. code 5 and message timeout give "5|timeout".
            videoListener.onVideoError(993009, "视频播放出错", error.getCode() + "|" + error.getMessage());
        }
    }

    @Override
    public void onVideoProgressUpdate(long position, long duration) {
    }

    @Override
    public void onVideoLoaded() {
        if (videoListener != null) {
            videoListener.onVideoReady();
        }
    }

    @Override
    public void onShowError(AdError adError) {
        // Show errors keep JuTui's own code and message.
        getDelegate().onError(adError.getCode(), adError.getMessage());
    }
}
