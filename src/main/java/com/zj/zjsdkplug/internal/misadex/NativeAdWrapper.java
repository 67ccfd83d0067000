/*
 * Adapts a misadex native ad, made of the NativeAd request object and its NativeAdData content, to
 * the SDK's NativeAdBase contract. Getters read material fields from the data object and turn
 * nulls into empty strings, zeros or defaults. Bidding calls go to the NativeAd for the price and
 * for win or loss notices. The same instance registers itself as interaction, media and APK
 * download listener, then relays those callbacks to the inherited download and video listeners and
 * to the delegate. After onDestroy both wrapped objects are null, so the null-checking getters
 * fall back to their defaults.
 */
package com.zj.zjsdkplug.internal.misadex;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zj.misadex.api.AFImage;
import com.zj.misadex.api.AdError;
import com.zj.misadex.api.ApkDownloadListener;
import com.zj.misadex.api.NativeAd;
import com.zj.misadex.api.NativeAdData;
import com.zj.misadex.api.NativeAdEventListener;
import com.zj.zjsdk.api.v2.nativead.ZJNativeAd;
import com.zj.zjsdk.api.v2.nativead.ZJNativeAdContainer;
import com.zj.zjsdk.api.v2.nativead.ZJNativeAdDownloadListener;
import com.zj.zjsdk.api.v2.nativead.ZJNativeAdVideoListener;
import com.zj.zjsdkplug.internal.adloader2.BidUtils;
import com.zj.zjsdkplug.internal.adloader2.NativeAdConverter;
import com.zj.zjsdkplug.internal.ad.NativeAdBase;
import com.zj.zjsdkplug.internal.bidding.AdInfo2;
import com.zj.zjsdkplug.internal.bidding.BidRecord;
import com.zj.zjsdkplug.internal.util.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * Implementing all three misadex listener interfaces lets this one object be passed to
 * bindViewForInteraction, bindMediaView and setApkDownloadListener, so all of those events land in
 * this class.
 */
public class NativeAdWrapper extends NativeAdBase implements NativeAdEventListener, NativeAdData.NativeAdMediaListener, ApkDownloadListener {
    public static final String LOG_TAG = "-5362";

    /**
     * Either field may be null from construction or after onDestroy. Most methods copy the field
     * to a local variable and check it for null before use.
     */
    public NativeAd nativeAd;
    public NativeAdData nativeAdData;

    public NativeAdWrapper(@Nullable NativeAd nativeAd, @Nullable NativeAdData nativeAdData) {
        this.nativeAd = nativeAd;
        this.nativeAdData = nativeAdData;
    }


    /**
     * Does nothing once nativeAd is null, for example after onDestroy. Otherwise a win sends the
     * price map built from the record, and a loss sends the loss-reason map.
     */
    @Override
    public void onBidResult(boolean isWinner, @NonNull BidRecord bidRecord) {
        NativeAd ad = this.nativeAd;
        if (ad != null) {
            if (isWinner) {
                ad.sendWinNotify(BidUtils.winPriceMap(bidRecord));
            } else {
                ad.sendLossNotify(BidUtils.buildLossReasonMap(bidRecord));
            }
        }
    }

    /**
     * Prefers info converted from NativeAdData. A conversion exception or a null result falls back
     * to the base class info instead of failing.
     */
    @Override
    public AdInfo2 getBidInfo() {
        NativeAdData ad = this.nativeAdData;
        if (ad != null) {
            AdInfo2 params = null;
            try {
                params = NativeAdConverter.fromNativeAdData(ad);
            } catch (Throwable ignored) {
            }
            if (params != null) {
                return params;
            }
        }
        return super.getBidInfo();
    }

    /**
     * Returns the ad's bid price, or 0 when there is no ad or the call throws; the error is logged
     * in that case.
     */
    @Override
    public int getEcpm() {
        final NativeAd ad = this.nativeAd;
        if (ad != null) {
            try {
                return ad.getBidPrice();
            } catch (Throwable t) {
                Logger.errorWithStack(LOG_TAG, "getECPM error", t);
            }
        }
        return 0;
    }

