/*
 * Wraps one loaded Sigmob native ad as a splash-style ad. It reports price and bid outcome back to
 * Sigmob, renders into a SplashAdView inside a caller-supplied container, and forwards Sigmob's
 * click, exposure, error and video callbacks to the AdController delegate. Image ads start their
 * countdown as soon as showIn renders them and then load the first image. Video ads bind a media
 * view and start the countdown only when onVideoLoad fires, which needs adView to have been set by
 * showIn. onDestroy destroys and nulls both Sigmob objects, after which isAdValid returns false
 * and bid results are ignored.
 */
package com.zj.zjsdkplug.internal.nativead9;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.garlaren.dsp.open.IPDGlideHelper;
import com.sigmob.sdk.base.models.SigImage;
import com.sigmob.windad.WindAdError;
import com.sigmob.windad.natives.NativeADEventListener;
import com.sigmob.windad.natives.WindNativeAdData;
import com.sigmob.windad.natives.WindNativeUnifiedAd;
import com.zj.zjsdkplug.internal.ad.SplashAdBase;
import com.zj.zjsdkplug.internal.adcontrol.AdController;
import com.zj.zjsdkplug.internal.adloader2.NativeAdConverter;
import com.zj.zjsdkplug.internal.adloader2.BidUtils;
import com.zj.zjsdkplug.internal.banner.ErrorReporter;
import com.zj.zjsdkplug.internal.bidding.AdInfo2;
import com.zj.zjsdkplug.internal.bidding.BidRecord;
import com.zj.zjsdkplug.internal.splash8.SplashAdView;
import com.zj.zjsdkplug.internal.util.Logger;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.List;

