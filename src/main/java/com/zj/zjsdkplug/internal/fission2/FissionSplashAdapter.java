/*
 * Loads one splash ad from the Fission SDK for an ad unit and reports the outcome on the
 * BaseAdLoader. The adapter is its own load listener. onLoad keeps the first returned splash, and
 * success is reported only when onMaterialCached fires, by wrapping that splash in a
 * FissionSplashWrapper inside an AdController. SDK errors and material-cache failures are recorded
 * with FrequencyLimiter and then fail the load with the SDK's code and message.
 */
package com.zj.zjsdkplug.internal.fission2;

import android.content.Context;

import com.zj.zjsdkplug.internal.adcontrol.AdController;
import com.zj.zjsdkplug.internal.adcontrol.RequestHandler;
import com.zj.zjsdkplug.internal.banner.ErrorMessages;
import com.zj.zjsdkplug.internal.ad2.AdUnit;
import com.zj.zjsdkplug.internal.config.SdkManager;
import com.zj.zjsdkplug.internal.report.AdReportData;
import com.zj.zjsdkplug.internal.frequency.FrequencyLimiter;
import com.zj.zjsdkplug.internal.loader.AdWrapper;
import com.zj.zjsdkplug.internal.loader.BaseAdLoader;
import com.zj.zjsdkplug.internal.params.AdReportParams;
import com.zj.zjsdkplug.internal.util.StringUtils;
import com.zm.fissionsdk.api.FissionSdk;
import com.zm.fissionsdk.api.FissionSlot;
import com.zm.fissionsdk.api.interfaces.IFissionLoadManager;
import com.zm.fissionsdk.api.interfaces.IFissionSplash;

import java.util.List;

public class FissionSplashAdapter extends BaseAdLoader implements IFissionLoadManager.AsyncSplashLoadListener {
    public static final String PLATFORM_CODE = "-0330";


    public IFissionSplash splash;

    public FissionSplashAdapter(RequestHandler requestHandler, AdUnit adUnit, AdReportParams adReportParams) {
        super(requestHandler, adUnit, adReportParams);
    }

    @Override
    public void load() {
        Context act = SdkManager.InstanceHolder.INSTANCE.getAppContext();
        if (act == null) {
            onLoadFailed(992012, "Context 为空");
            return;
        }

        try {
            // Builds a slot that asks for a single ad of slot type 2 on the ad unit's id, using
            // the application context.
            FissionSlot.Builder builder = new FissionSlot.Builder()
                    .setContext(act)
                    .setSlotType(2)
                    .setSlotId(adUnit.name)
                    .setCount(1);
            AdReportData.RequestInfo requestInfo = getRequestInfo();
            // The request id from the report data is attached only when it is present and not
            // blank.
            if (requestInfo != null) {
                String requestId = requestInfo.reqId;
                if (StringUtils.isNotBlank(requestId)) {
                    builder.setRequestId(requestId);
                }
            }
            FissionSdk.getLoadManager().loadSplash(builder.build(), this);
        } catch (Throwable th) {
            // Any throwable while building the slot or starting the load fails it with 992002.
            onLoadFailed(992002, ErrorMessages.buildErrorMessage(PLATFORM_CODE, "loadSplash error", th, PLATFORM_CODE + "_"));
        }
    }

    @Override
    public void release() {
        this.requestHandler = null;
        this.splash = null;
    }

    @Override
    public void onError(int code, String message) {
        FrequencyLimiter.recordEventDetail(adUnit, 4, code, message);
        onLoadFailed(code, message);
    }

    @Override
    public void onLoad(List<IFissionSplash> list) {
        // A null or empty list, or a null first element, fails with 992008; otherwise only the
        // first splash is kept, and success waits for onMaterialCached.
        if (list == null || list.isEmpty() || list.get(0) == null) {
            onLoadFailed(992008, "渠道返回为空");
        } else {
            this.splash = list.get(0);
        }
    }

    @Override
    public void onMaterialCacheFailed(int code, String message) {
        FrequencyLimiter.recordEventDetail(adUnit, 4, code, message);
        onLoadFailed(code, message);
    }


    @Override
    public void onMaterialCached() {
        AdController adController = null;
        try {
            // Depends on onLoad having stored splash first; if creating the AdController throws,
            // the load fails with 992008.
            adController = new AdController(this, createWrapper());
        } catch (Throwable throwable) {
        }
        if (adController != null) {
            onAdLoaded(adController);
        } else {
            onLoadFailed(992008, "渠道返回为空");
        }
    }


    private AdWrapper createWrapper() {
        // Only ad type 0 gets a wrapper; other types yield null.
        if (adType == 0) {
            return new FissionSplashWrapper(splash);
        }
        return null;
    }
}
