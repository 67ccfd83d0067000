/*
 * Requests native express ads from the network's load manager. It wraps the first returned ad in a
 * DspBiddingExpressAd inside an AdController. Results arrive through onNativeExpressAdLoad or
 * onLoadError, and each path ends in the base loader's onAdLoaded or onLoadFailed.
 */
package com.zj.zjsdkplug.internal.dspexpress;

import androidx.annotation.NonNull;

import com.garlaren.dsp.Dsp;
import com.garlaren.dsp.ad.DspNativeExpressAd;
import com.garlaren.dsp.api.DspLoadManager;
import com.garlaren.dsp.request.DspNativeExpressAdRequest;
import com.zj.zjsdkplug.internal.ad2.AdUnit;
import com.zj.zjsdkplug.internal.loader.AdWrapper;
import com.zj.zjsdkplug.internal.loader.BaseAdLoader;
import com.zj.zjsdkplug.internal.adcontrol.AdController;
import com.zj.zjsdkplug.internal.adcontrol.RequestHandler;
import com.zj.zjsdkplug.internal.banner.ErrorMessages;
import com.zj.zjsdkplug.internal.dsp.AdRequestFactory;
import com.zj.zjsdkplug.internal.frequency.FrequencyLimiter;
import com.zj.zjsdkplug.internal.params.AdReportParams;

import java.util.List;

public class DspNativeExpressLoader extends BaseAdLoader implements DspLoadManager.NativeExpressAdListener {
    public static final String ERROR_TAG = "-5100";

    public DspNativeExpressLoader(RequestHandler handler, AdUnit adUnit, AdReportParams reportParams) {
        super(handler, adUnit, reportParams);
    }

    // Only ad types 4 and 5 are served by this channel
    public final AdWrapper createExpressAd(DspNativeExpressAd ad) {
        // For any other ad type, null is passed on to the AdController constructor.
        if (this.adType == 4 || this.adType == 5) {
            return new DspBiddingExpressAd(ad);
        }
        return null;
    }

    @Override
    public void load() {
        try {
            DspLoadManager dspLoadManager = Dsp.getLoadManager();
            // A null load manager fails with 992006 and no request is sent.
            if (dspLoadManager == null) {
                onLoadFailed(992006, "渠道初始化未完成");
                return;
            }
            AdReportParams adReportParams = this.adInfo;
            DspNativeExpressAdRequest request = AdRequestFactory.createRequest(this.adUnit, adReportParams.userId, DspNativeExpressAdRequest.class);
            // The requested count is clamped to 1..5: adCount 0 becomes 1, 3 stays 3, and 9
            // becomes 5.
            request.setAdNum(Math.min(Math.max(1, adReportParams.adCount), 5));
            dspLoadManager.loadNativeExpressAd(request, this);
        } catch (Throwable th) {
            // Any error while building or sending the request becomes a 992002 failure, with a
            // message built from the tag and the cause.
            onLoadFailed(992002, ErrorMessages.buildErrorMessage(ERROR_TAG, "loadNativeExpressAd error", th, "-5100_"));
        }
    }

    @Override
    public void onLoadError(int errorCode, String message) {
        // The error is recorded with the frequency limiter under event type 4 before the failure
        // is reported.
        FrequencyLimiter.recordEventDetail(this.adUnit, 4, errorCode, message);
        onLoadFailed(errorCode, message);
    }

    @Override
    public void onNativeExpressAdLoad(@NonNull List<DspNativeExpressAd> list) {
        // Only the first ad is used and any others are ignored. An empty list, a null first
        // element, or an AdController constructor that throws all fall through to the 992008
        // failure.
        if (!list.isEmpty()) {
            DspNativeExpressAd dspNativeExpressAd = list.get(0);
            if (dspNativeExpressAd != null) {
                AdController adController = null;
                try {
                    adController = new AdController(this, createExpressAd(dspNativeExpressAd));
                } catch (Throwable ignored) {
                }
                if (adController != null) {
                    onAdLoaded(adController);
                    return;
                }
            }
        }
        onLoadFailed(992008, "渠道返回为空");
    }
}
