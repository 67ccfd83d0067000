/*
 * Loads an Octopus interstitial for one ad unit and turns the SDK's load callbacks into the base
 * loader's success or failure reports. load checks the activity, applies global SDK settings from
 * the unit, then builds the InterstitialAd with a listener picked by adType and starts loading.
 * When the SDK reports a load, the listener wraps that same InterstitialAd in the matching
 * wrapper, binds itself to it, and passes an AdController to the loader. After a load or a failure
 * the listener detaches from the loader, and release drops the loader's own references.
 */
package com.zj.zjsdkplug.internal.interstitial11;

import android.app.Activity;

import com.octopus.ad.InterstitialAd;
import com.octopus.ad.InterstitialAdListener;
import com.octopus.ad.Octopus;
import com.zj.zjsdkplug.internal.loader.AdWrapper;
import com.zj.zjsdkplug.internal.loader.BaseAdLoader;
import com.zj.zjsdkplug.internal.adcontrol.AdController;
import com.zj.zjsdkplug.internal.adcontrol.RequestHandler;
import com.zj.zjsdkplug.internal.ad2.AdUnit;
import com.zj.zjsdkplug.internal.adloader2.AdViewStyler;
import com.zj.zjsdkplug.internal.banner.ErrorMessages;
import com.zj.zjsdkplug.internal.frequency.FrequencyLimiter;
import com.zj.zjsdkplug.internal.params.AdReportParams;

import java.lang.ref.SoftReference;

public class OctopusInterstitialLoader extends BaseAdLoader {
    public static final String adCode = "-2210";
    public SoftReference<Activity> activityRef;
    public InterstitialAd interstitialAd;
    public InterstitialLoadListener listener;

    public OctopusInterstitialLoader(SoftReference<Activity> softReference, RequestHandler requestHandler, AdUnit adUnit, AdReportParams adReportParams) {
        super(requestHandler, adUnit, adReportParams);
        if (softReference != null) {
            // A new SoftReference to the same activity is taken, so release can clear this one
            // without clearing the caller's.
            this.activityRef = new SoftReference<>(softReference.get());
        }
    }

    public boolean isBiddingSupported() {
        return true;
    }

