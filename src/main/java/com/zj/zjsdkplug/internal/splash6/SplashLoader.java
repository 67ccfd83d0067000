/*
 * Loads one splash ad for an ad unit and hands it to the base loader as an AdController. load
 * creates the SplashAd from a request built from the unit's name and bid floor, the listener from
 * createListener and the unit's timeout, then starts loading. The listener reports back through
 * onAdCacheSuccess or onSplashAdLoadFail. Whichever runs first clears its parent, so the loader
 * hears only one outcome.
 */
package com.zj.zjsdkplug.internal.splash6;

import com.zj.misadex.api.AdError;
import com.zj.misadex.api.AdRequest;
import com.zj.misadex.api.SplashAd;
import com.zj.misadex.api.SplashAdListener;
import com.zj.zjsdkplug.internal.adcontrol.AdController;
import com.zj.zjsdkplug.internal.adcontrol.RequestHandler;
import com.zj.zjsdkplug.internal.banner.ErrorMessages;
import com.zj.zjsdkplug.internal.frequency.FrequencyLimiter;
import com.zj.zjsdkplug.internal.loader.AdWrapper;
import com.zj.zjsdkplug.internal.loader.BaseAdLoader;
import com.zj.zjsdkplug.internal.params.AdReportParams;
import com.zj.zjsdkplug.internal.ad2.AdUnit;

public class SplashLoader extends BaseAdLoader {
    public static final String LOAD_ERROR_TAG = "-0360";

    /**
     * Kept so the callback can wrap this same ad once it is cached.
     */
    public SplashAd splashAd;

    public SplashLoader(RequestHandler adRequest, AdUnit adUnit, AdReportParams reportParams) {
        super(adRequest, adUnit, reportParams);
    }

    @Override
    public void load() {
        try {
            splashAd = new SplashAd(
                    new AdRequest.Builder()
                            .setCodeId(adUnit.name)
                            .setBidFloor(adUnit.ext.getBidFloor())
                            .build(),
                    createListener(), adUnit.getTimeout()
            );
            // Errors thrown by construction or by loadAd become a 992002 load failure tagged
            // -0360.
            splashAd.loadAd();
        } catch (Throwable e) {
            onLoadFailed(992002, ErrorMessages.buildErrorMessage(LOAD_ERROR_TAG, "loadAd error", e, "-0360_"));
        }
    }

    @Override
    public void release() {
        // Drops the links to the request handler and the ad; the ad itself is not destroyed here.
        requestHandler = null;
        splashAd = null;
    }

    /**
     * Only adType 0 gets a handler. Any other mode passes a null listener to the SDK.
     */
    public final SplashCallback createListener() {
        if (adType == 0) {
            return new SplashAdWrapper.SplashEventHandler(this);
        }
        return null;
    }

    public abstract static class SplashCallback implements SplashAdListener {
        public SplashLoader parent;

        public SplashCallback(SplashLoader parent) {
            this.parent = parent;
        }

        /**
         * Success is signalled on caching, not on load: onAdLoadSuccess does nothing, so an ad is
         * delivered only once it is cached.
         */
        @Override
        public final void onAdCacheSuccess() {
            if (parent == null) return;
            AdController controller = null;
            try {
                // If building the controller throws, controller stays null and the 992008 failure
                // below is reported.
                controller = new AdController(parent, wrapAd(parent.splashAd));
            } catch (Throwable e) {
                // 包装失败按渠道返回为空处理
            }
            if (null != controller) {
                parent.onAdLoaded(controller);
            } else {
                parent.onLoadFailed(992008, "渠道返回为空");
            }
            parent = null;
        }

        @Override
        public final void onAdLoadSuccess() {

        }

        public final AdWrapper wrapAd(SplashAd splashAd) {
            // Uses the same adType rule as createListener. onAdReady runs before returning, so the
            // handler holds the wrapper before the controller is built.
            if (parent.adType == 0) {
                SplashAdWrapper wrapper = new SplashAdWrapper(splashAd);
                onAdReady(wrapper);
                return wrapper;
            }
            return null;
        }

        @Override
        public final void onSplashAdLoadFail(AdError error) {
            if (parent != null) {
                // The failure is recorded against the ad unit as event type 4 before the loader is
                // told.
                FrequencyLimiter.recordEventDetail(parent.adUnit, 4,
                        error.getErrorCode(), error.getMessage());
                parent.onLoadFailed(error.getErrorCode(), error.getMessage());
                parent = null;
            }
        }

        public abstract void onAdReady(AdWrapper splashAdWrapper);
    }
}
