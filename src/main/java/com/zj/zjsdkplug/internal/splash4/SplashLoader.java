/*
 * Loads a splash ad for an ad unit and hands the result to the base loader. load refuses to start
 * until the SDK reports its init as complete. It then builds a slot from the unit's name, timeout,
 * optional size and shake setting, and starts a JuTuiSplashAd with a SplashAd2.SplashShowListener.
 * That listener turns a successful load into a SplashAd2 inside an AdController for onAdLoaded. A
 * no-ad error becomes a FrequencyLimiter record plus onLoadFailed. The listener drops its loader
 * reference after the first outcome, so later load callbacks are ignored.
 */
package com.zj.zjsdkplug.internal.splash4;

import com.zj.ads.core.JuTuiAdSdk;
import com.zj.ads.core.JuTuiAdSlot;
import com.zj.ads.core.modle.AdError;
import com.zj.ads.core.modle.IJuTuiBiddingAdData;
import com.zj.ads.core.splash.JuTuiSplashAd;
import com.zj.ads.core.splash.JuTuiSplashListener;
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

public class SplashLoader extends BaseAdLoader {
    public static final String LOG_TAG = "-0340";
    /**
     * Kept so the listener's onAdLoaded can wrap the same instance that load started. release
     * clears it.
     */
    public JuTuiSplashAd splashAd;

    public abstract static class SplashLoadListener implements JuTuiSplashListener {
        public SplashLoader loader;

        public abstract void onAdReady(AdWrapper adWrapper);

        public SplashLoadListener(SplashLoader loader) {
            this.loader = loader;
        }

        // Only ad mode 0 produces a splash ad wrapper
        public final AdWrapper createAd(JuTuiSplashAd jTSplashAd, IJuTuiBiddingAdData adData) {
            if (this.loader.adType == 0) {
                SplashAd2 ad = new SplashAd2(jTSplashAd, adData);
                // onAdReady runs before the wrapper is returned, so the listener already holds it
                // when the AdController is built.
                onAdReady(ad);
                return ad;
            }
            return null;
        }

        @Override
        public final void onAdLoaded(IJuTuiBiddingAdData adData) {
            if (this.loader == null) {
                return;
            }
            AdController controller = null;
            try {
                // If createAd or the AdController constructor throws, controller stays null and
                // the load is reported as failed.
                controller = new AdController(this.loader, createAd(this.loader.splashAd, adData));
            } catch (Throwable th) {
            }
            if (controller != null) {
                this.loader.onAdLoaded(controller);
            } else {
                this.loader.onLoadFailed(992008, "渠道返回为空");
            }
            this.loader = null;
        }

        @Override
        public final void onNoAd(AdError error) {
            if (this.loader != null) {
                int code = error.getCode();
                String message = error.getMessage();
                // The SDK's own code and message are both recorded and forwarded unchanged.
                FrequencyLimiter.recordEventDetail(this.loader.adUnit, 4, code, message);
                this.loader.onLoadFailed(code, message);
                this.loader = null;
            }
        }
    }

    public SplashLoader(RequestHandler handler, AdUnit adUnit, AdReportParams reportParams) {
        super(handler, adUnit, reportParams);
    }

    @Override
    public void load() {
        if (!JuTuiAdSdk.isInitComplete()) {
            onLoadFailed(992006, "渠道初始化未完成");
            return;
        }
        try {
            // The fetch time comes from the unit's timeout. Width and height are set only when
            // adInfo gives a positive value, which DisplayUtil.dpToPx converts against the app
            // context.
            JuTuiAdSlot.Builder builder = new JuTuiAdSlot.Builder().setSlotId(this.adUnit.name).setAdType(5).setFetchTime(this.adUnit.getTimeout());
            if (this.adInfo != null && this.adInfo.width > 0) {
                builder.setWidth(DisplayUtil.dpToPx(SdkManager.InstanceHolder.INSTANCE.getAppContext(), this.adInfo.width));
            }
            if (this.adInfo != null && this.adInfo.height > 0) {
                builder.setHeight(DisplayUtil.dpToPx(SdkManager.InstanceHolder.INSTANCE.getAppContext(), this.adInfo.height));
            }
            // Shake is switched off only when the ext value is 0. Any other value keeps the
            // builder's default.
            if (this.adUnit.ext.getInt("shakable") == 0) {
                builder.setShakeAble(false);
            }
            this.splashAd = new JuTuiSplashAd(SdkManager.InstanceHolder.INSTANCE.getAppContext(), builder.build(), new SplashAd2.SplashShowListener(this));
            // The result arrives later through the listener passed to the constructor above.
            this.splashAd.loadAd();
        } catch (Throwable th) {
            onLoadFailed(992002, ErrorMessages.buildErrorMessage(LOG_TAG, "JuTuiSplashAd.load error", th, "-0340_"));
        }
    }

    @Override
    public void release() {
        // Only references are dropped here. The listener created in load keeps this loader until a
        // load callback clears it.
        this.requestHandler = null;
        this.splashAd = null;
    }
}
