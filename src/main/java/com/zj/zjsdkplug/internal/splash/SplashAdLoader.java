/*
 * Requests one splash ad from the Dsp load manager and wraps the result for the controller layer.
 * load builds a DspSplashAdRequest from the unit and user id, sets shake, falling and slide
 * options from the unit's ext values, and passes this object as the listener. The SDK answers with
 * onSplashAdLoad or onLoadError. onSplashAdLoad puts the ad in a SplashAdAdapter inside an
 * AdController, and onLoadError records and forwards the failure.
 */
package com.zj.zjsdkplug.internal.splash;

import androidx.annotation.NonNull;

import com.garlaren.dsp.Dsp;
import com.garlaren.dsp.ad.DspSplashAd;
import com.garlaren.dsp.api.DspLoadManager;
import com.garlaren.dsp.request.DspSplashAdRequest;
import com.zj.zjsdkplug.internal.ad2.AdUnit;
import com.zj.zjsdkplug.internal.adcontrol.AdController;
import com.zj.zjsdkplug.internal.adcontrol.RequestHandler;
import com.zj.zjsdkplug.internal.banner.ErrorMessages;
import com.zj.zjsdkplug.internal.loader.AdWrapper;
import com.zj.zjsdkplug.internal.loader.BaseAdLoader;
import com.zj.zjsdkplug.internal.dsp.AdRequestFactory;
import com.zj.zjsdkplug.internal.frequency.FrequencyLimiter;
import com.zj.zjsdkplug.internal.params.AdReportParams;

public class SplashAdLoader extends BaseAdLoader implements DspLoadManager.SplashAdListener {

    public static final String ERROR_CODE = "-0100";

    public SplashAdLoader(RequestHandler handler, AdUnit adUnit, AdReportParams reportParams) {
        super(handler, adUnit, reportParams);
    }

    @Override
    public void load() {
        DspLoadManager loadManager = Dsp.getLoadManager();
        // Without a load manager the load fails at once with 992006, and no request is built.
        if (loadManager == null) {
            onLoadFailed(992006, "\u6e20\u9053\u521d\u59cb\u5316\u672a\u5b8c\u6210");
            return;
        }

        try {
            DspSplashAdRequest req = AdRequestFactory.createRequest(adUnit, adInfo.userId, DspSplashAdRequest.class);
            req.setFetchTimeOut(3);
            try {
                // shake_power defaults to 15; 0 turns shaking off, and any other value turns it on
                // and becomes the required force. For example, a missing key gives shaking on with
                // force 15. One failing setter skips the rest of this block.
                int shakePing = adUnit.ext.optInt("shake_power", 15);
                req.isShakeable(shakePing != 0);
                req.setShakeRequireForce(shakePing);
                // With falling missing or 0 the falling view is disabled; any other value leaves
                // it enabled.
                req.isDisableFallingView(adUnit.ext.optInt("falling", 0) == 0);
                req.isEnableSlideView(adUnit.ext.optInt("enable_slide", 0) == 0);
            } catch (Throwable e) {
                // Ignore
            }
            try {
                // The falling rate has its own try, so it is still applied when the block above
                // fails; it defaults to 33.
                req.setFallingRate(adUnit.ext.optInt("falling_rate", 33));
            } catch (Throwable e) {
                // Ignore
            }
            loadManager.loadSplashAd(req, this);
        } catch (Throwable e) {
            // Any failure while building or sending the request ends the load with 992002.
            onLoadFailed(992002, ErrorMessages.buildErrorMessage(ERROR_CODE, "loadSplashAd error", e, "-0100_"));
        }
    }

    @Override
    public void onLoadError(int code, String msg) {
        // Records event type 4 with the SDK code and message, then fails the load with those same
        // values.
        FrequencyLimiter.recordEventDetail(adUnit, 4, code, msg);
        onLoadFailed(code, msg);
    }

    public final AdWrapper createAdapter(DspSplashAd splashAd) {
        // Only adType 0 gets an adapter; every other type gives null.
        return adType == 0 ? new SplashAdAdapter(splashAd) : null;
    }

    @Override
    public void onSplashAdLoad(@NonNull DspSplashAd splashAd) {
        AdController c = null;
        try {
            // If the controller cannot be built, c stays null and the load fails with 992008.
            c = new AdController(this, createAdapter(splashAd));
        } catch (Throwable e) {
        }
        if (c != null) onAdLoaded(c);
        else onLoadFailed(992008, "\u6e20\u9053\u8fd4\u56de\u4e3a\u7a7a");
    }
}
