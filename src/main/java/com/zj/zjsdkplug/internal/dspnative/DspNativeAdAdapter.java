/*
 * Adapts a DSP native ad to the ZJNativeAd interface through NativeAdBase, so the caller renders
 * the ad from its fields. The getters read title, images, icon, source and compliance data from
 * the ad, and return empty or zero defaults when the ad is gone or a call throws. doRegisterView
 * binds the caller's container and click lists, and createAdView binds the video. The ad's click,
 * show and error callbacks go to the delegate, while dialog and video events go to the caller's
 * interaction and video listeners. Bid results and winner reports work as in the other DSP
 * wrappers, and onDestroy destroys and nulls the ad.
 */
package com.zj.zjsdkplug.internal.dspnative;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garlaren.dsp.ad.DspNativeAd;
import com.garlaren.dsp.api.BidFailedReason;
import com.zj.zjsdk.api.v2.nativead.ZJNativeAd;
import com.zj.zjsdk.api.v2.nativead.ZJNativeAdContainer;
import com.zj.zjsdk.api.v2.nativead.ZJNativeAdInteractionListener;
import com.zj.zjsdk.api.v2.nativead.ZJNativeAdVideoListener;
import com.zj.zjsdkplug.internal.loader.BiddingAd;
import com.zj.zjsdkplug.internal.ad.NativeAdBase;
import com.zj.zjsdkplug.internal.adloader2.BidUtils;
import com.zj.zjsdkplug.internal.adloader2.NativeAdConverter;
import com.zj.zjsdkplug.internal.bidding.AdInfo2;
import com.zj.zjsdkplug.internal.bidding.BidRecord;
import com.zj.zjsdkplug.internal.util.Logger;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class DspNativeAdAdapter extends NativeAdBase implements BiddingAd, DspNativeAd.InteractionListener, DspNativeAd.VideoListener {
    public static final String ERROR_CODE = "-7101";
    public DspNativeAd nativeAd;
    public BidFailedReason bidFailedReason;

    public DspNativeAdAdapter(DspNativeAd nativeAd) {
        this.nativeAd = nativeAd;
        try {
            // A failing getRequestId leaves slotId at the base class's value.
            slotId = nativeAd.getRequestId();
        } catch (Throwable ignore) {
        }
    }

    @Override
    public void onBidResult(boolean sucess, @NonNull BidRecord record) throws Throwable {
        // On success it calls onBiddingSuccess, with a reflective biddingSuccess(price) fallback.
        // On failure it stores the built reason for the winner callbacks and calls
        // onBiddingFailed, with a fallback of biddingFail(status, 2 when failReason is 102, else
        // 3). Reflection errors propagate.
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
    public void doRegisterView(
            @NonNull Activity activity,
            @NonNull ZJNativeAdContainer adContainer,
            @Nullable List<View> clickableViews,
            @Nullable List<View> nonClickableViews,
            @Nullable FrameLayout.LayoutParams layoutParams
    ) {
        try {
            // The listener is set before binding; any failure, including a null ad after destroy,
            // is reported as 993006.
            nativeAd.setInteractionListener(this);
            nativeAd.bindAdView(adContainer, clickableViews, nonClickableViews);
        } catch (Throwable t) {
            Logger.errorWithStack(ERROR_CODE, "registerViewForInteraction error", t);
            getDelegate().onError(993006, "registerViewForInteraction error");
        }
    }

    @Override
    @Nullable
    public View createAdView(@NonNull ViewGroup adContainer) {
        try {
            // Tries the overload that takes autoPlay and muted, and falls back to the one without
            // muted; the fallback is not guarded, so its errors leave the method. It always
            // returns null, because the video is bound straight into adContainer.
            nativeAd.bindVideoView(adContainer, autoPlay, muted, this);
        } catch (Throwable t) {
            nativeAd.bindVideoView(adContainer, autoPlay, this);
        }
        return null;
    }

    @Override
    public void onWinnerShow() {
        // Marks the stored failure reason as exposed and sends it to the ad again.
        if (bidFailedReason != null && nativeAd != null) {
            try {
                bidFailedReason.exposureStatus = 1;
                nativeAd.onBiddingFailed(bidFailedReason);
            } catch (Throwable t) {
                Logger.warnWithStack(ERROR_CODE, "onBiddingFailed error", t);
            }
        }
    }

    @Override
    public int getEcpm() {
        if (nativeAd != null) {
            try {
                // The ecpm value is returned. It is 0 when the ad is missing or reading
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
                bidFailedReason.clickStatus = 1;
                nativeAd.onBiddingFailed(bidFailedReason);
            } catch (Throwable t) {
                Logger.warnWithStack(ERROR_CODE, "onBiddingFailed error", t);
            }
        }
    }

    @Override
    @NonNull
    public String getActionButtonText() {
        String value = null;
        if (nativeAd != null) {
            try {
                value = nativeAd.getCTAText();
            } catch (Throwable ignore) {
            }
        }
        // A missing ad, a throwing call or a null text all give "".
        return value == null ? "" : value;
    }

    @Override
    @Nullable
    public ZJNativeAd.ComplianceInfo getComplianceInfo() {
        try {
            // Any failure, including a null ad, gives null.
            return new ComplianceInfoAdapter(nativeAd.getAppMiitInfo());
        } catch (Throwable ignore) {
        }
        return null;
    }

    @Override
    @NonNull
    public String getDesc() {
        return nativeAd != null ? nativeAd.getDesc() : "";
    }

    @Override
    @NonNull
    public String getIconUrl() {
        String url = "";
        if (nativeAd != null) {
            try {
                // Tries getIcon first; if it throws, getLogo is called by reflection and a null
                // result becomes "". If that also fails, the result stays "".
                url = nativeAd.getIcon();
            } catch (Throwable t) {
                try {
                    Class<?> c = nativeAd.getClass();
                    //noinspection JavaReflectionMemberAccess
                    Method m = c.getMethod("getLogo");
                    url = (String) m.invoke(nativeAd);
                    if (url == null) {
                        url = "";
                    }
                } catch (Throwable ignore) {
                }
            }
        }
        return url;
    }

    @Override
    @NonNull
    public List<String> getImageList() {
        // The list always holds exactly one entry: the image URL, or "" when the ad is gone.
        List<String> list = new ArrayList<>(1);
        if (nativeAd != null) {
            list.add(nativeAd.getImage());
        } else {
            list.add("");
        }
        return list;
    }

    @Override
    @NonNull
    public String getImageUrl() {
        return nativeAd != null ? nativeAd.getImage() : "";
    }

    /**
     * Image size is not reported, so width and height are both 0.
     */
    @Override
    public int getImageWidth() {
        return 0;
    }

    @Override
    public int getImageHeight() {
        return 0;
    }

    @Override
    public int getMaterialType() {
        try {
            // Ad material type 3 maps to 1 and any other value maps to 2; a throw, such as from a
            // null ad, also gives 2.
            return nativeAd.getMaterialType() == 3 ? 1 : 2;
        } catch (Throwable ignore) {
        }
        return 2;
    }

    @Override
    @NonNull
    public ZJNativeAd.SourceInfo getSourceInfo() {
        try {
            // Built from the source name, an empty second field and the source logo; on any
            // failure an empty SourceInfo is returned.
            return new ZJNativeAd.SourceInfo(nativeAd.getSourceName(), "", nativeAd.getSourceLogo());
        } catch (Throwable ignore) {
        }
        return new ZJNativeAd.SourceInfo();
    }

    @Override
    @NonNull
    public String getTitle() {
        return nativeAd != null ? nativeAd.getTitle() : "";
    }

    /**
     * Score and download count are fixed values, not read from the ad.
     */
    @Override
    public float getAppScore() {
        return 0;
    }

    @Override
    @NonNull
    public String getDownloadCount() {
        return "0";
    }

    @Override
    public boolean isAppAd() {
        return nativeAd != null && nativeAd.isAppAd();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (nativeAd != null) {
            try {
                nativeAd.onDestroy();
            } catch (Throwable ignore) {
            }
            nativeAd = null;
        }
    }

    @Override
    public boolean isAdValid() {
        return nativeAd != null;
    }

    @Override
    public void onDownloadConfirmDialogDismiss() {
        // The listener is read into a local so that the null check and the call use the same
        // instance.
        ZJNativeAdInteractionListener listener = adInteractionListener;
        if (listener != null) {
            listener.onDownloadTipsDialogDismiss();
        }
    }

    @Override
    public void onDownloadConfirmDialogShow() {
        ZJNativeAdInteractionListener listener = adInteractionListener;
        if (listener != null) {
            listener.onDownloadTipsDialogShow();
        }
    }

    @Override
    public void onNativeAdClick() {
        getDelegate().onClick();
    }

    @Override
    public void onNativeAdError(int i, String s) {
        getDelegate().onError(i, s);
    }

    @Override
    public void onNativeAdShow() {
        getDelegate().show();
    }

    @Override
    public void onVideoPlayComplete() {
        // Video events go only to the caller's video listener and are dropped when none is set;
        // errors pass "onVideoPlayError" as the third argument.
        ZJNativeAdVideoListener listener = videoListener;
        if (listener != null) {
            listener.onVideoComplete();
        }
    }

    @Override
    public void onVideoPlayError(int i, String s) {
        ZJNativeAdVideoListener listener = videoListener;
        if (listener != null) {
            listener.onVideoError(i, s, "onVideoPlayError");
        }
    }

    @Override
    public void onVideoPlayStart() {
        ZJNativeAdVideoListener listener = videoListener;
        if (listener != null) {
            listener.onVideoStart();
        }
    }
}
