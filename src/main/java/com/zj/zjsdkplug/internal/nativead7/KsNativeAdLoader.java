/*
 * Requests native ads from the SDK for one ad unit and turns the first returned ad into an
 * AdController. load() checks the SDK load manager and the numeric position id before it sends the
 * request. The SDK then answers through onNativeAdLoad or onError, and each of these ends in
 * onAdLoaded or onLoadFailed. createAdItem picks the wrapper class from adType and, for adType 7,
 * from the extra type code.
 */
package com.zj.zjsdkplug.internal.nativead7;

import android.app.Activity;

import androidx.annotation.Nullable;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsNativeAd;
import com.kwad.sdk.api.KsScene;
import com.zj.zjsdkplug.internal.ad2.AdUnit;
import com.zj.zjsdkplug.internal.adcontrol.AdController;
import com.zj.zjsdkplug.internal.adcontrol.RequestHandler;
import com.zj.zjsdkplug.internal.banner.ErrorMessages;
import com.zj.zjsdkplug.internal.frequency.FrequencyLimiter;
import com.zj.zjsdkplug.internal.loader.AdWrapper;
import com.zj.zjsdkplug.internal.loader.BaseAdLoader;
import com.zj.zjsdkplug.internal.params.AdReportParams;

import java.lang.ref.SoftReference;
import java.util.List;

public class KsNativeAdLoader extends BaseAdLoader implements KsLoadManager.NativeAdListener {
    public static final String LOAD_ERROR_CODE = "-7010";
    public SoftReference<Activity> activityRef;

    public KsNativeAdLoader(@Nullable SoftReference<Activity> activityRef, RequestHandler requestHandler, AdUnit adUnit, AdReportParams adReportParams) {
        super(requestHandler, adUnit, adReportParams);
        if (activityRef != null) {
            // The activity is copied into a new SoftReference owned by this loader, so release()
            // clears this reference and not the caller's.
            this.activityRef = new SoftReference<>(activityRef.get());
        }
    }

    @Override
    public void load() {
        KsLoadManager ksLoadManager = KsAdSDK.getLoadManager();
        if (ksLoadManager == null) {
            onLoadFailed(992006, "渠道初始化未完成");
            return;
        }
        long posId;
        try {
            // The ad unit name must parse as a long; otherwise the load fails with 992007.
            posId = Long.parseLong(adUnit.name);
        } catch (NumberFormatException e) {
            onLoadFailed(992007, "渠道配置错误");
            return;
        }

        try {
            // The requested count is clamped, so adCount 0 gives 1 and adCount 8 gives 5. Any
            // exception while building or sending the request becomes error 992002.
            KsScene scene = new KsScene.Builder(posId)
                    .adNum(Math.min(Math.max(1, adInfo.adCount), 5))   // ad num, range 1 to 5.
                    .build();

            ksLoadManager.loadNativeAd(scene, this);
        } catch (Throwable e) {
            onLoadFailed(992002, ErrorMessages.buildErrorMessage(LOAD_ERROR_CODE, "loadNativeAd error", e, LOAD_ERROR_CODE + "_"));
        }
    }

    @Override
    public void release() {
        requestHandler = null;
        if (activityRef != null) {
            activityRef.clear();
            activityRef = null;
        }
    }

    @Override
    public void onError(int code, String msg) {
        // SDK errors are recorded with the frequency limiter under event type 4 before the load is
        // failed.
        FrequencyLimiter.recordEventDetail(adUnit, 4, code, msg);
        onLoadFailed(code, msg);
    }

    @Override
    public void onNativeAdLoad(@Nullable List<KsNativeAd> adList) {
        AdController controller = null;
        // Only the first ad is used, even when more were requested. An empty or null list, a null
        // first ad, or an exception while wrapping it fails with 992008.
        if (adList != null && !adList.isEmpty()) {
            KsNativeAd ad = adList.get(0);
            if (ad != null) {
                try {
                    AdWrapper item = createAdItem(ad);
                    controller = new AdController(this, item);
                } catch (Throwable ignore) {
                }
            }
        }
        if (controller == null) {
            onLoadFailed(992008, "渠道返回为空");
        } else {
            onAdLoaded(controller);
        }
    }

    @Nullable
    public final AdWrapper createAdItem(KsNativeAd ad) {
        // adType 0 receives the activity reference, 4 and 5 share one adapter, and 7 chooses
        // between two adapters by extraTypeCode 0 or 1. Any other value returns null.
        switch (adType) {
            case 0:
                return new KsNativeAdRenderer(ad, activityRef);
            case 4:
            case 5:
                return new NativeExposureAdapter(ad);
            case 6:
                return new KsNativeAdItem(ad);
            case 7:
                if (adInfo.extraTypeCode == 0) { // 模板和非模板分开处理
                    return new KsNativeAdAdapter(ad);
                } else if (adInfo.extraTypeCode == 1) {
                    return new NativeContainerAdAdapter(ad);
                }
                return null;
            default:
                return null;
        }
    }
}