    /**
     * Null CTA text or missing data becomes an empty string, which keeps the NonNull contract.
     * getDesc, getIconUrl and getTitle follow the same rule.
     */
    @NonNull
    @Override
    public String getActionButtonText() {
        String value = null;
        NativeAdData ad = this.nativeAdData;
        if (ad != null) {
            value = ad.getCTAText();
        }
        if (value != null) {
            return value;
        }
        return "";
    }

    /**
     * Wraps the data's app info. Any exception while reading or wrapping it is logged and gives
     * null, as does missing data.
     */
    @Nullable
    @Override
    public ZJNativeAd.ComplianceInfo getComplianceInfo() {
        NativeAdData ad = this.nativeAdData;
        if (ad != null) {
            try {
                return new AppComplianceInfo(ad.getAdAppInfo());
            } catch (Throwable t) {
                Logger.logThrowable(t);
            }
        }
        return null;
    }

    @NonNull
    @Override
    public String getDesc() {
        String value = null;
        NativeAdData ad = this.nativeAdData;
        if (ad != null) {
            value = ad.getDesc();
        }
        if (value != null) {
            return value;
        }
        return "";
    }

    @NonNull
    @Override
    public String getIconUrl() {
        String value = null;
        NativeAdData ad = this.nativeAdData;
        if (ad != null) {
            value = ad.getIconUrl();
        }
        if (value != null) {
            return value;
        }
        return "";
    }

    /**
     * Returns the height of the first non-null image, skipping null entries. For example, a list
     * [null, 720x1280] gives 1280, and an empty or missing list gives 0. getImageWidth reads the
     * same entry.
     */
    @Override
    public int getImageHeight() {
        NativeAdData ad = this.nativeAdData;
        if (ad != null) {
            List<AFImage> list = ad.getImageList();
            if (list != null && !list.isEmpty()) {
                for (AFImage af : list) {
                    if (af != null) {
                        return af.getHeight();
                    }
                }
            }
        }
        return 0;
    }

    /**
     * Null images are dropped, but null URLs become empty strings, so the result holds one entry
     * per non-null image. For example, [image with null url, null, image with url a] returns ["",
     * "a"].
     */
    @NonNull
    @Override
    public List<String> getImageList() {
        ArrayList<String> x = new ArrayList<String>();
        NativeAdData ad = this.nativeAdData;
        if (ad != null) {
            List<AFImage> list = ad.getImageList();
            if (list != null && !list.isEmpty()) {
                for (AFImage af : list) {
                    if (af != null) {
                        String value = af.getImageUrl();
                        if (value != null) {
                            x.add(value);
                        } else {
                            x.add("");
                        }
                    }
                }
            }
        }
        return x;
    }

    /**
     * Unlike the size getters, this looks only at index 0 and does not skip nulls. A list that
     * starts with null therefore returns an empty string even when later images exist.
     */
    @NonNull
    @Override
    public String getImageUrl() {
        NativeAdData ad = this.nativeAdData;
        if (ad != null) {
            List<AFImage> list = ad.getImageList();
            if (list != null && !list.isEmpty()) {
                AFImage af = list.get(0);
                if (af != null) {
                    String value = af.getImageUrl();
                    if (value != null) {
                        return value;
                    }
                }
            }
        }
        return "";
    }

    @Override
    public int getImageWidth() {
        NativeAdData ad = this.nativeAdData;
        if (ad != null) {
            List<AFImage> list = ad.getImageList();
            if (list != null && !list.isEmpty()) {
                for (AFImage af : list) {
                    if (af != null) {
                        return af.getWidth();
                    }
                }
            }
        }
        return 0;
    }