public class SigmobNativeAd3 extends SplashAdBase implements NativeADEventListener,
        WindNativeAdData.NativeADMediaListener {
    /**
     * Prefix used in this class's log lines and error messages.
     */
    public static final String adTag = "-7063";
    public WindNativeAdData adData;
    public WindNativeUnifiedAd unifiedAd;
    /**
     * Holds a new SoftReference to the same Activity, so clearing the caller's reference, as the
     * loader's release does, leaves this one intact.
     */
    public SoftReference<Activity> activityRef;
    /**
     * Created in showIn; while it is null, onVideoLoad does nothing.
     */
    public SplashAdView adView;

    public SigmobNativeAd3(WindNativeAdData adData,
                           WindNativeUnifiedAd unifiedAd,
                           SoftReference<Activity> activityRef) {
        this.adData = adData;
        this.unifiedAd = unifiedAd;
        if (activityRef != null) {
            this.activityRef = new SoftReference<>(activityRef.get());
        }
        try {
            // If the metadata chain throws, for instance on null metadata, codeId keeps the value
            // the base class gave it.
            this.codeId = adData.getWindAdMetaData().getAdId();
        } catch (Throwable tr) {
        }
    }

    @Override
    public AdInfo2 getBidInfo() {
        AdInfo2 info = null;
        if (adData != null) {
            try {
                // The converted info is preferred; the base result is used when adData is null or
                // the conversion throws or returns null.
                info = NativeAdConverter.fromWindNativeAd(adData);
            } catch (Throwable tr) {
            }
        }
        return info != null ? info : super.getBidInfo();
    }

    @Override
    public int getEcpm() {
        if (unifiedAd != null) {
            try {
                // Sigmob reports eCPM as a string: "150" gives 150, while "1.5" or null throws, is
                // logged, and gives 0.
                return Integer.parseInt(unifiedAd.getEcpm());
            } catch (Throwable tr) {
                Logger.errorWithStack(adTag, "getECPM error", tr);
                return 0;
            }
        }
        return 0;
    }

    @Override
    public void onBidResult(boolean success, @NonNull BidRecord record) {
        if (unifiedAd == null) {
            return;
        }
        // A win sends the win notice with the auction map and then sets the bid eCPM; a loss sends
        // only the loss notice.
        if (success) {
            unifiedAd.sendWinNotificationWithInfo(BidUtils.buildAuctionMap(record));
            unifiedAd.setBidEcpm(record.status);
        } else {
            unifiedAd.sendLossNotificationWithInfo(BidUtils.buildWindLossMap(record));
        }
    }

    @Override
    public boolean isAdValid() {
        // Checks only that both references are still set, so it turns false after onDestroy.
        return adData != null && unifiedAd != null;
    }

    @Override
    public void onAdClicked() {
        getDelegateOrDefault().onClick();
    }

    @Override
    public void onAdDetailShow() {

    }

    @Override
    public void onAdDetailDismiss() {

    }

    @Override
    public void onAdExposed() {
        getDelegateOrDefault().show();
    }

    @Override
    public void onAdError(WindAdError e) {
        // Rendering errors are both reported and raised, whereas video errors below are only
        // raised.
        getDelegateOrDefault().reportFailure(e.getErrorCode(), e.getMessage());
        getDelegateOrDefault().onError(e.getErrorCode(), e.getMessage());
    }

    @Override
    public void onVideoStart() {

    }

    @Override
    public void onVideoPause() {

    }

    @Override
    public void onVideoResume() {

    }

    @Override
    public void onVideoError(WindAdError e) {
        getDelegateOrDefault().onError(e.getErrorCode(), e.getMessage());
    }

    @Override
    public void onVideoLoad() {
        if (adView != null) {
            // For video, the countdown begins only once the video has loaded; if it cannot start,
            // the delegate gets an error.
            if (!adView.startCountDown(true)) {
                getDelegateOrDefault().onError(993006, "intervalometer error");
            }
        }
    }

    @Override
    public void onVideoCompleted() {
        getDelegateOrDefault().onComplete();
    }

    @Override
    public void onDestroy() {
        // The base cleanup runs first. Each Sigmob object is destroyed in its own try block, so a
        // failure in one does not skip the other, and nulling them makes a repeat call a no-op.
        super.onDestroy();
        if (adData != null) {
            try {
                adData.destroy();
            } catch (Throwable tr) {
            }
            adData = null;
        }
        if (unifiedAd != null) {
            try {
                unifiedAd.destroy();
            } catch (Throwable tr) {
            }
            unifiedAd = null;
        }
    }

    @Override
    public void showIn(ViewGroup container) {
        if (container == null) {
            getDelegateOrDefault().onError(992011, "\u5bb9\u5668\u4e0d\u80fd\u4e3a\u7a7a");
            return;
        }
        // Uses the stored Activity if it is still alive, otherwise the container's context if that
        // is a live Activity; if neither applies, the call fails below.
        Activity act = null;
        if (activityRef != null) {
            act = activityRef.get();
            if (act == null || act.isFinishing() || act.isDestroyed()) {
                act = null;
            }
        }
        if (act == null) {
            Context context = container.getContext();
            if (context instanceof Activity) {
                act = (Activity) context;
                if (act.isFinishing() || act.isDestroyed()) {
                    act = null;
                }
            }
        }
        if (act == null) {
            getDelegateOrDefault().onError(992012, "Activity \u4e3a\u7a7a\u6216 Finished");
            return;
        }
        try {
            // 广告类型，1为视频，其余按图片处理
            final boolean isImage = adData.getAdPatternType() != 1;
            // The Runnable passed here reports completion to the delegate through getAdController.
            adView = new SplashAdView(act, getDelegateOrDefault().adSlot, null,
                    isImage, new Runnable() {
                @Override
                public void run() {
                    getAdController(SigmobNativeAd3.this).onComplete();
                }
            });
            // 注册渲染View
            container.addView(adView, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            // A non-null result means the compliance text could not be applied, so rendering stops
            // before any click binding. The boolean passed is whether getInteractionType() equals
            // 1.
            String complianceErr = adView.updateComplianceText(
                    adData.getCTAText(),
                    adData.getInteractionType() == 1,
                    new SigmobComplianceInfo(adData.getAdAppInfo()));
            if (complianceErr != null) {
                getDelegateOrDefault().onError(993006, adTag + "_" + complianceErr);
                return;
            }
            // 添加sdk的Logo
            adView.setImageContent(adData.getAdLogo(), "", 1.0f);
            // 注册可点击的view
            List<View> registeredViewList = new ArrayList<>();
            // Only the click hint is registered as clickable, with this object as the event
            // listener.
            registeredViewList.add(adView.clickHint);
            adData.bindViewForInteraction(container, registeredViewList, null,
                    null, this);
            if (isImage) {
                // 曝光，开始倒计时
                if (adView.startCountDown(false)) {
                    // 加载图片
                    String imageUrl = null;
                    String errMsg = "";
                    // Only the first image is used. Success returns early, so the shared failure
                    // report after this block runs only when loading fails.
                    List<SigImage> list = adData.getImageList();
                    if (list == null || list.isEmpty()) {
                        errMsg = "imageList is null or empty";
                        Logger.error("ZjSdk", Logger.formatTag(adTag,
                                "getImageList return null or empty"));
                    } else {
                        SigImage image = list.get(0);
                        if (image != null) {
                            try {
                                imageUrl = image.getImageUrl();
                                IPDGlideHelper.loadImageCenterCrop(act,
                                        adView.imageView, imageUrl);
                                // Skips the failure report below once the image load has been
                                // handed to the Glide helper.
                                return;
                            } catch (Throwable tr) {
                                Logger.errorWithStack(adTag, "image.bind error", tr);
                                errMsg = tr.getClass().getSimpleName();
                            }
                        } else {
                            errMsg = "image is null or invalid";
                            Logger.error("ZjSdk", Logger.formatTag(adTag,
                                    "image is null or invalid"));
                        }
                    }
                    // Reached for an empty list, a null first image or a thrown exception, and
                    // errMsg tells which.
                    Logger.error("ZjSdk", Logger.formatTag(adTag, errMsg));
                    getDelegateOrDefault().onError(993006, errMsg);
                } else {
                    Logger.error("ZjSdk", Logger.formatTag(adTag, "intervalometer error"));
                    Logger.error("ZjSdk", Logger.formatTag(adTag, "intervalometer error"));
                    getDelegateOrDefault().onError(993006, "intervalometer error");
                }
            } else {
                // No countdown starts here; onVideoLoad starts it once the media is ready.
                adData.bindMediaViewWithoutAppInfo(adView.getAdContainer(), this);
            }
        } catch (Throwable tr) {
            // Any unexpected throw during rendering is logged and passed to ErrorReporter with the
            // tag prefix.
            Logger.errorWithStack(adTag, "registerViewForInteraction error", tr);
            ErrorReporter.report(tr, adTag + "_", getDelegateOrDefault(), 993002);
        }
    }

    /**
     * Static accessor used by the anonymous Runnable to reach this ad's delegate.
     */
    public static AdController getAdController(SigmobNativeAd3 adItem) {
        return adItem.getDelegateOrDefault();
    }
}
