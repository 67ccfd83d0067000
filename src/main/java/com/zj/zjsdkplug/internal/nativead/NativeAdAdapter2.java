/*
 * Wraps an ad-network native ad and its response so that the SDK's native-ad API can read title,
 * description, images, compliance data and price from them, turning missing values into empty
 * strings, zeros, empty lists or null. Bidding code reads getEcpm and getBidInfo, and onBidResult
 * passes the auction outcome back to the network as a win or loss notice. For a video creative,
 * createAdView must run before doRegisterView, because registration makes the cached video view
 * clickable only if it already exists. The network's exposure, click, render-failure and close
 * callbacks reach the delegate as show, onClick, onError and onComplete. After onDestroy both
 * network objects are null, so the getters return their fallbacks.
 */
package com.zj.zjsdkplug.internal.nativead;

import android.app.Activity;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.octopus.ad.NativeAd;
import com.octopus.ad.NativeAdResponse;
import com.octopus.ad.internal.nativead.NativeAdEventListener;
import com.octopus.ad.internal.video.VideoStateListener;
import com.zj.zjsdk.api.v2.nativead.ZJNativeAd;
import com.zj.zjsdk.api.v2.nativead.ZJNativeAdContainer;
import com.zj.zjsdkplug.internal.ad.NativeAdBase;
import com.zj.zjsdkplug.internal.adloader2.BidUtils;
import com.zj.zjsdkplug.internal.adloader2.NativeAdConverter;
import com.zj.zjsdkplug.internal.bidding.AdInfo2;
import com.zj.zjsdkplug.internal.bidding.BidRecord;
import com.zj.zjsdkplug.internal.util.Logger;
import com.zj.zjsdkplug.internal.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 八爪鱼原生广告
 */
public class NativeAdAdapter2 extends NativeAdBase implements NativeAdEventListener {

    /**
     * Tag passed to Logger.errorWithStack for every error this adapter logs.
     */
    public static final String errorCode = "-7211";
    public NativeAd nativeAd;
    public NativeAdResponse nativeAdResponse;
    public View adView;

    public NativeAdAdapter2(NativeAd nativeAd, NativeAdResponse adResponse) {
        this.nativeAd = nativeAd;
        this.nativeAdResponse = adResponse;
        try {
            // If nativeAd is null or the call throws, the exception is swallowed and slotId keeps
            // its inherited value, so construction still succeeds.
            super.slotId = this.nativeAd.getRequestId();
        } catch (Throwable ignore) {
        }
    }

    @Override
    public boolean isAppAd() {
        // Only interaction type 2 counts as an app ad, and a missing response gives false.
        return null != nativeAdResponse && nativeAdResponse.getInteractionType() == 2;
    }

    @Override
    public float getAppScore() {
        return 0;
    }

    @NonNull
    @Override
    public String getTitle() {
        // Each text getter uses this pattern: a null response or a null field becomes "", which
        // keeps the @NonNull contract.
        String ret = (nativeAdResponse != null ? nativeAdResponse.getTitle() : null);
        return (ret != null ? ret : "");
    }

    @NonNull
    @Override
    public String getDesc() {
        String ret = (nativeAdResponse != null ? nativeAdResponse.getDescription() : null);
        return (ret != null ? ret : "");
    }

    @NonNull
    @Override
    public String getIconUrl() {
        String ret = (nativeAdResponse != null ? nativeAdResponse.getIconUrl() : null);
        return (ret != null ? ret : "");
    }

    @NonNull
    @Override
    public String getImageUrl() {
        String ret = (nativeAdResponse != null ? nativeAdResponse.getImageUrl() : null);
        return (ret != null ? ret : "");
    }

    @NonNull
    @Override
    public String getDownloadCount() {
        // The wrapped response offers no download count here, so the value is always empty.
        return "";
    }

    @NonNull
    @Override
    public String getActionButtonText() {
        String ret = (nativeAdResponse != null ? nativeAdResponse.getButtonText() : null);
        return (ret != null ? ret : "");
    }

