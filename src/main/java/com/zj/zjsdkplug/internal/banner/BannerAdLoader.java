/*
 * Loads one SDK banner for an ad unit and turns the SDK's load callbacks into this loader's
 * results. load() builds a request from the unit's name and bid floor, attaches a listener and
 * starts loading; a throw there becomes failure 992002. On success the listener wraps the stored
 * bannerAd in a BannerAdWrapper inside an AdController and passes it to onAdLoaded; on error it
 * records the event and calls onLoadFailed. The listener drops its loader after either outcome, so
 * each load reports at most once through it.
 */
package com.zj.zjsdkplug.internal.banner;

import com.zj.misadex.api.AdError;
import com.zj.misadex.api.AdRequest;
import com.zj.misadex.api.BannerAd;
import com.zj.misadex.api.BannerAdListener;
import com.zj.zjsdkplug.internal.ad2.AdUnit;
import com.zj.zjsdkplug.internal.loader.AdWrapper;
import com.zj.zjsdkplug.internal.loader.BaseAdLoader;
import com.zj.zjsdkplug.internal.adcontrol.AdController;
import com.zj.zjsdkplug.internal.adcontrol.RequestHandler;
import com.zj.zjsdkplug.internal.frequency.FrequencyLimiter;
import com.zj.zjsdkplug.internal.params.AdReportParams;

public class BannerAdLoader extends BaseAdLoader {

    /**
     * Also forms the failure message when load() throws, such as "-4360_NullPointerException".
     */
    public static final String ERROR_CODE = "-4360";

    public BannerAd bannerAd;

    public BannerAdLoader(RequestHandler requestHandler, AdUnit adUnit, AdReportParams params) {
        super(requestHandler, adUnit, params);
    }

    @Override
    public void load() {
        try {
            // bannerAd is assigned before loadAd() because the success callback reads it back
            // through the loader.
            bannerAd = new BannerAd(new AdRequest.Builder()
                    .setCodeId(adUnit.name).setBidFloor(adUnit.ext.getBidFloor())
                    .setBannerWidthFullParent(true)
                    .build(), createListener());
            bannerAd.loadAd();
        } catch (Throwable thr) {
            String msg = ErrorMessages.buildErrorMessage(ERROR_CODE, "loadAd error", thr, ERROR_CODE + '_');
            onLoadFailed(992002, msg);
        }
    }

    @Override
    public void release() {
        // Only drops references; destroying the SDK ad is left to BannerAdWrapper.onDestroy().
        requestHandler = null;
        bannerAd = null;
    }

    public final BannerLoadListener createListener() {
        // Any other ad type gets no listener, and the ad is then built with null.
        if (adType == 4 || adType == 5) {
            return new BannerAdWrapper.BannerEventListener(this);
        }
        return null;
    }

    public static abstract class BannerLoadListener implements BannerAdListener {

        public BannerAdLoader loader;

        public BannerLoadListener(BannerAdLoader loader) {
            this.loader = loader;
        }

        public abstract void onWrapperCreated(AdWrapper wrapper);


        /**
         * Repeats createListener's type check, so types 4 and 5 get a wrapper that is first handed
         * to onWrapperCreated; others get null.
         */
        public final AdWrapper createWrapper(BannerAd bannerAd) {
            AdWrapper wrapper = null;
            if (loader.adType == 4 || loader.adType == 5) {
                wrapper = new BannerAdWrapper(bannerAd);
            }
            if (wrapper != null) {
                onWrapperCreated(wrapper);
            }
            return wrapper;
        }

        @Override
        public final void onBannerAdLoadSuccess() {
            final BannerAdLoader adLoader = loader;
            if (adLoader == null) {
                return;
            }
            AdController controller = null;
            // A throw while building the wrapper or controller leaves controller null and falls
            // through to failure 992008.
            try {
                controller = new AdController(adLoader, createWrapper(adLoader.bannerAd));
            } catch (Throwable thr) {
            }
            if (controller != null) {
                adLoader.onAdLoaded(controller);
            } else {
                adLoader.onLoadFailed(992008, "\u6e20\u9053\u8fd4\u56de\u4e3a\u7a7a");
            }
            // Cleared so a repeated callback cannot report this load again.
            loader = null;
        }


        @Override
        public final void onBannerAdLoadError(AdError error) {
            BannerAdLoader adLoader = loader;
            if (adLoader != null) {
                FrequencyLimiter.recordEventDetail(adLoader.adUnit, 4, error.getErrorCode(), error.getMessage());
                adLoader.onLoadFailed(error.getErrorCode(), error.getMessage());
                loader = null;
            }
        }
    }


}
