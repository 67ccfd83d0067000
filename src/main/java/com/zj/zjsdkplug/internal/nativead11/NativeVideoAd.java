/*
 * Shows one native unified ad from the SDK in a VideoTemplateView that fills the given container,
 * for the MovieAdBase contract. doShow builds the template and gives it either a video MediaView
 * or an image URL, plus the title and description. It then binds the ad to the template's
 * clickable views and adds the template to the container. The SDK calls back through both listener
 * interfaces, and ad events are forwarded to getDelegate(). The template's countdown is driven by
 * playback for video ads and by exposure for image ads. onDestroy destroys the ad and releases the
 * template, after which the other methods return defaults or do nothing.
 */
package com.zj.zjsdkplug.internal.nativead11;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.MediaView;
import com.qq.e.ads.nativ.NativeADEventListener;
import com.qq.e.ads.nativ.NativeADMediaListener;
import com.qq.e.ads.nativ.NativeUnifiedADAppMiitInfo;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.qq.e.comm.constants.AdPatternType;
import com.qq.e.comm.util.AdError;
import com.zj.zjsdkplug.internal.ad.MovieAdBase;
import com.zj.zjsdkplug.internal.adloader2.BidUtils;
import com.zj.zjsdkplug.internal.adloader2.NativeAdConverter;
import com.zj.zjsdkplug.internal.bidding.AdInfo2;
import com.zj.zjsdkplug.internal.bidding.BidRecord;
import com.zj.zjsdkplug.internal.util.DisplayUtil;
import com.zj.zjsdkplug.internal.util.Logger;
import com.zj.zjsdkplug.internal.videoview.VideoTemplateView;

import java.util.Collections;
import java.util.Map;

public class NativeVideoAd extends MovieAdBase implements NativeADEventListener, NativeADMediaListener {
    public static final String errorCode = "-7025";
    public final boolean isVideoAd;
    @Nullable
    public NativeUnifiedADData nativeAd;
    @Nullable
    public VideoTemplateView templateView;

    /**
     * isVideoAd is fixed here from the pattern type. A present "request_id" extra goes into the
     * inherited slotId, and any throwable while reading it is swallowed.
     */
    public NativeVideoAd(@NonNull NativeUnifiedADData nativeAd) {
        this.nativeAd = nativeAd;
        this.isVideoAd = nativeAd.getAdPatternType() == AdPatternType.NATIVE_VIDEO;
        try {
            Map<String, Object> extraInfo = nativeAd.getExtraInfo();
            if (extraInfo != null) {
                Object val = extraInfo.get("request_id");
                if (val != null) {
                    super.slotId = val.toString();
                }
            }
        } catch (Throwable ignored) {
        }
    }

    /**
     * Returns 0 after onDestroy or when the SDK call throws.
     */
    @Override
    public int getEcpm() {
        if (nativeAd != null) {
            try {
                return nativeAd.getECPM();
            } catch (Throwable e) {
                Logger.errorWithStack("-7025", "getECPM error", e);
            }
        }
        return 0;
    }

    /**
     * Image ads have no playback to start the countdown, so exposure starts it. Video ads start it
     * in onVideoStart instead.
     */
    @Override
    public void onADExposed() {
        // 广告曝光
        getDelegate().show();
        if (templateView != null && !isVideoAd) {
            templateView.startCountDown();
        }
    }

    @Override
    public void onADClicked() {
        // 广告点击
        getDelegate().onClick();
    }


    @Override
    public void onADError(@NonNull AdError adError) {
        // 广告错误
        getDelegate().onError(adError.getErrorCode(), adError.getErrorMsg());
    }

    @Override
    public void onADStatusChanged() {

    }

    /**
     * Nulling both fields makes the media binding posted in doShow return early if it has not run
     * yet.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (nativeAd != null) {
            try {
                nativeAd.destroy();
            } catch (Throwable ignored) {
            }
            nativeAd = null;
        }
        if (templateView != null) {
            try {
                templateView.release();
            } catch (Throwable ignored) {
            }
            templateView = null;
        }
    }

    @Override
    public void onVideoInit() {
        // 视频初始化完成
    }

    @Override
    public void onVideoLoading() {
        // 视频加载中
    }

    @Override
    public void onVideoReady() {
        // 视频准备就绪
    }

    @Override
    public void onVideoLoaded(int videoDuration) {
        // 视频素材加载完成
    }

    /**
     * Playback start, pause, resume and completion map one to one onto starting, pausing, resuming
     * and stopping the template's countdown.
     */
    @Override
    public void onVideoStart() {
        // 视频播放开始
        if (templateView != null) {
            templateView.startCountDown();
        }
    }

    @Override
    public void onVideoPause() {
        // 视频播放暂停
        if (templateView != null) {
            templateView.pauseCountDown();
        }
    }

    @Override
    public void onVideoResume() {
        // 视频播放恢复
        if (templateView != null) {
            templateView.resumeCountDown();
        }
    }

    @Override
    public void onVideoCompleted() {
        // 视频播放完毕
        if (templateView != null) {
            templateView.stopCountDown();
        }
    }

