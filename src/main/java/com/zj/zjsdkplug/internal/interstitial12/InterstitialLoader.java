/*
 * Loads one interstitial ad for an ad unit and hands the result to the base loader. load requires
 * a live Activity, applies the unit's download and timeout settings to JXAd, picks a listener by
 * adType and starts the request; any problem before the request ends in onLoadFailed. When the ad
 * arrives, the listener builds the wrapper type matching the same adType, wraps it in an
 * AdController and passes it to onAdLoaded. A load error is recorded with FrequencyLimiter and
 * reported instead. Either path then drops the listener's loader reference.
 */
package com.zj.zjsdkplug.internal.interstitial12;

import android.app.Activity;

import com.zj.zjdsp.ad.InterstitialAd;
import com.zj.zjdsp.ad.InterstitialAdListener;
import com.zj.zjdsp.ad.JXAd;
import com.zj.zjsdkplug.internal.loader.AdWrapper;
import com.zj.zjsdkplug.internal.loader.BaseAdLoader;
import com.zj.zjsdkplug.internal.ad2.AdUnit;
import com.zj.zjsdkplug.internal.adcontrol.AdController;
import com.zj.zjsdkplug.internal.adcontrol.RequestHandler;
import com.zj.zjsdkplug.internal.adloader2.AdViewStyler;
import com.zj.zjsdkplug.internal.banner.ErrorMessages;
import com.zj.zjsdkplug.internal.frequency.FrequencyLimiter;
import com.zj.zjsdkplug.internal.params.AdReportParams;

import java.lang.ref.SoftReference;

public class InterstitialLoader extends BaseAdLoader {
    public SoftReference<Activity> activityRef;
    public InterstitialAd interstitialAd;
    public InterstitialLoadListener listener;
    public static final String LOG_TAG = "-3213";

    /**
     * Base for the two interstitial listeners. Subclasses only supply onAdReady, which receives
     * the wrapper built in createAd.
     */
    public abstract static class InterstitialLoadListener implements InterstitialAdListener {
        public InterstitialLoader loader;

        public abstract void onAdReady(AdWrapper adWrapper);

        public InterstitialLoadListener(InterstitialLoader loader) {
            this.loader = loader;
        }

        /**
         * Uses the same mapping as createListener: 1 builds InterstitialAdProxy, and 2 or 3 builds
         * InterstitialAdWrapper. Any other value returns null without calling onAdReady. For
         * example, adType 3 builds an InterstitialAdWrapper, which the wrapper listener then
         * stores.
         */
        public final AdWrapper createAd(InterstitialAd interstitialAd) {
            AdWrapper ad;
            switch (this.loader.adType) {
                case 1:
                    ad = new InterstitialAdProxy(interstitialAd);
                    break;
                case 2:
                case 3:
                    ad = new InterstitialAdWrapper(interstitialAd);
                    break;
                default:
                    return null;
            }
            onAdReady(ad);
            return ad;
        }

        @Override
        public void onAdFailedToLoad(int errorCode) {
            if (this.loader != null) {
                // The failure is recorded before the loader is told. Clearing loader afterwards
                // makes a repeated failure callback a no-op.
                FrequencyLimiter.recordEventDetail(this.loader.adUnit, 4, errorCode, "onAdFailed");
                this.loader.onLoadFailed(errorCode, "onAdFailed");
                this.loader = null;
            }
        }

        @Override
        public void onAdLoaded() {
            AdController controller = null;
            try {
                // Any exception here, from createAd or from the AdController constructor, leaves
                // controller null. The load is then reported as failed rather than succeeding.
                controller = new AdController(this.loader, createAd(this.loader.interstitialAd));
            } catch (Throwable th) {
            }
            if (controller != null) {
                this.loader.onAdLoaded(controller);
            } else {
                this.loader.onLoadFailed(992008, "渠道返回为空");
            }
            this.loader = null;
        }

        /**
         * Cache callbacks are ignored, so only onAdLoaded or onAdFailedToLoad finish the request.
         */
        @Override
        public void onAdCacheLoaded() {
        }

        @Override
        public void onAdCacheLoaded(boolean ylhCache) {
        }
    }

    public boolean isCacheable() {
        return true;
    }

    public InterstitialLoader(SoftReference<Activity> activityRef, RequestHandler handler, AdUnit adUnit, AdReportParams reportParams) {
        super(handler, adUnit, reportParams);
        if (activityRef != null) {
            // A fresh SoftReference to the same Activity lets release clear this copy without
            // affecting the caller's reference.
            this.activityRef = new SoftReference<>(activityRef.get());
        }
    }

    @Override
    public void load() {
        Activity activity;
        SoftReference<Activity> softReference = this.activityRef;
        // A cleared reference, or an Activity that is finishing or destroyed, skips straight to
        // the 992012 failure at the end.
        if (softReference != null && (activity = softReference.get()) != null && !activity.isFinishing() && !activity.isDestroyed()) {
            try {
                // Direct download is on only when the unit does not ask for a confirm dialog. Each
                // SDK setting sits in its own try, so a failing setter does not stop the load.
                JXAd.setIsDownloadDirect(!this.adUnit.ext.isConfirmDialog());
            } catch (Throwable th) {
            }
            try {
                JXAd.setTimeout(this.adUnit.getTimeout());
            } catch (Throwable th2) {
            }
            try {
                // The listener has to exist first because the ad is constructed with it. For an
                // unknown adType, createListener's null is passed on as it is.
                this.listener = createListener();
                this.interstitialAd = new InterstitialAd(activity, this.adUnit.name, this.listener);
                if (AdViewStyler.isClickToClose(this.adUnit)) {
                    this.interstitialAd.setClickBackClose(true);
                }
                // Returning here means the request has started. Its result arrives later through
                // the listener.
                this.interstitialAd.loadAd();
                return;
            } catch (Throwable th3) {
                onLoadFailed(992002, ErrorMessages.buildErrorMessage(LOG_TAG, "loadAd error", th3, "-3213_"));
                return;
            }
        }
        onLoadFailed(992012, "Activity 为空或 Finished");
    }

    @Override
    public void release() {
        // Only references are dropped here. The listener keeps its own loader reference until a
        // load callback clears it.
        this.requestHandler = null;
        if (this.activityRef != null) {
            this.activityRef.clear();
            this.activityRef = null;
        }
        this.interstitialAd = null;
        this.listener = null;
    }

    /**
     * Maps adType 1 to the proxy listener and 2 or 3 to the wrapper listener, the same mapping
     * createAd uses for the ad itself.
     */
    public final InterstitialLoadListener createListener() {
        switch (this.adType) {
            case 1:
                return new InterstitialAdProxy.InterstitialProxyListener(this);
            case 2:
            case 3:
                return new InterstitialAdWrapper.InterstitialWrapperListener(this);
            default:
                return null;
        }
    }
}
