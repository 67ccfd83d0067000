/*
 * Loads a WM splash ad for one ad unit and hands the result to BaseAdLoader. load() builds a
 * WMAdSlot, sized from adInfo when a width is set, creates the listener with createListener() and
 * starts loading. The listener's onAdRequest then wraps loader.splashAd in a SplashAdWrapper and
 * an AdController, while onNoAd reports a failure. Both callbacks null the listener's loader, so
 * only the first result reaches the loader. load() and the listener share splashAd, which must be
 * assigned before onAdRequest reads it.
 */
package com.zj.zjsdkplug.internal.wm;

import com.zj.zjsdkplug.internal.loader.AdWrapper;
import com.zj.zjsdkplug.internal.loader.BaseAdLoader;
import com.zj.zjsdkplug.internal.ad2.AdUnit;
import com.zj.zjsdkplug.internal.adcontrol.AdController;
import com.zj.zjsdkplug.internal.adcontrol.RequestHandler;
import com.zj.zjsdkplug.internal.banner.ErrorMessages;
import com.zj.zjsdkplug.internal.config.SdkManager;
import com.zj.zjsdkplug.internal.frequency.FrequencyLimiter;
import com.zj.zjsdkplug.internal.params.AdReportParams;
import com.zj.zjsdkplug.internal.util.DisplayUtil;
import com.zj.zk.appsdkdex.ads.WMAdSplashad;
import com.zj.zk.common.Ilistener.XAdSplashListener;
import com.zj.zk.common.bean.WMAdSlot;

public class SplashLoader extends BaseAdLoader {

    public static final String LOG_TAG = "-0290";

    /**
     * Written by load() and read by the listener in onAdRequest; release() drops it without
     * destroying the SDK ad.
     */
    public WMAdSplashad splashAd;

    public SplashLoader(RequestHandler requestHandler,
                        AdUnit adUnit,
                        AdReportParams reportParams) {
        super(requestHandler, adUnit, reportParams);
    }

    @Override
    public void load() {

        try {
            final WMAdSlot.Builder builder = new WMAdSlot.Builder()
                            .setSlotId(adUnit.name);
            // A size is applied only for a positive width, converting both dimensions with
            // DisplayUtil.dpToPx and the app context.
            if (adInfo.width > 0) {
                SdkManager sdkManager = SdkManager.InstanceHolder.INSTANCE;
                builder.setAdSize(
                        DisplayUtil.dpToPx(sdkManager.getAppContext(), adInfo.width),
                        DisplayUtil.dpToPx(sdkManager.getAppContext(), adInfo.height));
            }

            final WMAdSlot adSlot = builder.builder();

            // createListener() returns null for any adType other than 0, so the SDK then gets a
            // null listener.
            final SplashLoadListener loadListener = createListener();

            try {
                // splashAd is assigned before load is called, so onAdRequest can read it even if
                // the SDK calls back during load.
                splashAd = new WMAdSplashad();
                splashAd.load(adSlot, loadListener);
            } catch (Throwable t) {
                // 无参构造加载失败时，改用带参构造创建
                splashAd = WMAdSplashad.class.getConstructor(WMAdSlot.class, XAdSplashListener.class)
                        .newInstance(adSlot, loadListener);
            }

        } catch (Throwable t) {
            // A failure building the slot, or in both constructor paths, becomes a 992002 load
            // failure.
            onLoadFailed(992002, ErrorMessages.buildErrorMessage(LOG_TAG, "WMAdSplashAd error", t, "-0290_"));
        }

    }

    @Override
    public void release() {
        splashAd = null;
    }

    public final SplashLoadListener createListener() {
        // Only adType 0 gets a listener.
        if (adType == 0) {
            return new SplashAdWrapper.SplashAdListener2(this);
        }
        return null;
    }

    public abstract static class SplashLoadListener implements XAdSplashListener {

        /**
         * Non-null until the first onAdRequest or onNoAd; nulling it turns later load callbacks
         * into no-ops.
         */
        public SplashLoader loader;

        public SplashLoadListener(SplashLoader loader) {
            this.loader = loader;
        }

        /**
         * Called from createAdWrapper, so the subclass can route later display events to the new
         * wrapper.
         */
        public abstract void setAd(AdWrapper ad);

        @Override
        public final void onAdRequest() {
            if (loader == null) {
                return;
            }

            AdController adController = null;
            try {
                // Reads loader.splashAd, the instance load() assigned; an exception here leaves
                // adController null.
                AdWrapper adWrapper = createAdWrapper(loader.splashAd);
                adController = new AdController(loader, adWrapper);
            } catch (Throwable ignored) {
                // ignore
            }

            if (adController != null) {
                loader.onAdLoaded(adController);
            } else {
                loader.onLoadFailed(992008, "渠道返回为空");
            }

            // Cleared so that a second onAdRequest or a later onNoAd does not report to the loader
            // again.
            loader = null;
        }

        public final AdWrapper createAdWrapper(WMAdSplashad adSplashad) {
            AdWrapper adWrapper = null;
            // Reads loader, so it must run before onAdRequest clears that field.
            if (loader.adType == 0) {
                SplashAdWrapper wrapper = new SplashAdWrapper(adSplashad);
                setAd(wrapper);
                adWrapper = wrapper;
            }
            return adWrapper;
        }

        @Override
        public void onNoAd(String errorMessage) {
            if (loader != null) {
                // Records the no-ad event with code 992001, then fails the load with the same
                // code.
                FrequencyLimiter.recordEventDetail(loader.adUnit, 4, 992001, errorMessage);
                loader.onLoadFailed(992001, errorMessage);
                loader = null;
            }
        }

    }

}
