/*
 * Loads one banner express ad through the TTAdSdk and hands the result to the shared loader
 * pipeline. load() checks that the held Activity is still alive, gets a TTAdNative from the ad
 * manager, works out the slot size and requests the ad with this object as the listener. The SDK
 * then calls back into onError or onNativeExpressAdLoad. Those either report onLoadFailed or wrap
 * the first returned ad in an AdController and report onAdLoaded. release() drops the handler and
 * the Activity reference, so a later load() fails at the Activity check.
 */
package com.zj.zjsdkplug.internal.nativeexpress;

import android.app.Activity;

import androidx.annotation.Nullable;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdLoadType;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.zj.zjsdkplug.internal.loader.AdWrapper;
import com.zj.zjsdkplug.internal.loader.BaseAdLoader;
import com.zj.zjsdkplug.internal.adcontrol.AdController;
import com.zj.zjsdkplug.internal.adcontrol.RequestHandler;
import com.zj.zjsdkplug.internal.ad2.AdUnit;
import com.zj.zjsdkplug.internal.banner.ErrorMessages;
import com.zj.zjsdkplug.internal.frequency.FrequencyLimiter;
import com.zj.zjsdkplug.internal.params.AdReportParams;
import com.zj.zjsdkplug.internal.util.DisplayUtil;

import java.lang.ref.SoftReference;
import java.util.List;

/**
 * 穿山甲 Banner 模板广告加载
 */
public class BannerAdLoader extends BaseAdLoader implements TTAdNative.NativeExpressAdListener {

    @Nullable
    public SoftReference<Activity> activityRef;
    public static final String logCode = "-4030";

    public BannerAdLoader(@Nullable SoftReference<Activity> activityRef, RequestHandler requestHandler, AdUnit adUnit,
                          AdReportParams reportParams) {
        super(requestHandler, adUnit, reportParams);
        if (activityRef != null) {
            // A new SoftReference is made to the same Activity, so release() clears only this
            // loader's reference and not the caller's.
            this.activityRef = new SoftReference<>(activityRef.get());
        }
    }

    @Nullable
    private AdWrapper createWrapper(TTNativeExpressAd ad) {
        // Only adType 4 and 5 produce a wrapper, the feed one; any other type yields null, which
        // is passed to AdController as is.
        switch (adType) {
            case 4:
            case 5:
                return new FeedExpressAdWrapper(ad);
        }
        return null;
    }

    //--------------------父类回调--------------------//
    @Override
    public void load() {
        Activity activity = activityRef != null ? activityRef.get() : null;
        // Checked before touching the SDK because createAdNative needs a live Activity; a null
        // ref, as after release(), also lands here with 992012.
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            onLoadFailed(992012, "Activity 为空或 Finished");
            return;
        }
        TTAdNative adNative = null;
        TTAdManager adManager = TTAdSdk.getAdManager();
        if (adManager != null) {
            adNative = adManager.createAdNative(activity);
        }
        if (adNative == null) {
            onLoadFailed(992006, "渠道初始化未完成");
            return;
        }

        try {
            int width = adInfo.width;
            // Zero or negative configured width falls back to the full screen width.
            if (width <= 0) {
                width = (int) DisplayUtil.getScreenWidth(activity);
            }
            int height = adInfo.height;
            if (height <= 0) {
                // Height is derived from the width and the "banner_size" ratio in the unit's ext,
                // defaulting to 6.4; for example, width 640 gives 640 / 6.4 = 100.
                height = (int) (width / adUnit.ext.optFloat("banner_size", 6.4f));
            }
            AdSlot.Builder builder = new AdSlot.Builder()
                    .setCodeId(adUnit.name)
                    .setSupportDeepLink(true)
                    .setAdCount(1);

            // The express size takes width and height as given, while the image size runs them
            // through dpToPx, so both values are treated as dp; the ad is requested as a preload.
            adNative.loadBannerExpressAd(builder
                            .setExpressViewAcceptedSize(width, height)
                            .setImageAcceptedSize(DisplayUtil.dpToPx(activity, (float) width),
                                    DisplayUtil.dpToPx(activity, (float) height))
                            .setAdLoadType(TTAdLoadType.PRELOAD)
                            .build(),
                    this);
        } catch (Throwable throwable) {
            // Any throwable while building the slot or starting the load becomes a 992002 failure
            // whose message is tagged with logCode.
            onLoadFailed(992002, ErrorMessages.buildErrorMessage(logCode,
                    "loadBannerExpressAd error", throwable, logCode + "_"));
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

    //--------------------穿山甲回调--------------------//
    @Override
    public void onError(int i, String s) {
        // SDK errors are recorded under event type 4 with the channel's code and message before
        // being forwarded unchanged.
        FrequencyLimiter.recordEventDetail(adUnit, 4, i, s);
        onLoadFailed(i, s);
    }

    @Override
    public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
        // Only the first ad is used; a null or empty list, a null first ad, or an AdController
        // constructor that throws all fall through to 992008.
        if (list != null && !list.isEmpty()) {
            TTNativeExpressAd ttNativeExpressAd = list.get(0);
            if (ttNativeExpressAd != null) {
                AdController controller = null;
                try {
                    controller = new AdController(this, createWrapper(ttNativeExpressAd));
                } catch (Throwable ignored) {
                    // controller 保持 null
                }
                if (controller != null) {
                    onAdLoaded(controller);
                    return;
                }
            }
        }
        onLoadFailed(992008, "渠道返回为空");
    }

}
