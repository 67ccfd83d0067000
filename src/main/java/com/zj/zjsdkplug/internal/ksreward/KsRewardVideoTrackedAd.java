/*
 * Wraps a KsRewardVideoAd as a rewarded-style ad that also takes part in bidding. doShow sets this
 * object as the interaction listener, shows the video and reports the impression at once. The SDK
 * callbacks are mapped onto the delegate: reward verification becomes onCancel, play end becomes
 * onClose, skip-to-end becomes onSkip and page dismiss becomes onComplete. The bidding methods
 * work as in the simple wrapper: the price is read from the ad, and on a loss an exposure-failure
 * reason is stored and reported again on winner show or click.
 */
package com.zj.zjsdkplug.internal.ksreward;

import android.app.Activity;
import android.content.res.Configuration;
import android.util.Pair;

import androidx.annotation.NonNull;

import com.kwad.sdk.api.KsRewardVideoAd;
import com.kwad.sdk.api.KsVideoPlayConfig;
import com.kwad.sdk.api.model.AdExposureFailedReason;
import com.zj.zjsdkplug.internal.loader.BiddingAd;
import com.zj.zjsdkplug.internal.ad.RewardedAdBase;
import com.zj.zjsdkplug.internal.adloader2.BidUtils;
import com.zj.zjsdkplug.internal.banner.ErrorReporter;
import com.zj.zjsdkplug.internal.bidding.BidRecord;
import com.zj.zjsdkplug.internal.util.Logger;

import java.util.Map;

/**
 * 通用激励视频广告封装
 */
public class KsRewardVideoTrackedAd extends RewardedAdBase
    implements KsRewardVideoAd.RewardAdInteractionListener, BiddingAd {

  public KsRewardVideoAd ad;
  /**
   * Stays null until onBidResult reports a loss, and the winner callbacks do nothing while it is
   * null.
   */
  public Pair<Integer, Object> adExposureFailedReason;

  /**
   * A missing map, a missing "llsid" entry or an exception leaves slotId as inherited.
   */
  public KsRewardVideoTrackedAd(KsRewardVideoAd ad) {
    this.ad = ad;
    try {
      Map<String, Object> map = ad.getMediaExtraInfo();
      if (map != null && null != map.get("llsid")) {
        slotId = map.get("llsid").toString();
      }
    } catch (Throwable e) {
      // 路过
    }
  }

  @Override
  public boolean isAdValid() {
    return ad != null && ad.isAdEnable();
  }

  @Override
  public void doShow(@NonNull Activity activity) {
    try {
      ad.setRewardAdInteractionListener(this);
      KsVideoPlayConfig.Builder builder = new KsVideoPlayConfig.Builder()
          .videoSoundEnable(getDelegate().isEnabled());
      try {
        // The landscape flag is optional: if reading the orientation throws, the builder keeps its
        // default and showing continues.
        builder.showLandscape(getDelegate().getOrientation() == Configuration.ORIENTATION_LANDSCAPE);
      } catch (Throwable ignored){
        //路过
      }
      ad.showRewardVideoAd(activity, builder.build());
      // The impression is reported as soon as showRewardVideoAd returns, which is why
      // onVideoPlayStart does nothing; if the show call throws, show() is skipped and 993002 is
      // reported instead.
      getDelegate().show();
    } catch (Throwable e) {
      Logger.errorWithStack(ERROR_CODE_PREFIX, "showRewardVideoAd error", e);
      ErrorReporter.report(e, "-1012_", getDelegate(), 993002);
    }
  }

  @Override
  public void onAdClicked() {
    getDelegate().onClick();
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    ad = null;
  }

  @Override
  public void onPageDismiss() {
    getDelegate().onComplete();
  }

  @Override
  public void onRewardVerify() {
    // Reward verification reaches the delegate as onCancel; no reward listener is called in this
    // wrapper.
    getDelegate().onCancel();
  }

  @Override
  public void onVideoPlayEnd() {
    getDelegate().onClose();
  }

  @Override
  public void onVideoPlayError(int what, int extra) {
    // Play errors are first reported as failure -9999 carrying the extra value, then raised as
    // error 993006 with both values; for example, what 1 and extra 2 give "onVideoPlayError:1|2".
    getDelegate().reportFailure(-9999, Integer.toString(extra));
    getDelegate().onError(993006, "onVideoPlayError:" + what + "|" + extra);
  }

  @Override
  public void onVideoPlayStart() {
    // nothing
  }

  @Override
  public void onVideoSkipToEnd(long l) {
    getDelegate().onSkip();
  }

  @Override
  public void onExtraRewardVerify(int i) {
  }

  @Override
  public void onRewardStepVerify(int i, int i1) {
  }

  @Override
  public void onRewardVerify(Map<String, Object> map) {
  }

  @Override
  public int getEcpm() {
    // Returns 0 when the ad has been released or when getECPM throws.
    if (ad != null) {
      try {
        return ad.getECPM();
      } catch (Throwable e) {
        Logger.errorWithStack(ERROR_CODE_PREFIX, "getECPM error", e);
      }
    }
    return 0;
  }

  @Override
  public void onBidResult(boolean success, @NonNull BidRecord bidRecord) {
    if (ad == null) return;
    if (success) {
      // On a win, the ad's own eCPM is passed back together with the bid status.
      ad.setBidEcpm(ad.getECPM(), bidRecord.status);
    } else {
      // On a loss, the reason is built from the bid record, kept for the winner callbacks and
      // reported once right away.
      adExposureFailedReason = BidUtils.buildExposureFailedReason(bidRecord);
      ad.reportAdExposureFailed(adExposureFailedReason.first, (AdExposureFailedReason) adExposureFailedReason.second);
    }
  }

  @Override
  public void onWinnerShow() {
    if (adExposureFailedReason == null || ad == null) return;
    // Marks the winning ad as shown and reports the stored reason again; errors are only logged.
    try {
      ((AdExposureFailedReason) adExposureFailedReason.second).setIsShow(1);
      ad.reportAdExposureFailed(adExposureFailedReason.first, (AdExposureFailedReason) adExposureFailedReason.second);
    } catch (Throwable e) {
      Logger.warnWithStack(ERROR_CODE_PREFIX, "reportAdExposureFailed error", e);
    }
  }

  @Override
  public void onWinnerClick() {
    if (adExposureFailedReason == null || ad == null) return;
    // Marks the winning ad as clicked and reports the stored reason again; errors are only logged.
    try {
      ((AdExposureFailedReason) adExposureFailedReason.second).setIsClick(1);
      ad.reportAdExposureFailed(adExposureFailedReason.first, (AdExposureFailedReason) adExposureFailedReason.second);
    } catch (Throwable e) {
      Logger.warnWithStack(ERROR_CODE_PREFIX, "reportAdExposureFailed error", e);
    }
  }

  public static final String ERROR_CODE_PREFIX = "-1012";
}
