/*
 * Wraps one loaded native unified ad from the SDK for the AdDrawBase contract. renderAd builds a
 * NativeAdView around a NativeAdContainer and fills it with the ad's icon, title, description,
 * call-to-action and either a video MediaView or an ImageView, then binds the ad to those views.
 * This object serves as both the event listener and the media listener. Ad events go to
 * getAdObjectOrEmpty() and video events go to the optional videoListener. Bidding code reads
 * getEcpm and getBidInfo and reports the outcome through onBidResult. onDestroy releases the SDK
 * ad and the layout and nulls both fields, after which the other methods return defaults or do
 * nothing.
 */
package com.zj.zjsdkplug.internal.nativead11;

import android.app.Activity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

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
import com.zj.zjsdk.api.v2.draw.ZJDrawAdVideoListener;
import com.zj.zjsdkplug.internal.ad.AdDrawBase;
import com.zj.zjsdkplug.internal.adloader2.BidUtils;
import com.zj.zjsdkplug.internal.adloader2.NativeAdConverter;
import com.zj.zjsdkplug.internal.banner.ErrorReporter;
import com.zj.zjsdkplug.internal.bidding.AdInfo2;
import com.zj.zjsdkplug.internal.bidding.BidRecord;
import com.zj.zjsdkplug.internal.nativead15.NativeAdView;
import com.zj.zjsdkplug.internal.util.DisplayUtil;
import com.zj.zjsdkplug.internal.util.Logger;

import java.util.ArrayList;
import java.util.Map;

public class NativeDrawAd extends AdDrawBase implements NativeADEventListener, NativeADMediaListener {
    public static final String errorCode = "-7024";
    @Nullable
    public NativeAdView nativeAdLayout;
    @Nullable
    public NativeUnifiedADData nativeAd;

    /**
     * Copies the "request_id" extra, when present, into the inherited placementId. Any throwable
     * while reading the extras is swallowed, so construction never fails on it and placementId
     * keeps its base value.
     */
    public NativeDrawAd(@NonNull NativeUnifiedADData nativeAd) {
        this.nativeAd = nativeAd;
        try {
            Map<String, Object> extraInfo = nativeAd.getExtraInfo();
            if (extraInfo != null) {
                Object val = extraInfo.get("request_id");
                if (val != null) {
                    super.placementId = val.toString();
                }
            }
        } catch (Throwable ignored) {
        }
    }

    /**
     * Returns 0 both after onDestroy has nulled the ad and when the SDK call throws, so a zero
     * price and a failure look the same to callers.
     */
    @Override
    public int getEcpm() {
        if (nativeAd != null) {
            try {
                return nativeAd.getECPM();
            } catch (Throwable e) {
                Logger.errorWithStack("-7024", "getECPM error", e);
            }
        }
        return 0;
    }

    @Override
    public void onADExposed() {
        // 广告曝光
        getAdObjectOrEmpty().show();
    }

    @Override
    public void onADClicked() {
        // 广告点击
        getAdObjectOrEmpty().onClick();
    }


    @Override
    public void onADError(@NonNull AdError adError) {
        // 广告错误
        getAdObjectOrEmpty().onError(adError.getErrorCode(), adError.getErrorMsg());
    }

    /**
     * Keeps the layout's button text in step with the SDK's current button text. This does nothing
     * before renderAd has built the layout or after onDestroy.
     */
    @Override
    public void onADStatusChanged() {
        if (nativeAdLayout != null && nativeAd != null) {
            nativeAdLayout.setButtonText(nativeAd.getButtonText());
        }
    }

    /**
     * The base cleanup runs first. Each release call is wrapped so that one failing step cannot
     * stop the rest. Nulling the fields is what turns later bid reports, status changes and the
     * posted media binding into no-ops.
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
        if (nativeAdLayout != null) {
            try {
                nativeAdLayout.clear();
            } catch (Throwable ignored) {
            }
            nativeAdLayout = null;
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

    @Override
    public void onVideoStart() {
        // 视频播放开始
        ZJDrawAdVideoListener listener = videoListener;
        // videoListener is read once into a local, so the null check and the call see the same
        // value. The other video callbacks below follow the same pattern.
        if (listener != null) {
            listener.onVideoStart();
        }
        if (nativeAdLayout != null) {
            // Once playback has started the layout stops its button animation; the video itself
            // is not paused.
            nativeAdLayout.pause();
        }
    }

    @Override
    public void onVideoPause() {
        // 视频播放暂停
        ZJDrawAdVideoListener listener = videoListener;
        if (listener != null) {
            listener.onVideoPause();
        }
    }

    @Override
    public void onVideoResume() {
        // 视频播放恢复
        ZJDrawAdVideoListener listener = videoListener;
        if (listener != null) {
            listener.onVideoResume();
        }
    }

    @Override
    public void onVideoCompleted() {
        // 视频播放完毕
        ZJDrawAdVideoListener listener = videoListener;
        if (listener != null) {
            listener.onVideoComplete();
        }
    }

    @Override
    public void onVideoError(@NonNull AdError adError) {
        // 视频播放出错
        ZJDrawAdVideoListener listener = videoListener;
        if (listener != null) {
            listener.onVideoError(adError.getErrorCode(), adError.getErrorMsg());
        }
    }

    @Override
    public void onVideoStop() {
        // 视频播放停止
    }

    @Override
    public void onVideoClicked() {
        // 视频被点击
    }

    /**
     * A win sends the price map built from the record and a loss sends the integer loss map. After
     * onDestroy nothing is sent.
     */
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

