/*
 * Requests one interstitial from the JY SDK for an ad unit and turns the result into an
 * AdController for the base loader. load builds an AdCode from the unit name and asks the SDK's
 * native ad object to load it, with this class as the callback. onInterstitialAdLoad wraps the ad
 * according to the base adType and reports success, and onError records the failure before
 * forwarding it. Any error thrown while starting the request becomes a load failure instead of
 * escaping.
 */
package com.zj.zjsdkplug.internal.interstitial9;

import android.content.Context;

import cn.jy.ad.sdk.AdSdk;
import cn.jy.ad.sdk.jyapi.JyInterstitial;
import cn.jy.ad.sdk.jycfg.AdCode;
import cn.jy.ad.sdk.jyinter.JyAdNative;

import com.zj.zjsdkplug.internal.loader.AdWrapper;
import com.zj.zjsdkplug.internal.loader.BaseAdLoader;
import com.zj.zjsdkplug.internal.adcontrol.AdController;
import com.zj.zjsdkplug.internal.adcontrol.RequestHandler;
import com.zj.zjsdkplug.internal.ad2.AdUnit;
import com.zj.zjsdkplug.internal.banner.ErrorMessages;
import com.zj.zjsdkplug.internal.config.SdkManager;
import com.zj.zjsdkplug.internal.frequency.FrequencyLimiter;
import com.zj.zjsdkplug.internal.params.AdReportParams;

public class InterstitialLoader extends BaseAdLoader implements JyAdNative.InterstitialAdLoadListener {

    public InterstitialLoader(RequestHandler handler, AdUnit adUnit, AdReportParams params) {
        super(handler, adUnit, params);
    }

    public static final String LOG_TAG = "-2260";

    // Ad type 1 uses the alternative wrapper, types 2 and 3 the plain one
    public final AdWrapper createWrapper(JyInterstitial ad) {
        switch (super.adType) {
            case 1: return new InterstitialAdWrapperAlt(ad);
            case 3:
            case 2: return new InterstitialAdWrapper(ad);
        }
        return null;
    }

    @Override
    public void load() {
        // The application context from SdkManager is used; without it nothing can be created, so
        // the request fails at once.
        Context activity = SdkManager.getInstance().getAppContext();
        if (activity == null) {
            onLoadFailed(992012, "Activity 为空或 Finished");
            return;
        }

        try {
            JyAdNative adNative = AdSdk.getAdManager().createAdNative(activity);

            // The code id is the ad unit's name; orientation and mute are fixed values for every
            // request.
            AdCode adCode = new AdCode.Builder()
                    .setCodeId(super.adUnit.name)
                    .setOrientation(1)
                    .setMute(true)
                    .build();

            adNative.loadInterstitialAd(adCode, this);
        } catch (Throwable error) {
            // A failure while creating the native object or starting the load is reported as
            // 992002, with a message built from the tag and the exception.
            onLoadFailed(992002, ErrorMessages.buildErrorMessage(LOG_TAG, "loadInterstitialAd error", error, LOG_TAG + "_"));
        }
    }

    @Override
    public void onInterstitialAdLoad(JyInterstitial interstitialAd) {
        AdController adController = null;
        // An exception from createWrapper or from the AdController constructor leaves adController
        // null, which is reported below as error 992008.
        try {
            AdWrapper wrapper = createWrapper(interstitialAd);
            adController = new AdController(this, wrapper);
        } catch (Throwable ignored) {
        }

        if (adController != null) {
            onAdLoaded(adController);
        } else {
            onLoadFailed(992008, "渠道返回为空");
        }
    }

    @Override
    public void onError(int code, String msg) {
        // The SDK's code and message are recorded as event type 4 for the unit, then passed to the
        // base loader unchanged.
        FrequencyLimiter.recordEventDetail(super.adUnit, 4, code, msg);
        onLoadFailed(code, msg);
    }
}
