/*
 * Loads a Sigmob splash ad for one ad unit and reports the result to the owning BaseAdLoader. load
 * builds the request, stores the WindSplashAD in splashAd and starts loading with a listener from
 * createListener. That listener, a BaseSplashListener subclass, reports success or failure to the
 * loader at most once and then drops its reference to it. On success it wraps the stored splashAd
 * in a SigmobSplashAd and attaches it to the listener so later display events reach it. The
 * wrapper is then handed to the loader inside an AdController.
 */
package com.zj.zjsdkplug.internal.splash12;

import com.sigmob.windad.Splash.WindSplashAD;
import com.sigmob.windad.Splash.WindSplashADListener;
import com.sigmob.windad.Splash.WindSplashAdRequest;
import com.sigmob.windad.WindAdError;
import com.zj.zjsdkplug.internal.loader.AdWrapper;
import com.zj.zjsdkplug.internal.loader.BaseAdLoader;
import com.zj.zjsdkplug.internal.adcontrol.AdController;
import com.zj.zjsdkplug.internal.adcontrol.RequestHandler;
import com.zj.zjsdkplug.internal.banner.ErrorMessages;
import com.zj.zjsdkplug.internal.params.AdReportParams;
import com.zj.zjsdkplug.internal.ad2.AdUnit;
import com.zj.zjsdkplug.internal.frequency.FrequencyLimiter;

/**
 * Sigmob 开屏广告请求。
 */
public class AdAdapter6D extends BaseAdLoader {

    public static final String LOADER_CODE = "-0060";

    /** Sigmob 开屏广告实例。 */
    public WindSplashAD splashAd;

    public AdAdapter6D(RequestHandler loader, AdUnit adUnit, AdReportParams adReportParams) {
        super(loader, adUnit, adReportParams);
    }

    @Override
    public void load() {
        try {
            WindSplashAdRequest request = new WindSplashAdRequest(adUnit.name, "", null);
            request.setDisableAutoHideAd(false);
            // Integer division truncates, so a timeout of 3500 gives a fetch delay of 3, and
            // anything under 1000 gives 0.
            request.setFetchDelay(adUnit.getTimeout() / 1000);

            // splashAd is assigned before loadAd starts, so the success callback can read
            // loader.splashAd.
            splashAd = new WindSplashAD(request, createListener());
            // The bid floor is optional; if reading or setting it fails, the error is ignored and
            // the load still goes ahead.
            try {
                splashAd.setBidFloor(adUnit.ext.getBidFloor());
            } catch (Throwable ignored) {
            }
            splashAd.loadAd();
        } catch (Throwable ex) {
            // Any exception while building or starting the request becomes a load failure with
            // code 992002.
            onLoadFailed(992002, ErrorMessages.buildErrorMessage(LOADER_CODE, "loadAd error", ex, LOADER_CODE + "_"));
        }
    }

    @Override
    public void release() {
        requestHandler = null;
        splashAd = null;
    }

    /**
     * Only adType 0 gets a listener; any other type gets null.
     */
    public final BaseSplashListener createListener() {
        if (adType == 0) {
            return new SigmobSplashAd.SplashAdListener2(this);
        }
        return null;
    }

    /**
     * Sigmob 回调。
     */
    public abstract static class BaseSplashListener implements WindSplashADListener {

        /** 广告加载器。 */
        public AdAdapter6D loader;

        public BaseSplashListener(AdAdapter6D loader) {
            this.loader = loader;
        }

        /**
         * For adType 0, hands the new wrapper to the subclass through attach before returning it,
         * so display callbacks can reach it; other types get null.
         */
        public final AdWrapper createAdapter(WindSplashAD splashAd) {
            if (loader.adType == 0) {
                SigmobSplashAd adapter = new SigmobSplashAd(splashAd);
                attach(adapter);
                return adapter;
            }
            return null;
        }

        public abstract void attach(AdWrapper adapter);

        /**
         * 广告加载失败。
         */
        @Override
        public void onSplashAdLoadFail(WindAdError windAdError, String placementId) {
            // Clearing loader after reporting means only the first load result reaches it; any
            // later load callback finds null and is ignored.
            if (loader != null) {
                FrequencyLimiter.recordEventDetail(loader.adUnit, 4, windAdError.getErrorCode(), windAdError.getMessage());
                loader.onLoadFailed(windAdError.getErrorCode(), windAdError.getMessage());
                loader = null;
            }
        }

        /**
         * 广告加载成功。
         */
        @Override
        public void onSplashAdLoadSuccess(String placementId) {
            if (loader != null) {

                AdController tracker = null;
                // If building the wrapper or the controller throws, tracker stays null and the
                // loader gets failure 992008 instead.
                try {
                    tracker = new AdController(loader, createAdapter(loader.splashAd));
                } catch (Throwable ignored) {
                }
                if (tracker != null) {
                    loader.onAdLoaded(tracker);
                } else {
                    loader.onLoadFailed(992008, "渠道返回为空");
                }
                loader = null;
            }
        }
    }

}
