/*
 * Loads a TopOn splash ad for one ad unit and turns the SDK's callbacks into one success or
 * failure report on the BaseAdLoader. load creates an ATSplashAd whose listener comes from
 * createListener and holds this adapter as owner. On success, the listener builds an
 * AnythinkSplashWrapper, binds it to itself and hands it to owner inside an AdController. Every
 * outcome reports through owner and then clears it, so later callbacks for the same request are
 * ignored.
 */
package com.zj.zjsdkplug.internal.anythink;

import android.app.Activity;
import android.content.Context;

import com.anythink.core.api.AdError;
import com.anythink.core.basead.adx.api.ATAdxSetting;
import com.anythink.splashad.api.ATSplashAd;
import com.anythink.splashad.api.ATSplashAdListener;
import com.zj.zjsdkplug.internal.adcontrol.AdController;
import com.zj.zjsdkplug.internal.adcontrol.RequestHandler;
import com.zj.zjsdkplug.internal.banner.ErrorMessages;
import com.zj.zjsdkplug.internal.ad2.AdUnit;
import com.zj.zjsdkplug.internal.config.SdkManager;
import com.zj.zjsdkplug.internal.frequency.FrequencyLimiter;
import com.zj.zjsdkplug.internal.loader.AdWrapper;
import com.zj.zjsdkplug.internal.loader.BaseAdLoader;
import com.zj.zjsdkplug.internal.params.AdReportParams;

import java.lang.ref.SoftReference;

/**
 * topon 闪屏 adapter。
 */
public class AnythinkSplashAdapter extends BaseAdLoader {
    public static final String PLATFORM_CODE = "-0270";

    public SoftReference<Activity> activityRef;
    public ATSplashAd splashAd;

    public AnythinkSplashAdapter(SoftReference<Activity> activityRef, RequestHandler requestHandler, AdUnit adUnit, AdReportParams adReportParams) {
        super(requestHandler, adUnit, adReportParams);
        if (activityRef != null) {
            // A new SoftReference to the same Activity, so clearing this one in release leaves the
            // caller's reference intact.
            this.activityRef = new SoftReference<>(activityRef.get());
        }
    }

    @Override
    public void load() {
        Context act = SdkManager.InstanceHolder.INSTANCE.getAppContext();
        if (act == null) {
            onLoadFailed(992012, "Activity 为空或 Finished");
            return;
        }

        try {
            // Turns on ADX network mode for this placement, then creates and loads the ad with the
            // unit's timeout; any throwable here fails the load with 992002.
            ATAdxSetting.getInstance().openAdxNetworkMode(adUnit.name);
            splashAd = new ATSplashAd(act, adUnit.name, createListener(), adUnit.getTimeout());
            splashAd.loadAd();
        } catch (Throwable th) {
            onLoadFailed(992002, ErrorMessages.buildErrorMessage(PLATFORM_CODE, "loadAd error", th, PLATFORM_CODE + "_"));
        }
    }

    @Override
    public void release() {
        this.requestHandler = null;
        this.splashAd = null;
        if (this.activityRef != null) {
            this.activityRef.clear();
            this.activityRef = null;
        }
    }

    public abstract static class SplashListener implements ATSplashAdListener {
        public AnythinkSplashAdapter owner;

        public SplashListener(AnythinkSplashAdapter o) {
            this.owner = o;
        }

        public abstract void bindWrapper(AdWrapper adWrapper);

        public final AdWrapper createAdWrapper(ATSplashAd splashAd, SoftReference<Activity> activityRef) {

            // Only ad type 0 gets a wrapper; other types return null without calling bindWrapper.
            if (owner.adType != 0) {
                return null;
            }
            AdWrapper adWrapper = new AnythinkSplashWrapper(splashAd, activityRef);
            bindWrapper(adWrapper);
            return adWrapper;
        }

        @Override
        public void onAdLoadTimeout() {
            if (owner != null) {
                // Records the timeout under the same code 27000 that is used for the failure.
                FrequencyLimiter.recordEventDetail(owner.adUnit, 4, 27000, "");
                owner.onLoadFailed(27000, "onAdLoadTimeout");
                owner = null;
            }
        }

        @Override
        public void onAdLoaded(boolean isTimeout) {
            // A load that finishes after the timeout is handled exactly like onAdLoadTimeout.
            if (isTimeout) {
                onAdLoadTimeout();
                return;
            }
            if (owner != null) {
                AdController adController = null;
                try {
                    // If building the wrapper or the AdController throws, adController stays null
                    // and the load fails with 992008.
                    adController = new AdController(owner, createAdWrapper(owner.splashAd, owner.activityRef));
                } catch (Throwable throwable) {
                }
                if (adController != null) {
                    owner.onAdLoaded(adController);
                } else {
                    owner.onLoadFailed(992008, "渠道返回为空");
                }
                owner = null;
            }
        }

        @Override
        public void onNoAdError(AdError adError) {
            if (owner != null) {
                // Falls back to 270000 when the SDK code is not a decimal integer: a code of
                // "4001" is used as 4001, while "abc" or null gives 270000.
                int code = 270000;
                try {
                    code = Integer.parseInt(adError.getCode());
                } catch (Throwable throwable) {
                }
                FrequencyLimiter.recordEventDetail(owner.adUnit, 4, code, adError.getDesc());
                owner.onLoadFailed(code, adError.getPlatformMSG());
                owner = null;
            }
        }

    }

    public final SplashListener createListener() {
        // No listener is created for ad types other than 0.
        if (adType != 0) {
            return null;
        }
        return new AnythinkSplashWrapper.ListenerAdapter(this);
    }

}