    @Override
    public int getMaterialType() {
        if (nativeAdResponse != null) {
            // 八爪鱼素材类型转换为 SDK 素材类型
            int type = nativeAdResponse.getMaterialType();
            // Type codes are swapped between the two schemes: network type 1 returns 2, network
            // type 2 returns 1, and any other value or a missing response returns 0.
            if (type == 1) {
                return 2;
            }
            if (type == 2) {
                return 1;
            }
        }
        return 0;
    }

    @NonNull
    @Override
    public List<String> getImageList() {
        // A new list is built on each call, keeping only the URLs that StringUtils.isNotBlank
        // accepts, in their original order.
        ArrayList<String> imageList = new ArrayList<>();
        if (nativeAdResponse != null) {
            ArrayList<String> imageUrls = nativeAdResponse.getImageUrls();
            if (imageUrls != null && !imageUrls.isEmpty()) {
                for (String url : imageUrls) {
                    if (StringUtils.isNotBlank(url)) {
                        imageList.add(url);
                    }
                }
            }
        }
        return imageList;
    }

    @Nullable
    @Override
    public ZJNativeAd.ComplianceInfo getComplianceInfo() {
        if (nativeAdResponse != null) {
            // A fresh compliance wrapper over the same response is made on each call, and null is
            // returned once the response is gone.
            return new NativeComplianceInfo(nativeAdResponse);
        }
        return null;
    }

    @Override
    public int getImageWidth() {
        if (nativeAdResponse != null) {
            return nativeAdResponse.getPictureWidth();
        }
        return 0;
    }

    @Override
    public int getImageHeight() {
        if (nativeAdResponse != null) {
            return nativeAdResponse.getPictureHeight();
        }
        return 0;
    }

    @NonNull
    @Override
    public SourceInfo getSourceInfo() {
        if (nativeAdResponse != null) {
            SourceInfo sourceInfo = null;
            try {
                // The first field is left empty and the two logo URLs come from the response; if
                // building it throws, the code falls through to an empty SourceInfo.
                sourceInfo = new SourceInfo("", nativeAdResponse.getTextLogoUrl(), nativeAdResponse.getLogoUrl());
            } catch (Throwable ignore) {
            }
            if (sourceInfo != null) {
                return sourceInfo;
            }
        }
        return new SourceInfo();
    }

    @Override
    public boolean addShakeView(@NonNull ViewGroup containerView, int width, int radius, @Nullable ZJNativeAd.ShakeViewListener listener) {
        if (nativeAdResponse == null) {
            return false;
        }
        try {
            // The integer radius is widened to float for the network call, and true is returned
            // only when that call does not throw.
            nativeAdResponse.addShakeView(containerView, width, (float) radius);
            return true;
        } catch (Throwable t) {
            Logger.logThrowable(t);
        }
        return false;
    }

    @Override
    public boolean isAdValid() {
        // All four checks must pass, so a destroyed adapter (both fields null) reports invalid.
        return nativeAd != null && nativeAd.isValid() && nativeAdResponse != null && !nativeAdResponse.hasExpired();
    }

    @Override
    public void onDestroy() {
        // Each release sits in its own try so one failure cannot stop the rest, and the fields are
        // nulled so later getters return fallbacks.
        super.onDestroy();
        if (nativeAd != null) {
            try {
                nativeAd.destroy();
            } catch (Throwable t) {
                Logger.logThrowable(t);
            }
            nativeAd = null;
        }
        if (nativeAdResponse != null) {
            try {
                nativeAdResponse.destroy();
            } catch (Throwable ignore) {
            }
            nativeAdResponse = null;
        }
        if (null != adView) {
            adView = null;
        }
    }

    @Override
    public int getEcpm() {
        if (null != nativeAdResponse) {
            try {
                // The network's price is used as the eCPM; if it throws, the error is logged and 0
                // is returned, as it is without a response.
                return nativeAdResponse.getPrice();
            } catch (Throwable t) {
                Logger.errorWithStack(errorCode, "getECPM error", t);
            }
        }
        return 0;
    }

