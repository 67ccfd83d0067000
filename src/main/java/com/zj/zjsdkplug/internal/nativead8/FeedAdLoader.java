/*
 * Requests feed ads from TTAdSdk and reports the outcome through the base loader's onAdLoaded and
 * onLoadFailed. load() picks a Context, builds an AdSlot and passes this object as the listener,
 * so the SDK later calls onError or onFeedAdLoad. onFeedAdLoad wraps only the first returned ad.
 * createAdWrapper chooses the wrapper class from adType and, for type 7, from
 * adInfo.extraTypeCode. release() drops the request handler and the activity reference.
 */
package com.zj.zjsdkplug.internal.nativead8;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.Nullable;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdLoadType;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.zj.zjsdkplug.internal.ad2.AdUnit;
import com.zj.zjsdkplug.internal.adcontrol.AdController;
import com.zj.zjsdkplug.internal.adcontrol.RequestHandler;
import com.zj.zjsdkplug.internal.banner.ErrorMessages;
import com.zj.zjsdkplug.internal.config.SdkManager;
import com.zj.zjsdkplug.internal.frequency.FrequencyLimiter;
import com.zj.zjsdkplug.internal.loader.AdWrapper;
import com.zj.zjsdkplug.internal.loader.BaseAdLoader;
import com.zj.zjsdkplug.internal.params.AdReportParams;
import com.zj.zjsdkplug.internal.util.DisplayUtil;

import java.lang.ref.SoftReference;
import java.util.List;

public class FeedAdLoader extends BaseAdLoader implements TTAdNative.FeedAdListener {

    public static final String FEED_ERROR_CODE = "-7030";

    public @Nullable SoftReference<Activity> activityRef;

    public FeedAdLoader(@Nullable SoftReference<Activity> activityRef, RequestHandler requestHandler, AdUnit adUnit, AdReportParams reportParams) {
        super(requestHandler, adUnit, reportParams);
        if (activityRef != null) {
            // Wraps the same Activity in a new SoftReference owned by this loader, so release()
            // can clear it without clearing the caller's reference. If the caller's reference is
            // already cleared, this yields a reference to null, and load() then falls back to the
            // app context.
            this.activityRef = new SoftReference<>(activityRef.get());
        }
    }

    //----------------------------------------------------------------------------------------------

    public final AdWrapper createAdWrapper(TTFeedAd ad) {
        // Unmatched adType values, and type 7 with an extraTypeCode other than 0 or 1, fall
        // through to the null return.
        switch (this.adType) {
            case 0:
                return new ToutiaoFeedAd(ad, this.activityRef);
            case 4:
            case 5:
                return new FeedViewAd(ad);
            case 6:
                return new FeedNativeAd(ad);
            case 7:
                switch (adInfo.extraTypeCode) {
                    case 0:
                        return new TtFeedDataAd(ad);
                    case 1:
                        return new TtFeedRenderAd(ad);
                }
        }
        return null;
    }

    //----------------------------------------------------------------------------------------------

    @Override
    public void load() {
        // 获取 Context，优先使用传入的 Activity
        Context context = (this.activityRef == null) ? null : this.activityRef.get();
        // Only an Activity context gets the finishing/destroyed check below; the application
        // context is used as is.
        if (context == null) context = SdkManager.InstanceHolder.INSTANCE.getAppContext();
        if (context == null) {
            onLoadFailed(992012, "Activity 为空或 Finished");
            return;
        }
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            if (activity.isFinishing() || activity.isDestroyed()) {
                onLoadFailed(992012, "Activity 为空或 Finished");
                return;
            }
        }

        // 实例化广告加载器
        TTAdNative adNative = null;
        TTAdManager ttAdManager = TTAdSdk.getAdManager();
        if (ttAdManager != null) adNative = ttAdManager.createAdNative(context);
        if (adNative == null) {
            onLoadFailed(992006, "渠道初始化未完成");
            return;
        }

        // 发起请求
        try {
            int imageWidth = this.adInfo.width;
            int imageHeight = this.adInfo.height;
            // Missing sizes are derived: width is the screen width minus 48, and height is that
            // width divided by the native_size ratio, default 1.78. Example: a screen width of
            // 1080 gives 1032, and 1032 / 1.78 = 579.8, which the cast truncates to 579.
            if (imageWidth <= 0) imageWidth = DisplayUtil.getScreenSize(context).first - 48;
            if (imageHeight <= 0) imageHeight = (int) (imageWidth / this.adUnit.ext.optFloat("native_size", 1.78F));
            // adCount is clamped into 1..3, so 0 becomes 1 and 5 becomes 3.
            adNative.loadFeedAd(new AdSlot.Builder()
                    .setCodeId(this.adUnit.name)
                    .setSupportDeepLink(true)
                    .setAdCount(Math.min(Math.max(1, this.adInfo.adCount), 3))
                    .setAdLoadType(TTAdLoadType.PRELOAD)
                    .setImageAcceptedSize(imageWidth, imageHeight)
                    .build(), this);
        } catch (Throwable e) {
            // Any throw from building the slot or from loadFeedAd becomes a 992002 failure instead
            // of escaping load().
            onLoadFailed(992002, ErrorMessages.buildErrorMessage(FEED_ERROR_CODE, "loadFeedAd error", e, FEED_ERROR_CODE + "_"));
        }
    }

    @Override
    public void release() {
        this.requestHandler = null;
        if (this.activityRef != null) {
            this.activityRef.clear();
            this.activityRef = null;
        }
    }

    //----------------------------------------------------------------------------------------------

    @Override
    public void onError(int code, String message) {
        // The SDK error is recorded with event type 4 before the failure is passed on.
        FrequencyLimiter.recordEventDetail(this.adUnit, 4, code, message);
        onLoadFailed(code, message);
    }

    @Override
    public void onFeedAdLoad(List<TTFeedAd> ads) {
        // Only the first ad is used and any others are ignored. A null or empty list, a null first
        // ad, or a throw while building the wrapper all end in the 992008 failure below.
        if (ads != null && !ads.isEmpty()) {
            TTFeedAd ad = ads.get(0);
            if (ad != null) {
                AdController wrapper = null;
                try {
                    wrapper = new AdController(this, createAdWrapper(ad));
                } catch (Throwable ignored) {}
                if (wrapper != null) {
                    onAdLoaded(wrapper);
                    return;
                }
            }
        }
        onLoadFailed(992008, "渠道返回为空");
    }
}
