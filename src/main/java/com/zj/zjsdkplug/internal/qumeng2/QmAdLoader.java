/*
 * Requests one ad for an ad unit from the ad network's SDK and hands the result to BaseAdLoader.
 * load builds a request for adUnit.name with this loader as listener. onADLoaded wraps the
 * returned object in an adapter chosen by the inherited adType and then in an AdController.
 * onAdFailed records the failure and forwards it. Failures reach onLoadFailed with codes 992006,
 * 992002, 992008 or 70000.
 */
package com.zj.zjsdkplug.internal.qumeng2;

import com.qumeng.advlib.api.AiClkAdManager;
import com.qumeng.advlib.core.AdRequestParam;
import com.qumeng.advlib.core.IMultiAdObject;
import com.qumeng.advlib.core.IMultiAdRequest;
import com.zj.zjsdkplug.internal.loader.AdWrapper;
import com.zj.zjsdkplug.internal.loader.BaseAdLoader;
import com.zj.zjsdkplug.internal.ad2.AdUnit;
import com.zj.zjsdkplug.internal.adcontrol.AdController;
import com.zj.zjsdkplug.internal.adcontrol.RequestHandler;
import com.zj.zjsdkplug.internal.banner.ErrorMessages;
import com.zj.zjsdkplug.internal.frequency.FrequencyLimiter;
import com.zj.zjsdkplug.internal.params.AdReportParams;

/**
 *          渠道广告加载器
 */
public class QmAdLoader extends BaseAdLoader implements AdRequestParam.ADLoadListener {
    public static final String TAG = "-1240";

    public QmAdLoader(RequestHandler requestHandler, AdUnit adUnit, AdReportParams extraParams) {
        super(requestHandler, adUnit, extraParams);
    }

    @Override
    public void load() {
        try {
            IMultiAdRequest multi_ad_client = AiClkAdManager.getInstance().createAdRequest();
            // A null request client is treated as the SDK not yet being initialized, and the load
            // fails with 992006.
            if (multi_ad_client == null) {
                onLoadFailed(992006, "渠道初始化未完成");
                return;
            }
            //请求广告
            multi_ad_client.invokeADV(new AdRequestParam.Builder().adslotID(adUnit.name).adType(4).adLoadListener(this).build());
        } catch (Throwable e) {
            // Exceptions from the SDK call fail the load with 992002 and a message built from the
            // tag and the exception.
            onLoadFailed(992002, ErrorMessages.buildErrorMessage(TAG, "invokeADV error", e, "-1240_"));
        }
    }

    private AdWrapper createAdapter(IMultiAdObject ad) {
        // adType 1 uses the rewarded adapter QmRewardVideoAdV2, 2 and 3 use the interstitial
        // adapter QmRewardVideoAd, and any other type gives null.
        switch (adType) {
            case 1:
                return new QmRewardVideoAdV2(ad);
            case 2:
            case 3:
                return new QmRewardVideoAd(ad);
            default:
                return null;
        }
    }

    @Override
    public void onADLoaded(IMultiAdObject adObject) {
        AdController adContainer = null;
        try {
            AdWrapper adapter = createAdapter(adObject);
            // Any exception while building the adapter or controller is swallowed and leaves
            // adContainer null, which becomes a 992008 failure.
            adContainer = new AdController(this, adapter);
        } catch (Throwable ignore) {
        }

        if (adContainer != null) {
            onAdLoaded(adContainer);
        } else {
            onLoadFailed(992008, "渠道返回为空");
        }
    }

    @Override
    public void onAdFailed(String s) {
        // The failure is recorded with the unit, 4 and 70000 before the loader is told; the SDK's
        // message is used for both.
        FrequencyLimiter.recordEventDetail(adUnit, 4, 70000, s);
        onLoadFailed(70000,s);
    }


}
