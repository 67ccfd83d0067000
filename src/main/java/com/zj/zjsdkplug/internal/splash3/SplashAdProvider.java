/*
 * Requests a splash ad for one ad unit from the SDK and acts as its load listener, turning each
 * outcome into onAdLoaded with an AdController or onLoadFailed with a code. load passes the
 * application context from SdkManager and a slot built from the unit name. onSplashAdLoad wraps
 * the returned ad with createAd. Timeouts and SDK errors are recorded with FrequencyLimiter before
 * the failure is reported.
 */
package com.zj.zjsdkplug.internal.splash3;

import androidx.annotation.Nullable;

import com.zj.adsdk.lib.PtgAdSdk;
import com.zj.adsdk.lib.interf.PtgSplashAd;
import com.zj.adsdk.lib.model.AdError;
import com.zj.adsdk.lib.model.AdSlot;
import com.zj.adsdk.lib.model.PtgAdLoadType;
import com.zj.adsdk.lib.provider.PtgAdNative;
import com.zj.zjsdkplug.internal.ad2.AdUnit;
import com.zj.zjsdkplug.internal.adcontrol.AdController;
import com.zj.zjsdkplug.internal.adcontrol.RequestHandler;
import com.zj.zjsdkplug.internal.banner.ErrorMessages;
import com.zj.zjsdkplug.internal.config.SdkManager;
import com.zj.zjsdkplug.internal.loader.AdWrapper;
import com.zj.zjsdkplug.internal.loader.BaseAdLoader;
import com.zj.zjsdkplug.internal.frequency.FrequencyLimiter;
import com.zj.zjsdkplug.internal.params.AdReportParams;

public class SplashAdProvider extends BaseAdLoader implements PtgAdNative.SplashAdListener {

    public static final String LOG_TAG = "-0350";

    public SplashAdProvider(RequestHandler requestHandler, AdUnit adUnit, AdReportParams reportParams) {
        super(requestHandler, adUnit, reportParams);
    }

    @Nullable
    public final AdWrapper createAd(PtgSplashAd ad) {
        AdWrapper wrapper = null;
        // Only ad type 0 produces a SplashAdWrapper; any other type returns null.
        switch (adType) {
            case 0: {
                wrapper = new SplashAdWrapper(ad);
                break;
            }
        }
        return wrapper;
    }

    @Override
    public void load() {
        try {
            // An exception while starting the request becomes a load failure with code 992002 and
            // a message built by ErrorMessages.
            PtgAdSdk.get().loadSplashAd(SdkManager.InstanceHolder.INSTANCE.getAppContext(),
                    new AdSlot.Builder()
                            .setPtgSlotId(adUnit.name)
                            .setAdLoadType(PtgAdLoadType.UNKNOWN)
                            .build(),
                    this);
        } catch (Throwable throwable) {
            onLoadFailed(992002, ErrorMessages.buildErrorMessage(LOG_TAG, "loadSplashAd error", throwable, "-0350_"));
        }
    }

    @Override
    public void onSplashAdLoad(PtgSplashAd ad) {
        AdController result = null;
        try {
            // The failure branch with code 992008 runs only when building the AdController throws.
            result = new AdController(this, createAd(ad));
        } catch (Throwable t) {
            // intentional ignore
        }
        if (result != null) {
            onAdLoaded(result);
        } else {
            onLoadFailed(992008, "\u6e20\u9053\u8fd4\u56de\u4e3a\u7a7a");
        }
    }

    @Override
    public void onTimeout() {
        // The SDK gives no error object on timeout, so the record and the failure both use code
        // 992004 with the message onTimeout.
        FrequencyLimiter.recordEventDetail(adUnit, 4, 992004, "onTimeout");
        onLoadFailed(992004, "onTimeout");
    }

    @Override
    public void onError(AdError adError) {
        FrequencyLimiter.recordEventDetail(adUnit, 4, adError.getErrorCode(), adError.getMessage());
        onLoadFailed(adError.getErrorCode(), adError.getMessage());
    }
}
