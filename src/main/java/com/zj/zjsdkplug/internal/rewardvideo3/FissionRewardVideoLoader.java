/*
 * Loads one Fission reward video for an ad unit and wraps it in an AdController once its material
 * is cached. load builds a slot from the app context and the unit name, adds the request id when
 * one is known, and starts an asynchronous load with this object as the listener. onLoad only
 * stores the first video in rewardVideo. The wrapper is created later in onMaterialCached, so
 * those two callbacks must arrive in that order. Errors and cache failures are recorded on the ad
 * unit before the load is failed.
 */
package com.zj.zjsdkplug.internal.rewardvideo3;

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
import com.zm.fissionsdk.api.interfaces.IFissionRewardVideo;

import java.util.List;

public class FissionRewardVideoLoader extends BaseAdLoader implements IFissionLoadManager.AsyncRewardVideoLoadListener {
    public static final String LOG_TAG = "-1330";

    /**
     * Holds the video between onLoad and onMaterialCached; createWrapper reads it and release
     * clears it.
     */
    public IFissionRewardVideo rewardVideo;

    public FissionRewardVideoLoader(RequestHandler requestHandler, AdUnit adUnit, AdReportParams reportParams) {
        super(requestHandler, adUnit, reportParams);
    }

    private AdWrapper createWrapper() {
        // Type 1 gets the rewarded adapter, and types 2 and 3 get the interstitial one, both
        // wrapping the stored video; any other type returns null.
        switch (adType) {
            case 1:
                return new FissionRewardedAd(rewardVideo);
            case 2:
            case 3:
                return new FissionInterstitialAd(rewardVideo);
        }
        return null;
    }

    @Override
    public void load() {
        Context context = SdkManager.InstanceHolder.INSTANCE.getAppContext();
        // Without an application context no slot can be built, so the load fails at once.
        if (context == null) {
            onLoadFailed(992012, "Context 为空");
            return;
        }
        try {
            FissionSlot.Builder slotBuilder = new FissionSlot.Builder()
                    .setContext(context)
                    .setSlotType(5)
                    .setSlotId(adUnit.name)
                    .setCount(1);//最多一次性返回1个

            AdReportData.RequestInfo requestInfo = getRequestInfo();
            // The request id is attached only when request info exists and its reqId is not blank;
            // otherwise the slot is built without one.
            if (requestInfo != null && StringUtils.isNotBlank(requestInfo.reqId)) {
                slotBuilder.setRequestId(requestInfo.reqId);
            }

            FissionSlot slot = slotBuilder.build();
            FissionSdk.getLoadManager().loadRewardVideo(slot, this);
        } catch (Throwable e) {
            // Any exception from building the slot or starting the load becomes a single 992002
            // failure.
            onLoadFailed(992002, ErrorMessages.buildErrorMessage(LOG_TAG, "loadRewardVideo error", e, LOG_TAG + "_"));
        }
    }

    @Override
    public void release() {
        // Dropping both references detaches this loader from its handler and from the stored
        // video.
        requestHandler = null;
        rewardVideo = null;
    }

    @Override
    public void onError(int code, String message) {
        FrequencyLimiter.recordEventDetail(adUnit, 4, code, message);
        onLoadFailed(code, message);
    }

    @Override
    public void onLoad(List<IFissionRewardVideo> ads) {
        // A null list, an empty list or a null first element all count as an empty response, and
        // any elements after the first are ignored.
        if (ads == null || ads.isEmpty() || ads.get(0) == null) {
            onLoadFailed(992008, "渠道返回为空");
            return;
        }
        rewardVideo = ads.get(0);
    }

    @Override
    public void onMaterialCacheFailed(int code, String message) {
        FrequencyLimiter.recordEventDetail(adUnit, 4, code, message);
        onLoadFailed(code, message);
    }

    @Override
    public void onMaterialCached() {
        // If rewardVideo is still null here, both adapters swallow the failing slot-id lookup, so
        // the wrapper is still built and reports isAdValid as false.
        AdController ad = null;
        try {
            ad = new AdController(this, createWrapper());
        } catch (Throwable ignore) {
        }
        if (ad != null) {
            onAdLoaded(ad);
        } else {
            // A controller that cannot be built is reported as an empty response.
            onLoadFailed(992008, "渠道返回为空");
        }
    }
}
