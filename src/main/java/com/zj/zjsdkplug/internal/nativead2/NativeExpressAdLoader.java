/*
 * Requests native express ads from the ad SDK for one ad unit and turns the result into a load
 * outcome. load() passes this object as the listener, so exactly one of onError or
 * onNativeExpressAdLoad settles the request. adType decides both the self-render flag on the
 * request and which wrapper the loaded ad is placed in, and load failures are funneled into
 * onLoadFailed with numeric codes.
 */
package com.zj.zjsdkplug.internal.nativead2;

import com.zj.adsdk.lib.PtgAdSdk;
import com.zj.adsdk.lib.interf.PtgNativeExpressAd;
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
 * 请求回调，一旦方法执行，即表示要么成功、要么失败
 */
public class NativeExpressAdLoader extends BaseAdLoader implements PtgAdNative.NativeExpressAdListener {
    /**
     * Prefix for errors thrown while starting a load; it is passed as the tag and again with an
     * underscore suffix.
     */
    public static final String LOAD_ERROR_TAG = "-5350";

    public NativeExpressAdLoader(RequestHandler handler, AdUnit adUnit, AdReportParams params) {
        super(handler, adUnit, params);
    }

    @Override
    public void load() {
        try {
            // The slot id is the ad unit name, and self-render is requested only for adType 7,
            // matching the ExpressAdImpl branch in buildAdapter.
            PtgAdSdk.get().loadNativeExpressAd(SdkManager.InstanceHolder.INSTANCE.getAppContext(), new AdSlot.Builder().setPtgSlotId(adUnit.name).setSelfRender(adType == 7).build(), this);
        } catch (Throwable e) {
            // Anything thrown while starting the request becomes load failure 992002 instead of
            // escaping to the caller.
            onLoadFailed(992002, ErrorMessages.buildErrorMessage(LOAD_ERROR_TAG, "loadNativeExpressAd error", e, LOAD_ERROR_TAG + "_"));
        }
    }

    //返回渠道结果----------------------------------
    private AdWrapper buildAdapter(PtgNativeExpressAd ad) {
        // Types 4 and 5 get the template wrapper and type 7 gets ExpressAdImpl; any other type
        // yields null.
        if (adType == 4 || adType == 5) {
            return new NativeExpressAdWrapper(ad);
        }
        if (adType == 7) {
            return new ExpressAdImpl(ad);
        }
        return null;
    }

    @Override
    public void onError(AdError adError) {
        //上报开始请求错误记录
        FrequencyLimiter.recordEventDetail(adUnit, 4, adError.getErrorCode(), adError.getMessage());
        onLoadFailed(adError.getErrorCode(), adError.getMessage());
    }

    //返回成功结果----------------------------------
    @Override
    public void onNativeExpressAdLoad(PtgNativeExpressAd ad) {
        AdController controller = null;
        try {
            // The controller is left null only if this construction throws, and that case is
            // reported as failure 992008.
            controller = new AdController(this, buildAdapter(ad));
        } catch (Throwable ignore) {
        }

        if (controller != null) {
            onAdLoaded(controller);
        } else {
            onLoadFailed(992008, "渠道返回为空");
        }
    }

}
