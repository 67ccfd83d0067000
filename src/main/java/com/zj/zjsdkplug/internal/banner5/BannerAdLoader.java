/*
 * Loads a banner ad through the ad SDK's native loader, using the ad unit's name as the code id,
 * and turns the SDK's callbacks into the base loader's success or failure results. load() needs a
 * current activity and passes this object as the listener, so the outcome arrives later through
 * onBannerAdLoad or onError. A loaded banner is wrapped by wrapBanner, put in an AdController and
 * handed to onAdLoaded.
 */
package com.zj.zjsdkplug.internal.banner5;

import android.content.Context;

import androidx.annotation.Nullable;

import cn.jy.ad.sdk.AdSdk;
import cn.jy.ad.sdk.jyapi.JyBanner;
import cn.jy.ad.sdk.jycfg.AdCode;
import cn.jy.ad.sdk.jyinter.JyAdNative;

import com.zj.zjsdkplug.internal.config.SdkManager;
import com.zj.zjsdkplug.internal.loader.AdWrapper;
import com.zj.zjsdkplug.internal.loader.BaseAdLoader;
import com.zj.zjsdkplug.internal.adcontrol.AdController;
import com.zj.zjsdkplug.internal.adcontrol.RequestHandler;
import com.zj.zjsdkplug.internal.ad2.AdUnit;
import com.zj.zjsdkplug.internal.banner.ErrorMessages;
import com.zj.zjsdkplug.internal.frequency.FrequencyLimiter;
import com.zj.zjsdkplug.internal.params.AdReportParams;

public class BannerAdLoader extends BaseAdLoader implements JyAdNative.BannerAdLoadListener {
    /**
     * Used as the log tag and, with a trailing underscore, as the prefix of load error messages.
     */
    public static final String LOAD_CODE = "-4260";
    public BannerAdLoader(RequestHandler handler, AdUnit unit, AdReportParams params) {
        super(handler, unit, params);
    }

    // Only ad types 4 and 5 (banners) get a wrapper
    @Nullable
    public final AdWrapper wrapBanner(JyBanner banner) {
        if (adType == 4 || adType == 5) {
            return new BannerAdWrapper(banner);
        }
        return null;
    }

    @Override
    public void load() {
        Context activity = SdkManager.InstanceHolder.INSTANCE.getCurrentActivity();
        // Without an activity the loader fails at once with 992012 and never calls the SDK.
        if (activity == null) {
            onLoadFailed(992012, "Activity 为空或 Finished");
            return;
        }
        try {
            AdSdk.getAdManager().createAdNative(activity).loadBannerAd(new AdCode.Builder()
                    .setCodeId(adUnit.name)
                    .build(), this);
        } catch (Throwable e) {
            // Any throw while creating the native loader or sending the request becomes failure
            // 992002.
            onLoadFailed(992002, ErrorMessages.buildErrorMessage(LOAD_CODE, "loadBannerAd error", e, LOAD_CODE + '_'));
        }
    }

    @Override
    public void onBannerAdLoad(JyBanner banner) {
        // Stays null when the SDK hands back no banner or the AdController constructor throws, and
        // both cases end in failure 992008.
        AdController controller = null;
        if (banner != null) {
            try {
                controller = new AdController(this, wrapBanner(banner));
            } catch (Throwable ignore) {
            }
        }
        if (controller != null) {
            onAdLoaded(controller);
        } else {
            onLoadFailed(992008, "渠道返回为空");
        }
    }

    @Override
    public void onError(int code, String msg) {
        // Each SDK error is recorded with the frequency limiter under event 4 before the code and
        // message are passed on unchanged.
        FrequencyLimiter.recordEventDetail(adUnit, 4, code, msg);
        onLoadFailed(code, msg);
    }
}