    /**
     * A playback error is reported to the delegate as an ad error.
     */
    @Override
    public void onVideoError(@NonNull AdError adError) {
        // 视频播放出错
        getDelegate().onError(adError.getErrorCode(), adError.getErrorMsg());
    }

    @Override
    public void onVideoStop() {
        // 视频播放停止
    }

    @Override
    public void onVideoClicked() {
        // 视频被点击
    }

    @Override
    public void onBidResult(boolean isWin, @NonNull BidRecord result) {
        if (nativeAd != null) {
            if (isWin) {
                nativeAd.sendWinNotification(BidUtils.buildPriceMap(result));
            } else {
                nativeAd.sendLossNotification(BidUtils.buildIntLossMap(result));
            }
        }
    }

    @Override
    public AdInfo2 getBidInfo() {
        if (nativeAd != null) {
            AdInfo2 result = null;
            try {
                result = NativeAdConverter.fromGdtNativeAd(nativeAd);
            } catch (Throwable ignored) {
            }
            if (result != null) {
                return result;
            }
        }
        return super.getBidInfo();
    }

    /**
     * Non-video ads and destroyed ads report 0. The SDK value is divided by 1000 with integer
     * truncation, so 15500 becomes 15.
     */
    @Override
    public int getDuration() {
        if (isVideoAd && nativeAd != null) {
            return nativeAd.getVideoDuration() / 1000;
        }

        return 0;
    }

    @Override
    public boolean isAdValid() {
        return nativeAd != null && nativeAd.isValid();
    }

    /**
     * The template takes skipTime from the base class and two runnables: the first forwards to
     * onClose and the second to onComplete.
     */
    @Override
    public void doShow(@NonNull Activity activity, @NonNull ViewGroup adContainer) {
        try {
            NativeAdContainer container = new NativeAdContainer(activity);
            templateView = new VideoTemplateView(activity, getDelegate().adSlot, skipTime, container, new Runnable() {
                @Override
                public void run() {
                    getDelegate().onClose();
                }
            }, new Runnable() {
                @Override
                public void run() {
                    getDelegate().onComplete();
                }
            });

            // Compliance info is set only for app ads that carry it.
            if (nativeAd.isAppAd()) {
                NativeUnifiedADAppMiitInfo appMiitInfo = nativeAd.getAppMiitInfo();
                if (appMiitInfo != null) {
                    templateView.setComplianceInfo(new AppMiitInfoWrapper(appMiitInfo));
                }
            }

            if (isVideoAd) {
                MediaView mediaView = new MediaView(activity);
                templateView.setMediaView(mediaView);
                // Binding is posted to the MediaView's queue and first checks templateView and
                // nativeAd, because onDestroy may run before it does. Autoplay is muted unless the
                // delegate is enabled, and the viewer gets no playback controls.
                mediaView.post(new Runnable() {
                    @Override
                    public void run() {
                        if (templateView == null) {
                            return;
                        }
                        NativeUnifiedADData ad = nativeAd;
                        if (ad == null) {
                            return;
                        }
                        VideoOption option = new VideoOption.Builder()
                                .setAutoPlayMuted(!getDelegate().isEnabled())
                                .setAutoPlayPolicy(VideoOption.AutoPlayPolicy.ALWAYS)
                                .setNeedCoverImage(true)
                                .setNeedProgressBar(true)
                                .setEnableUserControl(false)
                                .build();
                        ad.bindMediaView(mediaView, option, NativeVideoAd.this);
                    }
                });
            } else {
                // Image ads give the template the image URL instead of a media view.
                templateView.setMediaView(nativeAd.getImgUrl());
            }
            templateView.setTitle(nativeAd.getTitle(), nativeAd.getDesc());

            nativeAd.setNativeAdEventListener(this);
            // With a confirm dialog configured, the template's clickable views go in the clickable
            // list and the creative list is empty. Otherwise the same views go in the creative
            // list and the clickable list is empty.
            nativeAd.bindAdToView(activity, container, createCoverLayoutParams(activity), getDelegate().adSlot.ext.isConfirmDialog() ? templateView.getClickableViews() : Collections.<View>emptyList(), getDelegate().adSlot.ext.isConfirmDialog() ? Collections.<View>emptyList() : templateView.getClickableViews());

            // The template is added only after binding succeeds, so a throwable above leaves the
            // container unchanged and is reported to the delegate as 993006.
            adContainer.addView(templateView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        } catch (Throwable e) {
            Logger.errorWithStack("-7025", "bindAdToView error", e);
            getDelegate().onError(993006, "adView is null");
        }
    }

    /**
     * Uses the same 46x14 dp size as the draw ad's params, but with no gravity set it sits
     * top-start, with 5 dp start and top margins.
     */
    private FrameLayout.LayoutParams createCoverLayoutParams(Activity activity) {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(DisplayUtil.dpToPx(activity, 46f), DisplayUtil.dpToPx(activity, 14f));
        int margins = DisplayUtil.dpToPx(activity, 5f);
        params.setMarginStart(margins);
        params.topMargin = margins;
        return params;
    }
}
