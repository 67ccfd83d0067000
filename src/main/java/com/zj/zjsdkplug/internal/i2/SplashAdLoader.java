/*
 * Requests a splash ad by building a SplashAd with a listener once the held Activity is checked
 * alive. The same call fills a missing size from the screen and sets the JXAd options. The outcome
 * arrives later through SplashLoadListener, which keeps a back reference to the loader. Its
 * onAdLoaded wraps the loader's splashAd in a SplashAdWrapper inside an AdController, and
 * onAdFailedToLoad records and reports the failure. Both then drop the reference, so only the
 * first outcome reaches the loader. A listener and a result are made only when adType is 0.
 */
package com.zj.zjsdkplug.internal.i2;

import android.app.Activity;

import androidx.annotation.Nullable;

import com.zj.zjdsp.ad.JXAd;
import com.zj.zjdsp.ad.SplashAd;
import com.zj.zjdsp.ad.SplashAdListener;
import com.zj.zjsdkplug.internal.loader.AdWrapper;
import com.zj.zjsdkplug.internal.loader.BaseAdLoader;
import com.zj.zjsdkplug.internal.banner.ErrorMessages;
import com.zj.zjsdkplug.internal.util.DisplayUtil;
import com.zj.zjsdkplug.internal.params.AdReportParams;
import com.zj.zjsdkplug.internal.ad2.AdUnit;
import com.zj.zjsdkplug.internal.frequency.FrequencyLimiter;
import com.zj.zjsdkplug.internal.adcontrol.AdController;
import com.zj.zjsdkplug.internal.adcontrol.RequestHandler;

import java.lang.ref.SoftReference;

public class SplashAdLoader extends BaseAdLoader {
    public static final String errorCode = "-0212";

    @Nullable
    public SoftReference<Activity> activityRef;
    /**
     * Width and height come from the report params; values of zero or below are replaced by the
     * screen size in load().
     */
    public int height;
    public SplashLoadListener listener;

    public int width;
    @Nullable
    public SplashAd splashAd = null;

    public abstract static class SplashLoadListener implements SplashAdListener {
        public SplashAdLoader owner;

        /**
         * Returns null unless adType is 0. Otherwise it wraps owner.splashAd and calls
         * deliverResult, so the subclass keeps the wrapper to forward later SDK events.
         */
        public final AdWrapper buildResult() {
            if (this.owner.adType != 0) {
                return null;
            }
            SplashAdWrapper splashAdWrapper = new SplashAdWrapper(this.owner.splashAd);
            deliverResult(splashAdWrapper);
            return splashAdWrapper;
        }

        public abstract void deliverResult(AdWrapper adWrapper);

        public void onAdCacheLoaded() {
        }

        @Override
        public void onAdFailedToLoad(int code) {
            SplashAdLoader splashAdLoader = this.owner;
            if (splashAdLoader == null) {
                return;
            }
            // Records the event with the SDK code before the failure is reported to the loader.
            FrequencyLimiter.recordEventDetail(splashAdLoader.adUnit, 4, code, "onAdFailed");
            this.owner.onLoadFailed(code, "onAdFailed");
            // Dropping owner turns every later load callback into a no-op, so the loader sees
            // exactly one outcome.
            this.owner = null;
        }

        @Override
        public void onAdLoaded() {
            SplashAdLoader splashAdLoader = this.owner;
            if (splashAdLoader == null) {
                return;
            }
            AdController adController = null;
            // Any throwable while building is swallowed, leaving adController null; the load then
            // fails with 992008 and a fixed message.
            try {
                adController = new AdController(splashAdLoader, buildResult());
            } catch (Throwable th) {
            }
            if (adController != null) {
                this.owner.onAdLoaded(adController);
            } else {
                this.owner.onLoadFailed(992008, "\u6e20\u9053\u8fd4\u56de\u4e3a\u7a7a");
            }
            this.owner = null;
        }

        public SplashLoadListener(SplashAdLoader splashAdLoader) {
            this.owner = splashAdLoader;
        }

        public void onAdCacheLoaded(boolean z) {
        }
    }

    /**
     * With null params, width and height stay 0, so load() uses the full screen size.
     */
    public SplashAdLoader(@Nullable SoftReference<Activity> softReference, RequestHandler requestHandler, AdUnit adUnit, @Nullable AdReportParams adReportParams) {
        super(requestHandler, adUnit, adReportParams);
        if (softReference != null) {
            this.activityRef = new SoftReference<>(softReference.get());
        }
        if (adReportParams != null) {
            this.width = adReportParams.width;
            this.height = adReportParams.height;
        }
    }

    public final SplashLoadListener createListener() {
        if (this.adType != 0) {
            // When adType is not 0, null is returned and the SplashAd is built without a listener.
            return null;
        }
        return new SplashAdWrapper.SplashListenerImpl(this);
    }

    public boolean supportsBidding() {
        return true;
    }

    @Override
    public void load() {
        SoftReference<Activity> softReference = this.activityRef;
        if (softReference != null) {
            Activity activity = softReference.get();
            // A finishing or destroyed Activity, like a null or cleared reference, drops to the
            // 992012 failure below.
            if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
                try {
                    if (this.width <= 0) {
                        this.width = (int) DisplayUtil.getScreenWidth(activity);
                    }
                    if (this.height <= 0) {
                        this.height = (int) DisplayUtil.getScreenHeight(activity);
                    }
                    try {
                        // The two settings go through static JXAd calls, and a failure in either
                        // is ignored so the load still goes ahead. A unit that asks for a confirm
                        // dialog turns direct download off.
                        JXAd.setIsDownloadDirect(!this.adUnit.ext.isConfirmDialog());
                    } catch (Throwable th) {
                    }
                    try {
                        JXAd.setTimeout(this.adUnit.getTimeout());
                    } catch (Throwable th2) {
                    }
                    // The listener must exist before the SplashAd is built, because the SplashAd
                    // receives it at construction.
                    this.listener = createListener();
                    // Building the SplashAd starts the request; the result arrives through the
                    // listener, and the return skips the failure path.
                    this.splashAd = new SplashAd(activity, this.adUnit.name, this.listener);
                    return;
                } catch (Throwable th3) {
                    onLoadFailed(992002, ErrorMessages.buildErrorMessage(errorCode, "loadAd error", th3, "-0212_"));
                    return;
                }
            }
        }
        onLoadFailed(992012, "Activity \u4e3a\u7a7a\u6216 Finished");
    }

    @Override
    public void release() {
        // Drops the handler, Activity, ad and listener; the SplashAd itself is destroyed by
        // SplashAdWrapper.onDestroy, not here.
        this.requestHandler = null;
        SoftReference<Activity> softReference = this.activityRef;
        if (softReference != null) {
            softReference.clear();
            this.activityRef = null;
        }
        this.splashAd = null;
        this.listener = null;
    }
}
