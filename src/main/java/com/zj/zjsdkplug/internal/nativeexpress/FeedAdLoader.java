/*
 * Loads native express ads through the TTAdSdk for feed slots, and wraps them as feed or banner
 * ads depending on adType. Unlike the banner loader, load() can run without an Activity by falling
 * back to the application context. It also asks for between one and five ads and leaves the height
 * free. Results come back through the same two listener callbacks, which report onLoadFailed or
 * pass an AdController built around the first ad to onAdLoaded. release() clears the handler and
 * the Activity reference.
 */
package com.zj.zjsdkplug.internal.nativeexpress;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.Nullable;

import com.bytedance.sdk.openadsdk.AdSlot;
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
import com.zj.zjsdkplug.internal.config.SdkManager;
import com.zj.zjsdkplug.internal.frequency.FrequencyLimiter;
import com.zj.zjsdkplug.internal.params.AdReportParams;
import com.zj.zjsdkplug.internal.util.DisplayUtil;

import java.lang.ref.SoftReference;
import java.util.List;

/**
 * 穿山甲信息流模板广告加载
 */
public class FeedAdLoader extends BaseAdLoader implements TTAdNative.NativeExpressAdListener {

    @Nullable
    public SoftReference<Activity> activityRef;
    public static final String logCode = "-5030";

    public FeedAdLoader(@Nullable SoftReference<Activity> activityRef, RequestHandler requestHandler, AdUnit adUnit,
                        AdReportParams reportParams) {
        super(requestHandler, adUnit, reportParams);
        if (activityRef != null) {
            // Holds its own SoftReference to the caller's Activity, so release() clears only this
            // one.
            this.activityRef = new SoftReference<>(activityRef.get());
        }
    }

    @Nullable
    private AdWrapper createWrapper(TTNativeExpressAd ad) {
        // adType 4 and 5 map to the feed wrapper and 6 to the banner wrapper; any other type gives
        // null.
        switch (adType) {
            case 4:
            case 5:
                return new FeedExpressAdWrapper(ad);
            case 6:
                return new BannerExpressAdWrapper(ad);
        }
        return null;
    }

    //--------------------父类回调--------------------//
    @Override
    public void load() {
        Context context = null;
        // The Activity is preferred; if it is gone or was released, the app context from
        // SdkManager is used instead.
        if (activityRef != null) {
            context = activityRef.get();
        }
        if (context == null) {
            context = SdkManager.InstanceHolder.INSTANCE.getAppContext();
        }
        if (context != null) {
            // Only an Activity can be finishing or destroyed, so the application context skips
            // this check; having no context at all fails with the same 992012 code.
            if (context instanceof Activity) {
                Activity activity = (Activity) context;
                if (activity.isFinishing() || activity.isDestroyed()) {
                    onLoadFailed(992012, "Activity 为空或 Finished");
                    return;
                }
            }
        } else {
            onLoadFailed(992012, "Activity 为空或 Finished");
            return;
        }
        TTAdNative adNative = null;
        TTAdManager adManager = TTAdSdk.getAdManager();
        if (adManager != null) {
            adNative = adManager.createAdNative(context);
        }
        if (adNative == null) {
            onLoadFailed(992006, "渠道初始化未完成");
            return;
        }
        try {
            int width = adInfo.width;
            // Zero or negative configured width falls back to the screen width of the resolved
            // context.
            if (width <= 0) {
                width = (int) DisplayUtil.getScreenWidth(context);
            }
            // The requested count is clamped to 1..5; for example, 0 becomes 1, 8 becomes 5 and 3
            // stays 3.
            AdSlot.Builder builder = new AdSlot.Builder()
                    .setCodeId(adUnit.name)
                    .setSupportDeepLink(true)
                    .setAdCount(Math.min(Math.max(1, adInfo.adCount), 5));

            // Only the width is constrained, with height passed as 0; no image size or load type
            // is set here.
            adNative.loadNativeExpressAd(builder
                            .setExpressViewAcceptedSize(width, 0)
                            .build(),
                    this);
        } catch (Throwable throwable) {
            // Exceptions raised while building or starting the request become 992002 with a
            // logCode-tagged message.
            onLoadFailed(992002, ErrorMessages.buildErrorMessage(logCode,
                    "loadNativeExpressAd error", throwable, logCode + "_"));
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
        // Records the SDK error under event type 4, then fails the load with the SDK's own code
        // and message.
        FrequencyLimiter.recordEventDetail(adUnit, 4, i, s);
        onLoadFailed(i, s);
    }

    @Override
    public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
        if (list != null && !list.isEmpty()) {
            // Even when several ads were requested, only the first is wrapped; the rest are not
            // used here.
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
        // Reached for a null or empty list, a null first ad, or an AdController that failed to
        // construct.
        onLoadFailed(992008, "渠道返回为空");
    }

}
