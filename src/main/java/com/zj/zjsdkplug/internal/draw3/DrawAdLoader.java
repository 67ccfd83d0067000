/*
 * Requests draw ads from the DSP SDK load manager, passing itself as the result listener. Each
 * returned ad is wrapped in a DrawAdItem inside an AdController, and the resulting list goes to
 * onAdLoaded. An empty result, a list with no usable ads, an SDK error or an exception during the
 * request ends in onLoadFailed instead.
 */
package com.zj.zjsdkplug.internal.draw3;

import androidx.annotation.NonNull;

import com.garlaren.dsp.Dsp;
import com.garlaren.dsp.ad.DspDrawAd;
import com.garlaren.dsp.api.DspLoadManager;
import com.garlaren.dsp.request.DspDrawAdRequest;
import com.zj.zjsdkplug.internal.loader.AdWrapper;
import com.zj.zjsdkplug.internal.loader.BaseAdLoader;
import com.zj.zjsdkplug.internal.adcontrol.AdController;
import com.zj.zjsdkplug.internal.adcontrol.RequestHandler;
import com.zj.zjsdkplug.internal.ad2.AdUnit;
import com.zj.zjsdkplug.internal.banner.ErrorMessages;
import com.zj.zjsdkplug.internal.dsp.AdRequestFactory;
import com.zj.zjsdkplug.internal.frequency.FrequencyLimiter;
import com.zj.zjsdkplug.internal.params.AdReportParams;

import java.util.ArrayList;
import java.util.List;

public class DrawAdLoader extends BaseAdLoader implements DspLoadManager.DrawAdListener {

    public static final String PLATFORM_CODE = "-6100";

    public DrawAdLoader(RequestHandler handler, AdUnit adUnit, AdReportParams reportParams) {
        super(handler, adUnit, reportParams);
    }

    @Override
    public void load() {
        try {
            DspLoadManager loadManager = Dsp.getLoadManager();
            // A null manager fails the load at once with code 992006, and no request is made.
            if (loadManager == null) {
                onLoadFailed(992006, "渠道初始化未完成");
                return;
            }
            DspDrawAdRequest request = AdRequestFactory.createRequest(adUnit, adInfo.userId, DspDrawAdRequest.class);
            // ad count is clamped to the range 1..5
            request.setAdNum(Math.min(Math.max(1, adInfo.adCount), 5));

            loadManager.loadDrawAd(request, this);
        } catch (Throwable e) {
            // Exceptions thrown while building or sending the request become a failure with code
            // 992002 and a message built from the exception.
            onLoadFailed(992002, ErrorMessages.buildErrorMessage(PLATFORM_CODE, "loadDrawAd error", e, PLATFORM_CODE + "_"));
        }
    }


    @Override
    public void onDrawAdLoad(@NonNull List<DspDrawAd> dspDrawAds) {
        if (dspDrawAds.isEmpty()) {
            onLoadFailed(992008, "渠道返回为空");
            return;
        }

        ArrayList<AdController> controllers = new ArrayList<>();
        for (DspDrawAd ad : dspDrawAds) {
            // Null ads are skipped, and an ad whose wrapping throws is dropped silently, so the
            // list can be shorter than the SDK's.
            if (ad == null) {
                continue;
            }

            AdController controller = null;
            try {
                controller = new AdController(this, createEntry(ad));
            } catch (Throwable ignored) {
            }

            if (controller != null) {
                controllers.add(controller);
            }
        }

        // If every ad was skipped, the result is the same failure as an empty list.
        if (!controllers.isEmpty()) {
            onAdLoaded(controllers);
        } else {
            onLoadFailed(992008, "渠道返回为空");
        }

    }

    @Override
    public void onLoadError(int i, String s) {
        // The error is recorded with the frequency limiter as event 4 before the load is failed
        // with the SDK's own code and message.
        FrequencyLimiter.recordEventDetail(adUnit, 4, i, s);
        onLoadFailed(i, s);
    }

    public final AdWrapper createEntry(DspDrawAd dspDrawAd) {
        // Only adType 6 produces an item; any other type returns null.
        if (adType == 6) {
            return new DrawAdItem(dspDrawAd);
        }
        return null;
    }
}