    @Override
    public void load() {
        SoftReference<Activity> softReference = this.activityRef;
        Activity activity = softReference != null ? softReference.get() : null;
        // A missing, finishing or destroyed activity fails at once with 992012, and no request is
        // made.
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            onLoadFailed(992012, "Activity 为空或 Finished");
            return;
        }
        try {
            // These Octopus settings apply SDK-wide, and each has its own try so one failing does
            // not stop the load. Direct download is on only when the unit does not ask for a
            // confirm dialog.
            Octopus.setIsDownloadDirect(!this.adUnit.ext.isConfirmDialog());
        } catch (Throwable unused) {
        }
        try {
            Octopus.setTimeout(this.adUnit.getTimeout());
        } catch (Throwable unused2) {
        }
        try {
            InterstitialLoadListener createListener = createListener();
            // Storing the listener keeps the loader holding a reference to it while the SDK load
            // is in progress.
            this.listener = createListener;
            this.interstitialAd = new InterstitialAd(activity, this.adUnit.name, createListener);
            // Click-to-close is only switched on here, never off, so otherwise the SDK's own
            // setting applies.
            if (AdViewStyler.isClickToClose(this.adUnit)) {
                this.interstitialAd.setClickBackClose(true);
            }
            this.interstitialAd.loadAd();
        } catch (Throwable th) {
            // Any throw while building or starting the ad fails the load with 992002, with a
            // message built from the tag and the throwable.
            onLoadFailed(992002, ErrorMessages.buildErrorMessage(adCode, "loadAd error", th, "-2210_"));
        }
    }

    /**
     * adType 1 gives the bid listener, adModes 2 and 3 the plain listener, and any other mode
     * returns null.
     */
    public final InterstitialLoadListener createListener() {
        int i = this.adType;
        if (i != 1) {
            if (i != 2 && i != 3) {
                return null;
            }
            return new OctopusInterstitialAd.OctopusInterstitialAdListener(this);
        }
        return new OctopusBidInterstitialAd.OctopusBidInterstitialListener(this);
    }

    @Override
    public void release() {
        // The handler and activity are cleared and the ad and listener dropped; the InterstitialAd
        // itself is not destroyed here, which is left to the wrapper's onDestroy.
        this.requestHandler = null;
        SoftReference<Activity> softReference = this.activityRef;
        if (softReference != null) {
            softReference.clear();
            this.activityRef = null;
        }
        this.interstitialAd = null;
        this.listener = null;
    }

    /**
     * Static helpers through which the nested listener reaches the loader's failure, success, ad
     * and adType members; reportError and reportFailure do the same thing.
     */
    public static void reportError(OctopusInterstitialLoader octopusInterstitialLoader, int code, String msg) {
        octopusInterstitialLoader.onLoadFailed(code, msg);
    }

    public static void reportFailure(OctopusInterstitialLoader octopusInterstitialLoader, int code, String msg) {
        octopusInterstitialLoader.onLoadFailed(code, msg);
    }

    public static void notifyLoaded(OctopusInterstitialLoader octopusInterstitialLoader, AdController adController) {
        octopusInterstitialLoader.onAdLoaded(adController);
    }

    public static InterstitialAd getInterstitialAd(OctopusInterstitialLoader octopusInterstitialLoader) {
        return octopusInterstitialLoader.interstitialAd;
    }

    public static int getAdMode(OctopusInterstitialLoader octopusInterstitialLoader) {
        return octopusInterstitialLoader.adType;
    }

    /**
     * Base for both listener kinds; loader is set at construction and cleared after the first load
     * outcome.
     */
    public static abstract class InterstitialLoadListener implements InterstitialAdListener {
        public OctopusInterstitialLoader loader;

        public abstract void bindAd(AdWrapper adWrapper);

        /**
         * Cache callbacks are ignored; only onAdLoaded and onAdFailedToLoad move the loader on.
         */
        public void onAdCacheLoaded() {
        }

        public void onAdCacheLoaded(boolean z) {
        }

        public InterstitialLoadListener(OctopusInterstitialLoader octopusInterstitialLoader) {
            this.loader = octopusInterstitialLoader;
        }

        /**
         * Uses the same adType split as createListener, so the wrapper always matches the listener
         * subclass and bindAd's cast holds. For any other adType it returns null without binding.
         */
        public final AdWrapper createAd(InterstitialAd interstitialAd) {
            AdWrapper adWrapper;
            int adType = OctopusInterstitialLoader.getAdMode(this.loader);
            if (adType != 1) {
                if (adType != 2 && adType != 3) {
                    return null;
                }
                adWrapper = new OctopusInterstitialAd(interstitialAd);
            } else {
                adWrapper = new OctopusBidInterstitialAd(interstitialAd);
            }
            bindAd(adWrapper);
            return adWrapper;
        }

        public void onAdLoaded() {
            AdController adController = null;
            try {
                // Wraps the loader's own InterstitialAd, not a value from the callback. If
                // wrapping or the controller constructor throws, adController stays null and the
                // load fails with 992008.
                adController = new AdController(this.loader, createAd(OctopusInterstitialLoader.getInterstitialAd(this.loader)));
            } catch (Throwable unused) {
            }
            if (adController != null) {
                OctopusInterstitialLoader.notifyLoaded(this.loader, adController);
            } else {
                OctopusInterstitialLoader.reportError(this.loader, 992008, "渠道返回为空");
            }
            // Detaching here means a later failure callback finds no loader and is ignored.
            this.loader = null;
        }

        public void onAdFailedToLoad(int errorCode) {
            OctopusInterstitialLoader octopusInterstitialLoader = this.loader;
            if (octopusInterstitialLoader != null) {
                // Event kind 4 is recorded with the SDK error code before the failure is reported.
                // The null check above makes a late or repeated failure a no-op.
                FrequencyLimiter.recordEventDetail(octopusInterstitialLoader.adUnit, 4, errorCode, "onAdFailed");
                OctopusInterstitialLoader.reportFailure(this.loader, errorCode, "onAdFailed");
                this.loader = null;
            }
        }
    }
}
