/*
 * Requests one full-screen video from the AdSdk ad manager for this ad unit and hands the result
 * back to the base loader as a wrapped ad. load() builds an AdCode from adUnit.name with
 * orientation 1 and mute on, and passes this loader as the listener, so the SDK answers through
 * onFullScreenVideoAdLoad or onError. On success the video goes through wrapVideo, which picks an
 * adapter class from the inherited adType, and the result is wrapped in an AdController for
 * onAdLoaded. Each failure path ends in onLoadFailed with a code and a message.
 */
package com.zj.zjsdkplug.internal.fullscreen2;

import android.app.Activity;
import android.content.Context;

import cn.jy.ad.sdk.AdSdk;
import cn.jy.ad.sdk.jyapi.JyFullScreenVideo;
import cn.jy.ad.sdk.jycfg.AdCode;
import cn.jy.ad.sdk.jyinter.JyAdNative;

import com.zj.zjsdkplug.internal.loader.AdWrapper;
import com.zj.zjsdkplug.internal.loader.BaseAdLoader;
import com.zj.zjsdkplug.internal.ad2.AdUnit;
import com.zj.zjsdkplug.internal.adcontrol.AdController;
import com.zj.zjsdkplug.internal.adcontrol.RequestHandler;
import com.zj.zjsdkplug.internal.banner.ErrorMessages;
import com.zj.zjsdkplug.internal.config.SdkManager;
import com.zj.zjsdkplug.internal.frequency.FrequencyLimiter;
import com.zj.zjsdkplug.internal.params.AdReportParams;

import java.lang.ref.SoftReference;

/**
 * 全屏视频广告加载器，按广告类型把加载结果包装为对应的适配器
 */
public class FullScreenVideoAdLoader extends BaseAdLoader implements JyAdNative.FullScreenVideoAdLoadListener {

    public static final String ERROR_TAG = "-3260";
    /**
     * Set only by the four-argument constructor and stays null with the three-argument one; it is
     * passed on only to FullScreenVideoRewardAdapter, which is the adType 0 case.
     */
    public SoftReference<Activity> activityRef;

    public FullScreenVideoAdLoader(RequestHandler handler, AdUnit unit, AdReportParams params) {
        super(handler, unit, params);
    }

    public FullScreenVideoAdLoader(SoftReference<Activity> activityRef, RequestHandler handler, AdUnit unit, AdReportParams params) {
        super(handler, unit, params);
        if (activityRef != null) {
            // Keeps a fresh SoftReference to the caller's referent instead of the caller's object;
            // if that referent was already cleared, the new reference holds null from the start.
            this.activityRef = new SoftReference<>(activityRef.get());
        }
    }

    @Override
    public void load() {
        // The ad native is created from the application context held by SdkManager, not from the
        // Activity; a null context fails the load with 992012 before the SDK is touched.
        Context ctx = SdkManager.InstanceHolder.INSTANCE.getAppContext();
        if (ctx == null) {
            onLoadFailed(992012, "Activity 为空或 Finished");
            return;
        }
        // Any Throwable, whether from the builder or from the SDK call, becomes a 992002 failure
        // whose message is built with ERROR_TAG; the load is not retried.
        try {
            AdSdk.getAdManager().createAdNative(ctx)
                    .loadFullScreenVideoAd(new AdCode.Builder()
                    .setCodeId(adUnit.name)
                    .setOrientation(1)
                    .setMute(true)
                    .build(), this);
        } catch (Throwable e) {
            onLoadFailed(992002, ErrorMessages.buildErrorMessage(ERROR_TAG, "loadFullScreenVideoAd error", e, ERROR_TAG + "_"));
        }
    }

    @Override
    public void onFullScreenVideoAdLoad(JyFullScreenVideo video) {
        AdController ctrl = null;
        try {
            // If building the adapter or the controller throws, the exception is dropped and ctrl
            // stays null, so the load ends on the 992008 path instead of propagating.
            ctrl = new AdController(this, wrapVideo(video));
        } catch (Throwable ignored) {}
        if (ctrl != null) {
            onAdLoaded(ctrl);
        } else {
            onLoadFailed(992008, "渠道返回为空");
        }
    }

    @Override
    public void onError(int code, String message) {
        // The SDK's code and message are recorded through FrequencyLimiter with the value 4 first,
        // then passed to onLoadFailed unchanged.
        FrequencyLimiter.recordEventDetail(adUnit, 4, code, message);
        onLoadFailed(code, message);
    }

    /**
     * 按广告类型包装加载到的全屏视频，未知类型返回 null
     */
    public final AdWrapper wrapVideo(JyFullScreenVideo video) {
        // adType 0 gives the reward adapter, which also gets activityRef; 1 gives the second
        // adapter; 2 and 3 both give the basic adapter.
        switch (super.adType) {
            case 0:
                return new FullScreenVideoRewardAdapter(video, activityRef);
            case 1:
                return new FullScreenVideoSecondAdapter(video);
            case 2:
            case 3:
                return new FullScreenVideoBasicAdapter(video);
            default:
                return null;
        }
    }
}
