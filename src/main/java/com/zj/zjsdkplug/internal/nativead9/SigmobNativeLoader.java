/*
 * Requests native ads from Sigmob for one ad unit and turns the first returned item into an
 * AdController, choosing the wrapper class from adType and adInfo.extraTypeCode. load creates the
 * WindNativeUnifiedAd and registers this object as its listener. Sigmob then calls onAdLoad or
 * onAdError, which end in onAdLoaded or onLoadFailed. The same unifiedAd instance is handed to the
 * wrapper it creates.
 */
package com.zj.zjsdkplug.internal.nativead9;

import android.app.Activity;

import androidx.annotation.Nullable;

import com.sigmob.windad.WindAdError;
import com.sigmob.windad.natives.WindNativeAdData;
import com.sigmob.windad.natives.WindNativeAdRequest;
import com.sigmob.windad.natives.WindNativeUnifiedAd;
import com.zj.zjsdkplug.internal.loader.AdWrapper;
import com.zj.zjsdkplug.internal.loader.BaseAdLoader;
import com.zj.zjsdkplug.internal.adcontrol.AdController;
import com.zj.zjsdkplug.internal.adcontrol.RequestHandler;
import com.zj.zjsdkplug.internal.banner.ErrorMessages;
import com.zj.zjsdkplug.internal.frequency.FrequencyLimiter;
import com.zj.zjsdkplug.internal.params.AdReportParams;
import com.zj.zjsdkplug.internal.ad2.AdUnit;

import java.lang.ref.SoftReference;
import java.util.List;

public class SigmobNativeLoader extends BaseAdLoader implements WindNativeUnifiedAd.WindNativeAdLoadListener {
    public static final String tag = "-7060";
    public WindNativeUnifiedAd unifiedAd;
    /**
     * A new SoftReference to the caller's Activity; only the splash-style wrapper receives it.
     */
    public SoftReference<Activity> activityRef;

    public SigmobNativeLoader(@Nullable SoftReference<Activity> activityRef, RequestHandler adOwner,
                              AdUnit adSlot, AdReportParams reportParam) {
        super(adOwner, adSlot, reportParam);
        if (activityRef != null) {
            this.activityRef = new SoftReference<>(activityRef.get());
        }
    }

    @Override
    public void load() {
        try {
            // The unit name is used as the placement id; the other request arguments are an empty
            // string and null.
            WindNativeAdRequest request = new WindNativeAdRequest(adUnit.name, "", null);
            unifiedAd = new WindNativeUnifiedAd(request);
            unifiedAd.setNativeAdLoadListener(this);

            // 请求数量限制在1到5条之间
            unifiedAd.loadAd(Math.min(Math.max(1, adInfo.adCount), 5));
        } catch (Throwable tr) {
            // A synchronous throw while building or starting the request is reported as a load
            // failure carrying the tag-prefixed message.
            onLoadFailed(992002, ErrorMessages.buildErrorMessage(tag, "loadAd error", tr, tag
                    + "_"));
        }
    }

    @Override
    public void release() {
        // Only drops the reference without destroying; wrappers built from this instance hold it
        // too, and SigmobNativeAd3 destroys it in its own onDestroy.
        unifiedAd = null;
        if (activityRef != null) {
            activityRef.clear();
            activityRef = null;
        }
    }

    @Override
    public void onAdLoad(List<WindNativeAdData> adDataList, String placementId) {
        AdController controller = null;
        if (adDataList != null && !adDataList.isEmpty()) {
            // Only the first item is wrapped, even when more were requested; the rest are ignored.
            WindNativeAdData adData = adDataList.get(0);
            if (adData != null) {
                try {
                    // A throw from createAdItem or AdController leaves controller null, which is
                    // reported below as an empty channel result.
                    controller = new AdController(this, createAdItem(adData));
                } catch (Throwable tr) {
                }
            }
        }
        if (controller != null) {
            onAdLoaded(controller);
        } else {
            onLoadFailed(992008, "\u6e20\u9053\u8fd4\u56de\u4e3a\u7a7a");
        }
    }

    @Override
    public void onAdError(WindAdError windAdError, String placementId) {
        // Records the event with Sigmob's error code and message before reporting the load
        // failure.
        FrequencyLimiter.recordEventDetail(adUnit, 4,
                windAdError.getErrorCode(), windAdError.getMessage());
        onLoadFailed(windAdError.getErrorCode(), windAdError.getMessage());
    }

    public final AdWrapper createAdItem(WindNativeAdData adData) {
        // Types 4 and 5 give the feed wrapper, 6 the native wrapper, and 0 the splash-style
        // wrapper. Type 7 gives the video wrapper when extraTypeCode is 0 and SigmobNativeAd2 when
        // it is 1; anything else returns null.
        switch (adType) {
            case 4:
            case 5:
                return new SigmobFeedAd(adData, unifiedAd);
            case 6:
                return new SigmobNativeAd(adData, unifiedAd);
            case 0:
                return new SigmobNativeAd3(adData, unifiedAd, activityRef);
            default:
                if (adType == 7) {
                    if (adInfo.extraTypeCode == 0) {
                        return new SigmobNativeAdVideo(adData, unifiedAd);
                    }
                    if (adInfo.extraTypeCode == 1) {
                        return new SigmobNativeAd2(adData, unifiedAd);
                    }
                }
                break;
        }
        return null;
    }
}