    @Override
    public AdInfo2 getBidInfo() {
        if (null != nativeAdResponse) {
            AdInfo2 adInfo2 = null;
            try {
                // Bid info comes from the converter when possible; a throw or a null result falls
                // back to the base class's bid info.
                adInfo2 = NativeAdConverter.fromOctopusNativeResponse(nativeAdResponse);
            } catch (Throwable ignore) {
            }
            if (null != adInfo2) {
                return adInfo2;
            }
        }
        return super.getBidInfo();
    }

    @Override
    public void onBidResult(boolean win, @NonNull final BidRecord record) {
        if (nativeAdResponse == null) {
            return;
        }
        // A win reports the record's price, while a loss reports the record's status together with
        // the two names BidUtils derives from the record.
        if (win) {
            nativeAd.sendWinNotice(record.price);
        } else {
            Pair<String, String> namePair = BidUtils.buildAdnNamePair(record);
            nativeAd.sendLossNotice(record.status, namePair.first, namePair.second);
        }
    }

    @Nullable
    @Override
    public View createAdView(@NonNull ViewGroup adContainer) {
        // The view is built once and cached. For a non-video creative nothing is built, so this
        // returns null unless adView was set earlier.
        if (null == adView && nativeAdResponse.isVideo()) {
            // The listener checks videoListener as each event arrives, so a listener set after
            // this call still receives later events.
            nativeAdResponse.setVideoStateListener(new VideoStateListener() {
                @Override
                public void onVideoReady() {
                    if (null != videoListener) {
                        videoListener.onVideoReady();
                    }
                }

                @Override
                public void onVideoStart() {
                    if (null != videoListener) {
                        videoListener.onVideoStart();
                    }
                }

                @Override
                public void onVideoCompleted() {
                    if (null != videoListener) {
                        videoListener.onVideoComplete();
                    }
                }

                @Override
                public void onVideoError(int errorWhat, int extra) {
                    if (null != videoListener) {
                        // The two network codes are joined with a hyphen, for example errorWhat 1
                        // and extra 5 give the detail "1-5".
                        videoListener.onVideoError(993009, "视频播放出错", errorWhat + "-" + extra);
                    }
                }

                @Override
                public void onVideoPause() {
                    if (null != videoListener) {
                        videoListener.onVideoPause();
                    }
                }

                @Override
                public void onVideoResume() {
                    if (null != videoListener) {
                        videoListener.onVideoResume();
                    }
                }
            });
            adView = nativeAdResponse.getVideoView(adContainer.getContext());
        }
        return adView;
    }

    @Override
    public void doRegisterView(@NonNull Activity activity, @NonNull ZJNativeAdContainer container, @Nullable List<View> clickableViews, @Nullable List<View> creativeViews, @Nullable FrameLayout.LayoutParams clickHintParams) {
        try {
            // A caller's list is used directly, so the adapter's own views are appended to that
            // same list; without one a new list is made.
            final List<View> cList = clickableViews != null ? clickableViews : new ArrayList<View>();
            // The cached video view is registered as clickable only when muted is false.
            if (null != adView && !muted) {
                cList.add(adView);
            }
            if (null != creativeViews) {
                cList.addAll(creativeViews);
            }
            // Passing this makes the adapter receive the network's exposure, click, render-failure
            // and close events.
            nativeAdResponse.bindUnifiedView(container, cList, this);

        } catch (Throwable t) {
            Logger.errorWithStack(errorCode, "bindUnifiedView error", t);
            // Any failure while binding is reported to the delegate as error 993006.
            getDelegate().onError(993006, "bindUnifiedView error");
        }
    }

    @Override
    public void onADExposed() {
        // Exposure reported by the network is what signals a shown ad to the delegate.
        getDelegate().show();
    }

    @Override
    public void onAdRenderFailed(int reason) {
        getDelegate().onError(reason, "onAdRenderFailed");
    }

    @Override
    public void onAdClick() {
        getDelegate().onClick();
    }

    @Override
    public void onAdClose() {
        // A close from the network ends the ad's lifecycle as onComplete.
        getDelegate().onComplete();
    }
}
