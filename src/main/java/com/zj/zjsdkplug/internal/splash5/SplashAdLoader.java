/*
 * Loads a splash ad from the Qlick SDK for one ad unit and reports the result through the base
 * loader's onLoadFailed and onAdLoaded. load() checks the held activity and the SDK instance,
 * builds a slot keyed by the unit's name, and registers this object as the listener. The SDK then
 * answers through onError or onSplashAdLoad, and the second wraps the ad in an adapter and an
 * AdController. release() drops the request handler and the activity reference.
 */
package com.zj.zjsdkplug.internal.splash5;

import android.app.Activity;

import com.zj.adx.sdk.api.QlickAdSlot;
import com.zj.adx.sdk.api.QlickNative;
import com.zj.adx.sdk.api.QlickSdk;
import com.zj.adx.sdk.interf.QlickSplashAd;
import com.zj.zjsdkplug.internal.loader.AdWrapper;
import com.zj.zjsdkplug.internal.loader.BaseAdLoader;
import com.zj.zjsdkplug.internal.adcontrol.AdController;
import com.zj.zjsdkplug.internal.adcontrol.RequestHandler;
import com.zj.zjsdkplug.internal.ad2.AdUnit;
import com.zj.zjsdkplug.internal.banner.ErrorMessages;
import com.zj.zjsdkplug.internal.frequency.FrequencyLimiter;
import com.zj.zjsdkplug.internal.params.AdReportParams;

import java.lang.ref.SoftReference;

public class SplashAdLoader extends BaseAdLoader implements QlickNative.SplashAdListener {

    public static final String LOG_TAG = "-0370";

    /**
     * Soft reference, so the activity may be collected under memory pressure; load() treats a
     * cleared reference the same as a finished activity.
     */
    public SoftReference<Activity> activityRef;

    /**
     * Wraps the activity in a fresh SoftReference rather than keeping the caller's; when null is
     * passed the field stays null.
     */
    public SplashAdLoader(SoftReference<Activity> activityRef, RequestHandler requestHandler, AdUnit adUnit, AdReportParams adReportParams) {
        super(requestHandler, adUnit, adReportParams);
        if (activityRef != null) {
            final Activity activity = activityRef.get();
            this.activityRef = new SoftReference<>(activity);
        }
    }

    @Override
    public void load() {
        final Activity activity = activityRef.get();
        // Fails with 992012 before the SDK is touched, so no ad request is made against a dead
        // activity.
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            onLoadFailed(992012, "Activity 为空或 Finished");
            return;
        }
        // Any throwable from getting the SDK, building the slot or starting the load is reported
        // as 992002, with a message built from the tag and the throwable.
        try {
            final QlickNative qlickNative = QlickSdk.get();
            if (qlickNative == null) {
                onLoadFailed(992006, "渠道初始化未完成");
                return;
            }
            final QlickAdSlot slot = new QlickAdSlot.Builder()
                    .setSlotId(adUnit.name)
                    .build();
            // The result comes back later through onError or onSplashAdLoad, not from this call.
            qlickNative.loadSplashAd(activity, slot, this);
        } catch (Throwable t) {
            final String message = ErrorMessages.buildErrorMessage(LOG_TAG, "loadSplashAd error", t, "-0370_");
            onLoadFailed(992002, message);
        }
    }

    @Override
    public void release() {
        requestHandler = null;
        if (activityRef != null) {
            activityRef.clear();
            activityRef = null;
        }
    }

    @Override
    public void onError(int code, String message) {
        // Records the SDK's code and message with event kind 4 before passing the same code on as
        // the load failure.
        FrequencyLimiter.recordEventDetail(adUnit, 4, code, message);
        onLoadFailed(code, message);
    }

    @Override
    public void onSplashAdLoad(QlickSplashAd qlickSplashAd) {
        AdController controller = null;
        // The controller stays null only if building the adapter or the AdController throws; that
        // case is reported as 992008.
        try {
            controller = new AdController(this, createAdapter(qlickSplashAd));
        } catch (Throwable ignored) {
        }
        if (controller == null) {
            onLoadFailed(992008, "渠道返回为空");
        } else {
            onAdLoaded(controller);
        }
    }

    /**
     * Only adType 0 produces a SplashAdAdapter; any other type returns null, which is still handed
     * to the AdController.
     */
    public final AdWrapper createAdapter(QlickSplashAd splashAd) {
        if (adType == 0) {
            return new SplashAdAdapter(splashAd);
        } else {
            return null;
        }
    }
}