    /**
     * Translates the data's pattern type to this SDK's material type: 1 becomes 2, 2 becomes 1,
     * and 3 stays 3. Any other value, or missing data, gives 0.
     */
    @Override
    public int getMaterialType() {
        NativeAdData ad = this.nativeAdData;
        if (ad != null) {
            int type = ad.getAdPatternType();
            if (type == 1) {
                return 2;
            } else if (type == 2) {
                return 1;
            } else if (type == 3) {
                return 3;
            }
        }
        return 0;
    }

    @Override
    public float getAppScore() {
        return 0F;
    }

    /**
     * Builds source info from three empty strings and the ad logo bitmap. If that throws, or there
     * is no data, the default SourceInfo is returned, so the result is never null.
     */
    @NonNull
    @Override
    public ZJNativeAd.SourceInfo getSourceInfo() {
        NativeAdData ad = this.nativeAdData;
        if (ad != null) {
            ZJNativeAd.SourceInfo sourceInfo = null;
            try {
                sourceInfo = new ZJNativeAd.SourceInfo("", "", "", ad.getAdLogoBitmap());
            } catch (Throwable t) {
                Logger.logThrowable(t);
            }
            if (sourceInfo != null) {
                return sourceInfo;
            }
        }
        return new ZJNativeAd.SourceInfo();
    }

    @NonNull
    @Override
    public String getTitle() {
        String value = null;
        NativeAdData ad = this.nativeAdData;
        if (ad != null) {
            value = ad.getTitle();
        }
        if (value != null) {
            return value;
        }
        return "";
    }

    @Override
    public int getVideoDuration() {
        NativeAdData ad = this.nativeAdData;
        if (ad != null) {
            return ad.getVideoDuration();
        }
        return 0;
    }

    @Override
    public int getVideoHeight() {
        NativeAdData ad = this.nativeAdData;
        if (ad != null) {
            return ad.getVideoHeight();
        }
        return 0;
    }

    @Override
    public int getVideoWidth() {
        NativeAdData ad = this.nativeAdData;
        if (ad != null) {
            return ad.getVideoWidth();
        }
        return 0;
    }

    /**
     * True only when data exists and its interactive type is 3.
     */
    @Override
    public boolean isAppAd() {
        NativeAdData ad = this.nativeAdData;
        return ad != null && ad.getAdInteractiveType() == 3;
    }

    @NonNull
    @Override
    public String getDownloadCount() {
        return "";
    }

    /**
     * The end of an install maps to onInstalled. The start of an install has no counterpart and is
     * ignored.
     */
    @Override
    public void onInstallEnd(boolean isViewBind) {
        ZJNativeAdDownloadListener listener = this.downloadListener;
        if (listener != null) {
            listener.onInstalled();
        }
    }

    @Override
    public void onInstallStart(boolean isViewBind) {

    }

    @Override
    public void onDownloadStart(boolean b) {
        ZJNativeAdDownloadListener listener = this.downloadListener;
        if (listener != null) {
            listener.onDownloadStarted();
        }
    }

    @Override
    public void onDownloadPaused(boolean b) {
        // Passes a fixed 0 because the source callback supplies only a boolean.
        ZJNativeAdDownloadListener listener = this.downloadListener;
        if (listener != null) {
            listener.onDownloadPaused(0);
        }
    }

    @Override
    public void onDownloadEnd(boolean b) {
        ZJNativeAdDownloadListener listener = this.downloadListener;
        if (listener != null) {
            listener.onDownloadFinished();
        }
    }


    @Override
    public void onVideoLoad() {
        ZJNativeAdVideoListener listener = this.videoListener;
        if (listener != null) {
            listener.onVideoReady();
        }
    }

    @Override
    public void onVideoError(AdError adError) {
        // Forwards the error's code and message, with the fixed label onVideoError as the third
        // argument.
        ZJNativeAdVideoListener listener = this.videoListener;
        if (listener != null) {
            listener.onVideoError(adError.getErrorCode(), adError.getMessage(), "onVideoError");
        }
    }

