/*
 * Requests one splash ad through TTAdSdk and turns the SDK's callbacks into the loader's success
 * or failure reports. load checks the held activity, creates a TTAdNative from the SDK manager,
 * sizes the slot with computeAdSize and passes itself as the listener, so the result arrives later
 * in the onSplash callbacks. A render success is wrapped by wrapAd, placed in an AdController and
 * handed to onAdLoaded. Load and render failures are first recorded with FrequencyLimiter and then
 * reported through onLoadFailed. release drops the request handler and the activity reference.
 */
package com.zj.zjsdkplug.internal.csj;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.CSJAdError;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot;
import com.zj.zjsdkplug.internal.ad2.AdUnit;
import com.zj.zjsdkplug.internal.adcontrol.AdController;
import com.zj.zjsdkplug.internal.adcontrol.RequestHandler;
import com.zj.zjsdkplug.internal.banner.ErrorMessages;
import com.zj.zjsdkplug.internal.frequency.FrequencyLimiter;
import com.zj.zjsdkplug.internal.loader.AdWrapper;
import com.zj.zjsdkplug.internal.loader.BaseAdLoader;
import com.zj.zjsdkplug.internal.params.AdReportParams;
import com.zj.zjsdkplug.internal.util.DisplayUtil;

import java.lang.ref.Reference;
import java.lang.ref.SoftReference;

/**
 * 穿山甲开屏广告请求
 */
public class SplashAdLoader extends BaseAdLoader implements TTAdNative.CSJSplashAdListener {

    public static final String TAG = "-0030";

    /**
     * Held softly so that a pending request does not keep the activity alive; release clears it
     * and sets it to null.
     */
    public SoftReference<Activity> activityRef;

    public SplashAdLoader(SoftReference<Activity> activityRef, RequestHandler handler, AdUnit adUnit, AdReportParams adInfo) {
        super(handler, adUnit, adInfo);
        if (null != activityRef) {
            // A new SoftReference to the same activity is made, so clearing this one in release
            // leaves the caller's reference untouched. When the argument is null the field stays
            // null and load fails with the activity error.
            this.activityRef = new SoftReference<>(activityRef.get());
        }
    }

    /**
     * Returns four values: indexes 0 and 1 are the width and height passed to
     * setImageAcceptedSize, and indexes 2 and 3 are the width and height passed to
     * setExpressViewAcceptedSize. Each axis is resolved on its own, so a set width can be combined
     * with a screen-derived height.
     */
    public final int[] computeAdSize(Activity activity) {
        int[] sizes = new int[4];
        int reportWidth = adInfo.width;
        int reportHeight = adInfo.height;

        // A width of zero or less counts as unset: the screen width fills index 2, and its adaptPx
        // conversion fills index 0.
        if (reportWidth <= 0) {
            // 广告获取的目标宽高未设置，使用屏幕宽高
            try {
                sizes[2] = (int) DisplayUtil.getScreenWidth(activity);
                // 转换到广告获取的目标尺寸
                sizes[0] = DisplayUtil.adaptPx(activity, sizes[2]);
            } catch (Throwable e) {
                // 获取设备的屏幕宽高失败
                sizes[2] = DisplayUtil.scaledPx(activity, 1080.0F);
                // If reading the screen throws, the axis falls back to 1080: index 0 gets 1080 as
                // is, and index 2 gets scaledPx(activity, 1080).
                sizes[0] = 1080;
            }
        } else {
            // 广告获取的目标宽高已设置，使用接口设置的宽高
            sizes[2] = reportWidth;
            // A set width is used directly for index 2 and converted for index 0; for example, a
            // width of 600 gives sizes[2] = 600 and sizes[0] = adaptPx(activity, 600).
            sizes[0] = DisplayUtil.adaptPx(activity, reportWidth);
        }
        if (reportHeight <= 0) {
            // 广告获取的目标宽高未设置，使用屏幕宽高
            try {
                sizes[3] = (int) DisplayUtil.getScreenHeight(activity);
                // 转换到广告获取的目标尺寸
                sizes[1] = DisplayUtil.adaptPx(activity, sizes[3]);
            } catch (Throwable e) {
                // 获取设备的屏幕宽高失败
                sizes[3] = DisplayUtil.scaledPx(activity, 1920.0F);
                // Same fallback as for the width, with 1920 in place of 1080.
                sizes[1] = 1920;
            }
        } else {
            // 广告获取的目标宽高已设置，使用接口设置的宽高
            sizes[3] = reportHeight;
            sizes[1] = DisplayUtil.adaptPx(activity, reportHeight);
        }

        return sizes;
    }

