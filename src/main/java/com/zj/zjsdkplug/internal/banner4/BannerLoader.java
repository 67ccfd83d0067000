/*
 * Requests one banner from the Ks SDK for an ad unit and turns the result into either an
 * AdController or a load failure for BaseAdLoader. load checks for the SDK load manager and parses
 * the position id, then calls loadBannerAd with this object as listener. The SDK answers through
 * onError or onBannerAdLoad. wrapAd wraps a loaded ad as a BannerAd only for ad types 4 and 5.
 */
package com.zj.zjsdkplug.internal.banner4;

import androidx.annotation.Nullable;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsBannerAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.zj.zjsdkplug.internal.adcontrol.AdController;
import com.zj.zjsdkplug.internal.adcontrol.RequestHandler;
import com.zj.zjsdkplug.internal.banner.ErrorMessages;
import com.zj.zjsdkplug.internal.ad2.AdUnit;
import com.zj.zjsdkplug.internal.loader.AdWrapper;
import com.zj.zjsdkplug.internal.loader.BaseAdLoader;
import com.zj.zjsdkplug.internal.frequency.FrequencyLimiter;
import com.zj.zjsdkplug.internal.params.AdReportParams;

public class BannerLoader extends BaseAdLoader implements KsLoadManager.BannerAdListener {
    /**
     * Used as the log tag and as the prefix of the message built for a thrown load error.
     */
    public static final String ERROR_CODE = "-4010";

    public BannerLoader(RequestHandler requestHandler, AdUnit adUnit, AdReportParams reportParams) {
        super(requestHandler, adUnit, reportParams);
    }

    // 仅广告类型 4 和 5 包装为 Banner 广告
    public final AdWrapper wrapAd(KsBannerAd ksBannerAd) {
        // Any other adType returns null, and onBannerAdLoad passes that null straight into the
        // AdController constructor.
        if (adType == 4 || adType == 5) {
            return new BannerAd(ksBannerAd);
        }
        return null;
    }

    @Override
    public void load() {
        KsLoadManager manager = KsAdSDK.getLoadManager();
        // A null load manager fails the load with 992006, and no request is made.
        if (manager == null) {
            onLoadFailed(992006, "\u6e20\u9053\u521d\u59cb\u5316\u672a\u5b8c\u6210");
            return;
        }

        // adUnit.name must parse as a decimal long, e.g. "7000001" gives 7000001L; a non-numeric
        // name fails with 992007 before any request.
        long posId = 0L;
        try {
            posId = Long.parseLong(adUnit.name);
        } catch (NumberFormatException e) {
            onLoadFailed(992007, "\u6e20\u9053\u914d\u7f6e\u9519\u8bef");
            return;
        }

        try {
            manager.loadBannerAd(new KsScene.Builder(posId).build(), this);
        } catch (Throwable e) {
            // Only a throw from the loadBannerAd call itself lands here; a failure reported later
            // by the SDK arrives through onError.
            onLoadFailed(992002, ErrorMessages.buildErrorMessage(ERROR_CODE, "loadBannerAd error", e, ERROR_CODE + "_"));
        }
    }

    @Override
    public void onError(int code, String msg) {
        // SDK errors are recorded against the ad unit as event type 4 before the failure goes to
        // the base loader.
        FrequencyLimiter.recordEventDetail(adUnit, 4, code, msg);
        onLoadFailed(code, msg);
    }

    @Override
    public void onBannerAdLoad(@Nullable KsBannerAd ksBannerAd) {
        AdController controller;
        if (ksBannerAd != null) {
            controller = null;
            // A throwable from wrapping or from the controller constructor is swallowed, so both
            // that case and a null ad end in 992008.
            try {
                controller = new AdController(this, wrapAd(ksBannerAd));
            } catch (Throwable e) {
            }

            if (controller != null) {
                onAdLoaded(controller);
                return;
            }
        }
        onLoadFailed(992008, "\u6e20\u9053\u8fd4\u56de\u4e3a\u7a7a");
    }

}
