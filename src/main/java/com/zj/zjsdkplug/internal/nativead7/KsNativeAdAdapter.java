/*
 * Adapts a Kuaishou KsNativeAd to the SDK's NativeAdBase contract, so callers read title, images,
 * video, compliance and source data through one interface, with null or empty defaults once the ad
 * is gone. It also serves as the Kuaishou interaction, video and download listener and forwards
 * each callback to the delegate or to the listener the caller registered. Bidding flows through
 * onBidResult: a losing result stores an exposure-failure pair, which reportShowFailed and
 * onWinnerClick later re-send with the show or click flag set. onDestroy clears nativeAd, after
 * which every getter falls back to its default and isAdValid returns false.
 */
package com.zj.zjsdkplug.internal.nativead7;

import android.app.Activity;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.kwad.sdk.api.KsAdVideoPlayConfig;
import com.kwad.sdk.api.KsAppDownloadListener;
import com.kwad.sdk.api.KsImage;
import com.kwad.sdk.api.KsNativeAd;
import com.kwad.sdk.api.model.AdExposureFailedReason;
import com.zj.zjsdk.api.v2.nativead.ZJNativeAd;
import com.zj.zjsdk.api.v2.nativead.ZJNativeAdContainer;
import com.zj.zjsdk.api.v2.nativead.ZJNativeAdDownloadListener;
import com.zj.zjsdkplug.internal.loader.BiddingAd;
import com.zj.zjsdkplug.internal.ad.NativeAdBase;
import com.zj.zjsdkplug.internal.adloader2.BidUtils;
import com.zj.zjsdkplug.internal.adloader2.NativeAdConverter;
import com.zj.zjsdkplug.internal.bidding.AdInfo2;
import com.zj.zjsdkplug.internal.bidding.BidRecord;
import com.zj.zjsdkplug.internal.util.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** 快手原生广告对象适配器 */
public class KsNativeAdAdapter extends NativeAdBase
    implements BiddingAd,
        KsNativeAd.AdInteractionListener,
        KsNativeAd.VideoPlayListener,
        KsAppDownloadListener {

  /**
   * Error tag passed to Logger for every failure logged here.
   */
  public static final String NATIVE_ERROR_CODE = "-7011";

  /**
   * Set to null by onDestroy, so every read below checks it first.
   */
  @Nullable public KsNativeAd nativeAd;
  /**
   * Cached by createAdView so the video view is built only once. doRegisterView also reads it to
   * decide whether the video view becomes clickable.
   */
  public View videoView;
  /**
   * Filled only when this ad loses a bid. first is the reason code and second is the
   * AdExposureFailedReason, cast back each time it is used.
   */
  public Pair<Integer, Object> exposureFailure;

  /**
   * Copies the "llsid" media extra into slotId when it is present. Any exception is swallowed, so
   * a missing or broken extras map never stops construction.
   */
  public KsNativeAdAdapter(@NonNull KsNativeAd ksNativeAd) {
    this.nativeAd = ksNativeAd;
    try {
      Map<String, Object> extras = ksNativeAd.getMediaExtraInfo();
      if (extras != null) {
        Object llsid = extras.get("llsid");
        if (llsid != null) {
          slotId = llsid.toString();
        }
      }
    } catch (Throwable ignore) {
    }
  }

  /**
   * A winner reports its own eCPM back along with the record status. A loser builds and stores the
   * failure pair and reports it right away, and the stored pair is reused later.
   */
  @Override
  public void onBidResult(final boolean isWinner, @NonNull BidRecord record) {
    if (nativeAd == null) {
      return;
    }
    if (isWinner) {
      nativeAd.setBidEcpm(nativeAd.getECPM(), record.status);
    } else {
      exposureFailure = BidUtils.buildExposureFailedReason(record);
      nativeAd.reportAdExposureFailed(
          exposureFailure.first, (AdExposureFailedReason) exposureFailure.second);
    }
  }

  @Override
  public AdInfo2 getBidInfo() {
    // Falls back to the base implementation when the converter throws or returns null.
    if (nativeAd != null) {
      AdInfo2 adInfo2 = null;
      try {
        adInfo2 = NativeAdConverter.fromKsNativeAd(nativeAd);
      } catch (Throwable ignore) {
      }
      if (adInfo2 != null) {
        return adInfo2;
      }
    }
    return super.getBidInfo();
  }

  /**
   * Does nothing unless a losing bid result came first. Otherwise it sets the show flag on the
   * stored reason and reports it again.
   */
  @Override
  public void reportShowFailed() {
    if (exposureFailure != null && nativeAd != null) {
      try {
        ((AdExposureFailedReason) exposureFailure.second).setIsShow(1);
        nativeAd.reportAdExposureFailed(
            exposureFailure.first, (AdExposureFailedReason) exposureFailure.second);
      } catch (Throwable t) {
        Logger.warnWithStack(NATIVE_ERROR_CODE, "reportAdExposureFailed error", t);
      }
    }
  }

  /**
   * Returns 0 when the ad is destroyed or the Kuaishou call throws.
   */
  @Override
  public int getEcpm() {
    if (nativeAd != null) {
      try {
        return nativeAd.getECPM();
      } catch (Throwable t) {
        Logger.errorWithStack(NATIVE_ERROR_CODE, "getECPM error", t);
      }
    }
    return 0;
  }

  @NonNull
  @Override
  public String getActionButtonText() {
    String actionButtonText = nativeAd != null ? nativeAd.getActionDescription() : null;
    return actionButtonText != null ? actionButtonText : "";
  }

  @Override
  public float getAppScore() {
    if (nativeAd != null) {
      return nativeAd.getAppScore();
    }
    return 0;
  }

  @Nullable
  @Override
  public ZJNativeAd.ComplianceInfo getComplianceInfo() {
    if (nativeAd != null) {
      try {
        return new KsComplianceInfo(nativeAd);
      } catch (Throwable t) {
        Logger.logThrowable(t);
      }
    }
    return null;
  }

  @NonNull
  @Override
  public String getDesc() {
    String desc = nativeAd != null ? nativeAd.getAdDescription() : null;
    return desc != null ? desc : "";
  }

  @NonNull
  @Override
  public String getDownloadCount() {
    String downloadCountDes = nativeAd != null ? nativeAd.getAppDownloadCountDes() : null;
    // Null and empty are both replaced with the fixed text "0次下载".
    return TextUtils.isEmpty(downloadCountDes) ? "0次下载" : downloadCountDes;
  }

  @NonNull
  @Override
  public String getIconUrl() {
    String url = nativeAd != null ? nativeAd.getAppIconUrl() : null;
    return url != null ? url : "";
  }

  /**
   * Uses the first valid image, which need not be index 0. getImageUrl, by contrast, looks only at
   * index 0.
   */
  @Override
  public int getImageHeight() {
    if (nativeAd != null) {
      List<KsImage> imageList = nativeAd.getImageList();
      if (imageList != null && !imageList.isEmpty()) {
        for (KsImage image : imageList) {
          if (image != null && image.isValid()) {
            return image.getHeight();
          }
        }
      }
    }
    return 0;
  }

  /**
   * Invalid or null images are skipped and a null URL is added as "". The result therefore has one
   * entry per valid image.
   */
  @NonNull
  @Override
  public List<String> getImageList() {
    List<String> result = new ArrayList<>();
    if (nativeAd != null) {
      List<KsImage> imageList = nativeAd.getImageList();
      if (imageList != null && !imageList.isEmpty()) {
        for (KsImage image : imageList) {
          if (image != null && image.isValid()) {
            String url = image.getImageUrl();
            result.add(url != null ? url : "");
          }
        }
      }
    }
    return result;
  }

  @NonNull
  @Override
  public String getImageUrl() {
    if (nativeAd != null) {
      List<KsImage> imageList = nativeAd.getImageList();
      if (imageList != null && !imageList.isEmpty()) {
        KsImage image = imageList.get(0);
        if (image != null && image.isValid()) {
          String url = image.getImageUrl();
          return url != null ? url : "";
        }
      }
    }
    return "";
  }

  @Override
  public int getImageWidth() {
    if (nativeAd != null) {
      List<KsImage> imageList = nativeAd.getImageList();
      if (imageList != null && !imageList.isEmpty()) {
        for (KsImage image : imageList) {
          if (image != null && image.isValid()) {
            return image.getWidth();
          }
        }
      }
    }
    return 0;
  }

  /**
   * Translates the Kuaishou codes: 1 and 8 become 1, 2 stays 2, and 3 and 5 become 3. Any other
   * code, or a destroyed ad, gives 0.
   */
  @Override
  public int getMaterialType() {
    int materialType = 0;
    if (nativeAd != null) {
      switch (nativeAd.getMaterialType()) {
        case 1:
          materialType = 1;
          break;
        case 2:
          materialType = 2;
          break;
        case 3:
        case 5:
          materialType = 3;
          break;
        case 8:
          materialType = 1;
          break;
      }
    }
    return materialType;
  }

  @NonNull
  @Override
  public ZJNativeAd.SourceInfo getSourceInfo() {
    if (nativeAd != null) {
      ZJNativeAd.SourceInfo info = null;
      try {
        info =
            new ZJNativeAd.SourceInfo(
                nativeAd.getAdSource(), "", nativeAd.getAdSourceLogoUrl(0));
      } catch (Throwable t) {
        Logger.logThrowable(t);
      }
      if (info != null) {
        return info;
      }
    }
    return new ZJNativeAd.SourceInfo();
  }

  @NonNull
  @Override
  public String getTitle() {
    String title = null;
    if (nativeAd != null) {
      title = isAppAd() ? nativeAd.getAppName() : nativeAd.getProductName();
    }
    return title != null ? title : "";
  }

  @Override
  public int getVideoDuration() {
    return nativeAd != null ? nativeAd.getVideoDuration() : 0;
  }

  @Override
  public int getVideoHeight() {
    return nativeAd != null ? nativeAd.getVideoHeight() : 0;
  }

  @Override
  public int getVideoWidth() {
    return nativeAd != null ? nativeAd.getVideoWidth() : 0;
  }

  /**
   * Mirrors reportShowFailed, but sets the click flag on the stored losing-bid reason before
   * reporting it again.
   */
  @Override
  public void onWinnerClick() {
    if (exposureFailure != null && nativeAd != null) {
      try {
        ((AdExposureFailedReason) exposureFailure.second).setIsClick(1);
        nativeAd.reportAdExposureFailed(
            exposureFailure.first, (AdExposureFailedReason) exposureFailure.second);
      } catch (Throwable t) {
        Logger.warnWithStack(NATIVE_ERROR_CODE, "reportAdExposureFailed error", t);
      }
    }
  }

  /**
   * An interaction type of 1 is the only case treated as an app ad.
   */
  @Override
  public boolean isAppAd() {
    return nativeAd != null && nativeAd.getInteractionType() == 1;
  }

  @Override
  public void onAdClicked(View view, KsNativeAd adData) {
    getDelegate().onClick();
  }

  @Override
  public void onAdShow(KsNativeAd adData) {
    getDelegate().show();
  }

  /**
   * Drops both Kuaishou references after the base cleanup, so later calls see an invalid ad.
   */
  @Override
  public void onDestroy() {
    super.onDestroy();
    videoView = null;
    nativeAd = null;
  }

  /**
   * The download callbacks below reach this object only after setDownloadListener has registered
   * it with the Kuaishou ad.
   */
  @Override
  public void onDownloadFailed() {
    if (downloadListener != null) {
      downloadListener.onDownloadFailed();
    }
  }

  @Override
  public void onDownloadFinished() {
    if (downloadListener != null) {
      downloadListener.onDownloadFinished();
    }
  }

  @Override
  public void onDownloadStarted() {
    if (downloadListener != null) {
      downloadListener.onDownloadStarted();
    }
  }

  /**
   * Download-tips dialog events go to the interaction listener, not to the download listener.
   */
  @Override
  public void onDownloadTipsDialogDismiss() {
    if (adInteractionListener != null) {
      adInteractionListener.onDownloadTipsDialogDismiss();
    }
  }

  @Override
  public void onDownloadTipsDialogShow() {
    if (adInteractionListener != null) {
      adInteractionListener.onDownloadTipsDialogShow();
    }
  }

  @Override
  public void onIdle() {
    if (downloadListener != null) {
      downloadListener.onIdle();
    }
  }

  @Override
  public void onInstalled() {
    if (downloadListener != null) {
      downloadListener.onInstalled();
    }
  }

  @Override
  public void onProgressUpdate(int total) {
    if (downloadListener != null) {
      downloadListener.onProgressUpdate(total);
    }
  }

  @Override
  public void onVideoPlayComplete() {
    if (videoListener != null) {
      videoListener.onVideoComplete();
    }
  }

  /**
   * The numeric what is passed as the error code and extra travels as a string.
   */
  @Override
  public void onVideoPlayError(int what, int extra) {
    if (videoListener != null) {
      videoListener.onVideoError(what, "onVideoPlayError", String.valueOf(extra));
    }
  }

  @Override
  public void onVideoPlayPause() {
    if (videoListener != null) {
      videoListener.onVideoPause();
    }
  }

  @Override
  public void onVideoPlayReady() {
    if (videoListener != null) {
      videoListener.onVideoReady();
    }
  }

  @Override
  public void onVideoPlayResume() {
    if (videoListener != null) {
      videoListener.onVideoResume();
    }
  }

  @Override
  public void onVideoPlayStart() {
    if (videoListener != null) {
      videoListener.onVideoStart();
    }
  }

  /**
   * Stores the caller's listener first, so callbacks that arrive right after registration already
   * find it.
   */
  @Override
  public void setDownloadListener(@NonNull ZJNativeAdDownloadListener listener) {
    this.downloadListener = listener;
    if (nativeAd != null) {
      nativeAd.setDownloadListener(this);
    }
  }

  @Override
  public boolean handleDownloadDialog(DialogInterface.OnClickListener listener) {
    return false;
  }

  @Override
  public boolean isAdValid() {
    return nativeAd != null;
  }

  @Override
  public void doRegisterView(
      @NonNull final Activity activity,
      @NonNull final ZJNativeAdContainer container,
      @Nullable List<View> clickViewList,
      @Nullable List<View> creativeViewList,
      @Nullable FrameLayout.LayoutParams dislikeViewLp) {
    // Any exception, including one from registerViewForInteraction, is logged and reported to the
    // delegate as error 993006 rather than thrown.
    try {
      // Maps each view to the value Kuaishou gets for it. Creative views are put last, so a view
      // found in both lists ends up with 1.
      Map<View, Integer> clickViews = new HashMap<>();
      if (clickViewList != null && !clickViewList.isEmpty()) {
        for (final View view : clickViewList) {
          clickViews.put(view, 2);
        }
      }
      // The video view becomes clickable only when the ad is not muted.
      if (videoView != null && !muted) {
        clickViews.put(videoView, 2);
      }
      if (creativeViewList != null && !creativeViewList.isEmpty()) {
        for (final View view : creativeViewList) {
          clickViews.put(view, 1);
        }
      }
      nativeAd.registerViewForInteraction(activity, container, clickViews, this);
    } catch (Throwable t) {
      Logger.errorWithStack(NATIVE_ERROR_CODE, "registerViewForInteraction error", t);
      getDelegate().onError(993006, "registerViewForInteraction error");
    }
  }

  @Nullable
  @Override
  public View createAdView(@NonNull ViewGroup parent) {
    // Builds the view only on the first call and only for material codes 1 or 8. Any other code
    // returns null.
    if (videoView == null
        && (nativeAd.getMaterialType() == 1 || nativeAd.getMaterialType() == 8)) {
      // The listener is set before the view is created so that no early playback callback is lost.
      nativeAd.setVideoPlayListener(this);
      // Sound follows the muted flag, and autoplay type 1 is requested.
      videoView =
          nativeAd.getVideoView(
              parent.getContext(),
              new KsAdVideoPlayConfig.Builder()
                  .videoSoundEnable(!this.muted)
                  .videoAutoPlayType(1)
                  .build());
    }
    return videoView;
  }
}
