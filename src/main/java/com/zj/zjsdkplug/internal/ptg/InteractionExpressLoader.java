/*
 * Requests one interaction express ad from `PtgAdSdk`, using the ad unit's name as the slot id,
 * and reports the outcome to `BaseAdLoader`. On success the returned ad is wrapped by
 * `createAdapter` according to `adType` and passed on inside an `AdController` through
 * `onAdLoaded`. A thrown load call, a network error, or a controller that cannot be built all end
 * in `onLoadFailed`.
 */
package com.zj.zjsdkplug.internal.ptg;

import android.content.Context;

import com.zj.adsdk.lib.PtgAdSdk;
import com.zj.adsdk.lib.interf.PtgInteractionAd;
import com.zj.adsdk.lib.model.AdError;
import com.zj.adsdk.lib.model.AdSlot;
import com.zj.adsdk.lib.provider.PtgAdNative;
import com.zj.zjsdkplug.internal.ad2.AdUnit;
import com.zj.zjsdkplug.internal.adcontrol.AdController;
import com.zj.zjsdkplug.internal.adcontrol.RequestHandler;
import com.zj.zjsdkplug.internal.banner.ErrorMessages;
import com.zj.zjsdkplug.internal.config.SdkManager;
import com.zj.zjsdkplug.internal.frequency.FrequencyLimiter;
import com.zj.zjsdkplug.internal.loader.AdWrapper;
import com.zj.zjsdkplug.internal.loader.BaseAdLoader;
import com.zj.zjsdkplug.internal.params.AdReportParams;

/**
 * 插屏模板广告加载器
 * 实现 {@link PtgAdNative.InteractionExpressAdListener} 回调接口
 * 内部将 PtgInteractionAd 包装为对应的适配器
 *
 */
public class InteractionExpressLoader extends BaseAdLoader implements PtgAdNative.InteractionExpressAdListener {

    public static final String ERROR_TAG = "-2350";

    public InteractionExpressLoader(RequestHandler handler, AdUnit adUnit, AdReportParams params) {
        super(handler, adUnit, params);
    }

    @Override
    public void load() {
        try {
            // Uses the app context stored by `SdkManager`, so one of its init paths must have run
            // before loading.
            AdSlot adSlot = new AdSlot.Builder().setPtgSlotId(adUnit.name).build();
            Context context = SdkManager.InstanceHolder.INSTANCE.getAppContext();
            PtgAdSdk.get().loadInteractionExpressAd(context, adSlot, this);
        } catch (Throwable e) {
            // A synchronous throw from the request fails the load with 992002 and a message built
            // around the "-2350_" prefix.
            int errorCode = 992002;
            String errorMessage = ErrorMessages.buildErrorMessage(ERROR_TAG, "loadInteractionExpressAd error", e, "-2350_");
            onLoadFailed(errorCode, errorMessage);
        }
    }

    public final AdWrapper createAdapter(PtgInteractionAd ptgInteractionAd) {
        // An `adType` of 1 gets the rewarded-based V2 adapter, 2 and 3 get the interstitial
        // adapter, and any other value gets null.
        switch (adType) {
            case 1:
                return new InteractionAdAdapterV2(ptgInteractionAd);
            case 2:
            case 3:
                return new InteractionAdAdapter(ptgInteractionAd);
            default:
                return null;
        }
    }

    @Override
    public void onInteractionAdLoad(PtgInteractionAd ad) {
        AdController controller = null;
        try {
            // The controller stays null only when its construction throws, which fails the load
            // with 992008 below.
            controller = new AdController(this, createAdapter(ad));
        } catch (Throwable e) {
        }
        if (controller != null) {
            onAdLoaded(controller);
        } else {
            int errorCode = 992008;
            String errorMessage = "\u6e20\u9053\u8fd4\u56de\u4e3a\u7a7a";
            onLoadFailed(errorCode, errorMessage);
        }
    }

    @Override
    public void onError(AdError adError) {
        // The network's code and message are recorded with `FrequencyLimiter` against this unit
        // before the load is failed with the same values.
        FrequencyLimiter.recordEventDetail(adUnit, 4, adError.getErrorCode(), adError.getMessage());
        int errorCode = adError.getErrorCode();
        String errorMessage = adError.getMessage();
        onLoadFailed(errorCode, errorMessage);
    }
}
