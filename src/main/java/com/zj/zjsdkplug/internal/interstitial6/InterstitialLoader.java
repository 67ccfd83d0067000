/*
 * Loads one interstitial through the SDK for an activity held by soft reference. load checks that
 * the activity is alive, then creates a listener matching adType and builds and starts the SDK ad
 * with that listener. When the SDK calls back, the listener creates the matching entry, wraps it
 * in an AdController and reports success, or reports failure. Each listener acts on the first load
 * outcome only. release clears the request handler, the activity, the ad and the listener.
 */
package com.zj.zjsdkplug.internal.interstitial6;

import android.app.Activity;

import androidx.annotation.Nullable;

import com.beizi.fusion.InterstitialAd;
import com.beizi.fusion.InterstitialAdListener;
import com.zj.zjsdkplug.internal.loader.AdWrapper;
import com.zj.zjsdkplug.internal.loader.BaseAdLoader;
import com.zj.zjsdkplug.internal.adcontrol.AdController;
import com.zj.zjsdkplug.internal.adcontrol.RequestHandler;
import com.zj.zjsdkplug.internal.ad2.AdUnit;
import com.zj.zjsdkplug.internal.banner.ErrorMessages;
import com.zj.zjsdkplug.internal.frequency.FrequencyLimiter;
import com.zj.zjsdkplug.internal.params.AdReportParams;

import java.lang.ref.SoftReference;

public class InterstitialLoader extends BaseAdLoader {
    public static final String PLATFORM_CODE = "-2150";

    public SoftReference<Activity> activityRef;
    public InterstitialAd interstitialAd;
    public LoaderAdListener listener;

    public InterstitialLoader(SoftReference<Activity> activityRef, RequestHandler handler, AdUnit adUnit, AdReportParams reportParams) {
        super(handler, adUnit, reportParams);
        if (activityRef != null) {
            // Only the current referent is copied into a new reference, so clearing it in release
            // does not clear the caller's reference.
            this.activityRef = new SoftReference<Activity>(activityRef.get());
        }
    }

    @Override
    public boolean isReady() {
        return true;
    }

    @Override
    public void load() {
        Activity activity = null;
        if (activityRef != null) {
            activity = activityRef.get();
        }

        // A missing, finishing or destroyed activity fails the load with 992012 before any SDK
        // object is created.
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            onLoadFailed(992012, "Activity 为空或 Finished");
            return;
        }

        try {
            // The listener has to exist before the ad, because the SDK receives it in the
            // constructor; it is also stored so it stays reachable until release.
            listener = createListener();
            interstitialAd = new InterstitialAd(activity, adUnit.name, listener, adUnit.getTimeout(), 1);
            interstitialAd.setAdVersion(1);
            interstitialAd.loadAd();
        } catch (Throwable e) {
            onLoadFailed(992002, ErrorMessages.buildErrorMessage(PLATFORM_CODE, "loadAd error", e, PLATFORM_CODE + "_"));
        }
    }

    @Nullable
    public final LoaderAdListener createListener() {
        // Type 1 gets the non-bid listener and types 2 and 3 get the bid listener; any other type
        // yields null.
        switch (adType) {
            case 1:
                return new InterstitialNonBidAd.NonBidListener(this);
            case 2:
            case 3:
                return new InterstitialBidAd.BidListener(this);
            default:
                return null;
        }
    }

    @Override
    public void release() {
        // Only references are dropped here; destroying the SDK ad is left to the entry's
        // onDestroy.
        requestHandler = null;
        if (activityRef != null) {
            activityRef.clear();
            activityRef = null;
        }

        interstitialAd = null;
        listener = null;
    }

    public static abstract class LoaderAdListener implements InterstitialAdListener {

        /**
         * Cleared after the first load outcome, so a repeated success or failure callback returns
         * early.
         */
        public InterstitialLoader loader;

        public LoaderAdListener(InterstitialLoader loader) {
            this.loader = loader;
        }

        @Override
        public void onAdLoaded() {
            if (loader == null) {
                return;
            }

            AdController controller = null;
            try {
                // createEntry hands the entry to the subclass before it is wrapped, so show, click
                // and close callbacks can find it.
                controller = new AdController(loader, createEntry(loader.interstitialAd));
            } catch (Throwable ignored) {
            }

            if (controller != null) {
                loader.onAdLoaded(controller);
            } else {
                // A null controller, whether from an unknown ad type or a thrown exception, is
                // reported as an empty result with code 992008.
                loader.onLoadFailed(992008, "渠道返回为空");
            }
            // 无论成功失败仅执行一次流程并将loader置空
            loader = null;
        }

        @Override
        public void onAdFailed(int errorCode) {
            if (loader == null) {
                return;
            }
            // 无论成功失败仅执行一次流程并将loader置空
            FrequencyLimiter.recordEventDetail(loader.adUnit, 4, errorCode, "onAdFailed");
            loader.onLoadFailed(errorCode, "onAdFailed");
            loader = null;
        }

        @Nullable
        public final AdWrapper createEntry(InterstitialAd interstitialAd) {
            AdWrapper entry;
            // This switch matches createListener, so the entry type always fits the cast in the
            // listener's onEntryReady; any other type returns null without calling onEntryReady.
            switch (loader.adType) {
                case 1:
                    entry = new InterstitialNonBidAd(interstitialAd);
                    break;
                case 2:
                case 3:
                    entry = new InterstitialBidAd(interstitialAd);
                    break;
                default:
                    return null;
            }

            onEntryReady(entry);
            return entry;
        }

        public abstract void onEntryReady(AdWrapper entry);
    }
}
