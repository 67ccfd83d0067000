/*
 * Requests native ads from the Dsp load manager and turns the first returned ad into an
 * AdController for the base loader. load() builds a request, clamps the ad count and registers
 * this object as the listener, and the SDK then answers through onLoadError or onNativeAdLoad.
 * onNativeAdLoad picks a wrapper class by adType, and by extraTypeCode for type 7, through
 * createAdWrapper. The activity reference is used only by the type 0 wrapper and is dropped by
 * release().
 */
package com.zj.zjsdkplug.internal.dspnative;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garlaren.dsp.Dsp;
import com.garlaren.dsp.ad.DspNativeAd;
import com.garlaren.dsp.api.DspLoadManager;
import com.garlaren.dsp.request.DspNativeAdRequest;
import com.zj.zjsdkplug.internal.loader.BaseAdLoader;
import com.zj.zjsdkplug.internal.loader.AdWrapper;
import com.zj.zjsdkplug.internal.adcontrol.AdController;
import com.zj.zjsdkplug.internal.adcontrol.RequestHandler;
import com.zj.zjsdkplug.internal.ad2.AdUnit;
import com.zj.zjsdkplug.internal.banner.ErrorMessages;
import com.zj.zjsdkplug.internal.dsp.AdRequestFactory;
import com.zj.zjsdkplug.internal.frequency.FrequencyLimiter;
import com.zj.zjsdkplug.internal.params.AdReportParams;

import java.lang.ref.SoftReference;
import java.util.List;

/**
 * 加载 DspNativeAd，并按广告类型包装
 */
public class AdAdapter10D extends BaseAdLoader
        implements DspLoadManager.NativeAdListener {

    public static final String ERROR_TAG = "-7100";

    public AdAdapter10D(@Nullable SoftReference<Activity> slotActivity,
                        RequestHandler handler, AdUnit adUnit, AdReportParams adLoadInfo) {
        super(handler, adUnit, adLoadInfo);
        if (slotActivity != null) {
            // Wraps the referent in a new SoftReference, so clearing this one in release() leaves
            // the caller's reference untouched; if the caller's referent is already gone, this one
            // holds null.
            activityRef = new SoftReference<>(slotActivity.get());
        }
    }

    public final AdWrapper createAdWrapper(@NonNull DspNativeAd srcNativeAd) {
        // Returns null for adType 7 when extraTypeCode is neither 0 nor 1, and for any type not
        // listed; only the type 0 wrapper receives the activity reference.
        switch (adType) {
            case 0: {
                return new DspActivityNativeAd(srcNativeAd, activityRef);
            }

            case 7: {
                if (adInfo.extraTypeCode == 0) {
                    return new DspNativeAdAdapter(srcNativeAd);
                } else if (adInfo.extraTypeCode == 1) {
                    return new DspBidNativeAd(srcNativeAd);
                }
                break;
            }
            case 4:
            case 5: {
                return new DspNativeExpressAdAdapter(srcNativeAd);
            }

            case 6: {
                return new DspDrawAdAdapter(srcNativeAd);
            }

            default:
                break;
        }
        return null;
    }


    @Nullable
    public SoftReference<Activity> activityRef;

    @Override
    public void load() {
        DspLoadManager loadManager = Dsp.getLoadManager();
        if (loadManager == null) {
            onLoadFailed(992006, "渠道初始化未完成");
            return;
        }

        try {
            DspNativeAdRequest request = AdRequestFactory.createRequest(adUnit, adInfo.userId, DspNativeAdRequest.class);
            // 设置广告数量
            int adCount = Math.min(Math.max(1, adInfo.adCount), 5);
            // The count is clamped to 1..5: 0 or a negative value becomes 1, 8 becomes 5, and 3
            // stays 3.
            request.setAdNum(adCount);
            // Results arrive through this object's NativeAdListener methods; any exception thrown
            // while building or sending the request is reported as 992002.
            loadManager.loadNativeAd(request, this);
        } catch (Throwable e) {
            onLoadFailed(992002, ErrorMessages.buildErrorMessage(ERROR_TAG, "loadNativeAd error", e, "-7100_"));
        }
    }

    @Override
    public void release() {
        if (activityRef != null){
            activityRef.clear();
            activityRef = null;
        }
    }

    @Override
    public void onLoadError(int errCode, String errorMsg) {
        // The error is recorded with FrequencyLimiter before the base loader is told of the
        // failure.
        FrequencyLimiter.recordEventDetail(adUnit, 4,
                errCode, errorMsg);
        onLoadFailed(errCode, errorMsg);
    }

    @Override
    public void onNativeAdLoad(@NonNull List<DspNativeAd> adDataList) {
        DspNativeAd nativeAd = null;
        if (!adDataList.isEmpty()) {
            // Only the first ad is used; any further ads in the list are ignored.
            nativeAd = adDataList.get(0);
        }

        AdController adObject = null;

        if (nativeAd != null) {
            try {
                AdWrapper adWrapper = createAdWrapper(nativeAd);
                // The wrapper is passed on without a null check; the 992008 failure below is
                // reached when the list is empty or when creating the wrapper or the controller
                // throws.
                adObject = new AdController(this, adWrapper);
            } catch (Throwable e) {
                // do nothing
            }
        }

        if (adObject == null) {
            onLoadFailed(992008, "渠道返回为空");
            return;
        }
        onAdLoaded(adObject);
    }
}
