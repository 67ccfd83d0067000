/*
 * Shows an ad response as a full-container template view (NativeAdView) within the MovieAdBase
 * flow, forwarding every event to the delegate from getDelegate. doShow builds the view with the
 * base class's skipTime, fills in compliance info, logo, media, title and optional shake, then
 * binds it to the response and adds it to the container. Exposure also starts the view's
 * countdown. The view's two runnables map to onClose and onComplete. Bidding, price, validity and
 * teardown work as in NativeAdRenderer, except that bid info conversion is tried for every
 * response.
 */
package com.zj.zjsdkplug.internal.nativead5;

import android.app.Activity;
import android.util.Pair;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.zj.zjdsp.ad.NativeAd;
import com.zj.zjdsp.ad.NativeAdResponse;
import com.zj.zjdsp.ad.internal.nativead.NativeAdEventListener;
import com.zj.zjsdk.R;
import com.zj.zjsdkplug.internal.ad.MovieAdBase;
import com.zj.zjsdkplug.internal.bidding.AdInfo2;
import com.zj.zjsdkplug.internal.bidding.BidRecord;
import com.zj.zjsdkplug.internal.adloader2.BidUtils;
import com.zj.zjsdkplug.internal.adloader2.NativeAdConverter;
import com.zj.zjsdkplug.internal.nativead12.NativeAdView;
import com.zj.zjsdkplug.internal.util.Logger;

public class NativeTemplateAdRenderer extends MovieAdBase implements NativeAdEventListener {

    public static final String LOG_TAG = "-72111";
    public NativeAd nativeAd;
    public NativeAdResponse nativeAdResponse;
    public NativeAdView adView;

    public NativeTemplateAdRenderer(NativeAd nativeAd, NativeAdResponse nativeAdResponse) {
        this.nativeAd = nativeAd;
        this.nativeAdResponse = nativeAdResponse;
        try {
            // If the request id call throws, slotId keeps the base class's value.
            slotId = nativeAd.getRequestId();
        } catch (Throwable e) {
        }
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

    @Override
    public int getDuration() {
        // No duration is reported; the value is always 0.
        return 0;
    }

    @Override
    public void onADExposed() {
        getDelegate().show();
        // The countdown starts at exposure, not when doShow adds the view, and only when a view
        // exists.
        if (adView != null) {
            adView.startCountDown();
        }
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
        // Release the view, then destroy and null the ad and the response, each step swallowing
        // its own error; afterwards isAdValid is false and bid results are ignored.
        super.onDestroy();
        if (adView != null) {
            try {
                adView.release();
            } catch (Throwable t) {
                // no handle
            }
            adView = null;
        }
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
    public AdInfo2 getBidInfo() {
        // Conversion is tried for any response; if it throws or returns null, the base class
        // result is used.
        if (nativeAdResponse != null) {
            AdInfo2 adInfo2 = null;
            try {
                adInfo2 = NativeAdConverter.fromZjDspNativeResponse(nativeAdResponse);
            } catch (Throwable e) {
                // no handle
            }
            if (adInfo2 != null) return adInfo2;
        }
        return super.getBidInfo();
    }

    @Override
    public boolean isAdValid() {
        return nativeAd != null && nativeAd.isValid() && nativeAdResponse != null && !nativeAdResponse.hasExpired();
    }

    @Override
    public void doShow(@NonNull Activity activity, @NonNull ViewGroup container) {
        try {
            // A new view is built on each call rather than reused. The first runnable forwards to
            // onClose and the second to onComplete.
            adView = new NativeAdView(activity, getDelegate().adSlot, skipTime, null, new Runnable() {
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
            // Compliance info is attached only for interaction type 2, the same value
            // NativeUnifiedAdRenderer treats as an app ad.
            if (nativeAdResponse.getInteractionType() == 2) {
                adView.setComplianceInfo(new ComplianceInfoAdapter(nativeAdResponse));
            }
            adView.setAdInfoByIndex(R.drawable.zj_sdk_logo_jx, "广告", 1);
            // A video response supplies its own video view as media; any other response supplies
            // its image URL.
            if (nativeAdResponse.isVideo()) {
                adView.setMediaView(nativeAdResponse.getVideoView(activity));
            } else {
                adView.setMediaView(nativeAdResponse.getImageUrl());
            }
            adView.setTitle(nativeAdResponse.getTitle(), nativeAdResponse.getDescription());
            if (getDelegate().adSlot.ext.getInt("shakeable") == 1) {
                nativeAdResponse.addShakeView(adView, 100, 10);
            }
            // Binding happens before the view is added, using the clickable views the template
            // itself exposes.
            nativeAdResponse.bindUnifiedView(adView, adView.getClickableViews(), this);
            // The template fills the container in both directions.
            container.addView(adView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        } catch (Throwable t) {
            Logger.errorWithStack(LOG_TAG, "bindUnifiedView error", t);
            // Any failure while building or binding is logged and reported as 993006; since adding
            // to the container is the last step, an earlier failure leaves the container
            // unchanged.
            getDelegate().onError(993006, "adView is null");
        }
    }

}
