/*
 * Requests draw-style express ads from the openadsdk and turns the first result into an
 * AdController for the base loader. load creates an ad native from the app context, sizes the slot
 * from adInfo or the screen, and passes this object as the listener. The SDK then answers through
 * onNativeExpressAdLoad or onError. wrapAd picks TtExpressAd or TtDrawExpressAd by adType, and a
 * throw while wrapping is reported as an empty result.
 */
package com.zj.zjsdkplug.internal.ttexpress;

import android.content.Context;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.zj.zjsdkplug.internal.adcontrol.AdController;
import com.zj.zjsdkplug.internal.adcontrol.RequestHandler;
import com.zj.zjsdkplug.internal.ad2.AdUnit;
import com.zj.zjsdkplug.internal.loader.AdWrapper;
import com.zj.zjsdkplug.internal.loader.BaseAdLoader;
import com.zj.zjsdkplug.internal.banner.ErrorMessages;
import com.zj.zjsdkplug.internal.config.SdkManager;
import com.zj.zjsdkplug.internal.frequency.FrequencyLimiter;
import com.zj.zjsdkplug.internal.params.AdReportParams;
import com.zj.zjsdkplug.internal.util.DisplayUtil;

import java.util.List;

public class TtExpressFeedLoader extends BaseAdLoader implements TTAdNative.NativeExpressAdListener {
    public static final String ERROR_CODE = "-6010";

    public TtExpressFeedLoader(RequestHandler h, AdUnit adUnit, AdReportParams adReportParams) {
        super(h, adUnit, adReportParams);
    }

    @Override
    public void load() {
        Context context = SdkManager.InstanceHolder.INSTANCE.getAppContext();
        // Without an app context no ad native can be created, so the load fails before touching
        // the SDK.
        if (context == null) {
            onLoadFailed(992012, "Activity 为空或 Finished");
            return;
        }
        TTAdNative adManager = null;
        TTAdManager ttAdManager = TTAdSdk.getAdManager();
        if (ttAdManager != null) {
            adManager = ttAdManager.createAdNative(context);
        }
        // A missing manager or ad native is reported as the SDK not being initialized.
        if (adManager == null) {
            onLoadFailed(992006, "渠道初始化未完成");
            return;
        }
        try {
            // A missing or non-positive size falls back to the screen size. For example, width 0
            // on a screen 1080 wide gives 1080.
            int width = adInfo != null ? adInfo.width : 0;
            if (width <= 0) {
                width = (int) DisplayUtil.getScreenWidth(context);
            }
            int height = adInfo != null ? adInfo.height : 0;
            if (height <= 0) {
                height = (int) DisplayUtil.getScreenHeight(context);
            }
            // adCount is clamped to 1..3, so 0 becomes 1 and 5 becomes 3, and a missing adInfo
            // asks for 1. The draw feed request is used for every adType.
            adManager.loadExpressDrawFeedAd(new AdSlot.Builder()
                    .setCodeId(adUnit.name)
                    .setSupportDeepLink(true)
                    .setAdCount(Math.min(Math.max(1, adInfo != null ? adInfo.adCount : 1), 3))
                    .setExpressViewAcceptedSize(width, height)
                    .build(), this);
        } catch (Throwable e) {
            onLoadFailed(992002, ErrorMessages.buildErrorMessage(ERROR_CODE, "loadExpressDrawFeedAd error", e, "-6010_"));
        }
    }

    @Override
    public void onError(int i, String s) {
        // The failure is recorded against the ad unit, then passed on with the SDK's own code and
        // message.
        FrequencyLimiter.recordEventDetail(adUnit, 4, i, s);
        onLoadFailed(i, s);
    }

    @Override
    public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
        if (list == null || list.isEmpty()) {
            onLoadFailed(992008, "渠道返回为空");
            return;
        }
        // Only the first ad is used, even when up to three were requested.
        TTNativeExpressAd ad = list.get(0);
        if (ad != null) {
            AdController runner = null;
            try {
                AdWrapper adWrapper = wrapAd(ad);
                runner = new AdController(this, adWrapper);
            } catch (Throwable ignored) {
            }
            if (runner != null) {
                onAdLoaded(runner);
                return;
            }
        }
        onLoadFailed(992008, "渠道返回为空");
    }

    public final AdWrapper wrapAd(TTNativeExpressAd ad) {
        // Types 4 and 5 use the plain express wrapper and type 6 uses the draw wrapper. Any other
        // type returns null.
        switch (adType) {
            case 4:
            case 5:
                return new TtExpressAd(ad);
            case 6:
                return new TtDrawExpressAd(ad);
        }
        return null;
    }
}
