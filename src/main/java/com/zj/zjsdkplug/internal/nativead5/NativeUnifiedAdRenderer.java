/*
 * Exposes an ad response as a self-rendered native ad through NativeAdBase. The host reads assets
 * such as title, description, icon, images, button text, compliance and source info through the
 * getters, builds its own layout, then registers it with doRegisterView, which binds it to the
 * response. String and list getters return empty values rather than null, including after
 * onDestroy. The only view created here is the video view from createAdView, which is cached and
 * reused. Ad events are forwarded to the delegate from getDelegate, and bidding, validity and
 * teardown follow the same pattern as the other renderers.
 */
package com.zj.zjsdkplug.internal.nativead5;

import android.app.Activity;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zj.zjdsp.ad.NativeAd;
import com.zj.zjdsp.ad.NativeAdResponse;
import com.zj.zjdsp.ad.internal.nativead.NativeAdEventListener;
import com.zj.zjsdk.api.v2.nativead.ZJNativeAd;
import com.zj.zjsdk.api.v2.nativead.ZJNativeAdContainer;
import com.zj.zjsdkplug.internal.ad.NativeAdBase;
import com.zj.zjsdkplug.internal.bidding.AdInfo2;
import com.zj.zjsdkplug.internal.bidding.BidRecord;
import com.zj.zjsdkplug.internal.adloader2.BidUtils;
import com.zj.zjsdkplug.internal.adloader2.NativeAdConverter;
import com.zj.zjsdkplug.internal.util.Logger;
import com.zj.zjsdkplug.internal.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 原生广告渲染器
 */
public class NativeUnifiedAdRenderer extends NativeAdBase implements NativeAdEventListener {

    public static final String LOG_TAG = "-7217";
    public NativeAd nativeAd;
    public NativeAdResponse nativeAdResponse;
    /**
     * Cached by createAdView; stays null for non-video responses and is cleared on destroy.
     */
    public View videoView;

    public NativeUnifiedAdRenderer(NativeAd nativeAd, NativeAdResponse nativeAdResponse) {
        this.nativeAd = nativeAd;
        this.nativeAdResponse = nativeAdResponse;
        try {
            slotId = nativeAd.getRequestId();
        } catch (Throwable e) {
        }
    }

    @Override
    public void onBidResult(boolean success, @NonNull BidRecord bidRecord) {
        if (nativeAdResponse == null) return;
        if (success) {
            nativeAd.sendWinNotice(bidRecord.price);
        } else {
            Pair<String, String> reasonInfo = BidUtils.buildAdnNamePair(bidRecord);
            nativeAd.sendLossNotice(bidRecord.status, reasonInfo.first, reasonInfo.second);
        }
    }

    @Override
    public boolean addShakeView(@NonNull ViewGroup parentContainer, int distance, int velocity, @Nullable ZJNativeAd.ShakeViewListener listener) {
        // Returns false when the response is gone, which happens after onDestroy, or when
        // attaching the shake view throws.
        if (nativeAdResponse == null) return false;
        try {
            nativeAdResponse.addShakeView(parentContainer, distance, velocity);
            return true;
        } catch (Throwable t) {
            Logger.logThrowable(t);
        }
        return false;
    }

    @Override
    public AdInfo2 getBidInfo() {
        if (nativeAdResponse != null) {
            AdInfo2 adInfo2 = null;
            try {
            adInfo2 = NativeAdConverter.fromZjDspNativeResponse(nativeAdResponse);
            } catch (Throwable e) {
                // no handle
            }
            // A null or thrown conversion falls back to the base class's bid info.
            if (adInfo2 != null) return adInfo2;
        }
        return super.getBidInfo();
    }

    @Override
    public int getEcpm() {
        if (nativeAdResponse != null) {
            try {
                return nativeAdResponse.getPrice();
            } catch (Throwable t) {
                Logger.errorWithStack(LOG_TAG, "getECPM error", t);
            }
        }
        return 0;
    }

    @NonNull
    @Override
    public String getActionButtonText() {
        // A missing response or button text yields "", never null.
        String btnText = nativeAdResponse != null ? nativeAdResponse.getButtonText() : null;
        return btnText != null ? btnText : "";
    }

    @Nullable
    @Override
    public ZJNativeAd.ComplianceInfo getComplianceInfo() {
        // A new adapter is created on each call; null once the response has been destroyed.
        if (nativeAdResponse != null) return new ComplianceInfoAdapter(nativeAdResponse);
        return null;
    }

    @NonNull
    @Override
    public String getDesc() {
        String s = nativeAdResponse != null ? nativeAdResponse.getDescription() : null;
        return s != null ? s : "";
    }

    @NonNull
    @Override
    public String getIconUrl() {
        String s = nativeAdResponse != null ? nativeAdResponse.getIconUrl() : null;
        return s != null ? s : "";
    }

    @Override
    public int getImageHeight() {
        // Width and height are 0 when no response is held.
        return nativeAdResponse != null ? nativeAdResponse.getPictureHeight() : 0;
    }