    @Override
    public void onVideoStart() {
        ZJNativeAdVideoListener listener = this.videoListener;
        if (listener != null) {
            listener.onVideoStart();
        }
    }

    @Override
    public void onVideoPause() {
        ZJNativeAdVideoListener listener = this.videoListener;
        if (listener != null) {
            listener.onVideoPause();
        }
    }

    @Override
    public void onVideoResume() {
        ZJNativeAdVideoListener listener = this.videoListener;
        if (listener != null) {
            listener.onVideoResume();
        }
    }

    @Override
    public void onVideoCompleted() {
        ZJNativeAdVideoListener listener = this.videoListener;
        if (listener != null) {
            listener.onVideoComplete();
        }
    }

    /**
     * Exposure and click go to the delegate, not to a listener field.
     */
    @Override
    public void onAdExposed() {
        getDelegate().show();
    }

    @Override
    public void onAdClicked() {
        getDelegate().onClick();
    }

    /**
     * Records the render failure and then sends a general error with the same code and message,
     * which the listener gets as its render-failed callback.
     */
    @Override
    public void onAdRenderFail(AdError adError) {
        getDelegate().reportFailure(adError.getErrorCode(), adError.getMessage());
        getDelegate().onError(adError.getErrorCode(), adError.getMessage());
    }

    /**
     * Valid only when the ad reports ready and the data exists and is not an express ad. A
     * destroyed wrapper is therefore never valid.
     */
    @Override
    public boolean isAdValid() {
        NativeAd ad = this.nativeAd;
        if (ad != null) {
            if (ad.isReady()) {
                NativeAdData data = this.nativeAdData;
                return data != null && !data.isExpressAd();
            }
        }
        return false;
    }

    /**
     * Puts clickable views first and creative views after them in one list; either input may be
     * null or empty. Any exception, including one caused by nativeAdData being null after
     * onDestroy, is logged and reported through the delegate as error 993006.
     */
    @Override
    public void doRegisterView(@NonNull Activity activity, @NonNull ZJNativeAdContainer container, @Nullable List<View> clickableViews, @Nullable List<View> creativeViews, @Nullable FrameLayout.LayoutParams logLayoutParams) {
        try {
            List<View> xViews = new ArrayList<View>();
            if (clickableViews != null && !clickableViews.isEmpty()) {
                xViews.addAll(clickableViews);
            }
            if (creativeViews != null && !creativeViews.isEmpty()) {
                xViews.addAll(creativeViews);
            }
            nativeAdData.bindViewForInteraction(container, xViews, this);
        } catch (Throwable t) {
            Logger.errorWithStack(LOG_TAG, "bindViewForInteraction error", t);
            getDelegate().onError(993006, "bindViewForInteraction error");
        }
    }

    /**
     * Runs the base cleanup first, then destroys the ad and its data, ignoring their exceptions.
     * It then clears both fields, so later calls see the null defaults.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        NativeAd ad = this.nativeAd;
        if (ad != null) {
            try {
                ad.destroyAd();
            } catch (Throwable ignored) {
            }
            nativeAd = null;
        }
        NativeAdData data = this.nativeAdData;
        if (data != null) {
            try {
                data.destroy();
            } catch (Throwable ignored) {
            }
            nativeAdData = null;
        }
    }

    /**
     * The listener is stored even without a nativeAd. In that case this wrapper is not registered
     * for APK events, so the listener gets no callbacks from it.
     */
    @Override
    public void setDownloadListener(@NonNull ZJNativeAdDownloadListener listener) {
        this.downloadListener = listener;
        final NativeAd ad = this.nativeAd;
        if (ad != null) {
            ad.setApkDownloadListener(this);
        }
    }

    /**
     * Binds the data's media view into the given container, with this wrapper as media listener,
     * which drives the video callbacks above. Always returns null; the media is bound into the
     * container passed in.
     */
    @Override
    @Nullable
    public View createAdView(@NonNull ViewGroup container) {
        nativeAdData.bindMediaView(container, this);
        return null;
    }
}