    /**
     * Prefers the info converted from the SDK ad. It falls back to the base implementation when
     * the ad is gone, the conversion throws or it returns null.
     */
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

    @Override
    public boolean isAdValid() {
        return nativeAd != null && nativeAd.isValid();
    }

    /**
     * Builds 46x14 dp params anchored bottom-end with a 10 dp right margin. The bottom margin is
     * doubled from the already converted right margin, so if 10 dp converts to 30 px the bottom
     * margin is 60 px. renderAd passes these to bindAdToView.
     */
    public final FrameLayout.LayoutParams createLayoutParams(Activity activity) {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(DisplayUtil.dpToPx(activity, 46f), DisplayUtil.dpToPx(activity, 14f));
        params.gravity = Gravity.BOTTOM | Gravity.END;
        params.rightMargin = DisplayUtil.dpToPx(activity, 10f);
        params.bottomMargin = params.rightMargin * 2;
        return params;
    }

    @Override
    public void renderAd(@NonNull Activity activity) {
        try {
            NativeAdContainer adContainer = new NativeAdContainer(activity);
            // The layout reports completion through this runnable, which forwards to onComplete on
            // the ad object.
            nativeAdLayout = new NativeAdView(activity, getAdObjectOrEmpty().adSlot, adContainer, new Runnable() {
                @Override
                public void run() {
                    getAdObjectOrEmpty().onComplete();
                }
            });

            NativeUnifiedADAppMiitInfo appMiitInfo = nativeAd.getAppMiitInfo();
            if (appMiitInfo != null) {
                nativeAdLayout.setComplianceInfo(new AppMiitInfoWrapper(appMiitInfo));
            }

            // The pattern type decides the media path. A video ad gets a MediaView bound later
            // through bindMediaView, and any other pattern gets a single ImageView bound through
            // bindImageViews.
            boolean isVideo = nativeAd.getAdPatternType() == AdPatternType.NATIVE_VIDEO;
            View target = isVideo ? new MediaView(activity) : new ImageView(activity);
            String callToAction = nativeAd.getCTAText();
            // An empty CTA text falls back to the SDK's button text.
            if (TextUtils.isEmpty(callToAction)) {
                callToAction = nativeAd.getButtonText();
            }
            nativeAdLayout.addViewContent(target, nativeAd.getIconUrl(), nativeAd.getTitle(), nativeAd.getDesc(), callToAction, isVideo, nativeAd.isAppAd());
            // The listener is set before bindAdToView, so this object is already registered when
            // the ad is bound to the container.
            nativeAd.setNativeAdEventListener(this);
            nativeAd.bindAdToView(activity, adContainer, createLayoutParams(activity), nativeAdLayout.getClickableViews(), nativeAdLayout.getCreativeViews());
            if (isVideo) {
                // Media binding is posted to the MediaView's queue, so it runs after renderAd
                // returns. By then onDestroy may have nulled nativeAd, which the runnable checks
                // first.
                target.post(new Runnable() {
                    @Override
                    public void run() {
                        if (nativeAd == null) {
                            return;
                        }

                        // Autoplay is always on and muted unless the inherited volumeOn flag is
                        // set. The inherited userControl flag decides whether the viewer gets
                        // playback controls.
                        VideoOption option = new VideoOption.Builder()
                                .setAutoPlayMuted(!volumeOn)
                                .setAutoPlayPolicy(VideoOption.AutoPlayPolicy.ALWAYS)
                                .setNeedCoverImage(true)
                                .setNeedProgressBar(true)
                                .setEnableUserControl(userControl)
                                .build();
                        nativeAd.bindMediaView((MediaView) target, option, NativeDrawAd.this);
                    }
                });
            } else {
                ArrayList<ImageView> container = new ArrayList<>();
                container.add((ImageView) target);
                nativeAd.bindImageViews(container, 0);
            }
            // onViewReady is reached only when every step above succeeded. Otherwise the throwable
            // is logged and reported with 993002, and the ad object receives no view.
            getAdObjectOrEmpty().onViewReady(nativeAdLayout);
        } catch (Throwable e) {
            Logger.errorWithStack("-7024", "bindAdToView error", e);
            ErrorReporter.report(e, "-7024_", getAdObjectOrEmpty(), 993002);
        }
    }
}
