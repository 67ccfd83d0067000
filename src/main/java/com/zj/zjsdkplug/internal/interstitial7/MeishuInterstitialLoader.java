/*
 * Loads a Meishu interstitial for an ad unit and hands the result to the shared loader flow. load
 * checks that the held Activity is still usable, builds a slot from the unit's name and settings,
 * and starts an InterstitialAdEventLoader with this object as listener. Load and per-ad failures
 * are recorded with FrequencyLimiter and passed to onLoadFailed, while a successful render, not
 * the load callback, wraps the ad in an AdController and reports it as loaded. release drops the
 * event loader and the Activity reference.
 */
package com.zj.zjsdkplug.internal.interstitial7;

import android.app.Activity;

import com.meishu.sdk.core.ad.MsAdSlot;
import com.meishu.sdk.core.ad.interstitial.InterstitialAd;
import com.meishu.sdk.core.ad.interstitial.InterstitialAdEventLoader;
import com.meishu.sdk.core.ad.interstitial.InterstitialAdLoadListener;
import com.meishu.sdk.core.utils.AdError;
import com.zj.zjsdkplug.internal.loader.AdWrapper;
import com.zj.zjsdkplug.internal.loader.BaseAdLoader;
import com.zj.zjsdkplug.internal.adcontrol.AdController;
import com.zj.zjsdkplug.internal.adcontrol.RequestHandler;
import com.zj.zjsdkplug.internal.ad2.AdUnit;
import com.zj.zjsdkplug.internal.banner.ErrorMessages;
import com.zj.zjsdkplug.internal.adloader2.AdViewStyler;
import com.zj.zjsdkplug.internal.frequency.FrequencyLimiter;
import com.zj.zjsdkplug.internal.params.AdReportParams;

import java.lang.ref.SoftReference;

public class MeishuInterstitialLoader extends BaseAdLoader implements InterstitialAdLoadListener {
    public static final String ERROR_PREFIX = "-2300";
    /**
     * A separate SoftReference, so clearing it in release leaves the caller's reference untouched.
     */
    public SoftReference<Activity> activityRef;

    /**
     * Kept so each wrapped ad receives the loader that produced it.
     */
    public InterstitialAdEventLoader eventLoader;

    public MeishuInterstitialLoader(SoftReference<Activity> activityRef, RequestHandler requestHandler, AdUnit adUnit, AdReportParams adParams) {
        super(requestHandler, adUnit, adParams);
        if (null != activityRef) {
            this.activityRef = new SoftReference<>(activityRef.get());
        }
    }

    @Override
    public void load() {
        Activity activity = activityRef != null ? activityRef.get() : null;
        // A finishing or destroyed Activity cannot show an interstitial, so the load fails before
        // any SDK call.
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            onLoadFailed(992012, "Activity 为空或 Finished");
            return;
        }
        try {
            // Requests one ad, mutes video unless adInfo.enabled is set, and turns auto render on;
            // the ad is taken from onRenderSuccess.
            MsAdSlot adSlot = new MsAdSlot.Builder()
                    .setPid(adUnit.name)
                    .setFetchCount(1)
                    .setVideoMute(!adInfo.enabled)
                    .setAutoRender(true)
                    .setIsClickToClose(AdViewStyler.isClickToClose(adUnit))
                    .build();
            eventLoader = new InterstitialAdEventLoader(activity, adSlot, this);
            eventLoader.loadAd();
        } catch (Throwable e) {
            // Setup exceptions become a load failure instead of escaping load.
            onLoadFailed(992002,
                    ErrorMessages.buildErrorMessage(ERROR_PREFIX, "loadAd error", e, "-2300_"));
        }
    }

    @Override
    public void release() {
        // The loader object is not destroyed here; wrapped ads hold it and destroy it themselves.
        eventLoader = null;
        if (activityRef != null) {
            activityRef.clear();
            activityRef = null;
        }
    }

    @Override
    public void onAdFail(InterstitialAd interstitialAd, AdError adError, int i) {
        reportFailure(interstitialAd, adError, i);
    }

    /**
     * Nothing is done on load; the ad is taken only once rendering succeeds.
     */
    @Override
    public void onLoadSuccess(InterstitialAd interstitialAd) {

    }

    @Override
    public void onLoadFail(AdError adError) {
        // Event type 4 is recorded with the SDK's code and message before the failure is reported.
        FrequencyLimiter.recordEventDetail(adUnit, 4,
                adError.getCode(), adError.getMessage());
        onLoadFailed(adError.getCode(), adError.getMessage());
    }

    @Override
    public void onRenderSuccess(InterstitialAd interstitialAd) {
        handleAdReceived(interstitialAd);
    }

    /**
     * Records and reports the failure from the error's code and message, the same way as
     * onLoadFail.
     */
    public void reportFailure(InterstitialAd ad, AdError error, int fixType) {
        FrequencyLimiter.recordEventDetail(adUnit, 4,
                error.getCode(), error.getMessage());
        onLoadFailed(error.getCode(), error.getMessage());
    }

    public void handleAdReceived(InterstitialAd adData) {
        AdController controller = null;
        try {
            // Any exception while wrapping leaves the controller null, which is reported as
            // "channel returned empty" instead of a loaded ad.
            controller = new AdController(this, createAdData(adData));
        } catch (Throwable ignored) {
        }
        if (controller != null) {
            onAdLoaded(controller);
        } else {
            onLoadFailed(992008, "渠道返回为空");
        }
    }

    public final AdWrapper createAdData(InterstitialAd imageAd) {
        // only ad types 2 and 3 get a wrapper
        if (adType == 2 || adType == 3) {
            // The wrapper gets the current eventLoader so its onDestroy can destroy it.
            return new MeishuInterstitialAd(eventLoader, imageAd);
        }
        return null;
    }
}
