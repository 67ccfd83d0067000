/*
 * Wraps one loaded JX DSP native ad and its response so the ad controller can render it, read its
 * price and bid info, and receive its events. With unified true, renderAd builds a NativeAdView
 * from the response's assets and binds clicks to it; with unified false it hands over the view the
 * response already renders. The holder registers itself as the NativeAdEventListener, so exposure,
 * click, close and render failure are forwarded to the controller from getAdObjectOrEmpty.
 * onDestroy tears down the view, then the ad and response, and nulls them, after which isAdValid
 * is false, getEcpm is 0 and bid results are ignored.
 */
package com.zj.zjsdkplug.internal.nativead5;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.garlaren.dsp.open.IPDGlideHelper;
import com.zj.zjdsp.ad.NativeAd;
import com.zj.zjdsp.ad.NativeAdResponse;
import com.zj.zjdsp.ad.internal.nativead.NativeAdEventListener;
import com.zj.zjsdk.R;
import com.zj.zjsdkplug.internal.ad.AdDrawBase;
import com.zj.zjsdkplug.internal.adcontrol.AdController;
import com.zj.zjsdkplug.internal.banner.ErrorReporter;
import com.zj.zjsdkplug.internal.adloader2.BidUtils;
import com.zj.zjsdkplug.internal.adloader2.NativeAdConverter;
import com.zj.zjsdkplug.internal.bidding.AdInfo2;
import com.zj.zjsdkplug.internal.bidding.BidRecord;
import com.zj.zjsdkplug.internal.util.Logger;
import com.zj.zjsdkplug.internal.nativead15.NativeAdView;

import java.util.ArrayList;

public class NativeAdHolder extends AdDrawBase implements NativeAdEventListener {
    public static final String ERROR_TAG = "-7219";
    public NativeAd ad;
    public NativeAdView unifiedView;
    public final boolean unified;
    public NativeAdResponse response;

    /**
     * placementId takes the ad's request id; if reading it throws, the inherited value is kept.
     */
    public NativeAdHolder(NativeAd nativeAd, NativeAdResponse nativeAdResponse, boolean unified) {
        this.ad = nativeAd;
        this.response = nativeAdResponse;
        this.unified = unified;
        try {
            super.placementId = nativeAd.getRequestId();
        } catch (Throwable ignored) {
        }
    }

    /**
     * Static access to the controller, used by the unified view's Runnable to report completion.
     */
    public static AdController controllerOf(NativeAdHolder holder) {
        return holder.getAdObjectOrEmpty();
    }

    /**
     * In unified mode bid info is converted from the response; a conversion that throws or yields
     * null falls back to the base class value, as does non-unified mode.
     */
    @Override
    public AdInfo2 getBidInfo() {
        AdInfo2 adInfo2 = null;
        if (this.unified && this.response != null) {
            try {
                adInfo2 = NativeAdConverter.fromZjDspNativeResponse(this.response);
            } catch (Throwable ignored) {
            }
            if (adInfo2 != null) {
                return adInfo2;
            }
        }
        return super.getBidInfo();
    }

    @Override
    public int getEcpm() {
        // Price comes straight from the response; a missing response or a throwing getPrice both
        // give 0.
        NativeAdResponse nativeAdResponse = this.response;
        if (nativeAdResponse == null) {
            return 0;
        }
        try {
            return nativeAdResponse.getPrice();
        } catch (Throwable th) {
            Logger.errorWithStack(ERROR_TAG, "getECPM error", th);
            return 0;
        }
    }

    @Override // com.zj.zjdsp.ad.internal.nativead.NativeAdEventListener
    public void onADExposed() {
        // Exposure is reported to the controller as a show first; the unified view, if one was
        // built, is then paused.
        getAdObjectOrEmpty().show();
        NativeAdView nativeAdView = this.unifiedView;
        if (nativeAdView != null) {
            nativeAdView.pause();
        }
    }

    @Override // com.zj.zjdsp.ad.internal.nativead.NativeAdEventListener
    public void onAdClick() {
        getAdObjectOrEmpty().onClick();
    }

    @Override // com.zj.zjdsp.ad.internal.nativead.NativeAdEventListener
    public void onAdClose() {
        getAdObjectOrEmpty().onComplete();
    }

    @Override // com.zj.zjdsp.ad.internal.nativead.NativeAdEventListener
    public void onAdRenderFailed(int errorCode) {
        getAdObjectOrEmpty().onError(errorCode, "onAdRenderFailed");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The view is released before the ad and response are destroyed. A unified view is
        // cleared; in non-unified mode the response's own view is removed from its parent
        // ViewGroup.
        if (this.unifiedView != null) {
            try {
                this.unifiedView.clear();
            } catch (Throwable ignored) {
            }
            this.unifiedView = null;
        } else if (!this.unified) {
            NativeAdResponse nativeAdResponse = this.response;
            if (nativeAdResponse != null) {
                try {
                    View nativeView = nativeAdResponse.getNativeView();
                    if (nativeView != null) {
                        ViewParent parent = nativeView.getParent();
                        if (parent instanceof ViewGroup) {
                            ((ViewGroup) parent).removeView(nativeView);
                        }
                    }
                } catch (Throwable ignored) {
                }
            }
        }
        if (this.ad != null) {
            try {
                this.ad.destroy();
            } catch (Throwable th) {
                Logger.logThrowable(th);
            }
            // Fields are nulled after destroy, so a second onDestroy skips them and isAdValid
            // turns false.
            this.ad = null;
        }
        if (this.response != null) {
            try {
                this.response.destroy();
            } catch (Throwable ignored) {
            }
            this.response = null;
        }
    }

