/*
 * Requests native ads from the Fission SDK for one ad unit and turns the result into AdControllers
 * for the base loader. load builds a slot from the ad unit, the inherited adType and adInfo, and
 * the request info, and registers this object as the load listener. The SDK then answers through
 * onLoad or onError. onLoad wraps each returned ad with wrapNative, which picks an express or
 * draw-style wrapper by adType, and reports success only if at least one controller was built.
 */
package com.zj.zjsdkplug.internal.fission;

import android.content.Context;

import com.zj.zjsdkplug.internal.adcontrol.AdController;
import com.zj.zjsdkplug.internal.adcontrol.RequestHandler;
import com.zj.zjsdkplug.internal.banner.ErrorMessages;
import com.zj.zjsdkplug.internal.config.SdkManager;
import com.zj.zjsdkplug.internal.frequency.FrequencyLimiter;
import com.zj.zjsdkplug.internal.loader.AdWrapper;
import com.zj.zjsdkplug.internal.loader.BaseAdLoader;
import com.zj.zjsdkplug.internal.report.AdReportData;
import com.zj.zjsdkplug.internal.params.AdReportParams;
import com.zj.zjsdkplug.internal.ad2.AdUnit;
import com.zj.zjsdkplug.internal.util.StringUtils;
import com.zm.fissionsdk.api.FissionSdk;
import com.zm.fissionsdk.api.FissionSlot;
import com.zm.fissionsdk.api.interfaces.IFissionLoadManager;
import com.zm.fissionsdk.api.interfaces.IFissionNative;

import java.util.ArrayList;
import java.util.List;

public class FissionLoader extends BaseAdLoader implements IFissionLoadManager.NativeLoadListener {

    public static final String LOAD_ERROR_TAG = "-5330";

    public FissionLoader(RequestHandler adRequest, AdUnit adUnit, AdReportParams reportParams) {
        super(adRequest, adUnit, reportParams);
    }

    @Override
    public void load() {
        Context context = SdkManager.InstanceHolder.INSTANCE.getAppContext();
        // Without an application context no slot can be built, so the load fails at once with
        // 992012.
        if (null == context) {
            onLoadFailed(992012, "Context 为空");
            return;
        }
        try {

            // Express type is read from ext key "express_template_id" and falls back to
            // getSlotType for the ad mode. The request count is adInfo.adCount.
            FissionSlot.Builder builder = new FissionSlot.Builder()
                    .setContext(context)
                    .setSlotType(1)
                    .setSlotId(adUnit.name)
                    .setExpressType(adUnit.ext.optInt("express_template_id", getSlotType()))
                    .setCount(adInfo.adCount);
            AdReportData.RequestInfo requestInfo = getRequestInfo();
            // The request id is set only when request info exists and its reqId is non-blank;
            // otherwise the builder keeps its default.
            if (requestInfo != null && StringUtils.isNotBlank(requestInfo.reqId)) {
                builder.setRequestId(requestInfo.reqId);
            }
            FissionSdk.getLoadManager()
                    .loadNative(builder.build(), this);
        } catch (Throwable e) {
            // Any exception while building or sending the request becomes a 992002 load failure
            // tagged -5330.
            onLoadFailed(992002, ErrorMessages.buildErrorMessage(LOAD_ERROR_TAG, "loadNative error", e, "-5330_"));
        }
    }

    /**
     * Default express type per adType: 4 gives 5, 6 gives 2, and any other mode gives 1.
     */
    public final int getSlotType() {
        switch (adType) {
            case 4:
                return 5;
            case 6:
                return 2;
            default:
                return 1;
        }
    }

    @Override
    public void onError(int code, String message) {
        // The failure is recorded against the ad unit as event type 4 before the loader is
        // notified.
        FrequencyLimiter.recordEventDetail(adUnit, 4, code, message);
        onLoadFailed(code, message);
    }

    @Override
    public void onLoad(List<IFissionNative> list) {
        if (list != null && !list.isEmpty()) {
            List<AdController> controllerList = new ArrayList<>();
            AdController controller;
            for (IFissionNative adItem : list) {
                // Null entries and entries whose wrapping throws are skipped rather than failing
                // the whole batch; for example, a list of three ads with one null yields two
                // controllers.
                if (adItem == null) continue;
                controller = null;
                try {
                    controller = new AdController(this, wrapNative(adItem));
                } catch (Throwable e) {
                    controller = null;
                }
                if (controller != null) {
                    controllerList.add(controller);
                }
            }
            if (!controllerList.isEmpty()) {
                onAdLoaded(controllerList);
                return;
            }
        }
        // Reached for a null or empty list, or when no entry could be wrapped.
        onLoadFailed(992008, "渠道返回为空");
    }

    /**
     * adType 4 and 5 get FissionExpressAd, 6 gets FissionNativeAd, and other modes get null. For
     * adType 5 the express type therefore defaults to 1 through getSlotType, while the ad is still
     * wrapped as express.
     */
    public final AdWrapper wrapNative(IFissionNative nativeAd) {
        switch (adType) {
            case 4:
            case 5:
                return new FissionExpressAd(nativeAd);
            case 6:
                return new FissionNativeAd(nativeAd);
        }
        return null;
    }
}
