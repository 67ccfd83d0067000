/*
 * Loads a splash ad through the Meishu SDK and hands it to the base loader once it has rendered.
 * load builds an MsAdSlot from the ad unit and its display info, then creates a
 * SplashAdEventLoader with this class as listener and the unit's timeout. The loader is kept so
 * release can destroy it. onRenderSuccess wraps the ad in a SplashAdWrapper inside an AdController
 * and reports it loaded. onLoadFail and onAdFail both record the SDK error as event type 4 and
 * report a load failure with the SDK's code and message.
 */
package com.zj.zjsdkplug.internal.splash10;

import com.meishu.sdk.core.ad.MsAdSlot;
import com.meishu.sdk.core.ad.splash.ISplashAd;
import com.meishu.sdk.core.ad.splash.SplashAdEventLoader;
import com.meishu.sdk.core.ad.splash.SplashAdLoadListener;
import com.meishu.sdk.core.ad.splash.SplashInteractionListener;
import com.meishu.sdk.core.utils.AdError;
import com.zj.zjsdkplug.internal.loader.AdWrapper;
import com.zj.zjsdkplug.internal.loader.BaseAdLoader;
import com.zj.zjsdkplug.internal.adcontrol.AdController;
import com.zj.zjsdkplug.internal.adcontrol.RequestHandler;
import com.zj.zjsdkplug.internal.adloader2.AdViewStyler;
import com.zj.zjsdkplug.internal.ad2.AdUnit;
import com.zj.zjsdkplug.internal.banner.ErrorMessages;
import com.zj.zjsdkplug.internal.config.SdkManager;
import com.zj.zjsdkplug.internal.frequency.FrequencyLimiter;
import com.zj.zjsdkplug.internal.params.AdReportParams;
import com.zj.zjsdkplug.internal.util.DisplayUtil;

public class SplashAdLoader extends BaseAdLoader implements SplashAdLoadListener {

    public static final String LOG_TAG = "-0300";

    public SplashAdLoader(RequestHandler handler, AdUnit adUnit, AdReportParams params) {
        super(handler, adUnit, params);
    }

    // Only the splash ad type gets a wrapper
    public final AdWrapper createWrapper(ISplashAd<SplashInteractionListener> ad) {
        switch (super.adType) {
            case 0:
                return new SplashAdWrapper(ad);
        }
        return null;
    }

    @Override
    public void load() {
        try {
            // One ad is fetched, with auto rendering and the skip button shown. Video is muted
            // when adInfo.enabled is false.
            MsAdSlot.Builder builder = new MsAdSlot.Builder()
                    .setPid(super.adUnit.name)
                    .setFetchCount(1)
                    .setVideoMute(!super.adInfo.enabled)
                    .setAutoRender(true)
                    .setIsHideSkipBtn(false);

            // Sizes are given in dp and converted to pixels. Only positive sizes are applied; a
            // zero or negative size leaves that dimension unset on the slot.
            if (super.adInfo.width > 0) {
                int width = DisplayUtil.dpToPx(SdkManager.getInstance().getAppContext(), super.adInfo.width);
                builder.setWidth(width);
            }

            if (super.adInfo.height > 0) {
                int height = DisplayUtil.dpToPx(SdkManager.getInstance().getAppContext(), super.adInfo.height);
                builder.setHeight(height);
            }

            // These optional settings sit in their own try, so a failure in any of them, including
            // the click-to-close lookup, is ignored and the load still goes ahead.
            try {
                builder.setSplashClickPause(false);
                long splashShowTime = 5000L;
                builder.setSplashShowTime(splashShowTime);
                boolean isClickToClose = AdViewStyler.isClickToClose(super.adUnit);
                builder.setIsClickToClose(isClickToClose);
            } catch (Throwable e) {
            }

            // The loader is stored in a field so release can destroy it later; the unit's timeout
            // is passed to the SDK loader.
            loader = new SplashAdEventLoader(SdkManager.getInstance().getAppContext(), builder.build(), this, super.adUnit.getTimeout());

            loader.loadAd();
        } catch (Throwable e) {
            // A failure while building the slot or starting the load becomes error 992002, with a
            // message built from the tag and the exception.
            onLoadFailed(992002, ErrorMessages.buildErrorMessage(LOG_TAG, "loadAd error", e, LOG_TAG + "_"));
        }
    }

    public SplashAdEventLoader loader;

    @Override
    public void release() {
        // Calling release again after the field is cleared does nothing. A failing destroy is
        // ignored and the field is still cleared.
        SplashAdEventLoader loader = this.loader;
        if (loader != null) {
            try {
                loader.destroy();
            } catch (Throwable e) {
            }
            this.loader = null;
        }
    }

    // The ad is handed on once it has rendered
    @Override
    public void onLoadSuccess(Object o) {
        ISplashAd ad = (ISplashAd) o;
    }

    @Override
    public void onRenderSuccess(Object o) {
        handleSuccess((ISplashAd) o);
    }

    @Override
    public void onLoadFail(AdError adError) {
        FrequencyLimiter.recordEventDetail(super.adUnit, 4, adError.getCode(), adError.getMessage());
        onLoadFailed(adError.getCode(), adError.getMessage());
    }

    public void handleSuccess(ISplashAd ad) {
        // An exception from wrapping or from the AdController constructor leaves adController
        // null, which turns the result into error 992008.
        AdController adController = null;
        try {
            AdWrapper wrapper = createWrapper(ad);
            adController = new AdController(this, wrapper);
        } catch (Throwable ignored) {
        }

        if (adController != null) {
            onAdLoaded(adController);
        } else {
            onLoadFailed(992008, "渠道返回为空");
        }
    }

    public void handleFail(ISplashAd ad, AdError adError, int code) {
        // Records the SDK's error for the unit as event type 4, then fails the request with the
        // same code and message, matching onLoadFail.
        FrequencyLimiter.recordEventDetail(super.adUnit, 4, adError.getCode(), adError.getMessage());
        onLoadFailed(adError.getCode(), adError.getMessage());
    }

    @Override
    public void onAdFail(Object o, AdError adError, int i) {
        // The SDK's raw ad object is cast to ISplashAd and its integer argument arrives as
        // handleFail's code.
        handleFail((ISplashAd) o, adError, i);
    }

    public void handleLoad(ISplashAd ad) {

    }
}
