/*
 * Loads native ads for one ad unit through the Fission SDK and turns each result into an
 * AdController. load builds a slot request from the unit name, a count clamped to 1 to 3, and the
 * request id if there is one, and passes this object as the load listener. Results then arrive at
 * onLoad or onError. onLoad wraps every usable ad and reports them together as one batch, and
 * fails when none survive.
 */
package com.zj.zjsdkplug.internal.nativead6;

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
import com.zm.fissionsdk.api.interfaces.IFissionLoadManager;
import com.zm.fissionsdk.api.interfaces.IFissionNative;

import java.util.ArrayList;
import java.util.List;

public class NativeLoader extends BaseAdLoader implements IFissionLoadManager.NativeLoadListener {

    public static final String ERROR_TAG = "-7330";

    public NativeLoader(RequestHandler requestHandler, AdUnit adUnit, AdReportParams reportParams) {
        super(requestHandler, adUnit, reportParams);
    }

    @Override
    public void load() {
        Context ctx = SdkManager.InstanceHolder.INSTANCE.getAppContext();
        if (ctx == null) {
            // Without an application context no request is made, and the failure is reported at
            // once.
            onLoadFailed(992012, "Context 为空");
            return;
        }
        try {
            // The count is clamped to the range 1 to 3. For example, adCount 0 gives 1, 2 gives 2,
            // and 5 gives 3.
            int count = Math.min(Math.max(1, adInfo.adCount), 3);
            FissionSlot.Builder slotBuilder = new FissionSlot.Builder()
                    .setContext(ctx)
                    .setSlotType(1)
                    .setSlotId(adUnit.name)
                    .setCount(count);
            AdReportData.RequestInfo requestInfo = getRequestInfo();
            // A request id is attached only when request info exists and its reqId is not blank.
            if (requestInfo != null && StringUtils.isNotBlank(requestInfo.reqId)) {
                slotBuilder.setRequestId(requestInfo.reqId);
            }
            FissionSlot slot = slotBuilder.build();

            IFissionLoadManager loader = FissionSdk.getLoadManager();
            loader.loadNative(slot, this);
        } catch (Throwable e) {
            // Any exception while building or starting the request becomes error 992002, with the
            // message built around ERROR_TAG.
            onLoadFailed(992002, ErrorMessages.buildErrorMessage(ERROR_TAG, "loadNative error", e, ERROR_TAG + "_"));
            return;
        }
    }

    @Override
    public void onError(int code, String msg) {
        // The SDK error is recorded as event 4 for the unit before the load is marked as failed
        // with the same code and message.
        FrequencyLimiter.recordEventDetail(adUnit, 4, code, msg);
        onLoadFailed(code, msg);
    }

    @Override
    public void onLoad(List<IFissionNative> list) {
        if (list != null && !list.isEmpty()) {
            ArrayList<AdController> delegates = new ArrayList<>();
            for (IFissionNative nativeAd : list) {
                // Null entries are skipped. An ad whose wrapping throws is also dropped, without
                // stopping the rest of the batch.
                if (nativeAd == null) {
                    continue;
                }
                AdController delegate = null;
                try {
                    delegate = new AdController(this, createAd(nativeAd));
                } catch (Throwable t) {
                    // ignore
                }
                if (delegate != null) {
                    delegates.add(delegate);
                }
            }
            // All wrapped ads are delivered in one onAdLoaded call. A null or empty list, or one
            // where no ad could be wrapped, ends in error 992008.
            if (!delegates.isEmpty()) {
                onAdLoaded(delegates);
                return;
            }
        }
        onLoadFailed(992008, "渠道返回为空");
    }

    private AdWrapper createAd(IFissionNative nativeAd) {
        // Only ad type 7 produces a NativeAdImpl; for any other type this returns null, and that
        // null is what gets passed to AdController.
        if (super.adType == 7) {
            return new NativeAdImpl(nativeAd);
        }
        return null;
    }
}
