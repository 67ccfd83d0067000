/*
 * Requests one interstitial from the Dsp load manager and turns the result into either a loaded
 * AdController or a load failure. load builds the request from the ad unit and its ext settings,
 * then registers this loader as the listener. The manager answers through onInterstitialAdLoad or
 * onLoadError. The inherited adType decides which of the three adapters wraps the loaded ad.
 */
package com.zj.zjsdkplug.internal.interstitial8;

import androidx.annotation.NonNull;

import com.garlaren.dsp.Dsp;
import com.garlaren.dsp.ad.DspInterstitialAd;
import com.garlaren.dsp.api.DspLoadManager;
import com.garlaren.dsp.request.DspInterstitialAdRequest;
import com.zj.zjsdkplug.internal.loader.AdWrapper;
import com.zj.zjsdkplug.internal.loader.BaseAdLoader;
import com.zj.zjsdkplug.internal.adcontrol.AdController;
import com.zj.zjsdkplug.internal.adcontrol.RequestHandler;
import com.zj.zjsdkplug.internal.ad2.AdUnit;
import com.zj.zjsdkplug.internal.adloader2.AdViewStyler;
import com.zj.zjsdkplug.internal.banner.ErrorMessages;
import com.zj.zjsdkplug.internal.dsp.AdRequestFactory;
import com.zj.zjsdkplug.internal.frequency.FrequencyLimiter;
import com.zj.zjsdkplug.internal.params.AdReportParams;

/**
 * Loads one interstitial through the Dsp load manager and hands the result to one of three
 * adapters chosen by adType.
 */
public class InterstitialAdLoader extends BaseAdLoader implements DspLoadManager.InterstitialAdListener {

    public static final String CODE = "-2100";

    public InterstitialAdLoader(RequestHandler requestHandler, AdUnit adUnit, AdReportParams reportParams) {
        super(requestHandler, adUnit, reportParams);
    }

    // Picks the adapter that matches the configured ad mode.
    public final AdWrapper createAdapter(DspInterstitialAd ad) {
        // Types 2 and 3 share the direct adapter. Any other value gives null.
        switch (adType) {
            case 0:
                return new DspInterstitialViewAdapter(ad);
            case 1:
                return new DspInterstitialSlotAdapter(ad);
            case 2:
            case 3:
                return new DspInterstitialDirectAdapter(ad);
            default:
                return null;
        }
    }

    @Override
    public void load() {
        try {
            DspLoadManager manager = Dsp.getLoadManager();
            // With no manager the load fails at once with 992006 and nothing is requested.
            if (manager == null) {
                onLoadFailed(992006, "渠道初始化未完成");
                return;
            }

            // Any exception from here to the load call is caught below and reported as 992002 with
            // a built message.
            DspInterstitialAdRequest request = AdRequestFactory.createRequest(adUnit, adInfo.userId, DspInterstitialAdRequest.class);

            // Each try block stands alone. An error from ext or a setter skips the rest of that
            // block only, and the request is still sent.
            try {
                // shake_power defaults to 15. Any non-zero value turns shaking on and is also
                // passed as the required force, so 0 turns shaking off.
                int shakePower = adUnit.ext.optInt("shake_power", 15);
                request.isShakeable(shakePower != 0);
                request.setShakeRequireForce(shakePower);
                int dis = adUnit.ext.optInt("falling", 0);
                // With falling absent or 0, isDisableFallingView gets true. Any other value passes
                // false.
                request.isDisableFallingView(dis == 0);
                int sd = adUnit.ext.optInt("enable_slide", 0);
                request.isEnableSlideView(sd == 0);
            } catch (Throwable ignored) {
            }
            try {
                // falling_rate defaults to 33. One-click shutdown is on only when one_click_close
                // equals exactly 1.
                int rate = adUnit.ext.optInt("falling_rate", 33);
                request.setFallingRate(rate);
                int sd = adUnit.ext.optInt("one_click_close", 0);
                request.isOneClickShutdown(sd == 1);
            } catch (Throwable ignored) {
            }
            try {
                // Click-to-close is only ever switched on here, never explicitly off.
                if (AdViewStyler.isClickToClose(adUnit)) {
                    request.isClickToClose(true);
                }
            } catch (Throwable ignored) {
            }

            // This loader receives the load result callbacks.
            manager.loadInterstitialAd(request, this);
        } catch (Throwable ex) {
            onLoadFailed(992002, ErrorMessages.buildErrorMessage(CODE, "loadInterstitialAd error", ex, CODE + "_"));
        }
    }

    @Override
    public void onInterstitialAdLoad(@NonNull DspInterstitialAd interstitialAd) {
        // Adapter construction errors are swallowed; a null controller, including one from an
        // unknown adType, is reported as 992008.
        AdController controller = null;
        try {
            controller = new AdController(this, createAdapter(interstitialAd));
        } catch (Throwable ignored) {
        }
        if (controller != null) {
            onAdLoaded(controller);
        } else {
            onLoadFailed(992008, "渠道返回为空");
        }
    }

    @Override
    public void onLoadError(int i, String s) {
        // The SDK's error code and message are recorded for the ad unit with the value 4, then the
        // load fails with that same code and message.
        FrequencyLimiter.recordEventDetail(adUnit, 4, i, s);
        onLoadFailed(i, s);
    }

}
