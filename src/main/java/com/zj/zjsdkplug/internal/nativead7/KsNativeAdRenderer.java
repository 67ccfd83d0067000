/*
 * Renders a Kuaishou native ad full-size inside a caller's container through a SplashAdView
 * countdown layout, so a native ad can run as a splash. showIn picks a live Activity, adds the
 * layout, checks compliance text and registers the click hint. It then either loads the first
 * image and starts the countdown at once, or adds a muted video view and starts the countdown when
 * playback is ready. Every outcome goes to the AdController returned by listenerOf. Bidding works
 * as in the native adapter: a lost bid stores a failure reason that reportShowFailed and
 * reportClick re-send with a flag set.
 */
package com.zj.zjsdkplug.internal.nativead7;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Pair;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.garlaren.dsp.open.IPDGlideHelper;
import com.kwad.sdk.api.KsAdVideoPlayConfig;
import com.kwad.sdk.api.KsImage;
import com.kwad.sdk.api.KsNativeAd;
import com.kwad.sdk.api.model.AdExposureFailedReason;
import com.zj.zjsdkplug.internal.loader.BiddingAd;
import com.zj.zjsdkplug.internal.adcontrol.AdController;
import com.zj.zjsdkplug.internal.ad.SplashAdBase;
import com.zj.zjsdkplug.internal.adloader2.BidUtils;
import com.zj.zjsdkplug.internal.adloader2.NativeAdConverter;
import com.zj.zjsdkplug.internal.banner.ErrorReporter;
import com.zj.zjsdkplug.internal.bidding.AdInfo2;
import com.zj.zjsdkplug.internal.bidding.BidRecord;
import com.zj.zjsdkplug.internal.splash8.SplashAdView;
import com.zj.zjsdkplug.internal.util.Logger;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** 快手原生广告在容器中的渲染展示 */
public class KsNativeAdRenderer extends SplashAdBase
    implements KsNativeAd.AdInteractionListener,
        KsNativeAd.VideoPlayListener,
        BiddingAd {

  /**
   * Error tag used in every log line and error message here.
   */
  public static final String RENDER_ERROR_CODE = "-7013";

  public KsNativeAd nativeAd;
  // Nullable
  public SoftReference<Activity> activityRef;
  /**
   * Created in showIn. The countdown calls and onDestroy use it only when it is non-null.
   */
  public SplashAdView adLayout;
  /**
   * Set only on a lost bid and reused by reportShowFailed and reportClick.
   */
  public Pair<Integer, Object> exposureFailure;

  /**
   * Wraps the Activity in a new SoftReference owned here, so onDestroy can clear it without
   * touching the caller's reference. A null ksNativeAd throws inside the try and leaves codeId
   * unset.
   */
  public KsNativeAdRenderer(KsNativeAd ksNativeAd, SoftReference<Activity> activityRef) {
    this.nativeAd = ksNativeAd;
    if (activityRef != null) {
      this.activityRef = new SoftReference<>(activityRef.get());
    }
    try {
      Map<String, Object> extras = this.nativeAd.getMediaExtraInfo();
      if (extras != null) {
        Object llsid = extras.get("llsid");
        if (llsid != null) {
          codeId = llsid.toString();
        }
      }
    } catch (Throwable ignore) {
    }
  }

  /**
   * Central route to the AdController. Every callback and error in this class goes through it.
   */
  public static AdController listenerOf(KsNativeAdRenderer ksSplashRenderer) {
    return ksSplashRenderer.getDelegateOrDefault();
  }

  @Override
  public AdInfo2 getBidInfo() {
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
   * Needs a prior losing onBidResult, otherwise it does nothing.
   */
  @Override
  public void reportShowFailed() {
    if (exposureFailure != null && nativeAd != null) {
      try {
        ((AdExposureFailedReason) exposureFailure.second).setIsShow(1);
        nativeAd.reportAdExposureFailed(
            exposureFailure.first, (AdExposureFailedReason) exposureFailure.second);
      } catch (Throwable t) {
        Logger.warnWithStack(RENDER_ERROR_CODE, "reportAdExposureFailed error", t);
      }
    }
  }

  @Override
  public int getEcpm() {
    if (nativeAd != null) {
      try {
        return nativeAd.getECPM();
      } catch (Throwable t) {
        Logger.errorWithStack(RENDER_ERROR_CODE, "getECPM error", t);
      }
    }
    return 0;
  }

  /**
   * Same as reportShowFailed, but marks a click.
   */
  @Override
  public void reportClick() {
    if (exposureFailure != null && nativeAd != null) {
      try {
        ((AdExposureFailedReason) exposureFailure.second).setIsClick(1);
        nativeAd.reportAdExposureFailed(
            exposureFailure.first, (AdExposureFailedReason) exposureFailure.second);
      } catch (Throwable t) {
        Logger.warnWithStack(RENDER_ERROR_CODE, "reportAdExposureFailed error", t);
      }
    }
  }

  @Override
  public void onAdClicked(View view, KsNativeAd adData) {
    getDelegateOrDefault().onClick();
  }

  @Override
  public void onAdShow(KsNativeAd adData) {
    getDelegateOrDefault().show();
  }

  /**
   * Clears the Activity reference and releases the layout. Exceptions from release are ignored, so
   * destroy always completes.
   */
  @Override
  public void onDestroy() {
    super.onDestroy();
    nativeAd = null;
    if (activityRef != null) {
      activityRef.clear();
      activityRef = null;
    }
    if (adLayout != null) {
      try {
        adLayout.release();
      } catch (Throwable ignore) {
      }
    }
  }

  /**
   * Pausing on dialog show and resuming on dismiss keeps the countdown from expiring while the
   * download-tips dialog is open.
   */
  @Override
  public void onDownloadTipsDialogDismiss() {
    if (adLayout != null) {
      adLayout.resumeCountDown();
    }
  }

  @Override
  public void onDownloadTipsDialogShow() {
    if (adLayout != null) {
      adLayout.pauseCountDown();
    }
  }

  @Override
  public void onVideoPlayComplete() {
    listenerOf(this).onComplete();
  }

  @Override
  public void onVideoPlayError(int what, int extra) {
    listenerOf(this).onError(993006, "onVideoPlayError:" + what + "|" + extra);
  }

  @Override
  public void onVideoPlayPause() {}

  /**
   * For video ads the countdown starts only here, once playback is ready. If it cannot start, an
   * error is reported.
   */
  @Override
  public void onVideoPlayReady() {
    if (adLayout != null && !adLayout.startCountDown(true)) {
      listenerOf(this).onError(993006, "intervalometer error");
    }
  }

  @Override
  public void onVideoPlayResume() {}

  @Override
  public void onVideoPlayStart() {}

  @Override
  public void onBidResult(final boolean winner, @NonNull BidRecord record) {
    if (nativeAd == null) {
      return;
    }
    if (winner) {
      nativeAd.setBidEcpm(nativeAd.getECPM(), record.status);
    } else {
      exposureFailure = BidUtils.buildExposureFailedReason(record);
      nativeAd.reportAdExposureFailed(
          exposureFailure.first, (AdExposureFailedReason) exposureFailure.second);
    }
  }

  @Override
  public boolean isAdValid() {
    return nativeAd != null;
  }

  @Override
  public void showIn(ViewGroup container) {
    // Checked before any work, so a null container gives error 992011 and nothing is created.
    if (container == null) {
      listenerOf(this).onError(992011, "容器不能为空");
      return;
    }
    // Prefers the saved Activity, then the container's context if that is an Activity. A finishing
    // or destroyed Activity counts as none and leads to error 992012.
    Activity activity = null;
    if (activityRef != null) {
      activity = activityRef.get();
      if (activity != null && (activity.isFinishing() || activity.isDestroyed())) {
        activity = null;
      }
    }
    if (activity == null) {
      Context context = container.getContext();
      if (context instanceof Activity) {
        activity = (Activity) context;
        if (activity.isFinishing() || activity.isDestroyed()) {
          activity = null;
        }
      }
    }
    if (activity == null) {
      listenerOf(this).onError(992012, "Activity 为空或 Finished");
      return;
    }

    String errorMsg;
    try {
      // Material type 2 selects the image path. Every other type goes down the video path.
      final boolean isImageAd = nativeAd.getMaterialType() == 2;
      // The Runnable passed here reports completion to the controller when SplashAdView runs it.
      adLayout =
          new SplashAdView(
              activity,
              listenerOf(this).adSlot,
              null,
              isImageAd,
              new Runnable() {
                @Override
                public void run() {
                  listenerOf(KsNativeAdRenderer.this).onComplete();
                }
              });
      container.addView(adLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

      // A non-null result is an error message. It is reported with the "-7013_" prefix and
      // rendering stops before any click view is registered.
      errorMsg =
          adLayout.updateComplianceText(
              nativeAd.getActionDescription(),
              nativeAd.getInteractionType() == 1,
              new KsComplianceInfo(nativeAd));
      if (errorMsg != null) {
        listenerOf(this).onError(993006, RENDER_ERROR_CODE + "_" + errorMsg);
        return;
      } else {
        adLayout.setTitle(nativeAd.getAdSourceLogoUrl(1), nativeAd.getAdSource());
        Map<View, Integer> clickViews = new HashMap<>();
        // Only the layout's click hint is registered as a click view.
        clickViews.put(adLayout.clickHint, 2);
        nativeAd.registerViewForInteraction(activity, container, clickViews, this);
        // Image path: the countdown starts at once, then the first image is loaded. Each failure
        // sets errorMsg and falls through to the shared report below.
        if (isImageAd) {
          if (!adLayout.startCountDown(false)) {
            Logger.error("ZjSdk", Logger.formatTag(RENDER_ERROR_CODE, "intervalometer error"));
            errorMsg = "intervalometer error";
          } else {
            List<KsImage> list = nativeAd.getImageList();
            if (list != null && !list.isEmpty()) {
              KsImage image = list.get(0);
              if (image != null && image.isValid()) {
                try {
                  String url = image.getImageUrl();
                  // Returning here is the only success exit of the image path.
                  IPDGlideHelper.loadImageCenterCrop(activity, adLayout.imageView, url);
                  return;
                } catch (Throwable t) {
                  Logger.errorWithStack(RENDER_ERROR_CODE, "image.bind error", t);
                  errorMsg = t.getClass().getSimpleName();
                }
              } else {
                Logger.error(
                    "ZjSdk", Logger.formatTag(RENDER_ERROR_CODE, "image is null or invalid"));
                errorMsg = "image is null or invalid";
              }
            } else {
              Logger.error(
                  "ZjSdk",
                  Logger.formatTag(RENDER_ERROR_CODE, "getImageList return null or empty"));
              errorMsg = "imageList is null or empty";
            }
          }
          Logger.error("ZjSdk", Logger.formatTag(RENDER_ERROR_CODE, errorMsg));
          listenerOf(this).onError(993006, errorMsg);
          return;
        }
        // Video path: the listener is attached before the view is built, so onVideoPlayReady can
        // start the countdown.
        nativeAd.setVideoPlayListener(this);
        View video =
            nativeAd.getVideoView(
                activity, new KsAdVideoPlayConfig.Builder().videoSoundEnable(false).build());
        if (video != null) {
          // An Android View can have only one parent, so the view is detached from any earlier
          // parent before it is added again.
          if (video.getParent() != null) {
            try {
              ((ViewGroup) video.getParent()).removeView(video);
            } catch (Throwable ignore) {
            }
          }
          try {
            // The video fills the width and keeps its own height, centered in the layout.
            FrameLayout.LayoutParams lp =
                new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            lp.gravity = Gravity.CENTER;
            adLayout.getAdContainer().addView(video, lp);
            return;
          } catch (Throwable t) {
            errorMsg = "addView error_" + t.getClass().getSimpleName();
          }
        } else {
          errorMsg = "getVideoView return null";
        }

        Logger.error("ZjSdk", Logger.formatTag(RENDER_ERROR_CODE, errorMsg));
        listenerOf(this).onError(993006, errorMsg);
        return;
      }
    } catch (Throwable t) {
      // Anything thrown in the steps above is logged and passed to ErrorReporter with code 993002.
      Logger.errorWithStack(RENDER_ERROR_CODE, "registerViewForInteraction error", t);
      ErrorReporter.report(t, RENDER_ERROR_CODE + "_", listenerOf(this), 993002);
      return;
    }
  }

  @Override
  public boolean handleDownloadDialog(DialogInterface.OnClickListener listener) {
    return false;
  }
}
