/*
 * Requests a native express ad from the Qlick SDK for one ad unit, with the same checks and
 * callbacks as BannerExpressLoader but calling loadNativeExpressAd. load() validates the Activity
 * and the SDK instance and registers this loader as the listener; the SDK answers through
 * onNativeExpressAdLoad or onError. A loaded ad of adType 4 or 5 becomes a NativeExpressAdWrapper
 * inside an AdController passed to onAdLoaded, and each failure found here ends in onLoadFailed
 * with a numeric code.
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

public class NativeExpressLoader extends BaseAdLoader implements QlickNative.NativeExpressAdListener {

    public static final String LOG_TAG = "-5370";

    public SoftReference<Activity> activityRef;

    public NativeExpressLoader(SoftReference<Activity> activityRef, RequestHandler requestHandler, AdUnit adUnit, AdReportParams reportParams) {
        super(requestHandler, adUnit, reportParams);
        if (activityRef != null) {
            // A private copy of the caller's reference, so release() clears only this copy.
            this.activityRef = new SoftReference<>(activityRef.get());
        }
    }

    private AdWrapper createAdWrapper(QlickNativeExpressAd expressAd) {
        AdWrapper adWrapper = null;
        // Any other adType yields null, which is still passed to AdController.
        if (adType == 4 || adType == 5) {
            adWrapper = new NativeExpressAdWrapper(expressAd);
        }
        return adWrapper;
    }

    @Override
    public void onError(int errorCode, String errorMessage) {
        // Channel errors are recorded through FrequencyLimiter with event 4 and the SDK's own
        // code, then forwarded unchanged.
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
        // Null here means building the wrapper or the controller threw; that is reported as
        // 992008.
        if (adController != null) {
            onAdLoaded(adController);
        } else {
            onLoadFailed(992008, "渠道返回为空");
        }
    }

    @Override
    public void load() {
        Activity activity = activityRef != null ? activityRef.get() : null;
        // Rejects an Activity that is gone, finishing or destroyed, failing with 992012.
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            onLoadFailed(992012, "Activity 为空或 Finished");
            return;
        }
        try {
            QlickNative qlickNative = QlickSdk.get();
            if(qlickNative == null){
                onLoadFailed(992006, "渠道初始化未完成");
                return;
            }
        // The ad unit name is the slot id, and results return to this object's listener methods.
        qlickNative.loadNativeExpressAd(activity,
                new QlickAdSlot.Builder()
                            .setSlotId(adUnit.name)
                        .build(),
                this);
        } catch (Throwable t) {
            // Exceptions from the SDK call become a 992002 failure instead of escaping load().
            onLoadFailed(992002,
                    ErrorMessages.buildErrorMessage(
                            LOG_TAG, "loadNativeExpressAd error", t, "-5370_"));
        }

    }

    @Override
    public void release() {
        // After release, load() finds no Activity and fails with 992012.
        if (activityRef != null) {
            activityRef.clear();
            activityRef = null;
        }
    }

}
