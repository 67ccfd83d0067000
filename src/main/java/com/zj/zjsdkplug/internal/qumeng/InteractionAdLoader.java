/*
 * Requests an ad from the SDK for the unit's slot. On success it wraps the returned object in a
 * holder chosen by the loader's adType and hands it to the base loader inside an AdController.
 * Each failure path ends in onLoadFailed with its own code: no request object, a throw while
 * invoking, a failed controller construction, or an SDK failure callback.
 */
package com.zj.zjsdkplug.internal.qumeng;

import com.qumeng.advlib.api.AiClkAdManager;
import com.qumeng.advlib.core.AdRequestParam;
import com.qumeng.advlib.core.IMultiAdObject;
import com.qumeng.advlib.core.IMultiAdRequest;
import com.zj.zjsdkplug.internal.loader.AdWrapper;
import com.zj.zjsdkplug.internal.loader.BaseAdLoader;
import com.zj.zjsdkplug.internal.adcontrol.AdController;
import com.zj.zjsdkplug.internal.adcontrol.RequestHandler;
import com.zj.zjsdkplug.internal.ad2.AdUnit;
import com.zj.zjsdkplug.internal.banner.ErrorMessages;
import com.zj.zjsdkplug.internal.frequency.FrequencyLimiter;
import com.zj.zjsdkplug.internal.params.AdReportParams;

public class InteractionAdLoader extends BaseAdLoader implements AdRequestParam.ADLoadListener {
    public static final String logTag = "-2240";

    public InteractionAdLoader(RequestHandler requestHandler, AdUnit adUnit, AdReportParams reportParams) {
        super(requestHandler, adUnit, reportParams);
    }

    /**
     * adType 1 yields the rewarded-based holder, 2 and 3 the interstitial holder, and any other
     * value null.
     */
    private AdWrapper createHandler(IMultiAdObject multiAd){
        switch (adType){
            case 1:
                return new InteractionAdHolderAlt(multiAd);
            case 2:
            case 3:
                return new InteractionAdHolder(multiAd);
            default:
                return null;
        }
    }

    @Override
    public void load(){
        try{
            IMultiAdRequest adRequest = AiClkAdManager.getInstance().createAdRequest();
            // A null request is reported as the channel not yet being initialized, and no SDK call
            // is made.
            if (adRequest == null){
                onLoadFailed(992006, "渠道初始化未完成");
                return;
            }
            // The slot id comes from the unit name; this loader is the listener, so results arrive
            // in onADLoaded or onAdFailed.
            adRequest.invokeADV(new AdRequestParam.Builder()
                    .adslotID(adUnit.name)
                    .adType(2)
                    .adLoadListener(this).build());
        }catch (Throwable e){
            onLoadFailed(992002, ErrorMessages.buildErrorMessage(logTag, "invokeADV error", e, logTag + "_"));
        }
    }

    @Override
    public void onADLoaded(IMultiAdObject multiAd) {
        AdController adHolder;
        try {
            // If constructing the controller throws, adHolder stays null and the load is reported
            // as an empty channel return with code 992008.
            adHolder = new AdController(this, createHandler(multiAd));
        }catch (Throwable e){
            adHolder = null;
        }
        if (adHolder != null) {
            onAdLoaded(adHolder);
        }else{
            onLoadFailed(992008, "渠道返回为空");
        }
    }

    @Override
    public void onAdFailed(String msg) {
        // The failure is recorded against the unit via FrequencyLimiter before the loader is told,
        // both with code 70000 and the SDK message.
        FrequencyLimiter.recordEventDetail(adUnit, 4, 70000, msg);
        onLoadFailed(70000, msg);
    }
}
