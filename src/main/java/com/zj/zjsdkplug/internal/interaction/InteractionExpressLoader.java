/*
 * Requests an interstitial from the Qlick SDK for an ad unit and turns the SDK's answer into a
 * success or failure on the base loader. load checks that the Activity is still alive and that the
 * SDK is ready, then passes this object as the listener. The SDK then calls back either onError or
 * onInteractionAdLoad. On success, createItem picks a wrapper class by adType, and the result is
 * wrapped in an AdController for onAdLoaded. release drops the handler and the Activity reference.
 */
package com.zj.zjsdkplug.internal.interaction;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zj.adx.sdk.api.QlickAdSlot;
import com.zj.adx.sdk.api.QlickNative;
import com.zj.adx.sdk.api.QlickSdk;
import com.zj.adx.sdk.interf.QlickInteractionAd;
import com.zj.zjsdkplug.internal.loader.AdWrapper;
import com.zj.zjsdkplug.internal.loader.BaseAdLoader;
import com.zj.zjsdkplug.internal.ad2.AdUnit;
import com.zj.zjsdkplug.internal.adcontrol.AdController;
import com.zj.zjsdkplug.internal.adcontrol.RequestHandler;
import com.zj.zjsdkplug.internal.banner.ErrorMessages;
import com.zj.zjsdkplug.internal.frequency.FrequencyLimiter;
import com.zj.zjsdkplug.internal.params.AdReportParams;

import java.lang.ref.SoftReference;

/**
 * 插全屏：拉取适配器
 */
public class InteractionExpressLoader extends BaseAdLoader implements QlickNative.InteractionExpressAdListener {

    /**
     * Log and error-message tag for this loader.
     */
    public static final String CODE = "-2370";

    /**
     * Soft reference, so a pending request does not keep the Activity from being collected.
     */
    public SoftReference<Activity> activityRef;

    /**
     * 构建：适配器
     *
     * @param handler      渠道拉取控制器
     * @param adUnit       广告单元（含参数）
     * @param activityRef  请求广告的Activity
     * @param reportParams 上报参数
     */
    public InteractionExpressLoader(SoftReference<Activity> activityRef, @NonNull RequestHandler handler,
                                    @NonNull AdUnit adUnit, @Nullable AdReportParams reportParams) {
        super(handler, adUnit, reportParams);
        if (activityRef != null) {
            // Copying into a new reference means release() clears only this loader's reference,
            // not the caller's.
            this.activityRef = new SoftReference<>(activityRef.get());
        }
    }


    @Override
    public void load() {
        Activity activity = activityRef == null ? null : activityRef.get();
        // A finishing or destroyed Activity cannot host the ad, so the request fails early with
        // 992012.
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            onLoadFailed(992012, "Activity 为空或 Finished");
            return;
        }
        try {
            QlickNative qlickNative = QlickSdk.get();
            if (qlickNative == null) {
                onLoadFailed(992006, "渠道初始化未完成");
                return;
            }

            // The slot id is the ad unit name, and mute is the inverse of adInfo.enabled: enabled
            // true requests sound, false requests mute.
            qlickNative.loadInterstitialAd(activity, new QlickAdSlot.Builder()
                    .setSlotId(adUnit.name)
                    .setMute(!adInfo.enabled).build(), this);
        } catch (Throwable e) {
            // Any exception while building or sending the request becomes a 992002 failure with a
            // formatted message.
            onLoadFailed(992002, ErrorMessages.buildErrorMessage(CODE, "loadInterstitialAd error", e, "-2370_"));
        }
    }

    @Override
    public void release() {
        // Clearing the handler detaches this loader from later result delivery. Clearing the
        // Activity reference lets it be collected.
        requestHandler = null;
        if (activityRef != null) {
            activityRef.clear();
            activityRef = null;
        }
    }

    @Override
    public void onError(int i, String s) {
        // The failure is recorded as event type 4 with the SDK's code and message before it is
        // forwarded.
        FrequencyLimiter.recordEventDetail(this.adUnit, 4, i, s);
        onLoadFailed(i, s);
    }

    @Override
    public void onInteractionAdLoad(QlickInteractionAd ad) {
        AdController ac = null;
        try {
            // If the AdController constructor throws, ac stays null and the load is reported as
            // failed with 992008.
            ac = new AdController(this, createItem(ad));
        } catch (Throwable ignore) {
        }
        if (ac != null) {
            onAdLoaded(ac);
        } else {
            onLoadFailed(992008, "渠道返回为空");
        }
    }

    public final AdWrapper createItem(QlickInteractionAd ad) {
        // adType 1 yields the rewarded-style wrapper, 2 and 3 the interstitial wrapper, and any
        // other value null.
        switch (this.adType) {
            case 1:
                return new InteractionAdPlainItem(ad);
            case 2:
            case 3:
                return new InteractionAdItem(ad);
        }
        return null;
    }
}
