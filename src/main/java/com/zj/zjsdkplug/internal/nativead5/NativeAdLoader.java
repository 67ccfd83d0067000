/*
 * Requests one native ad and turns the answer into an AdController for the loader pipeline. load
 * applies JX download and timeout options, creates a NativeAd with this loader as its listener and
 * starts the request; onAdLoaded or onAdFailed then finishes it through the BaseAdLoader
 * callbacks. On success the response is optionally resized and handed to createAdapter, whose
 * result goes into the AdController.
 */
package com.zj.zjsdkplug.internal.nativead5;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.Nullable;

import com.zj.zjdsp.ad.JXAd;
import com.zj.zjdsp.ad.NativeAd;
import com.zj.zjdsp.ad.NativeAdListener;
import com.zj.zjdsp.ad.NativeAdResponse;
import com.zj.zjsdkplug.internal.loader.AdWrapper;
import com.zj.zjsdkplug.internal.loader.BaseAdLoader;
import com.zj.zjsdkplug.internal.adcontrol.AdController;
import com.zj.zjsdkplug.internal.adcontrol.RequestHandler;
import com.zj.zjsdkplug.internal.config.SdkManager;
import com.zj.zjsdkplug.internal.banner.ErrorMessages;
import com.zj.zjsdkplug.internal.ad2.AdUnit;
import com.zj.zjsdkplug.internal.params.AdReportParams;
import com.zj.zjsdkplug.internal.frequency.FrequencyLimiter;
import com.zj.zjsdkplug.internal.util.DisplayUtil;

import java.lang.ref.SoftReference;

/**
 * Loads one native ad from the JX DSP and wraps the response in a renderer chosen by the ad type.
 */
public class NativeAdLoader extends BaseAdLoader implements NativeAdListener {
    public static final String ERROR_TAG = "-7216";
    public SoftReference<Activity> activityRef;
    public NativeAd ad;
    public final boolean keepOriginalWidth;

    /**
     * The activity is copied into a new SoftReference owned by this loader, so release clearing it
     * leaves the caller's reference untouched; a null argument leaves activityRef null.
     */
    public NativeAdLoader(@Nullable SoftReference<Activity> softReference, RequestHandler requestHandler, AdUnit adUnit, AdReportParams adReportParams, boolean keepOriginalWidth) {
        super(requestHandler, adUnit, adReportParams);
        if (softReference != null) {
            this.activityRef = new SoftReference<>(softReference.get());
        }
        this.keepOriginalWidth = keepOriginalWidth;
    }

    /**
     * Mapping: 0 gives NativeAdAdapter, 4 and 5 give NativeAdRenderer, 6 gives NativeAdHolder, and
     * 7 picks by the render type (extraTypeCode: 0 unified, 1 template). Any other value returns null.
     */
    public final AdWrapper createAdapter(NativeAdResponse nativeAdResponse) {
        int sourceType = super.adType;
        if (sourceType != 0) {
            if (sourceType != 4) {
                if (sourceType != 5) {
                    if (sourceType != 6) {
                        if (sourceType == 7) {
                            int renderType = super.adInfo.extraTypeCode;
                            if (renderType == 0) {
                                return new NativeUnifiedAdRenderer(this.ad, nativeAdResponse);
                            }
                            if (renderType == 1) {
                                return new NativeTemplateAdRenderer(this.ad, nativeAdResponse);
                            }
                        }
                        return null;
                    }
                    // keepOriginalWidth becomes the holder's unified flag: true makes it build its
                    // own view, false uses the response's view.
                    return new NativeAdHolder(this.ad, nativeAdResponse, this.keepOriginalWidth);
                }
                return new NativeAdRenderer(this.ad, nativeAdResponse, this.keepOriginalWidth);
            }
            return new NativeAdRenderer(this.ad, nativeAdResponse, this.keepOriginalWidth);
        }
        return new NativeAdAdapter(this.ad, nativeAdResponse, this.activityRef);
    }

    @Override
    public void load() {
        // Only the app context is required; a null context fails with 992012 before any DSP call.
        Context appContext = SdkManager.InstanceHolder.INSTANCE.getAppContext();
        if (appContext == null) {
            onLoadFailed(992012, "Activity 为空或 Finished");
            return;
        }
        try {
            // Options are set through static JXAd calls before each request: direct download is on
            // unless the ad unit asks for a confirm dialog, and the timeout comes from the ad
            // unit. Failures are ignored and the load goes ahead.
            JXAd.setIsDownloadDirect(!super.adUnit.ext.isConfirmDialog());
        } catch (Throwable ignored) {
        }
        try {
            JXAd.setTimeout(super.adUnit.getTimeout());
        } catch (Throwable ignored) {
        }
        try {
            // The ad is kept in this.ad because onAdLoaded rejects results while it is null and
            // createAdapter passes it to every wrapper.
            this.ad = new NativeAd(appContext, super.adUnit.name, this);
            this.ad.loadAd();
        } catch (Throwable th) {
            onLoadFailed(992002, ErrorMessages.buildErrorMessage(ERROR_TAG, "loadAd error", th, "-7216_"));
        }
    }

    @Override
    public void release() {
        // Drops the request handler and clears the loader's own activity reference; this.ad is not
        // destroyed here.
        super.requestHandler = null;
        SoftReference<Activity> softReference = this.activityRef;
        if (softReference != null) {
            softReference.clear();
            this.activityRef = null;
        }
    }

    @Override // com.zj.zjdsp.ad.NativeAdListener
    public void onAdFailed(int errorCode) {
        // The failure is recorded through FrequencyLimiter with the DSP's error code before the
        // load is failed with that same code.
        FrequencyLimiter.recordEventDetail(super.adUnit, 4, errorCode, "onAdFailed");
        onLoadFailed(errorCode, "onAdFailed");
    }

    @Override // com.zj.zjdsp.ad.NativeAdListener
    public void onAdLoaded(NativeAdResponse nativeAdResponse) {
        AdController adController = null;
        if (this.ad != null) {
            // Width is forced only when keepOriginalWidth is false and the configured width is
            // positive; the configured value is in dp and is converted to pixels first.
            if (!this.keepOriginalWidth && super.adInfo.width > 0) {
                try {
                    nativeAdResponse.setAdWidth(DisplayUtil.dpToPx(SdkManager.InstanceHolder.INSTANCE.getAppContext(), super.adInfo.width));
                } catch (Throwable ignored) {
                }
            }
            // If building the controller throws, adController stays null and the load fails with
            // 992008, the same result as when this.ad is null.
            try {
                adController = new AdController(this, createAdapter(nativeAdResponse));
            } catch (Throwable ignored) {
            }
            if (adController != null) {
                onAdLoaded(adController);
                return;
            }
        }
        onLoadFailed(992008, "渠道返回为空");
    }
}
