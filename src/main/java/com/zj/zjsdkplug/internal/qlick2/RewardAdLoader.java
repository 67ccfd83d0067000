/*
 * Loads a Qlick reward video for one ad unit and reports the result through BaseAdLoader. load
 * checks the activity and the SDK, builds a slot and passes this object as listener, and the SDK
 * then calls onRewardVideoAdLoad or onError. A loaded ad is wrapped by createWrapper according to
 * adType and handed on inside an AdController.
 */
package com.zj.zjsdkplug.internal.qlick2;

import android.app.Activity;

import com.zj.adx.sdk.api.QlickAdSlot;
import com.zj.adx.sdk.api.QlickNative;
import com.zj.adx.sdk.api.QlickSdk;
import com.zj.adx.sdk.interf.QlickRewardVideoAd;
import com.zj.zjsdkplug.internal.loader.AdWrapper;
import com.zj.zjsdkplug.internal.loader.BaseAdLoader;
import com.zj.zjsdkplug.internal.adcontrol.AdController;
import com.zj.zjsdkplug.internal.adcontrol.RequestHandler;
import com.zj.zjsdkplug.internal.ad2.AdUnit;
import com.zj.zjsdkplug.internal.banner.ErrorMessages;
import com.zj.zjsdkplug.internal.frequency.FrequencyLimiter;
import com.zj.zjsdkplug.internal.params.AdReportParams;

import java.lang.ref.SoftReference;

/**
 * 激励视频加载
 */

public class RewardAdLoader extends BaseAdLoader implements QlickNative.RewardVideoAdListener {
    public static final String TAG = "-1370";

    public SoftReference<Activity> activityRef;

    /**
     * Stores a fresh SoftReference to the same activity, so release can clear it without touching
     * the caller's reference.
     */
    public RewardAdLoader(SoftReference<Activity> activityRef,
                          RequestHandler requestHandler, AdUnit adUnit, AdReportParams reportParams) {
        super(requestHandler, adUnit, reportParams);
        if (activityRef != null) {
            this.activityRef = new SoftReference<>(activityRef.get());
        }
    }

    @Override
    public void load() {

        Activity activity = activityRef != null ? activityRef.get() : null;
        // A missing, finishing or destroyed activity fails with 992012 before the SDK is touched;
        // this also happens after release.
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
            // The slot id is the unit name, and mute is the negation of adInfo.enabled.
            QlickAdSlot adSlot = new QlickAdSlot.Builder()
                    .setSlotId(super.adUnit.name)
                    .setMute(!super.adInfo.enabled)
                    .build();
            qlickNative.loadRewardVideoAd(activity, adSlot, this);
        } catch (Throwable t) {
            // Exceptions thrown synchronously by the SDK call become failure 992002.
            onLoadFailed(992002, ErrorMessages.buildErrorMessage(TAG, "loadRewardVideoAd error", t, TAG + "_"));
        }

    }

    @Override
    public void onError(int code, String message) {
        // The SDK error is recorded before the load fails with the same code and message.
        FrequencyLimiter.recordEventDetail(super.adUnit, 4, code, message);

        onLoadFailed(code, message);
    }

    @Override
    public void onRewardVideoAdLoad(QlickRewardVideoAd ad) {
        AdController controller = null;
        try {
            AdWrapper adWrapper = createWrapper(ad);
            controller = new AdController(this, adWrapper);
        } catch (Throwable ignored) {
        }

        // If creating the wrapper or the controller throws, the load fails with 992008.
        if (controller != null)
            onAdLoaded(controller);
        else
            onLoadFailed(992008, "渠道返回为空");
    }

    public final AdWrapper createWrapper(QlickRewardVideoAd ad) {
        // adType 1 gives the RewardedAdBase adapter and 2 or 3 give the InterstitialAdBase
        // adapter; any other value returns null.
        switch (this.adType) {
            case 1:
                return new RewardAdAdapterAlt(ad);
            case 2:
            case 3:
                return new RewardAdAdapter(ad);
        }
        return null;
    }

    @Override
    public void release() {
        if (this.activityRef != null) {
            this.activityRef.clear();
            this.activityRef = null;
        }

    }
}
