/*
 * Requests draw ads from the fission SDK for one ad unit and turns each returned draw into an ad
 * controller. load builds a slot request from the ad unit and ad info and passes itself as the
 * listener. The SDK then calls onLoad with the ads or onError with a failure. wrapDraw picks the
 * wrapper class from adType. onLoad hands every successfully wrapped draw to onAdLoaded in one
 * list, or reports failure 992008 if none survive.
 */
package com.zj.zjsdkplug.internal.draw;

import android.content.Context;

import com.zj.zjsdkplug.internal.loader.AdWrapper;
import com.zj.zjsdkplug.internal.loader.BaseAdLoader;
import com.zj.zjsdkplug.internal.adcontrol.AdController;
import com.zj.zjsdkplug.internal.adcontrol.RequestHandler;
import com.zj.zjsdkplug.internal.ad2.AdUnit;
import com.zj.zjsdkplug.internal.banner.ErrorMessages;
import com.zj.zjsdkplug.internal.config.SdkManager;
import com.zj.zjsdkplug.internal.frequency.FrequencyLimiter;
import com.zj.zjsdkplug.internal.params.AdReportParams;
import com.zj.zjsdkplug.internal.report.AdReportData;
import com.zj.zjsdkplug.internal.util.StringUtils;
import com.zm.fissionsdk.api.FissionSdk;
import com.zm.fissionsdk.api.FissionSlot;
import com.zm.fissionsdk.api.interfaces.IFissionDraw;
import com.zm.fissionsdk.api.interfaces.IFissionLoadManager;

import java.util.ArrayList;
import java.util.List;

public class DrawLoader extends BaseAdLoader implements IFissionLoadManager.DrawLoadListener {

    public static final String TAG = "-6330";

    public DrawLoader(RequestHandler requester, AdUnit slotAdUnit, AdReportParams adReportParams) {
        super(requester, slotAdUnit, adReportParams);
    }

    /**
     * adType 4 and 5 give the express DrawAdView, 6 gives DrawVideoAd, and any other value gives
     * null.
     */
    public final AdWrapper wrapDraw(IFissionDraw draw) {
        switch (adType) {
            case 4:
            case 5:
                return new DrawAdView(draw);
            case 6:
                return new DrawVideoAd(draw);
            default:
                return null;
        }
    }

    @Override
    public void load() {
        Context context = SdkManager.InstanceHolder.INSTANCE.getAppContext();
        // Without an application context no request is made, and the loader fails with 992012.
        if (context == null) {
            onLoadFailed(992012, "Context 为空");
            return;
        }
        try {
            // The slot uses type 1, the ad unit name as slot id, and the ext field
            // express_template_id with a default of 2. The number of ads requested is
            // adInfo.adCount.
            FissionSlot.Builder builder = new FissionSlot.Builder()
                    .setContext(context)
                    .setSlotType(1)
                    .setSlotId(adUnit.name)
                    .setExpressType(adUnit.ext.optInt("express_template_id", 2))
                    .setCount(adInfo.adCount)
                    ;
            AdReportData.RequestInfo requestInfo = getRequestInfo();
            // The request id is attached only when a non-blank one exists; a missing or blank id
            // leaves it unset.
            if (requestInfo != null && StringUtils.isNotBlank(requestInfo.reqId)) {
                builder.setRequestId(requestInfo.reqId);
            }
            FissionSdk.getLoadManager().loadDraw(builder.build(), this);
        } catch (Throwable error) {
            // Exceptions while building or sending the request become load failure 992002 rather
            // than escaping load.
            onLoadFailed(992002, ErrorMessages.buildErrorMessage(TAG, "loadDraw error", error, TAG + "_"));
        }
    }

    @Override
    public void onError(int code, String message) {
        // The SDK error is recorded against the ad unit as event type 4 before the load is failed.
        FrequencyLimiter.recordEventDetail(adUnit, 4, code, message);
        onLoadFailed(code, message);
    }

    @Override
    public void onLoad(List<IFissionDraw> list) {
        if (list != null && !list.isEmpty()) {
            List<AdController> adControllers = new ArrayList<>();
            // Null entries are skipped, and a wrapper or controller that throws is dropped
            // silently. For example, three draws with one null and one throwing give a single
            // controller.
            for (IFissionDraw draw : list) {
                if (draw == null)
                    continue;
                AdController adController = null;
                try {
                    adController = new AdController(this, wrapDraw(draw));
                } catch (Throwable ignored) { }
                if (adController != null) {
                    adControllers.add(adController);
                }
            }
            // Only when nothing usable remains, including an empty or null list, does the load
            // fail with 992008.
            if (!adControllers.isEmpty()) {
                onAdLoaded(adControllers);
                return;
            }
        }
        onLoadFailed(992008, "渠道返回为空");
    }
}
