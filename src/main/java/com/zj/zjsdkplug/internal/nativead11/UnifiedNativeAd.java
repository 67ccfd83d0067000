/*
 * Wraps one unified native ad from the com.qq.e SDK as a self-rendered native ad, exposing its
 * text, image, app and video fields. When data is missing, the getters return empty or zero
 * defaults. The host draws its own views, calls doRegisterView to bind them, and calls
 * createAdView to get a MediaView for video. This object is the SDK's event and media listener and
 * also takes the download dialog callbacks. It translates all of these into the delegate and into
 * the download, video and interaction listeners inherited from NativeAdBase. onDestroy destroys
 * and nulls the ad data, after which the getters fall back to their defaults and bid results are
 * ignored.
 */
package com.zj.zjsdkplug.internal.nativead11;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.MediaView;
import com.qq.e.ads.nativ.NativeADEventListener;
import com.qq.e.ads.nativ.NativeADMediaListener;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.qq.e.comm.util.AdError;
import com.zj.zjsdk.api.v2.nativead.ZJNativeAd;
import com.zj.zjsdk.api.v2.nativead.ZJNativeAdContainer;
import com.zj.zjsdkplug.internal.ad.NativeAdBase;
import com.zj.zjsdkplug.internal.adloader2.BidUtils;
import com.zj.zjsdkplug.internal.adloader2.NativeAdConverter;
import com.zj.zjsdkplug.internal.bidding.AdInfo2;
import com.zj.zjsdkplug.internal.bidding.BidRecord;
import com.zj.zjsdkplug.internal.downloadconfirm.DownloadConfirmHelper;
import com.zj.zjsdkplug.internal.util.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class UnifiedNativeAd extends NativeAdBase
        implements DownloadConfirmHelper.DialogStateListener, NativeADEventListener, NativeADMediaListener {

    /**
     * Tag used when logging failures from the SDK calls below.
     */
    public static final String ERROR_CODE = "-7021";

    /**
     * Nulled by onDestroy; every getter and callback that reads it checks for null first.
     */
    public NativeUnifiedADData adData;

    /**
     * Ensures onDownloadStarted fires once per download run while status 4 updates keep arriving;
     * only a pause (status 32) clears it.
     */
    public boolean downloadStarted = false;

    /**
     * Reads "request_id" from the extra info when it is present; any failure, including a null
     * adData, is swallowed and leaves slotId as it was.
     */
    public UnifiedNativeAd(NativeUnifiedADData adData) {
        this.adData = adData;
        try {
            Map<String, Object> adExtraInfo = adData.getExtraInfo();
            if (adExtraInfo != null) {
                Object adRequestIdObj = adExtraInfo.get("request_id");
                if (adRequestIdObj != null) {
                    slotId = adRequestIdObj.toString();
                }
            }
        } catch (Throwable ignored) {
        }
    }

    @Override
    public int getMaterialType() {
        // Pattern types 1 and 4 both give material type 2, type 2 gives 1 and type 3 gives 3;
        // unknown types and a destroyed ad give 0.
        if (adData != null) {
            // maps the GDT pattern type to the SDK's material type
            switch (adData.getAdPatternType()) {
                case 1:
                case 4:
                    return 2;
                case 2:
                    return 1;
                case 3:
                    return 3;
                default:
                    return 0;
            }
        }
        return 0;
    }

    @Override
    public int getEcpm() {
        if (adData != null) {
            try {
                // The getECPM value is returned; if it throws, the error is logged
                // under ERROR_CODE and 0 is returned.
                return adData.getECPM();
            } catch (Throwable e) {
                Logger.errorWithStack(ERROR_CODE, "getECPM error", e);
            }
        }
        return 0;
    }

    @NonNull
    @Override
    public String getTitle() {
        // Like the other string getters, a null ad or a null SDK value becomes an empty string, so
        // the @NonNull contract holds.
        String title = adData != null ? adData.getTitle() : null;
        return title != null ? title : "";
    }

    @NonNull
    @Override
    public String getDesc() {
        String desc = adData != null ? adData.getDesc() : null;
        return desc != null ? desc : "";
    }

    @NonNull
    @Override
    public String getIconUrl() {
        String iconUrl = adData != null ? adData.getIconUrl() : null;
        return iconUrl != null ? iconUrl : "";
    }

    @NonNull
    @Override
    public String getActionButtonText() {
        // The CTA text is used first; when it is null or empty, the button text is used, and an
        // empty string is returned if both are missing.
        String action = null;
        if (adData != null) {
            action = adData.getCTAText();
            if (TextUtils.isEmpty(action)) {
                action = adData.getButtonText();
            }
        }
        return action != null ? action : "";
    }

    @NonNull
    @Override
    public String getImageUrl() {
        String imgUrl = adData != null ? adData.getImgUrl() : null;
        return imgUrl != null ? imgUrl : "";
    }

    @NonNull
    @Override
    public List<String> getImageList() {
        List<String> imgUrls = null;
        if (adData != null) {
            imgUrls = adData.getImgList();
        }
        // A new empty list is returned when there are no images, so callers never get null; a
        // non-null SDK list is returned as the same object.
        return imgUrls != null ? imgUrls : new ArrayList<String>();
    }

    @Override
    public int getImageWidth() {
        return adData != null ? adData.getPictureWidth() : 0;
    }

    @Override
    public int getImageHeight() {
        return adData != null ? adData.getPictureHeight() : 0;
    }

    @Override
    public float getAppScore() {
        return adData != null ? adData.getAppScore() : 0;
    }

    @NonNull
    @Override
    public String getDownloadCount() {
        // Counts above 10000 are shown in units of 10000 with "W" and counts above 1000 in
        // thousands with "K", both truncated: 25000 gives "2W次下载", exactly 10000 gives "10K次下载",
        // and 500 gives "500次下载".
        StringBuilder downloadCount = new StringBuilder();
        long count = adData != null ? adData.getDownloadCount() : 0;
        if (count > 10000) {
            downloadCount.append((int) (count / 10000));
            downloadCount.append("W");
        } else if (count > 1000) {
            downloadCount.append((int) (count / 1000));
            downloadCount.append("K");
        } else {
            downloadCount.append(count);
        }
        return downloadCount.append("次下载").toString();
    }

    @Override
    public int getVideoDuration() {
        // Integer division by 1000 truncates, so 15500 becomes 15.
        return adData != null ? adData.getVideoDuration() / 1000 : 0;
    }

    @Override
    public boolean isAppAd() {
        return adData != null && adData.isAppAd();
    }

    @Nullable
    @Override
    public ZJNativeAd.ComplianceInfo getComplianceInfo() {
        if (adData != null) {
            // Any exception from the SDK or the wrapper is logged, and null is returned instead.
            try {
                return new AppMiitInfoWrapper(adData.getAppMiitInfo());
            } catch (Throwable e) {
                Logger.logThrowable(e);
            }
        }
        return null;
    }

    @Override
    public void dislike(@Nullable ZJNativeAd.DislikeEvent event) {
        // The event argument is not read; negative feedback is sent whenever the ad still exists,
        // and errors are logged.
        if (adData != null) {
            try {
                adData.negativeFeedback();
            } catch (Throwable e) {
                Logger.logThrowable(e);
            }
        }
    }

    @Override
    public AdInfo2 getBidInfo() {
        // Prefers bid info converted from the ad data; a null adData, a throwing conversion, or a
        // null result falls back to the base class.
        if (adData != null) {
            AdInfo2 params = null;
            try {
                params = NativeAdConverter.fromGdtNativeAd(adData);
            } catch (Throwable ignored) {
            }
            if (params != null) {
                return params;
            }
        }
        return super.getBidInfo();
    }

    @Override
    public boolean isAdValid() {
        return adData != null && adData.isValid();
    }

    @Override
    public void doRegisterView(@NonNull Activity activity, @NonNull ZJNativeAdContainer zjContainer, @Nullable List<View> clickViews,
                               @Nullable List<View> creativeViews, @Nullable FrameLayout.LayoutParams actionParams) {
        try {
            // The SDK binds only to a NativeAdContainer; when the host's container view is not
            // one, its parent is used instead. If that cast fails, or adData is already null, the
            // catch logs the error and reports 993002.
            View zjContainerView = zjContainer.getContainer();
            if (!(zjContainerView instanceof NativeAdContainer)) {
                zjContainerView = (ViewGroup) zjContainerView.getParent();
            }
            // This object is registered for exposure, click, error and status events before
            // binding.
            adData.setNativeAdEventListener(this);
            adData.bindAdToView(activity, (NativeAdContainer) zjContainerView, actionParams, clickViews, creativeViews);
        } catch (Throwable e) {
            Logger.errorWithStack(ERROR_CODE, "bindAdToView error", e);
            getDelegate().onError(993002, "bindAdToView error");
        }
    }

    @Override
    public void onADExposed() {
        getDelegate().show();
    }

    @Override
    public void onADClicked() {
        getDelegate().onClick();
    }

    @Override
    public void onADError(AdError adError) {
        getDelegate().onError(adError.getErrorCode(), adError.getErrorMsg());
    }

    @Override
    public void onADStatusChanged() {
        // Only app ads with a download listener are tracked. Statuses 0, 1, 4, 8, 32 and 16 go to
        // idle, installed, started/progress, finished, paused and failed; any other status is
        // ignored.
        if (downloadListener == null || adData == null || !adData.isAppAd()) {
            return;
        }
        switch (adData.getAppStatus()) {
            case 0:
                downloadListener.onIdle();
                break;
            case 1:
                downloadListener.onInstalled();
                break;
            case 4:
                // The first status 4 after creation or a pause fires onDownloadStarted; the
                // sequence 4, 4, 32, 4, for example, fires it twice and reports progress three
                // times.
                if (!downloadStarted) {
                    downloadListener.onDownloadStarted();
                    downloadStarted = true;
                }
                downloadListener.onProgressUpdate(adData.getProgress());
                break;
            case 8:
                downloadListener.onDownloadFinished();
                break;
            case 32:
                downloadStarted = false;
                // The flag is cleared so that a resumed download reports its start again.
                downloadListener.onDownloadPaused(adData.getProgress());
                break;
            case 16:
                downloadListener.onDownloadFailed();
                break;
        }
    }

    //视频广告回调函数

    @Nullable
    @Override
    public View createAdView(@NonNull ViewGroup container) {
        // The MediaView is returned at once, and binding is posted so it runs once the host has
        // attached the view; binding is skipped if the ad was destroyed in the meantime.
        MediaView mediaView = new MediaView(container.getContext());
        mediaView.post(new Runnable() {
            @Override
            public void run() {
                if (adData == null) {
                    return;
                }
                try {
                    // Muting and user control both follow muted, matching the static accessors at
                    // the end of the class.
                    VideoOption option = new VideoOption.Builder()
                            .setAutoPlayPolicy(1)
                            .setAutoPlayMuted(muted)              // 设置自动播放视频时是否静音
                            .setNeedCoverImage(true)              // 设置播放器暂停时是否显示封面图
                            .setNeedProgressBar(true)             // 设置是否需要显示播放进度条
                            .setEnableUserControl(muted)        // 设置是否要响应用户的暂停、播放等操作
                            .build();
                    adData.bindMediaView(mediaView, option, UnifiedNativeAd.this);
                } catch (Throwable e) {
                    Logger.errorWithStack(ERROR_CODE, "bindMediaView error", e);
                }
            }
        });
        return mediaView;
    }

    @Override
    public void onVideoInit() {
    }

    @Override
    public void onVideoLoading() {
    }

    @Override
    public void onVideoReady() {
        // Each video callback is forwarded only when a video listener is set; init, loading, stop,
        // loaded and clicked are not forwarded.
        if (videoListener != null) {
            videoListener.onVideoReady();
        }
    }

    @Override
    public void onVideoStart() {
        if (videoListener != null) {
            videoListener.onVideoStart();
        }
    }

    @Override
    public void onVideoPause() {
        if (videoListener != null) {
            videoListener.onVideoPause();
        }
    }

    @Override
    public void onVideoStop() {
    }

    @Override
    public void onVideoResume() {
        if (videoListener != null) {
            videoListener.onVideoResume();
        }
    }

    @Override
    public void onVideoCompleted() {
        if (videoListener != null) {
            videoListener.onVideoComplete();
        }
    }

    @Override
    public void onVideoError(AdError adError) {
        // Reported under the fixed code 993009; the SDK's code and message are joined with "|" as
        // detail, so code 400 with message "x" gives "400|x".
        if (videoListener != null) {
            videoListener.onVideoError(993009, "视频播放出错",
                    adError.getErrorCode() + "|" + adError.getErrorMsg());
        }
    }

    @Override
    public void onVideoLoaded(int i) {
    }

    @Override
    public void onVideoClicked() {
    }

    @Override
    public void onBidResult(boolean success, @NonNull BidRecord record) {
        // Bid results are ignored after destruction; a win sends the price map and a loss sends
        // the loss map built from the record.
        if (adData == null) {
            return;
        }
        if (success) {
            adData.sendWinNotification(BidUtils.buildPriceMap(record));
        } else {
            adData.sendLossNotification(BidUtils.buildIntLossMap(record));
        }
    }

    @Override
    public void onShow() {
        // Download dialog visibility is forwarded only when an interaction listener is set.
        if (adInteractionListener != null) {
            adInteractionListener.onDownloadTipsDialogShow();
        }
    }

    @Override
    public void onDismiss() {
        if (adInteractionListener != null) {
            adInteractionListener.onDownloadTipsDialogDismiss();
        }
    }

    @Override
    public void onDestroy() {
        // The SDK object is destroyed before the reference is dropped; if destroy throws, adData
        // is still nulled.
        super.onDestroy();
        if (adData != null) {
            try {
                adData.destroy();
            } catch (Throwable ignored) {
            }
            adData = null;
        }
    }

    public static NativeUnifiedADData getAdData(UnifiedNativeAd callback) {
        return callback.adData;
    }

    public static boolean isUserControlEnabled(UnifiedNativeAd callback) {
        return callback.muted;
    }

    /**
     * Returns the inverse of the muted field that setAutoPlayMuted receives.
     */
    public static boolean isSoundEnabled(UnifiedNativeAd callback) {
        return !callback.muted;
    }

}
