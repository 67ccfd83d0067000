/*
 * Loads a splash ad through the ad SDK and wraps the result for the controller layer. load creates
 * an ad native from the application context and requests a splash with the ad unit's name as the
 * code id, with this loader receiving the result. An error callback is recorded with
 * FrequencyLimiter and then passed to onLoadFailed. A loaded ad is wrapped in an adapter inside an
 * AdController and handed to onAdLoaded.
 */
package com.zj.zjsdkplug.internal.splash11;

import android.content.Context;

import cn.jy.ad.sdk.AdSdk;
import cn.jy.ad.sdk.jyapi.JySplash;
import cn.jy.ad.sdk.jycfg.AdCode;
import cn.jy.ad.sdk.jyinter.JyAdNative;

import com.zj.zjsdkplug.internal.loader.AdWrapper;
import com.zj.zjsdkplug.internal.loader.BaseAdLoader;
import com.zj.zjsdkplug.internal.adcontrol.AdController;
import com.zj.zjsdkplug.internal.adcontrol.RequestHandler;
import com.zj.zjsdkplug.internal.ad2.AdUnit;
import com.zj.zjsdkplug.internal.config.SdkManager;
import com.zj.zjsdkplug.internal.banner.ErrorMessages;
import com.zj.zjsdkplug.internal.frequency.FrequencyLimiter;
import com.zj.zjsdkplug.internal.params.AdReportParams;

/**
 * 开屏广告加载器<p>
 */
public class SplashLoader extends BaseAdLoader implements JyAdNative.SplashAdLoadListener {
    public static final String TAG = "-0260";

    public SplashLoader(RequestHandler requestHandler, AdUnit adUnit, AdReportParams adReportParams) {
        super(requestHandler, adUnit, adReportParams);
    }

    @Override
    public void load() {
        Context appContext = SdkManager.InstanceHolder.INSTANCE.getAppContext();
        // Without an application context no request is made, and the load fails at once.
        if (appContext == null) {
            onLoadFailed(992012, "Activity 为空或 Finished");
            return;
        }
        try {
            // The ad unit's name is used as the code id. A throw while creating the native or
            // starting the load becomes a load failure with a message built from the exception.
            AdSdk.getAdManager().createAdNative(appContext).loadSplashAd(new AdCode.Builder().setCodeId(super.adUnit.name).build(), this);
        } catch (Throwable e) {
            onLoadFailed(992002, ErrorMessages.buildErrorMessage(TAG, "loadSplashAd error", e, TAG+"_"));
        }
    }

    @Override
    public void onError(int code, String message) {
        // The failure is recorded against the ad unit before the loader is told the load failed.
        FrequencyLimiter.recordEventDetail(super.adUnit, 4, code, message);
        onLoadFailed(code, message);
    }

    @Override
    public void onSplashAdLoad(JySplash splashAd) {
        AdController adController = null;
        try {
            // If building the adapter or controller throws, adController stays null and the load
            // is reported as failed instead.
            adController = new AdController(this, createSplashAdapter(splashAd));
        } catch (Throwable ignored) {
        }
        if (adController != null) {
            onAdLoaded(adController);
        } else {
            onLoadFailed(992008, "渠道返回为空");
        }
    }

    public final AdWrapper createSplashAdapter(final JySplash splashAd) {
        // Only adType 0 gets a SplashAdapter; for any other type null is returned and passed on to
        // AdController as is.
        if (super.adType == 0) {
            return new SplashAdapter(splashAd);
        } else {
            return null;
        }
    }
}
