/*
 * Wraps a loaded TTFullScreenVideoAd as a rewarded-style ad. doShow registers this object as the
 * SDK's interaction listener and starts playback. The SDK's show, click, close, completion and
 * skip callbacks are mapped onto the delegate: close becomes onCancel followed by onComplete,
 * completion becomes onClose, and a skip becomes onSkip. The slot id and validity are taken from
 * the ad's "request_id" extra and expiration time.
 */
package com.zj.zjsdkplug.internal.fullscreen4;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.zj.zjsdkplug.internal.ad.RewardedAdBase;
import com.zj.zjsdkplug.internal.banner.ErrorReporter;
import com.zj.zjsdkplug.internal.util.Logger;

import java.util.Map;

/**
 * 全屏视频广告封装
 */
public class TtFullScreenVideoTrackedAd extends RewardedAdBase
    implements TTFullScreenVideoAd.FullScreenVideoAdInteractionListener {

  public TTFullScreenVideoAd ad;

  /**
   * A missing map, a missing "request_id" entry or an exception leaves slotId as inherited.
   */
  public TtFullScreenVideoTrackedAd(TTFullScreenVideoAd ad) {
    this.ad = ad;
    try {
      Map<String, Object> map = ad.getMediaExtraInfo();
      if (map != null && null != map.get("request_id")) {
        slotId = map.get("request_id").toString();
      }
    } catch (Throwable e) {
      // 路过
    }
  }

  @Override
  public boolean isAdValid() {
    // Valid only while the SDK's expiration time, in milliseconds, is still later than the device
    // clock.
    return ad != null && ad.getExpirationTimestamp() > System.currentTimeMillis();
  }

  @Override
  public void onAdShow() {
    getDelegate().show();
  }

  @Override
  public void onAdVideoBarClick() {
    getDelegate().onClick();
  }

  @Override
  public void onAdClose() {
    // The mediation manager is destroyed first, with any failure swallowed, and then the delegate
    // gets onCancel and onComplete in that order.
    try {
      if (ad != null && ad.getMediationManager() != null) {
        ad.getMediationManager().destroy();
      }
    } catch (Throwable e) {
      // 路过
    }
    getDelegate().onCancel();
    getDelegate().onComplete();
  }

  @Override
  public void onVideoComplete() {
    // Video completion reports onClose, separately from the page close handled in onAdClose.
    getDelegate().onClose();
  }

  @Override
  public void onSkippedVideo() {
    getDelegate().onSkip();
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    ad = null;
  }

  @Override
  public void doShow(@NonNull Activity activity) {
    try {
      // The listener is set just before showing so callbacks reach this wrapper; if either call
      // throws, including after onDestroy has nulled ad, the error is logged and reported with
      // 993002.
      ad.setFullScreenVideoAdInteractionListener(this);
      ad.showFullScreenVideoAd(activity);
    } catch (Throwable e) {
      Logger.errorWithStack(ERROR_CODE_PREFIX, "showFullScreenVideoAd error", e);
      ErrorReporter.report(e, "-2032_", getDelegate(), 993002);
    }
  }

  public static final String ERROR_CODE_PREFIX = "-2032";
}