    @Override
    public void onBidResult(boolean win, @NonNull BidRecord bidRecord) {
        Pair<String, String> lossInfo;
        // Once destroyed the response is null and bid results are dropped. A win reports the bid
        // price; a loss reports the record's status with the two strings built from the record.
        if (this.response == null) {
            return;
        }
        if (win) {
            this.ad.sendWinNotice(bidRecord.price);
            return;
        }
        lossInfo = BidUtils.buildAdnNamePair(bidRecord);
        // The loss reason strings come from BidUtils.buildAdnNamePair as a pair.
        this.ad.sendLossNotice(bidRecord.status, lossInfo.first, lossInfo.second);
    }

    /**
     * Download-type ads (interaction type 2) get compliance info and a download fallback label.
     * Video ads use the response's video view, while others load the image url into a
     * center-cropped ImageView. An ad slot ext with shakeable equal to 1 adds a shake view.
     * Clickable and creative views are both registered with the response, with this holder as
     * listener. On any error unifiedView is set to null, which renderAd turns into an error
     * report.
     */
    private void bindUnifiedView(final Activity activity) {
        boolean isDownload = true;
        try {
            this.unifiedView = new NativeAdView(activity, getAdObjectOrEmpty().adSlot, null, new Runnable() {
                @Override // java.lang.Runnable
                public void run() {
                    NativeAdHolder.controllerOf(NativeAdHolder.this).onComplete();
                }
            });
            if (this.response.getInteractionType() != 2) {
                isDownload = false;
            }
            if (isDownload) {
                this.unifiedView.setComplianceInfo(new ComplianceInfoAdapter(this.response));
            }
            View mediaView;
            if (this.response.isVideo()) {
                mediaView = this.response.getVideoView(activity);
            } else {
                ImageView imageView = new ImageView(activity);
                IPDGlideHelper.loadImageCenterCrop(activity, imageView, this.response.getImageUrl());
                mediaView = imageView;
            }
            String buttonText = this.response.getButtonText();
            if (TextUtils.isEmpty(buttonText)) {
                buttonText = isDownload ? "立即下载" : "查看详情";
            }
            if (getAdObjectOrEmpty().adSlot.ext.getInt("shakeable") == 1) {
                this.response.addShakeView(this.unifiedView, 100, 10.0f);
            }
            this.unifiedView.setTextWithCode(R.drawable.zj_sdk_logo_jx, "广告", 1.0f);
            this.unifiedView.addViewContent(mediaView, this.response.getIconUrl(), this.response.getTitle(), this.response.getDescription(), buttonText, this.response.isVideo(), isDownload);
            ArrayList clickViews = new ArrayList();
            clickViews.addAll(this.unifiedView.getClickableViews());
            clickViews.addAll(this.unifiedView.getCreativeViews());
            this.response.bindUnifiedView(this.unifiedView, clickViews, this);
        } catch (Throwable th) {
            Logger.errorWithStack(ERROR_TAG, "bindUnifiedView error", th);
            this.unifiedView = null;
        }
    }

    @Override
    public boolean isAdValid() {
        NativeAdResponse nativeAdResponse;
        NativeAd nativeAd = this.ad;
        // Valid only when the ad exists and reports valid and the response exists and has not
        // expired.
        return (nativeAd == null || !nativeAd.isValid() || (nativeAdResponse = this.response) == null || nativeAdResponse.hasExpired()) ? false : true;
    }

    @Override
    public void renderAd(Activity activity) {
        try {
            // In unified mode a failed bind leaves unifiedView null, and the check after the try
            // reports that as an error. In non-unified mode this holder becomes the response's
            // listener before its view is fetched, and a null view is reported as an error.
            if (this.unified) {
                bindUnifiedView(activity);
                if (this.unifiedView != null) {
                    getAdObjectOrEmpty().onViewReady(this.unifiedView);
                }
            } else {
                this.response.setNativeAdEventListener(this);
                View nativeView = this.response.getNativeView();
                if (nativeView != null) {
                    getAdObjectOrEmpty().onViewReady(nativeView);
                } else {
                    getAdObjectOrEmpty().onError(993006, "getNativeView() return null");
                }
            }
        } catch (Throwable th) {
            // A thrown error is logged and reported; unifiedView is cleared so that, in unified
            // mode, the check below also sends onError.
            Logger.errorWithStack(ERROR_TAG, "render error", th);
            ErrorReporter.report(th, "-7219_", getAdObjectOrEmpty(), 993002);
            this.unifiedView = null;
        }
        // Only unified mode uses this check; an error thrown on the non-unified path is reported
        // only through ErrorReporter above.
        if (this.unifiedView == null && this.unified) {
            getAdObjectOrEmpty().onError(993006, "adView is null");
        }
    }
}
