/*
 * Requests native ads from the JuTui SDK for one ad unit and hands the first result to the ad
 * control layer. load builds a slot from adUnit and adInfo, then starts the request with this
 * loader as listener. The SDK calls back onAdLoadSuccess or onAdLoadFail, and on success the data
 * is wrapped in a JuTuiNativeAdAdapter inside an AdController. Every failure path ends in
 * onLoadFailed with a code.
 */
package com.zj.zjsdkplug.internal.nativead3;

import com.zj.ads.core.JuTuiAdSdk;
import com.zj.ads.core.JuTuiAdSlot;
import com.zj.ads.core.modle.AdError;
import com.zj.ads.core.nativead.JuTuiNativeAd;
import com.zj.ads.core.nativead.JuTuiNativeAdData;
import com.zj.ads.core.nativead.JuTuiNativeAdLoadListener;
import com.zj.zjsdkplug.internal.loader.AdWrapper;
import com.zj.zjsdkplug.internal.loader.BaseAdLoader;
import com.zj.zjsdkplug.internal.adcontrol.AdController;
import com.zj.zjsdkplug.internal.adcontrol.RequestHandler;
import com.zj.zjsdkplug.internal.ad2.AdUnit;
import com.zj.zjsdkplug.internal.banner.ErrorMessages;
import com.zj.zjsdkplug.internal.config.SdkManager;
import com.zj.zjsdkplug.internal.frequency.FrequencyLimiter;
import com.zj.zjsdkplug.internal.params.AdReportParams;
import com.zj.zjsdkplug.internal.util.DisplayUtil;

import java.util.List;

/**
 * JuTui 原生广告加载器。
 */
public class JuTuiNativeAdLoader extends BaseAdLoader implements JuTuiNativeAdLoadListener {

    public static final String ERROR_TAG = "-7340";

    public JuTuiNativeAd nativeAd;

    public JuTuiNativeAdLoader(RequestHandler requestHandler, AdUnit adUnit, AdReportParams params) {
        super(requestHandler, adUnit, params);
    }

    @Override
    public void load() {
        // Loading before JuTui has finished initialising fails at once with 992006, and no request
        // is made.
        if (!JuTuiAdSdk.isInitComplete()) {
            onLoadFailed(992006, "渠道初始化未完成");
            return;
        }

        try {
            JuTuiAdSlot.Builder builder = new JuTuiAdSlot.Builder()
                    .setSlotId(adUnit.name)
                    .setAdType(1)
                    .setFetchTime(adUnit.getTimeout())
                    .setMaxAdNum(adInfo.adCount);

            // Sizes are converted from dp to pixels and set only when positive, so 0 leaves that
            // dimension unset on the slot.
            if (adInfo.width > 0) {
                builder.setWidth(DisplayUtil.dpToPx(SdkManager.InstanceHolder.INSTANCE.getAppContext(), adInfo.width));
            }
            if (adInfo.height > 0) {
                builder.setHeight(DisplayUtil.dpToPx(SdkManager.InstanceHolder.INSTANCE.getAppContext(), adInfo.height));
            }

            nativeAd = new JuTuiNativeAd(SdkManager.InstanceHolder.INSTANCE.getAppContext(), builder.build(), this);
            nativeAd.loadAd();

        } catch (Throwable e) {
            // Any throw while building the slot or starting the request is reported as 992002,
            // with a message built from the exception.
            onLoadFailed(992002,
                    ErrorMessages.buildErrorMessage(ERROR_TAG, "JuTuiNativeAd.load error", e, ERROR_TAG + "_"));
        }
    }

    @Override
    public void release() {
        // Only drops references. The JuTuiNativeAd is not destroyed here; the adapter that shares
        // it destroys it in onDestroy.
        this.requestHandler = null;
        nativeAd = null;
    }

    @Override
    public void onAdLoadFail(AdError error) {
        // Records the failure with event type 4 before passing the SDK's code and message on.
        FrequencyLimiter.recordEventDetail(this.adUnit, 4, error.getCode(), error.getMessage());
        onLoadFailed(error.getCode(), error.getMessage());
    }

    @Override
    public void onAdLoadSuccess(List<JuTuiNativeAdData> list) {
        if (list == null || list.isEmpty()) {
            onLoadFailed(992008, "渠道返回为空");
            return;
        }
        // Only the first ad is used, even if more were requested. A null first item, or an
        // AdController that cannot be built, is reported as empty with 992008.
        JuTuiNativeAdData data = list.get(0);
        if (data != null) {
            AdController adController = null;
            try {
                adController = new AdController(this, wrapAdData(data));
            } catch (Throwable ignore) {
            }
            if (adController != null) {
                onAdLoaded(adController);
                return;
            }
        }
        onLoadFailed(992008, "渠道返回为空");
    }

    /**
     * Returns null for any adType other than 7 (native).
     */
    public final AdWrapper wrapAdData(JuTuiNativeAdData data) {
        if (adType != 7) return null;
        // The adapter receives the same JuTuiNativeAd as this loader.
        return new JuTuiNativeAdAdapter(nativeAd, data);
    }
}
