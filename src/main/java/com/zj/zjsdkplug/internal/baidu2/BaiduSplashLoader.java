/*
 * Requests a Baidu splash ad and turns the result into the loader's success or failure callbacks.
 * load builds the SplashAd with this loader as its listener. Baidu then calls onAdCacheSuccess,
 * which wraps the ad in a BaiduSplashAdWrapper inside an AdController and passes it to onAdLoaded.
 * On failure it calls onAdCacheFailed or onAdFailed, which record the event with FrequencyLimiter
 * and report onLoadFailed. The display callbacks stay empty here because the wrapper becomes the
 * listener when it shows the ad.
 */
package com.zj.zjsdkplug.internal.baidu2;

import android.content.Context;

import androidx.annotation.NonNull;

import com.baidu.mobads.sdk.api.RequestParameters;
import com.baidu.mobads.sdk.api.SplashAd;
import com.baidu.mobads.sdk.api.SplashInteractionListener;
import com.zj.zjsdkplug.internal.loader.AdWrapper;
import com.zj.zjsdkplug.internal.loader.BaseAdLoader;
import com.zj.zjsdkplug.internal.adcontrol.AdController;
import com.zj.zjsdkplug.internal.adcontrol.RequestHandler;
import com.zj.zjsdkplug.internal.ad2.AdUnit;
import com.zj.zjsdkplug.internal.banner.ErrorMessages;
import com.zj.zjsdkplug.internal.config.SdkManager;
import com.zj.zjsdkplug.internal.frequency.FrequencyLimiter;
import com.zj.zjsdkplug.internal.params.AdReportParams;
import com.zj.zjsdkplug.internal.util.StringUtils;

/**
 * 百度开屏广告接入层.
 */
public class BaiduSplashLoader extends BaseAdLoader implements SplashInteractionListener {
    public static final String LOG_TAG = "-0040";

    public SplashAd splashAd;

    public BaiduSplashLoader(@NonNull RequestHandler handler,
                             @NonNull AdUnit adUnit, AdReportParams reportParams) {
        super(handler, adUnit, reportParams);
    }

    @Override
    public void load() {
        // The app context comes from the SdkManager singleton; without it no request is made.
        Context context = SdkManager.InstanceHolder.INSTANCE.getAppContext();
        if (context == null) {
            onLoadFailed(992012, "Activity 为空或 Finished");
        } else {
            try {
                RequestParameters.Builder builder = new RequestParameters.Builder()
                        .addExtra("timeout", String.valueOf(adUnit.getTimeout()))
                        .addExtra("displayDownloadInfo", "true")
                        .addExtra("use_dialog_frame", "true")
                        .addExtra("loadAfterCacheEnd", "false");
                // The bid floor is set in its own try, so a failure there does not abort the
                // request.
                try {
                    builder.setBidFloor(adUnit.ext.getBidFloor());
                } catch (Throwable ignore) {
                }

                splashAd = new SplashAd(context, adUnit.name, builder.build(), this);
                // setAppSid is called only when the unit's params carry a non-blank app_id.
                String appId = adUnit.ext.getText("app_id");
                if (StringUtils.isNotBlank(appId)) {
                    splashAd.setAppSid(appId);
                }
                splashAd.load();
            } catch (Throwable e) {
                // Any error while building or starting the request becomes a load failure.
                onLoadFailed(992002, ErrorMessages.buildErrorMessage(LOG_TAG, "load error", e, "-0040_"));
            }
        }
    }

    @Override
    public void release() {
        // Drops only the reference; destroying the SDK ad is done by the wrapper's onDestroy.
        splashAd = null;
    }

    public final AdWrapper createAdData() {
        if (adType == 0) {
            return new BaiduSplashAdWrapper(splashAd);
        } else {
            return null;
        }
    }

    /**
     * Success is reported from the cache callback, not from onADLoaded. If building the
     * AdController throws, the load fails instead.
     */
    public void onAdCacheSuccess() {
        AdController ad = null;
        try {
            ad = new AdController(this, createAdData());
        } catch (Throwable ignore) {
        }

        if (ad != null) {
            onAdLoaded(ad);
        } else {
            onLoadFailed(992008, "渠道返回为空");
        }
    }

    public void onAdCacheFailed() {
        onAdFailed("onAdCacheFailed");
    }

    public void onADLoaded() {
        // nothing to do
    }

    public void onAdExposed() {
        // nothing to do
    }

    public void onAdDismissed() {
        // nothing to do
    }

    public void onAdPresent() {
        // nothing to do
    }

    public void onAdClick() {
        // nothing to do
    }

    /**
     * Records the failure with FrequencyLimiter before reporting it, so both carry the same code
     * and message.
     */
    public void onAdFailed(String s) {
        FrequencyLimiter.recordEventDetail(adUnit, 4, 12306, s);
        onLoadFailed(12306, s);
    }

    public void onLpClosed() {
        // nothing to do
    }

    public void onAdSkip() {
        // nothing to do
    }
}
