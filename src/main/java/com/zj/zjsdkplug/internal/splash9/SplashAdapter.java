/*
 * Loads one splash ad for an ad unit through the third-party SplashAd class. load checks that the
 * activity is still alive, fills in any missing size with the screen size, creates the listener
 * and starts the request. Results come back through SplashListener, which wraps the ad in an
 * AdController on success or reports a failure code. It then drops its adapter, so any later load
 * or failure callback does nothing. release drops the activity, ad and listener.
 */
package com.zj.zjsdkplug.internal.splash9;

import android.app.Activity;

import com.beizi.fusion.AdListener;
import com.beizi.fusion.SplashAd;
import com.zj.zjsdkplug.internal.ad2.AdUnit;
import com.zj.zjsdkplug.internal.adcontrol.AdController;
import com.zj.zjsdkplug.internal.adcontrol.RequestHandler;
import com.zj.zjsdkplug.internal.banner.ErrorMessages;
import com.zj.zjsdkplug.internal.loader.AdWrapper;
import com.zj.zjsdkplug.internal.loader.BaseAdLoader;
import com.zj.zjsdkplug.internal.frequency.FrequencyLimiter;
import com.zj.zjsdkplug.internal.params.AdReportParams;
import com.zj.zjsdkplug.internal.util.DisplayUtil;

import java.lang.ref.Reference;
import java.lang.ref.SoftReference;

public class SplashAdapter extends BaseAdLoader {
    /**
     * Tag placed in error messages built from exceptions thrown during load.
     */
    public static final String ERROR_TAG = "-0150";

    public SoftReference<Activity> activityRef;
    public int adWidth;
    public int adHeight;

    public SplashAd splashAd;

    public SplashListener listener;

    public SplashAdapter(SoftReference<Activity> activityWRef, RequestHandler handler, AdUnit adUnit, AdReportParams params) {
        super(handler, adUnit, params);
        if (activityWRef != null) {
            // Holds the referent in a new SoftReference owned by this adapter, so release can
            // clear it without clearing the caller's reference. If the caller's activity has
            // already been collected, this holds null and load reports 992012.
            activityRef = new SoftReference<>(activityWRef.get());
        }
        if (params != null) {
            // A width or height of zero or less from params is replaced with the screen dimension
            // in load.
            this.adWidth = params.width;
            this.adHeight = params.height;
        }
    }

    /**
     * 加载广告
     */
    @Override
    public void load() {
        // The field is copied to a local so that a release that nulls the field between the check
        // and the use cannot cause a null dereference.
        SoftReference<Activity> activityRef = this.activityRef;
        if (activityRef != null) {
            Activity activity = activityRef.get();
            if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
                try {
                    if (adWidth <= 0) {
                        adWidth = (int) DisplayUtil.getScreenWidth(activity);
                    }
                    if (adHeight <= 0) {
                        adHeight = (int) DisplayUtil.getScreenHeight(activity);
                    }
                    // Created before SplashAd because the ad's constructor takes it; it is null
                    // when adType is not 0.
                    listener = createListener();
                    splashAd = new SplashAd(
                            activity,
                            null,
                            adUnit.name,
                            listener,
                            adUnit.getTimeout()
                    );
                    // Region click is enabled only when the unit's ext has support_region_click
                    // equal to 1; a missing key reads as 0.
                    if (adUnit.ext.optInt("support_region_click", 0) == 1) {
                        splashAd.setSupportRegionClick(true);
                    }
                    splashAd.loadAd(adWidth, adHeight);
                    return;
                } catch (Throwable e) {
                    // Any exception thrown while building or loading the ad is reported as 992002,
                    // with the tagged message.
                    onLoadFailed(992002, ErrorMessages.buildErrorMessage(ERROR_TAG, "loadAd error", e, ERROR_TAG + "_"));
                    return;
                }
            }
        }
        // Reached when the reference, the activity, or its live state fails the check.
        onLoadFailed(992012, "Activity \u4e3a\u7a7a\u6216 Finished");
    }

    @Override
    public void release() {
        // Dropping the handler and clearing the owned reference lets the activity be collected
        // after the ad is done.
        this.requestHandler = null;
        Reference<Activity> activityRef = this.activityRef;
        if (activityRef != null) {
            activityRef.clear();
            this.activityRef = null;
        }
        splashAd = null;
        listener = null;
    }

    @Override
    public boolean canLoad() {
        // Always returns true.
        return true;
    }

    public final SplashListener createListener() {
        // Only adType 0 gets a listener, a BoundListener tied to this adapter.
        if (adType == 0) {
            return new SplashAdWrapper.BoundListener(this);
        }
        return null;
    }

    /**
     * Turns SDK callbacks into calls on the adapter, and holds the adapter only until the first
     * load or failure callback.
     */
    public static abstract class SplashListener implements AdListener {
        public SplashAdapter adapter;

        public SplashListener(SplashAdapter adapter) {
            this.adapter = adapter;
        }

        /**
         * For adType 0, builds the wrapper and passes it to the subclass's bindAd before returning
         * it.
         */
        public final AdWrapper createAd(SplashAd ad) {
            if (adapter.adType == 0) {
                SplashAdWrapper adWrapper = new SplashAdWrapper(ad);
                bindAd(adWrapper);
                return adWrapper;
            }
            return null;
        }

        public abstract void bindAd(AdWrapper ad);

        /**
         * 广告加载成功
         */
        public void onAdLoaded() {
            if (adapter == null) {
                return;
            }
            AdController adControl = null;
            try {
                // Any exception while wrapping the ad is swallowed and reported as an empty
                // result, 992008.
                adControl = new AdController(adapter, createAd(adapter.splashAd));
            } catch (Throwable ignored) {
            }
            if (adControl != null) {
                adapter.onAdLoaded(adControl);
            } else {
                adapter.onLoadFailed(992008, "\u6e20\u9053\u8fd4\u56de\u4e3a\u7a7a");
            }
            // Nulling the adapter makes later onAdLoaded or onAdFailedToLoad calls do nothing.
            adapter = null;
        }

        /**
         * 广告加载失败
         */
        public void onAdFailedToLoad(int msg) {
            BaseAdLoader loader = adapter;
            if (loader != null) {
                // Logs the failure code against the ad unit before passing it to the adapter.
                FrequencyLimiter.recordEventDetail(loader.adUnit, 4, msg, "onAdFailed");
                adapter.onLoadFailed(msg, "onAdFailed");
                adapter = null;
            }
        }
    }
}
