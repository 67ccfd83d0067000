/*
 * Loads a full-screen video ad through the TTAdSdk ad manager and turns the cached result into an
 * AdController for the base loader. load() checks the held Activity, builds an AdSlot with
 * optional mediation settings and registers this object as the SDK listener. The SDK then answers
 * through onError or onFullScreenVideoCached, and every failure path ends in onLoadFailed with a
 * code and message. A cached ad is first screened by the unit's "reward_filter" setting against
 * its video type, then wrapped by createAdWrapper according to the inherited adType.
 */
package com.zj.zjsdkplug.internal.fullscreen4;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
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
 * 全屏视频广告加载器
 */
public class AdAdapter3A extends BaseAdLoader
    implements TTAdNative.FullScreenVideoAdListener {

  /**
   * Copies the Activity into a new SoftReference of its own, so clearing it in release() leaves
   * the caller's reference untouched; a null activityRef leaves the field null, and load() then
   * fails with 992012.
   */
  public AdAdapter3A(
      SoftReference<Activity> activityRef,
      RequestHandler requestHandler,
      AdUnit adUnit,
      AdReportParams reportParams) {
    super(requestHandler, adUnit, reportParams);
    if (activityRef != null) {
      this.activityRef = new SoftReference<>(activityRef.get());
    }
  }

  /**
   * Picks the wrapper by the inherited adType: 0 gives TtFullScreenAd bound to the Activity
   * reference, 1 the RewardedAdBase-based tracked wrapper, and 2 or 3 the InterstitialAdBase-based
   * simple wrapper; any other value returns null.
   */
  public final AdWrapper createAdWrapper(TTFullScreenVideoAd ad) {
    switch (adType) {
      case 0:
        return new TtFullScreenAd(ad, activityRef);
      case 1:
        return new TtFullScreenVideoTrackedAd(ad);
      case 2:
      case 3:
        return new TtFullScreenVideoSimpleAd(ad);
    }
    return null;
  }

  @Override
  public void load() {
    SoftReference<Activity> ref = this.activityRef;
    Activity activity = ref != null ? ref.get() : null;
    // Finishing and destroyed Activities are rejected as well as null ones, so no ad request is
    // built for an Activity that is going away.
    if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
      onLoadFailed(992012, "Activity 为空或 Finished");
      return;
    }
    TTAdManager adManager = TTAdSdk.getAdManager();
    // A missing manager and a null ad native both end in the same 992006 failure.
    TTAdNative adNative = adManager == null ? null : adManager.createAdNative(activity);
    if (adNative == null) {
      onLoadFailed(992006, "渠道初始化未完成");
      return;
    }
    try {
      AdReportParams reportParams = this.adInfo;
      // Only the code id, which is the ad unit name, and the user id vary between requests; the
      // user id falls back to an empty string when reportParams has none.
      AdSlot.Builder builder = new AdSlot.Builder().setCodeId(adUnit.name).setSupportDeepLink(true)
          .setExpressViewAcceptedSize(1, 1).setUserID(reportParams.userId == null ? "" : reportParams.userId)
          .setOrientation(1);
      // Mediation settings are optional: if building or attaching them throws, the request still
      // goes out without them.
      try {
        MediationAdSlot mediationAdSlot = new MediationAdSlot.Builder()
            .setMuted(reportParams.enabled).setBidNotify(true).build();
        builder.setMediationAdSlot(mediationAdSlot);
      } catch (Throwable e) {
        // 路过
      }
      // The SDK answers asynchronously on this object; any exception while building or sending the
      // request becomes a 992002 failure carrying the -2030 prefix.
      adNative.loadFullScreenVideoAd(builder.build(), this);
    } catch (Throwable e) {
      onLoadFailed(992002, ErrorMessages.buildErrorMessage(ERROR_CODE_PREFIX, "loadFullScreenVideoAd error", e, "-2030_"));
    }
  }

  @Override
  public void onError(int code, String message) {
    // SDK load errors are recorded against the ad unit as event type 4, then passed on with the
    // SDK's own code and message.
    FrequencyLimiter.recordEventDetail(adUnit,4, code, message);
    onLoadFailed(code, message);
  }

  @Override
  public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {

  }

  @Override
  public void onFullScreenVideoCached(TTFullScreenVideoAd ad) {
    if (ad == null) {
      onLoadFailed(992008, "渠道返回为空");
      FrequencyLimiter.recordEventDetail(adUnit,4, 992008, "渠道返回为空");
      return;
    }
    try {
      // reward_filter (default 0) decides which getFullVideoAdType values are rejected: 0 or below
      // rejects none, 1 rejects types 1, 2 and 3, 2 rejects 0 and 3, 3 rejects everything but 3, 4
      // rejects only 3, and above 4 rejects every type. For example, filter 2 with type 1 passes,
      // while filter 2 with type 3 fails with 992009.
      int filter = adUnit.ext.optInt("reward_filter", 0);
      int type = ad.getFullVideoAdType();
      if (filter > 4
          || (filter == 4 && type == 3)
          || (filter == 3 && type != 3)
          || (filter == 2 && (type == 0 || type == 3))
          || (filter == 1 && (type == 2
          || type == 1
          || type == 3))) {
        onLoadFailed(992009, "返回类型不匹配");
        FrequencyLimiter.recordEventDetail(adUnit,4, 992009, "");
        Logger.error("ZjSdk",
            Logger.formatTag(ERROR_CODE_PREFIX, "filter = " + filter + " && type = " + type));
        return;
      }
    } catch (Throwable e) {
      // 路过
    }
    // If reading the filter or the type throws, the check is skipped and the ad is accepted; if
    // building the AdController throws, controller stays null and the load fails with 992008.
    AdController controller = null;
    try {
      controller = new AdController(this, createAdWrapper(ad));
    } catch (Throwable e) {
      // 路过
    }
    if (controller != null) {
      onAdLoaded(controller);
    } else {
      onLoadFailed(992008, "渠道返回为空");
    }
  }

  @Override
  public void onFullScreenVideoCached() {
  }

  @Override
  public void release() {
    // This clears the activity reference, so a later loadAd finds no Activity and fails with 992012.
    if (activityRef != null) {
      activityRef.clear();
      activityRef = null;
    }
  }

  public static final String ERROR_CODE_PREFIX = "-2030";
  /**
   * The garbage collector may clear this soft reference, and load() then fails with 992012 just as
   * it does after release().
   */
  public SoftReference<Activity> activityRef;
}
