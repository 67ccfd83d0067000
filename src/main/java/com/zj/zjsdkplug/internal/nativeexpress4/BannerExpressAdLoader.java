/*
 * Requests a banner express ad from PtgAdSdk for one ad unit and turns the SDK's asynchronous
 * callbacks into success or failure reports on the base loader. load() starts the request with
 * this loader as the listener. On success, onNativeExpressAdLoad wraps the ad through
 * buildAdWrapper and passes an AdController to onAdLoaded. On error, onError records the event
 * with FrequencyLimiter before reporting the failure. Exceptions on these paths are turned into
 * failure codes instead of being thrown to the caller.
 */
package com.zj.zjsdkplug.internal.nativeexpress4;

import com.zj.adsdk.lib.PtgAdSdk;
import com.zj.adsdk.lib.interf.PtgNativeExpressAd;
import com.zj.adsdk.lib.model.AdError;
import com.zj.adsdk.lib.model.AdSlot;
import com.zj.adsdk.lib.provider.PtgAdNative;
import com.zj.zjsdkplug.internal.ad2.AdUnit;
import com.zj.zjsdkplug.internal.adcontrol.AdController;
import com.zj.zjsdkplug.internal.adcontrol.RequestHandler;
import com.zj.zjsdkplug.internal.banner.ErrorMessages;
import com.zj.zjsdkplug.internal.loader.AdWrapper;
import com.zj.zjsdkplug.internal.loader.BaseAdLoader;
import com.zj.zjsdkplug.internal.config.SdkManager;
import com.zj.zjsdkplug.internal.frequency.FrequencyLimiter;
import com.zj.zjsdkplug.internal.params.AdReportParams;

public class BannerExpressAdLoader extends BaseAdLoader implements PtgAdNative.NativeExpressAdListener {

    public static final String ERROR_TAG = "-4350";

    public BannerExpressAdLoader(RequestHandler requestHandler, final AdUnit adUnit, AdReportParams adParams) {
        super(requestHandler, adUnit, adParams);
    }

    @Override
    public void load() {
        try {
            PtgAdSdk.get().loadBannerExpressAd(SdkManager.getInstance().getAppContext(), new AdSlot.Builder().setPtgSlotId(adUnit.name).build(), this);
        } catch (Throwable ignore) {
            // Any throw while starting the request becomes load failure 992002, so the caller gets
            // a failure callback instead of an exception.
            onLoadFailed(992002, ErrorMessages.buildErrorMessage(ERROR_TAG, "loadBannerExpressAd error", ignore, ERROR_TAG + "_"));
        }
    }

    @Override
    public void onError(AdError adError) {
        FrequencyLimiter.recordEventDetail(adUnit, 4, adError.getErrorCode(), adError.getMessage());
        onLoadFailed(adError.getErrorCode(), adError.getMessage());
    }

    @Override
    public void onNativeExpressAdLoad(PtgNativeExpressAd ad) {
        // c stays null if building the wrapper or the controller throws, and that case is reported
        // as failure 992008.
        AdController c = null;
        try {
            AdWrapper w = buildAdWrapper(ad);
            c = new AdController(this, w);
        } catch (Throwable ignore) {
        }
        if (c != null) {
            onAdLoaded(c);
        } else {
            onLoadFailed(992008, "渠道返回为空");
        }
    }

    public final AdWrapper buildAdWrapper(PtgNativeExpressAd ad) {
        // Only ad types 4 and 5 get a wrapper; any other type returns null.
        if (this.adType == 4 || this.adType == 5) {
            return new NativeExpressAdWrapper(ad);
        }
        return null;
    }
}