    @Override
    public void load() {
        Activity activity = null != activityRef ? activityRef.get() : null;
        // Checked first so that no SDK work starts for an activity that is gone or closing; a
        // finishing or destroyed activity fails the same way as a cleared reference.
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            onLoadFailed(992012, "Activity \u4e3a\u7a7a\u6216 Finished");
            return;
        }

        TTAdNative adNative = null;
        TTAdManager sdkManager = TTAdSdk.getAdManager();
        // The manager may be null, and createAdNative may return null; both cases end in the same
        // failure below.
        if (sdkManager != null) {
            adNative = sdkManager.createAdNative(activity);
        }
        if (null == adNative) {
            onLoadFailed(992006, "\u6e20\u9053\u521d\u59cb\u5316\u672a\u5b8c\u6210");
            return;
        }

        // 计算广告的宽高
        int[] sizes = computeAdSize(activity);

        // 创建广告请求参数
        try {
            AdSlot.Builder builder = new AdSlot.Builder()
                    .setCodeId(adUnit.name)
                    .setSupportDeepLink(true)
                    .setImageAcceptedSize(sizes[0], sizes[1])
                    .setExpressViewAcceptedSize(sizes[2], sizes[3]);

            // Built in its own try, so a failure while configuring the mediation slot only drops
            // these options and the plain slot is still built and requested. The shake button
            // stays on unless the unit's ext sets "shakable" to a value other than 1.
            try {
                MediationAdSlot ms = new MediationAdSlot.Builder()
                        .setMuted(true)
                        .setBidNotify(true)
                        .setSplashShakeButton(adUnit.ext.optInt("shakable", 1) == 1)
                        .setSplashPreLoad(true)
                        .build();
                builder.setMediationAdSlot(ms);
            } catch (Throwable ignored) {
            }

            // The request is asynchronous: this loader is the listener, and the unit's timeout is
            // passed along with the slot.
            AdSlot adSlot = builder.build();

            // 请求广告
            adNative.loadSplashAd(adSlot, this, adUnit.getTimeout());
        } catch (Throwable t) {
            // Any exception while building or sending the request becomes one load failure instead
            // of reaching the caller.
            onLoadFailed(992002, ErrorMessages.buildErrorMessage(TAG, "loadSplashAd error", t, "-0030_"));
        }
    }

    @Override
    public void release() {
        // After release, no further results can reach the handler through this field.
        requestHandler = null;
        Reference<Activity> ref = activityRef;
        if (null != ref) {
            ref.clear();
            activityRef = null;
        }
    }

    @Override
    public void onSplashLoadFail(CSJAdError error) {
        // Both failure callbacks record the event before reporting, so the frequency data covers
        // failed loads as well as failed renders.
        FrequencyLimiter.recordEventDetail(adUnit, 4, error.getCode(), error.getMsg());
        onLoadFailed(error.getCode(), error.getMsg());
    }

    @Override
    public void onSplashRenderFail(CSJSplashAd csjSplashAd, CSJAdError error) {
        FrequencyLimiter.recordEventDetail(adUnit, 4, error.getCode(), error.getMsg());
        onLoadFailed(error.getCode(), error.getMsg());
    }

    /**
     * Success is reported only here, after rendering, because onSplashLoadSuccess does nothing. A
     * null ad, or an exception from the AdController constructor, leaves controller null and ends
     * in a failure.
     */
    @Override
    public void onSplashRenderSuccess(CSJSplashAd ad) {
        AdController controller = null;
        if (null != ad) {
            try {
                controller = new AdController(this, wrapAd(ad));
            } catch (Throwable t) {
                controller = null;
            }
        }
        if (null != controller) {
            onAdLoaded(controller);
        } else {
            onLoadFailed(992008, "\u6e20\u9053\u8fd4\u56de\u4e3a\u7a7a");
        }
    }

    @Override
    public void onSplashLoadSuccess(CSJSplashAd ad) {
    }

    public void onSplashLoadSuccess() {

    }

    /**
     * 包装广告
     */
    public final AdWrapper wrapAd(CSJSplashAd ad) {
        // Only adType 0 produces a SplashAdWrapper. Any other type returns null, and that null is
        // what the AdController constructor receives.
        switch (adType) {
            case 0:
                return new SplashAdWrapper(ad);
        }
        return null;
    }
}
