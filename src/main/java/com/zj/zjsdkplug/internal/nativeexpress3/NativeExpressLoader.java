/*
 * Starts an express-ad request with the SDK and turns its callbacks into a loaded or failed result
 * for BaseAdLoader. load builds the slot from the ad unit name and an optional size, then creates
 * the SDK object with a listener chosen by adType. On onAdRequest, that listener wraps
 * loader.nativeExpress in the matching ad class, binds itself to it, and hands an AdController to
 * the loader. It then drops its loader reference, so any later onNoAd is treated as a failure of
 * the shown ad instead of a load failure.
 */
package com.zj.zjsdkplug.internal.nativeexpress3;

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
import com.zj.zk.appsdkdex.ads.WMAdNativeExpress;
import com.zj.zk.common.Ilistener.XAdNativeExpressListener;
import com.zj.zk.common.bean.WMAdSlot;

/**
 * Loads an express ad and builds the wrapper that matches adType.
 */
public class NativeExpressLoader extends BaseAdLoader {
    public static final String LOG_TAG = "-5290";

    /**
     * Set when load creates the SDK object and read by LoaderListener.onAdRequest. Cleared by
     * release.
     */
    public WMAdNativeExpress nativeExpress;

    public NativeExpressLoader(RequestHandler requestHandler, AdUnit adUnit, AdReportParams params) {
        super(requestHandler, adUnit, params);
    }

    @Override
    public void load() {
        try {
            WMAdSlot.Builder builder = new WMAdSlot.Builder().setSlotId(adUnit.name);
            // A size is sent only when a width is configured. The width is converted from dp to
            // px. Height is converted only when it is positive, so a height of 0 reaches setAdSize
            // as 0.
            if (adInfo.width > 0) {
                SdkManager sdkManager = SdkManager.InstanceHolder.INSTANCE;
                int width = DisplayUtil.dpToPx(sdkManager.getAppContext(), adInfo.width);
                int height = adInfo.height;
                if (height > 0) {
                    height = DisplayUtil.dpToPx(sdkManager.getAppContext(), adInfo.height);
                }
                builder.setAdSize(width, height);
            }

            // For any adType other than 4, 5 or 6, createListener returns null.
            nativeExpress = new WMAdNativeExpress(builder.builder(), createListener());
        } catch (Throwable t) {
            String error = ErrorMessages.buildErrorMessage(LOG_TAG, "WMAdNativeExpress error", t, "-5290_");
            // Any throw during slot or SDK setup becomes load failure 992002.
            onLoadFailed(992002, error);
        }
    }

    @Override
    public void release() {
        nativeExpress = null;
    }

    /**
     * Types 4 and 5 use ExpressAdView, type 6 uses NativeExpressAd, and any other type gets no
     * listener.
     */
    public final LoaderListener createListener() {
        // modes 4 and 5 are shown through ExpressAdView, mode 6 through NativeExpressAd
        switch (adType) {
            case 4:
            case 5:
                return new ExpressAdView.ExpressAdListener(this);
            case 6:
                return new NativeExpressAd.NativeAdListener2(this);
        }
        return null;
    }

    /**
     * The loader is non-null only until the request result is delivered. Subclasses test it to
     * tell load-phase callbacks from later ones.
     */
    public static abstract class LoaderListener implements XAdNativeExpressListener {
        public NativeExpressLoader loader;

        public LoaderListener(NativeExpressLoader loader) {
            this.loader = loader;
        }

        public abstract void bindAd(AdWrapper ad);

        /**
         * Uses the same adType mapping as createListener. The new wrapper is bound to this
         * listener before it is returned.
         */
        public final AdWrapper createAd(WMAdNativeExpress ad) {
            AdWrapper aw;
            switch (loader.adType) {
                case 4:
                case 5:
                    aw = new ExpressAdView(ad);
                    break;
                case 6:
                    aw = new NativeExpressAd(ad);
                    break;
                default:
                    return null;
            }
            bindAd(aw);
            return aw;
        }

        @Override
        public final void onAdRequest() {
            // Ignores a second call once the result has already been delivered.
            if (loader == null) {
                return;
            }

            AdController ac = null;
            // A throw from createAd or AdController leaves ac null and is reported as failure
            // 992008.
            try {
                ac = new AdController(loader, createAd(loader.nativeExpress));
            } catch (Throwable ignored) {
            }

            if (ac != null) {
                loader.onAdLoaded(ac);
            } else {
                loader.onLoadFailed(992008, "渠道返回为空");
            }
            // Clearing the loader makes the result one-shot and turns later onNoAd calls into
            // errors of the shown ad.
            loader = null;
        }

        @Override
        public void onNoAd(String error) {
            // Reported only during loading. The failure is recorded with FrequencyLimiter before
            // the loader is told, and the loader is then released.
            if (loader != null) {
                FrequencyLimiter.recordEventDetail(loader.adUnit, 4, 992001, error);
                loader.onLoadFailed(992001, error);
                loader = null;
            }
        }
    }
}
