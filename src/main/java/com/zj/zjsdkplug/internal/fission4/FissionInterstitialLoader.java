/*
 * Loads one interstitial from the Fission SDK for an AdUnit and hands it to the request pipeline
 * wrapped in an AdController. load builds a slot of type 3 for the unit's name, adds the request
 * id when one exists, and registers this loader as the async listener. onLoad only stores the
 * first interstitial returned. Success is reported later, from onMaterialCached, which wraps the
 * stored ad in the adapter chosen by adType. Errors and cache failures are recorded with
 * FrequencyLimiter and then reported as load failures.
 */
package com.zj.zjsdkplug.internal.fission4;

import android.content.Context;

import com.zj.zjsdkplug.internal.loader.AdWrapper;
import com.zj.zjsdkplug.internal.loader.BaseAdLoader;
import com.zj.zjsdkplug.internal.ad2.AdUnit;
import com.zj.zjsdkplug.internal.adcontrol.AdController;
import com.zj.zjsdkplug.internal.adcontrol.RequestHandler;
import com.zj.zjsdkplug.internal.banner.ErrorMessages;
import com.zj.zjsdkplug.internal.config.SdkManager;
import com.zj.zjsdkplug.internal.frequency.FrequencyLimiter;
import com.zj.zjsdkplug.internal.params.AdReportParams;
import com.zj.zjsdkplug.internal.report.AdReportData;
import com.zj.zjsdkplug.internal.util.StringUtils;
import com.zm.fissionsdk.api.FissionSdk;
import com.zm.fissionsdk.api.FissionSlot;
import com.zm.fissionsdk.api.interfaces.IFissionInterstitial;
import com.zm.fissionsdk.api.interfaces.IFissionLoadManager;

import java.util.List;

public class FissionInterstitialLoader extends BaseAdLoader implements IFissionLoadManager.AsyncInterstitialLoadListener {
    public static final String TAG = "-2330";
    /**
     * Set by onLoad, read by createAdapter when the material is cached, and cleared by release.
     */
    public IFissionInterstitial interstitial;

    public FissionInterstitialLoader(RequestHandler handler, AdUnit adUnit, AdReportParams params) {
        super(handler, adUnit, params);
    }

    private AdWrapper createAdapter() {
        // adType 1 uses FissionInterstitialAlt, 2 or 3 use FissionInterstitialStd, and any other
        // value gives null.
        switch (adType) {
            case 1:
                return new FissionInterstitialAlt(interstitial);
            case 2:
            case 3:
                return new FissionInterstitialStd(interstitial);
            default:
                return null;
        }
    }

    @Override
    public void load() {
        Context context = SdkManager.InstanceHolder.INSTANCE.getAppContext();
        if (context == null) {
            // Fails immediately when there is no context, before any SDK call is made.
            onLoadFailed(992012, "Context 为空");
            return;
        }

        try {
            FissionSlot.Builder builder = new FissionSlot.Builder()
                    .setContext(context)
                    .setSlotType(3)
                    .setSlotId(adUnit.name)
                    .setCount(1);

            AdReportData.RequestInfo requestInfo = getRequestInfo();
            // The request id is attached only when request info exists and its reqId is not blank.
            if (requestInfo != null && StringUtils.isNotBlank(requestInfo.reqId)) {
                builder.setRequestId(requestInfo.reqId);
            }

            FissionSlot slot = builder.build();
            FissionSdk.getLoadManager().loadInterstitial(slot, this);
        } catch (Throwable e) {
            // Exceptions from building the slot or starting the load become a load failure instead
            // of propagating.
            onLoadFailed(992002, ErrorMessages.buildErrorMessage(TAG, "loadInterstitial error", e, "-2330_"));
        }
    }

    @Override
    public void release() {
        interstitial = null;
    }

    @Override
    public void onError(int code, String msg) {
        // The error is recorded against the ad unit with event type 4 before the failure is
        // reported.
        FrequencyLimiter.recordEventDetail(adUnit, 4, code, msg);
        onLoadFailed(code, msg);
    }

    @Override
    public void onLoad(List<IFissionInterstitial> list) {
        // A null list, an empty list or a null first entry fails the load; entries after the first
        // are ignored.
        if (list == null || list.isEmpty() || list.get(0) == null) {
            onLoadFailed(992008, "渠道返回为空");
            return;
        }
        // Stores the ad without reporting success; that waits for onMaterialCached.
        interstitial = list.get(0);
    }

    @Override
    public void onMaterialCacheFailed(int code, String msg) {
        FrequencyLimiter.recordEventDetail(adUnit, 4, code, msg);
        // A cache failure is recorded and reported the same way as a load error.
        onLoadFailed(code, msg);
    }

    @Override
    public void onMaterialCached() {
        AdController controller = null;
        try {
            // Any exception while building the controller leaves it null, and a null controller is
            // reported as a load failure.
            controller = new AdController(this, createAdapter());
        } catch (Throwable ignored) {}

        if (controller != null) {
            onAdLoaded(controller);
        } else {
            onLoadFailed(992008, "渠道返回为空");
        }
    }
}
