/*
 * Requests draw ads from the Ks load manager for one ad unit and turns each returned KsDrawAd into
 * an AdController. load checks the SDK and the unit's numeric id, clamps the count and size taken
 * from adInfo, then starts an asynchronous request with this object as the listener. The SDK
 * answers through onDrawAdLoad or onError, and each of these ends in a single onAdLoaded or
 * onLoadFailed call.
 */
package com.zj.zjsdkplug.internal.draw2;

import androidx.annotation.Nullable;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsDrawAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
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

import java.util.ArrayList;
import java.util.List;

public class KsDrawAdLoader extends BaseAdLoader implements KsLoadManager.DrawAdListener {
    public static final String LOG_TAG = "-6010";

    public KsDrawAdLoader(RequestHandler requestHandler, AdUnit adUnit, AdReportParams reportParams) {
        super(requestHandler, adUnit, reportParams);
    }

    /**
     * Only ad type 6 yields a KsDrawAdAdapter; any other type returns null, which is handed to
     * AdController as it is.
     */
    public final AdWrapper createWrapper(KsDrawAd drawAd) {
        switch (adType) {
            case 6:
                return new KsDrawAdAdapter(drawAd);
        }
        return null;
    }

    @Override
    public void load() {
        KsLoadManager loadManager = KsAdSDK.getLoadManager();
        // A null load manager means the SDK is not ready, so the request fails before any parsing.
        if (loadManager == null) {
            onLoadFailed(992006, "渠道初始化未完成");
            return;
        }
        long name;
        try {
            //放在 try catch里面转long，防止格式化错误。
            name = Long.parseLong(adUnit.name);
        } catch (NumberFormatException e) {
            onLoadFailed(992007, "渠道配置错误");
            return;
        }

        try {
            // Clamps the count to the range 1 to 5: an adCount of 0 becomes 1 and an adCount of 8
            // becomes 5.
            int adNum = Math.min(Math.max(1, adInfo.adCount), 5);
            int width = 0;
            try {
                int temp = Math.max(0, adInfo.width);//过滤负数
                // Negative widths become 0 and large ones are capped at the screen width, so 2000
                // on a 1080-wide screen gives 1080. If the screen lookup throws, width stays 0.
                width = Math.min(temp, (int) DisplayUtil.getScreenWidth(SdkManager.InstanceHolder.INSTANCE.getAppContext()));//取两者之间的最小值
            } catch (Throwable ignore) {
            }
            int height = 0;
            try {
                int temp = Math.max(0, adInfo.height);//过滤负数
                height = Math.min(temp, (int) DisplayUtil.getScreenHeight(SdkManager.InstanceHolder.INSTANCE.getAppContext()));//取两者之间的最小值
            } catch (Throwable ignore) {
            }

            KsScene.Builder builder = new KsScene.Builder(name)
                    .adNum(adNum);
            // A size of 0 leaves that dimension unset on the builder, and a failed conversion
            // drops only that one dimension rather than the request.
            if (width > 0) {
                try {
                    builder.width(DisplayUtil.adaptPx(SdkManager.InstanceHolder.INSTANCE.getAppContext(), width));
                } catch (Throwable ignore) {
                }
            }
            if (height > 0) {
                try {
                    builder.height(DisplayUtil.adaptPx(SdkManager.InstanceHolder.INSTANCE.getAppContext(), height));
                } catch (Throwable ignore) {
                }
            }
            loadManager.loadDrawAd(builder.build(), this);
        } catch (Throwable e) {
            // Anything thrown while building or sending the request becomes a single 992002
            // failure.
            onLoadFailed(992002, ErrorMessages.buildErrorMessage(LOG_TAG, "loadDrawAd error", e, LOG_TAG + "_"));
        }
    }

    @Override
    public void onDrawAdLoad(@Nullable List<KsDrawAd> list) {
        if (list == null || list.isEmpty()) {
            onLoadFailed(992008, "渠道返回为空");
            return;
        }
        ArrayList<AdController> loaderList = new ArrayList<>();
        // Null ads and ads whose controller construction throws are skipped, so one bad entry does
        // not sink the batch.
        for (KsDrawAd ad : list) {
            if (ad != null) {
                AdController loader = null;
                try {
                    loader = new AdController(this, createWrapper(ad));
                } catch (Throwable ignore) {
                }
                if (loader != null) {
                    loaderList.add(loader);
                }
            }
        }
        // If every entry was skipped, the result is treated like an empty response.
        if (loaderList.isEmpty()) {
            onLoadFailed(992008, "渠道返回为空");
        } else {
            onAdLoaded(loaderList);
        }
    }

    @Override
    public void onError(int code, String message) {
        // The SDK error is recorded for the ad unit first, then the failure is passed on with the
        // SDK's own code and message.
        FrequencyLimiter.recordEventDetail(adUnit, 4, code, message);
        onLoadFailed(code, message);
    }
}
