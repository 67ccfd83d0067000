/*
 * Requests a banner express ad from the Qlick SDK for one ad unit and reports the outcome through
 * BaseAdLoader's onAdLoaded or onLoadFailed. load() checks the held Activity and the SDK instance,
 * then passes this object as the listener, so the SDK answers through onNativeExpressAdLoad or
 * onError. A loaded ad of adType 4 or 5 is wrapped in a NativeExpressAdWrapper inside an
 * AdController. release() drops the Activity reference, so a later load() fails with 992012.
 */
package com.zj.zjsdkplug.internal.qlick;

import android.app.Activity;

import com.zj.adx.sdk.api.QlickAdSlot;
import com.zj.adx.sdk.api.QlickNative;
import com.zj.adx.sdk.api.QlickSdk;
import com.zj.adx.sdk.interf.QlickNativeExpressAd;
import com.zj.zjsdkplug.internal.loader.AdWrapper;
import com.zj.zjsdkplug.internal.loader.BaseAdLoader;
import com.zj.zjsdkplug.internal.ad2.AdUnit;
import com.zj.zjsdkplug.internal.adcontrol.AdController;
import com.zj.zjsdkplug.internal.adcontrol.RequestHandler;
import com.zj.zjsdkplug.internal.banner.ErrorMessages;
import com.zj.zjsdkplug.internal.frequency.FrequencyLimiter;
import com.zj.zjsdkplug.internal.params.AdReportParams;

import java.lang.ref.SoftReference;

public class BannerExpressLoader extends BaseAdLoader implements QlickNative.NativeExpressAdListener {

    public static final String LOG_TAG = "-4370";

    /**
     * Held softly, so the collector may reclaim the Activity under memory pressure; load() then
     * sees null and fails.
     */
    public SoftReference<Activity> activityRef;

    public BannerExpressLoader(SoftReference<Activity> activityRef, RequestHandler requestHandler, AdUnit adUnit, AdReportParams reportParams) {
        super(requestHandler, adUnit, reportParams);
        if (activityRef != null) {
            // Copies the referent into a new SoftReference owned by this loader, so release()
            // clears only this copy and never the caller's reference.
            this.activityRef = new SoftReference<>(activityRef.get());
        }
    }

    public final AdWrapper createAdWrapper(QlickNativeExpressAd expressAd) {
        AdWrapper adWrapper = null;
        // For any other adType the method returns null, and that null is handed to AdController
        // unchanged.
        if (adType == 4 || adType == 5) {
            adWrapper = new NativeExpressAdWrapper(expressAd);
        }
        return adWrapper;
    }

    @Override
    public void onError(int errorCode, String errorMessage) {
        // Records the channel error against the ad unit with event type 4 before failing, keeping
        // the SDK's own code and message.
        FrequencyLimiter.recordEventDetail(adUnit, 4, errorCode, errorMessage);
        onLoadFailed(errorCode, errorMessage);
    }

    @Override
    public void onNativeExpressAdLoad(QlickNativeExpressAd ad) {
        AdController adController = null;
        try {
            AdWrapper adWrapper = createAdWrapper(ad);
            adController = new AdController(this, adWrapper);
        } catch (Throwable ignored) {
            // ignore
        }
        // adController stays null only when building the wrapper or the controller threw; that
        // case becomes failure 992008.
        if (adController != null) {
            onAdLoaded(adController);
        } else {
            onLoadFailed(992008, "渠道返回为空");
        }
    }

    @Override
    public void load() {
        Activity activity = activityRef != null ? activityRef.get() : null;
        // A missing, finishing or destroyed Activity fails at once with 992012, without touching
        // the SDK.
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            onLoadFailed(992012, "Activity 为空或 Finished");
            return;
        }
        try {
            QlickNative qlickNative = QlickSdk.get();
            // A null SDK instance fails the load with 992006 instead of throwing.
            if (qlickNative == null) {
                onLoadFailed(992006, "渠道初始化未完成");
                return;
            }
        // The slot id is the ad unit's name, and this loader is the listener that receives
        // onNativeExpressAdLoad or onError.
        qlickNative.loadBannerExpressAd(activity,
                new QlickAdSlot.Builder()
                            .setSlotId(adUnit.name)
                        .build(),
                this);
        } catch (Throwable t) {
            // Any exception thrown while requesting becomes a 992002 failure, with a message built
            // from the log tag and the throwable.
            onLoadFailed(992002,
                    ErrorMessages.buildErrorMessage(
                            LOG_TAG, "loadBannerExpressAd error", t, "-4370_"));
        }

    }

    @Override
    public void release() {
        // A repeated call does nothing, because the field is nulled after clearing.
        if (activityRef != null) {
            activityRef.clear();
            activityRef = null;
        }
    }

}