    @NonNull
    @Override
    public List<String> getImageList() {
        // Always a fresh list. Only entries StringUtils.isNotBlank accepts are copied, so it may
        // be empty even when the response has images.
        List<String> lists = new ArrayList<>();
        if (nativeAdResponse != null) {
            List<String> images = nativeAdResponse.getImageUrls();
            if (images != null && !images.isEmpty()) {
                for (String s : images) {
                    if (StringUtils.isNotBlank(s)) {
                        lists.add(s);
                    }
                }
            }
        }
        return lists;
    }

    @NonNull
    @Override
    public String getImageUrl() {
        String s = nativeAdResponse != null ? nativeAdResponse.getImageUrl() : null;
        return s != null ? s : "";
    }

    @Override
    public int getImageWidth() {
        return nativeAdResponse != null ? nativeAdResponse.getPictureWidth() : 0;
    }

    @Override
    public int getMaterialType() {
        // The response's material codes are swapped: 1 becomes 2, 2 becomes 1, and any other code
        // or a missing response gives 0. For example, a response type of 1 is reported as 2.
        int octMtType = 0;
        if (nativeAdResponse != null) {
            int octopusMtType = nativeAdResponse.getMaterialType();
            if (octopusMtType == 1) octMtType = 2;
            else if (octopusMtType == 2) octMtType = 1;
        }
        return octMtType;
    }

    @NonNull
    @Override
    public ZJNativeAd.SourceInfo getSourceInfo() {
        if (nativeAdResponse != null) {
            ZJNativeAd.SourceInfo srcInfo = null;
            try {
                // Source info is built from the text logo URL and the logo URL, with an empty
                // first field; a missing response or a throwing call returns a default SourceInfo.
                srcInfo = new ZJNativeAd.SourceInfo("", nativeAdResponse.getTextLogoUrl(), nativeAdResponse.getLogoUrl());
            } catch (Throwable e) {
                // no handle
            }
            if (srcInfo != null) return srcInfo;
        }
        return new ZJNativeAd.SourceInfo();
    }

    @NonNull
    @Override
    public String getTitle() {
        String s = nativeAdResponse != null ? nativeAdResponse.getTitle() : null;
        return s != null ? s : "";
    }

    @Override
    public boolean isAppAd() {
        // Interaction type 2 marks an app ad, the same value that selects the download label and
        // compliance info in the other renderers.
        return nativeAdResponse != null && nativeAdResponse.getInteractionType() == 2;
    }

    @Override
    public void onADExposed() {
        getDelegate().show();
    }

    @Override
    public void onAdClick() {
        getDelegate().onClick();
    }

    @Override
    public void onAdClose() {
        getDelegate().onComplete();
    }

    @Override
    public void onAdRenderFailed(int errorCode) {
        getDelegate().onError(errorCode, "onAdRenderFailed");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unlike the other renderers there is no view to release; videoView is only cleared and is
        // not removed from its parent.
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
            } catch (Throwable t) {
                // no handle
            }
            nativeAdResponse = null;
        }
        videoView = null;
    }

    @Override
    public boolean isAdValid() {
        return nativeAd != null && nativeAd.isValid() && nativeAdResponse != null && !nativeAdResponse.hasExpired();
    }

    @Override
    public void doRegisterView(@NonNull Activity activity, @NonNull ZJNativeAdContainer nativeAdContainer,
                                  @Nullable List<View> clickAbleViews, @Nullable List<View> creativeViews,
                                  @Nullable FrameLayout.LayoutParams params) {

        try {
            // A null list is replaced so extras can be appended. A caller's list is modified in
            // place.
            if (clickAbleViews == null) clickAbleViews = new ArrayList<>();
            // The video view counts as a click target only when it is not muted.
            if (videoView != null && !muted) clickAbleViews.add(videoView);
            // Creative views join the same list, because the response receives a single list of
            // click targets.
            if (creativeViews != null) clickAbleViews.addAll(creativeViews);
            // After onDestroy the response is null; the resulting exception is caught and reported
            // as 993006.
            nativeAdResponse.bindUnifiedView(nativeAdContainer, clickAbleViews, this);
        } catch (Throwable t) {
            Logger.errorWithStack(LOG_TAG, "bindUnifiedView error", t);
            getDelegate().onError(993006, "bindUnifiedView error");
        }
    }

    @Nullable
    @Override
    public View createAdView(@NonNull ViewGroup rootView) {
        // The video view is fetched once using the root view's context and reused on later calls;
        // non-video responses return null.
        if (videoView == null && nativeAdResponse.isVideo()) {
            videoView = nativeAdResponse.getVideoView(rootView.getContext());
        }
        return videoView;
    }

    @Override
    public float getAppScore() {
        // No app score or download count is available: always 0 and "".
        return 0;
    }

    @NonNull
    @Override
    public String getDownloadCount() {
        return "";
    }

}
