/*
 * Loads native unified ads for one ad unit, then turns the first result into an ad wrapper under
 * an AdController. load requests between one and three ads using the application context held by
 * SdkManager, with this class as the SDK listener. onADLoaded wraps only the first ad by adType
 * through createAdItem and passes the controller to onAdLoaded, while empty results and SDK errors
 * go to onLoadFailed. release clears the activity reference, which only some wrappers receive.
 */
package com.zj.zjsdkplug.internal.nativead11;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.Nullable;

import com.qq.e.ads.nativ.NativeADUnifiedListener;
import com.qq.e.ads.nativ.NativeUnifiedAD;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.comm.util.AdError;
import com.zj.zjsdkplug.internal.loader.AdWrapper;
import com.zj.zjsdkplug.internal.loader.BaseAdLoader;
import com.zj.zjsdkplug.internal.adcontrol.AdController;
import com.zj.zjsdkplug.internal.adcontrol.RequestHandler;
import com.zj.zjsdkplug.internal.ad2.AdUnit;
import com.zj.zjsdkplug.internal.banner.ErrorMessages;
import com.zj.zjsdkplug.internal.config.SdkManager;
import com.zj.zjsdkplug.internal.frequency.FrequencyLimiter;
import com.zj.zjsdkplug.internal.params.AdReportParams;

import java.lang.ref.SoftReference;
import java.util.List;

/**
 * 自渲染广告加载模块
 */
public class AdAdapter2D extends BaseAdLoader implements NativeADUnifiedListener {

    /**
     * Prefix used when building the load error message.
     */
    public static final String LOAD_ERROR_CODE = "-7020";

    /**
     * Passed only to ActivityNativeAd and NativeTemplateAd.
     */
    public SoftReference<Activity> activityRef;

    public AdAdapter2D(@Nullable SoftReference<Activity> activityRef, RequestHandler innerListener, AdUnit placement, AdReportParams loadParams) {
        super(innerListener, placement, loadParams);
        if (activityRef != null) {
            // Copies the referent into a new SoftReference so that release clears only this
            // loader's copy.
            this.activityRef = new SoftReference<>(activityRef.get());
        }
    }

    @Override
    public void load() {
        // Uses the application context from SdkManager rather than the activity; the load fails
        // with 992012 only when that context is null.
        final Context activity = SdkManager.InstanceHolder.INSTANCE.getAppContext();
        if (activity == null) {
            onLoadFailed(992012, "Activity 为空或 Finished");
            return;
        }

        try {
            // 最大支持三条广告
            final int adCount = Math.min(Math.max(1, adInfo.adCount), 3);

            // Results arrive through onADLoaded or onNoAD on this object.
            final NativeUnifiedAD api = new NativeUnifiedAD(activity, adUnit.name, this);
            api.setMaxVideoDuration(60);
            api.loadData(adCount);
        } catch (Throwable error) {
            final String errorMessage = ErrorMessages.buildErrorMessage(LOAD_ERROR_CODE, "loadData error", error, "-7020_");
            onLoadFailed(992002, errorMessage);
        }
    }

    @Override
    public void release() {
        if (this.activityRef != null) {
            this.activityRef.clear();
            this.activityRef = null;
        }
    }

    @Override
    public void onADLoaded(List<NativeUnifiedADData> data) {
        // Only the first ad is used even when up to three were requested.
        if (data == null || data.isEmpty()) {
            onLoadFailed(992008, "渠道返回为空");
            return;
        }
        final NativeUnifiedADData autoAd = data.get(0);
        if (autoAd == null) {
            onLoadFailed(992008, "渠道返回为空");
            return;
        }
        AdController controller = null;
        try {
            // An exception while wrapping is swallowed and reported as the same 992008
            // empty-result error.
            controller = new AdController(this, createAdItem(autoAd));
        } catch (Throwable ignored) {
        }
        if (controller != null) {
            onAdLoaded(controller);
        } else {
            onLoadFailed(992008, "渠道返回为空");
        }
    }

    @Override
    public void onNoAD(AdError adError) {
        // The failure is recorded in FrequencyLimiter as event type 4 before it is passed on with
        // the SDK's code and message.
        FrequencyLimiter.recordEventDetail(this.adUnit, 4, adError.getErrorCode(), adError.getErrorMsg());
        onLoadFailed(adError.getErrorCode(), adError.getErrorMsg());
    }

    // 按广告类型创建对应的广告对象, 不支持的类型返回 null
    public final AdWrapper createAdItem(NativeUnifiedADData autoAd) {
        switch (adType) {
            case 0:
                return new ActivityNativeAd(autoAd, activityRef);
            case 4:
            case 5:
                return new NativeTemplateAd(autoAd, activityRef);
            case 6:
                return new NativeDrawAd(autoAd);
            case 7:
                // Type 7 is split by extraTypeCode; any other value breaks out and returns null.
                switch (adInfo.extraTypeCode) {
                    case 0:
                        return new UnifiedNativeAd(autoAd);
                    case 1:
                        return new NativeVideoAd(autoAd);
                }
                break;
        }
        return null;
    }

}
