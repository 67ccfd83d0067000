/*
 * Loads a rewarded video ad through KsAdSDK's load manager and wraps the first returned ad in an
 * AdController. load() needs the manager and a numeric ad unit name, then builds a KsScene and
 * attaches reward callback data in one case. The SDK answers via onError or onRewardVideoAdLoad,
 * and every failure path calls onLoadFailed. createAdWrapper chooses the wrapper class from the
 * inherited adType.
 */
package com.zj.zjsdkplug.internal.ksreward;

import androidx.annotation.Nullable;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsRewardVideoAd;
import com.kwad.sdk.api.KsScene;
import com.zj.zjsdkplug.internal.loader.AdWrapper;
import com.zj.zjsdkplug.internal.loader.BaseAdLoader;
import com.zj.zjsdkplug.internal.adcontrol.AdController;
import com.zj.zjsdkplug.internal.adcontrol.RequestHandler;
import com.zj.zjsdkplug.internal.ad2.AdUnit;
import com.zj.zjsdkplug.internal.banner.ErrorMessages;
import com.zj.zjsdkplug.internal.frequency.FrequencyLimiter;
import com.zj.zjsdkplug.internal.params.AdReportParams;

import java.util.HashMap;
import java.util.List;

/**
 * 激励视频广告加载器
 */
public class AdAdapter1B extends BaseAdLoader implements KsLoadManager.RewardVideoAdListener {

  public AdAdapter1B(RequestHandler requestHandler, AdUnit adUnit,
      AdReportParams reportParams) {
    super(requestHandler, adUnit, reportParams);
  }

  /**
   * adType 1 gives the tracked wrapper and 2 or 3 the simple one; any other value, including 0,
   * returns null.
   */
  public final AdWrapper createAdWrapper(KsRewardVideoAd ad) {
    switch (adType) {
      case 1:
        return new KsRewardVideoTrackedAd(ad);
      case 2:
      case 3:
        return new KsRewardVideoSimpleAd(ad);
    }
    return null;
  }

  @Override
  public void load() {
    KsLoadManager adManager = KsAdSDK.getLoadManager();
    if (adManager == null) {
      onLoadFailed(992006, "渠道初始化未完成");
      return;
    }
    long slotId;
    try {
      // The unit name must parse as a long slot id: "123" works, while a null name, "abc" or a
      // value beyond Long.MAX_VALUE fails with 992007.
      slotId = Long.parseLong(adUnit.name);
    } catch (NumberFormatException e) {
      onLoadFailed(992007, "渠道配置错误");
      return;
    }
    try {
      KsScene.Builder sceneBuilder =
          new KsScene.Builder(slotId).screenOrientation(1);
      AdReportParams reportParams = this.adInfo;
      // Extra reward callback data is sent only for adType 1 when reportParams.reported is set and
      // reportVersion is above 1; for example, version 1 sends none.
      if (adType == 1 && reportParams.reported && reportParams.reportVersion > 1) {
        HashMap<String, String> extraData = new HashMap<>();
        extraData.put("thirdUserId", reportParams.userId);
        extraData.put("extraData", reportParams.reportJson);
        sceneBuilder.rewardCallbackExtraData(extraData);
      }
      // The SDK answers asynchronously on this object; any exception while building or sending the
      // request becomes a 992002 failure carrying the -1010 prefix.
      adManager.loadRewardVideoAd(sceneBuilder.build(), this);
    } catch (Throwable e) {
      onLoadFailed(992002, ErrorMessages.buildErrorMessage(ERROR_CODE_PREFIX, "loadRewardVideoAd error", e, "-1010_"));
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
  public void onRewardVideoAdLoad(@Nullable List<KsRewardVideoAd> list) {
    // Only the first ad in the list is used; a null list, an empty list or a throwing AdController
    // constructor all end in 992008.
    KsRewardVideoAd ad = null;
    if (list != null && !list.isEmpty()) {
      ad = list.get(0);
    }
    AdController controller = null;
    if (ad != null) {
      try {
        controller = new AdController(this, createAdWrapper(ad));
      } catch (Throwable e) {
        // 路过
      }
    }
    if (controller != null) {
      onAdLoaded(controller);
    } else {
      onLoadFailed(992008, "渠道返回为空");
    }
  }

  @Override
  public void onRewardVideoResult(@Nullable List<KsRewardVideoAd> list) {

  }

  public static final String ERROR_CODE_PREFIX = "-1010";

}
