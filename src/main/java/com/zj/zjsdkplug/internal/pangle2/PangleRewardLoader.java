/*
 * Requests a Pangle rewarded video for one ad unit and hands it on as a wrapper chosen by adType.
 * load needs a live Activity, held through a SoftReference, and a ready SDK. It builds an AdSlot
 * with the user id, optional media extras and mediation settings, then starts the request with
 * this object as listener. The result is taken in onRewardVideoCached, which checks the unit's
 * reward_filter against the returned video type before wrapping the ad in an AdController. Errors
 * come through onError, and release drops the request handler and the Activity reference.
 */
package com.zj.zjsdkplug.internal.pangle2;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot;
import com.zj.zjsdkplug.internal.loader.AdWrapper;
import com.zj.zjsdkplug.internal.loader.BaseAdLoader;
import com.zj.zjsdkplug.internal.adcontrol.AdController;
import com.zj.zjsdkplug.internal.adcontrol.RequestHandler;
import com.zj.zjsdkplug.internal.ad2.AdUnit;
import com.zj.zjsdkplug.internal.banner.ErrorMessages;
import com.zj.zjsdkplug.internal.frequency.FrequencyLimiter;
import com.zj.zjsdkplug.internal.params.AdReportParams;
import com.zj.zjsdkplug.internal.util.Logger;

import java.lang.ref.SoftReference;

/**
 * Loads a Pangle rewarded video and wraps it according to adType, filtering by the unit's
 * reward_filter setting.
 */
public class PangleRewardLoader extends BaseAdLoader implements TTAdNative.RewardVideoAdListener {

    public static final String CODE = "-1030";
    /**
     * Once this reference is cleared or null, load fails with 992012.
     */
    public SoftReference<Activity> activityRef;

    public PangleRewardLoader(SoftReference<Activity> ref, RequestHandler controller, AdUnit adUnit, AdReportParams reportParams) {
        super(controller, adUnit, reportParams);
        // The caller's Activity is put into a new SoftReference owned by this loader, so release
        // clears only this loader's reference.
        if (ref != null) this.activityRef = new SoftReference<>(ref.get());
    }

    public final AdWrapper wrapAd(TTRewardVideoAd ad) {
        // adType 1 uses the rewarded-base wrapper and 2 or 3 the interstitial-base one. Any other
        // value returns null.
        switch (adType) {
            case 1:
                return new PangleRewardVideoAdAlt(ad);
            case 2:
            case 3:
                return new PangleRewardVideoAd(ad);
            default:
                return null;
        }
    }

    @Override
    public void load() {

        Activity ref = activityRef != null ? activityRef.get() : null;
        // A finishing or destroyed Activity is treated the same as a missing one, since the SDK's
        // native loader is created from it.
        if (ref == null || ref.isFinishing() || ref.isDestroyed()) {
            onLoadFailed(992012, "Activity \u4e3a\u7a7a\u6216 Finished");
            return;
        }

        TTAdManager adManager = TTAdSdk.getAdManager();
        TTAdNative ttAdNative = null;
        // createAdNative is only called when the manager exists, and either one being null fails
        // with 992006.
        if (adManager != null) ttAdNative = adManager.createAdNative(ref);
        if (ttAdNative == null) {
            onLoadFailed(992006, "\u6e20\u9053\u521d\u59cb\u5316\u672a\u5b8c\u6210");
            return;
        }

        try {

            AdReportParams reportParams = this.adInfo;
            AdSlot.Builder builder = new AdSlot.Builder()
                    .setCodeId(adUnit.name)
                    .setSupportDeepLink(true)
                    .setExpressViewAcceptedSize(1f, 1f)
                    .setUserID(reportParams.userId != null ? reportParams.userId : "")
                    .setOrientation(1);

            // The report JSON goes in as media extra only for adType 1, and only when reporting is
            // on with a version above 1. For example, version 1 sends nothing.
            if (adType == 1 && reportParams.reported && reportParams.reportVersion > 1) {
                builder.setMediaExtra(reportParams.reportJson);
            }

            // Mediation settings are optional; failures here are ignored
            try {
                // The video is muted when enabled is false. The same report JSON is added as
                // gromoreExtra under the same reported and version rules, for any adType.
                MediationAdSlot.Builder mediationAdSlotBuilder = new MediationAdSlot.Builder()
                        .setMuted(!reportParams.enabled)
                        .setBidNotify(true);
                if (reportParams.reported && reportParams.reportVersion > 1) {
                    mediationAdSlotBuilder.setExtraObject("gromoreExtra", reportParams.reportJson);
                }
                builder.setMediationAdSlot(mediationAdSlotBuilder.build());
            } catch (Throwable ignored) {
            }

            ttAdNative.loadRewardVideoAd(builder.build(), this);

        } catch (Throwable e) {
            // Failures while building the slot or sending the request become 992002.
            onLoadFailed(992002, ErrorMessages.buildErrorMessage(CODE, "loadRewardVideoAd error", e, "-1030_"));
        }

    }

    @Override
    public void release() {
        // After release, load finds no Activity and fails with 992012.
        requestHandler = null;
        if (activityRef != null) {
            activityRef.clear();
            activityRef = null;
        }
    }

    @Override
    public void onError(int code, String msg) {
        FrequencyLimiter.recordEventDetail(adUnit, 4, code, msg);
        onLoadFailed(code, msg);
    }

    @Override
    public void onRewardVideoAdLoad(TTRewardVideoAd ttRewardVideoAd) {

    }

    @Override
    public void onRewardVideoCached() {

    }

    @Override
    public void onRewardVideoCached(TTRewardVideoAd ttRewardVideoAd) {

        // A null ad is reported as 992008 and recorded, so no wrapper is created.
        if (ttRewardVideoAd == null) {
            onLoadFailed(992008, "\u6e20\u9053\u8fd4\u56de\u4e3a\u7a7a");
            FrequencyLimiter.recordEventDetail(adUnit, 4, 992008, "\u6e20\u9053\u8fd4\u56de\u4e3a\u7a7a");
            return;
        }

        // 检测视频模式和激励模式是否匹配
        try {

            // If reading the filter or the ad type throws, the check is skipped and the ad goes on
            // to be wrapped.
            int filter = adUnit.ext.optInt("reward_filter", 0);
            int rewardVideoAdType = ttRewardVideoAd.getRewardVideoAdType();

            // With reward_filter at its default 0, every type passes. Filter 2 rejects type 0,
            // filter 1 rejects types 1 and 2, and any filter above 4 rejects all. For example,
            // filter 1 with type 2 fails with 992009, while filter 3 or 4 accepts any type.
            if (filter > 4 || filter == 2 && rewardVideoAdType == 0 || filter == 1 && (rewardVideoAdType == 2 || rewardVideoAdType == 1)) {

                onLoadFailed(992009, "\u8fd4\u56de\u7c7b\u578b\u4e0d\u5339\u914d");
                FrequencyLimiter.recordEventDetail(adUnit, 4, 992009, "");
                Logger.error("ZjSdk", Logger.formatTag(CODE, "filter = " + filter + " && type = " + rewardVideoAdType));
                return;
            }

        } catch (Throwable ignored) {
        }

        AdController controller = null;
        try {
            // A throw while wrapping or building the controller is swallowed and leaves controller
            // null, which is reported as 992008.
            controller = new AdController(this, wrapAd(ttRewardVideoAd));
        } catch (Throwable ignored) {
        }

        if (controller != null) onAdLoaded(controller);
        else
            onLoadFailed(992008, "\u6e20\u9053\u8fd4\u56de\u4e3a\u7a7a");
    }

}
