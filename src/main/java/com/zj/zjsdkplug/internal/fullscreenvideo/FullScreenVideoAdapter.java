/*
 * Loads a full-screen video ad from the Octopus SDK and hands the result to the loader framework.
 * load() checks the activity, applies global SDK settings, builds a listener matching the
 * inherited adType and starts the request. The SDK then calls back into that listener. On success
 * the listener wraps the ad in a type-specific AdWrapper, puts that in an AdController and passes
 * it to onAdLoaded; otherwise it reports onLoadFailed. The same listener object later receives the
 * show, click and close callbacks, so it keeps a reference to the wrapper it created.
 */
package com.zj.zjsdkplug.internal.fullscreenvideo;

import android.app.Activity;

import com.octopus.ad.FullScreenVideoAd;
import com.octopus.ad.FullScreenVideoAdListener;
import com.octopus.ad.Octopus;
import com.zj.zjsdkplug.internal.loader.AdWrapper;
import com.zj.zjsdkplug.internal.loader.BaseAdLoader;
import com.zj.zjsdkplug.internal.adcontrol.AdController;
import com.zj.zjsdkplug.internal.adcontrol.RequestHandler;
import com.zj.zjsdkplug.internal.ad2.AdUnit;
import com.zj.zjsdkplug.internal.banner.ErrorMessages;
import com.zj.zjsdkplug.internal.frequency.FrequencyLimiter;
import com.zj.zjsdkplug.internal.params.AdReportParams;

import java.lang.ref.SoftReference;

public class FullScreenVideoAdapter extends BaseAdLoader {

    public static final String ERROR_TAG = "-3210";

    public FullScreenVideoAd videoAd;
    public AdListener2 adListener;
    public SoftReference<Activity> activityRef;

    /**
     * Copies the referent into a new SoftReference so that clearing it in release leaves the
     * caller's reference untouched; a null argument leaves activityRef null, which load then
     * reports as a failure.
     */
    public FullScreenVideoAdapter(SoftReference<Activity> activityRef,
                                  RequestHandler handler,
                                  AdUnit adUnit,
                                  AdReportParams reportParams) {
        super(handler, adUnit, reportParams);
        if (activityRef != null) {
            this.activityRef = new SoftReference<>(activityRef.get());
        }
    }

    @Override
    public void load() {
        final Activity activity = activityRef != null ? activityRef.get() : null;
        // A missing, finishing or destroyed activity fails the load with 992012 before any SDK
        // call is made.
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            onLoadFailed(992012, "Activity \u4e3a\u7a7a\u6216 Finished");
            return;
        }
        // Each global setting sits in its own try, so a failure in one neither skips the other nor
        // stops the load. Direct download is switched off when the ad unit asks for a confirmation
        // dialog.
        try {
            Octopus.setIsDownloadDirect(!adUnit.ext.isConfirmDialog());
        } catch (Throwable ignored) { }
        try {
            Octopus.setTimeout(adUnit.getTimeout());
        } catch (Throwable ignored) { }
        try {
            // The listener must exist before the ad object, since it is passed into the
            // FullScreenVideoAd constructor and receives every later callback.
            adListener = createListener();
            videoAd = new FullScreenVideoAd(activity, adUnit.name, adListener);
            videoAd.loadAd();
        } catch (Throwable e) {
            String msg = ErrorMessages.buildErrorMessage(ERROR_TAG, "loadAd error", e, "-3210_");
            onLoadFailed(992002, msg);
        }
    }

    @Override
    public void release() {
        // Only this adapter's copy of the activity reference is cleared; a wrapper built from it
        // holds its own copy.
        requestHandler = null;
        if (activityRef != null) {
            activityRef.clear();
            activityRef = null;
        }
        videoAd = null;
        adListener = null;
    }

    public boolean isCacheable() {
        return true;
    }

    // Picks the callback that matches the configured ad type
    public final AdListener2 createListener() {
        // For example adType 0 yields the OctopusRewardVideoAd listener, 1 the
        // OctopusFullScreenVideoAd one, and 2 or 3 the OctopusFullScreenAd one; any other value
        // returns null.
        switch (adType) {
            case 0: {
                return new OctopusRewardVideoAd.Listener(this);
            }
            case 1: {
                return new OctopusFullScreenVideoAd.Listener(this);
            }
            case 2:
            case 3: {
                return new OctopusFullScreenAd.Listener(this);
            }
        }
        return null;
    }

    /**
     * Base for the per-type listeners: it turns the load callbacks into adapter results and
     * detaches from the adapter after the first result by nulling mAdapter, so a later failure
     * callback is ignored.
     */
    public abstract static class AdListener2 implements FullScreenVideoAdListener {
        public FullScreenVideoAdapter mAdapter;
        public AdListener2(FullScreenVideoAdapter adapter) {
            mAdapter = adapter;
        }
        public abstract void onEntityCreated(AdWrapper entity);
        /**
         * Uses the same adType switch as createListener, so the wrapper type matches the listener
         * type and the cast in onEntityCreated holds; that callback runs before the wrapper is
         * returned.
         */
        public final AdWrapper createAdEntity(FullScreenVideoAd ad) {
            AdWrapper entity = null;
            switch (mAdapter.adType) {
                case 0: entity = new OctopusRewardVideoAd(ad, mAdapter.activityRef); break;
                case 1: entity = new OctopusFullScreenVideoAd(ad); break;
                case 2:
                case 3: entity = new OctopusFullScreenAd(ad); break;
            }
            if (entity != null) {
                onEntityCreated(entity);
            }
            return entity;
        }

        public void onAdFailedToLoad(int errorCode) {
            if (mAdapter != null) {
                // Records the failure with FrequencyLimiter before reporting it, then drops the
                // adapter.
                FrequencyLimiter.recordEventDetail(mAdapter.adUnit, 4, errorCode, "onAdFailed");
                mAdapter.onLoadFailed(errorCode, "onAdFailed");
                mAdapter = null;
            }
        }

        public void onAdCacheLoaded(boolean success) {
        }

        public void onAdCacheLoaded() {
        }

        public void onAdLoaded() {
            AdController controller = null;
            try {
                // Any exception while building the wrapper or controller leaves controller null,
                // which is reported as failure 992008 instead of a loaded ad.
                controller = new AdController(mAdapter, createAdEntity(mAdapter.videoAd));
            } catch (Throwable ignored) { }
            if (controller != null) {
                mAdapter.onAdLoaded(controller);
            } else {
                mAdapter.onLoadFailed(992008, "\u6e20\u9053\u8fd4\u56de\u4e3a\u7a7a");
            }
            mAdapter = null;
        }
    }
}
