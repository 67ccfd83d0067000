/*
 * Loads an Octopus splash ad for an ad unit and reports the result to the base loader. load checks
 * that the Activity is alive and fills in any missing width or height from the screen. It sets the
 * Octopus global download and timeout options, creates the listener through createAdCallback, and
 * constructs the SplashAd, which starts the request. The SDK then calls the listener. On
 * onAdLoaded, buildAd wraps the SplashAd stored on this loader in a SplashAdItem and passes an
 * AdController to onAdLoaded. On onAdFailedToLoad, the failure is recorded and onLoadFailed is
 * called. After either result the listener drops the loader, so only the first outcome is
 * reported. release clears the handler, the Activity, the ad and the listener.
 */
package com.zj.zjsdkplug.internal.splash2;

import android.app.Activity;

import androidx.annotation.Nullable;

import com.octopus.ad.Octopus;
import com.octopus.ad.SplashAd;
import com.octopus.ad.SplashAdListener;
import com.zj.zjsdkplug.internal.loader.AdWrapper;
import com.zj.zjsdkplug.internal.loader.BaseAdLoader;
import com.zj.zjsdkplug.internal.adcontrol.AdController;
import com.zj.zjsdkplug.internal.adcontrol.RequestHandler;
import com.zj.zjsdkplug.internal.ad2.AdUnit;
import com.zj.zjsdkplug.internal.banner.ErrorMessages;
import com.zj.zjsdkplug.internal.frequency.FrequencyLimiter;
import com.zj.zjsdkplug.internal.params.AdReportParams;
import com.zj.zjsdkplug.internal.util.DisplayUtil;

import java.lang.ref.SoftReference;

/**
 * 开屏：拉取适配器
 */
public class SplashLoader extends BaseAdLoader {

    public static final String CODE = "-0210";
    public SoftReference<Activity> activityRef;
    /**
     * Taken from the report params when present. Values of 0 or less are replaced by the screen
     * size during load.
     */
    public int width, height;

    public SplashLoader(SoftReference<Activity> activityRef, RequestHandler handler, AdUnit adUnit, @Nullable AdReportParams reportParams) {
        super(handler, adUnit, reportParams);
        if (activityRef != null) {
            // A fresh reference, so clearing it in release() leaves the caller's reference intact.
            this.activityRef = new SoftReference<>(activityRef.get());
        }
        if (reportParams != null) {
            this.width = reportParams.width;
            this.height = reportParams.height;
        }
    }

    public SplashAd splashAd;
    public SplashCallback adItem;

    @Override
    public void release() {
        this.requestHandler = null;
        if (activityRef != null) {
            activityRef.clear();
            activityRef = null;
        }
        splashAd = null;
        adItem = null;
    }

    public boolean isCacheable() {
        return true;
    }

    @Override
    public void load() {
        // A null reference and an Activity that is gone or finishing both fail with the same
        // 992012 code.
        if (activityRef == null) {
            onLoadFailed(992012, "Activity 为空或 Finished");
            return;
        }
        Activity mainActivity = activityRef.get();
        if (mainActivity == null || mainActivity.isFinishing() || mainActivity.isDestroyed()) {
            onLoadFailed(992012, "Activity 为空或 Finished");
            return;
        }
        try {
            // For example, a width of 0 from the report params becomes the screen width in pixels.
            if (this.width <= 0) {
                this.width = (int) DisplayUtil.getScreenWidth(mainActivity);
            }
            if (this.height <= 0) {
                this.height = (int) DisplayUtil.getScreenHeight(mainActivity);
            }
            try {
                // Direct download is turned on exactly when the ad unit does not ask for a confirm
                // dialog. A failure here is ignored so loading continues.
                Octopus.setIsDownloadDirect(!adUnit.ext.isConfirmDialog());
            } catch (Throwable ignore) {
            }
            try {
                // The ad unit's timeout is applied as an SDK-wide setting before the request.
                // Errors are ignored.
                Octopus.setTimeout(adUnit.getTimeout());
            } catch (Throwable ignore) {
            }
            // The listener must exist before the SplashAd is constructed, because the constructor
            // receives it and starts the request.
            adItem = createAdCallback();
            splashAd = new SplashAd(mainActivity, adUnit.name, adItem);
        } catch (Throwable e) {
            // Any other exception during setup becomes a 992002 failure.
            onLoadFailed(992002, ErrorMessages.buildErrorMessage(CODE, "loadAd error", e, "-0210_"));
        }
    }

    public abstract static class SplashCallback implements SplashAdListener {
        /**
         * Set to null after the first load result, so later SDK callbacks do nothing.
         */
        public SplashLoader loader;

        public SplashCallback(SplashLoader loader) {
            this.loader = loader;
        }

        @Override
        public void onAdLoaded() {
            if (loader == null) {
                return;
            }
            AdController ac = null;
            try {
                // If AdController construction throws, the load is reported as a 992008 failure
                // instead.
                ac = new AdController(this.loader, buildAd());
            } catch (Throwable ignore) {
            }
            if (ac != null) {
                loader.onAdLoaded(ac);
            } else {
                loader.onLoadFailed(992008, "渠道返回为空");
            }
            loader = null;
        }

        @Override
        public void onAdCacheLoaded(boolean value) {
        }

        public final AdWrapper buildAd() {
            // Only adType 0 produces a wrapper. Any other type returns null.
            if (this.loader.adType == 0) {
                SplashAdItem adItem = new SplashAdItem(this.loader.splashAd);
                // The subclass is handed the wrapper before it is returned, so show, click and
                // close events that follow can reach the wrapper's delegate.
                onAdReady(adItem);
                return adItem;
            }
            return null;
        }

        @Override
        public void onAdCacheLoaded() {
            // nothing
        }

        public abstract void onAdReady(AdWrapper ad);

        @Override
        public void onAdFailedToLoad(int errorCode) {
            if (loader != null) {
                // Failures are recorded as event type 4 with the SDK error code before being
                // passed on, and the loader is dropped so only one failure is reported.
                FrequencyLimiter.recordEventDetail(loader.adUnit, 4, errorCode, "onAdFailed");
                loader.onLoadFailed(errorCode, "onAdFailed");
                loader = null;
            }
        }
    }

    /**
     * 创建：广告回调
     */
    @Nullable
    public final SplashCallback createAdCallback() {
        // Only adType 0 gets a listener. Other types return null.
        if (this.adType == 0) {
            return new SplashAdItem.SplashCallbackImpl(this);
        }
        return null;
    }
}
