/*
 * Loads a banner ad from the Dsp SDK's load manager and reports the outcome to the loader base.
 * load fails with 992006 when the manager is not yet available. Otherwise it builds the request
 * through AdRequestFactory from the unit and user id and passes this loader as the callback.
 * onBannerAdLoad wraps only the first returned ad for ad types 4 and 5; an empty list, a null
 * first ad or a failed wrap all report 992008. onLoadError records the error with the frequency
 * limiter before failing.
 */
package com.zj.zjsdkplug.internal.dspbanner;

import androidx.annotation.NonNull;

import com.garlaren.dsp.Dsp;
import com.garlaren.dsp.ad.DspBannerAd;
import com.garlaren.dsp.api.DspLoadManager;
import com.garlaren.dsp.request.DspBannerAdRequest;
import com.zj.zjsdkplug.internal.loader.AdWrapper;
import com.zj.zjsdkplug.internal.loader.BaseAdLoader;
import com.zj.zjsdkplug.internal.ad2.AdUnit;
import com.zj.zjsdkplug.internal.adcontrol.AdController;
import com.zj.zjsdkplug.internal.adcontrol.RequestHandler;
import com.zj.zjsdkplug.internal.banner.ErrorMessages;
import com.zj.zjsdkplug.internal.dsp.AdRequestFactory;
import com.zj.zjsdkplug.internal.frequency.FrequencyLimiter;
import com.zj.zjsdkplug.internal.params.AdReportParams;

import java.util.List;

public class DspBannerLoader extends BaseAdLoader implements DspLoadManager.BannerAdListener {
    public static final String ERROR_CODE = "-4100";

    public DspBannerLoader(RequestHandler handler, AdUnit config, AdReportParams reportParams) {
        super(handler, config, reportParams);
    }

    /**
     * Ad types other than 4 and 5 get null here.
     */
    public final AdWrapper buildAd(DspBannerAd ad) {
        switch (adType) {
            case 4:
            case 5:
                return new DspBannerWrapper(ad);
        }
        return null;
    }

    @Override
    public void load() {
        try {
            DspLoadManager loadManager = Dsp.getLoadManager();
            if (loadManager == null) {
                onLoadFailed(992006, "渠道初始化未完成");
                return;
            }
            loadManager.loadBannerAd(AdRequestFactory.createRequest(adUnit, adInfo.userId, DspBannerAdRequest.class), this);
        } catch (Throwable error) {
            onLoadFailed(992002,
                    ErrorMessages.buildErrorMessage(ERROR_CODE, "loadBannerAd error", error, ERROR_CODE + "_"));
        }
    }

    @Override
    public void onBannerAdLoad(@NonNull List<DspBannerAd> ads) {
        boolean hasAd = false;
        if (!ads.isEmpty()) {
            // Only the first ad in the list is used; any others are ignored.
            DspBannerAd bannerAd = ads.get(0);
            if (bannerAd != null) {
                AdController ad = null;
                // A throw while wrapping is swallowed, leaving hasAd false so the load fails
                // below.
                try {
                    ad = new AdController(this, buildAd(bannerAd));
                } catch (Throwable ignore) {
                }
                if (ad != null) {
                    hasAd = true;
                    onAdLoaded(ad);
                }
            }
        }
        if (!hasAd) {
            onLoadFailed(992008,
                    "渠道返回为空");
        }
    }

    @Override
    public void onLoadError(int errorCode, String message) {
        FrequencyLimiter.recordEventDetail(adUnit, 4, errorCode, message);
        onLoadFailed(errorCode, message);
    }
}
