/*
 * Loads a single native ad through the NativeAd SDK and turns its callbacks into a loaded or
 * failed result on the loader base. load checks the held Activity and creates a listener through
 * createListener. It then builds the NativeAd from the unit name, timeout and native ad type, and
 * requests the ad at the configured size. The listener's onAdLoaded wraps the returned view
 * through buildAd and an AdController, while onAdFailed records the failure with the frequency
 * limiter. Each listener reports at most once, because it clears its loader reference after the
 * first result; release drops the activity, SDK object and listener.
 */
package com.zj.zjsdkplug.internal.beizi2;

import android.app.Activity;
import android.view.View;

import com.beizi.fusion.NativeAd;
import com.beizi.fusion.NativeAdListener;
import com.zj.zjsdkplug.internal.loader.AdWrapper;
import com.zj.zjsdkplug.internal.loader.BaseAdLoader;
import com.zj.zjsdkplug.internal.ad2.AdUnit;
import com.zj.zjsdkplug.internal.adcontrol.AdController;
import com.zj.zjsdkplug.internal.adcontrol.RequestHandler;
import com.zj.zjsdkplug.internal.banner.ErrorMessages;
import com.zj.zjsdkplug.internal.frequency.FrequencyLimiter;
import com.zj.zjsdkplug.internal.params.AdReportParams;
import com.zj.zjsdkplug.internal.util.DisplayUtil;

import java.lang.ref.SoftReference;

/**
 * Loads one native ad through the NativeAd SDK; only the loader's ad types 4 (banner) and 5
 * (express) get a listener and a wrapper.
 */
public class NativeAdLoader extends BaseAdLoader {
    public static final String ERROR_CODE = "-5150";
    public SoftReference<Activity> activityRef;
    public int width;
    public int height;
    public NativeAd nativeAd;
    public final int nativeAdType;
    public NativeLoadListener listener;
    public NativeAdLoader(SoftReference<Activity> contextRef,
                          RequestHandler handler, AdUnit config, AdReportParams reportParams) {
        super(handler, config, reportParams);
        if (contextRef != null) {
            // A new SoftReference wraps the caller's activity, so clearing activityRef in release
            // leaves the caller's reference untouched.
            activityRef = new SoftReference<>(contextRef.get());
        }
        // When the unit's ext has no native_ad_type, 1 is passed to the SDK.
        this.nativeAdType = config.ext.optInt("native_ad_type", 1);
        // When reportParams is null, width and height stay 0; load then substitutes the screen
        // width, but height goes to the SDK as 0.
        if (reportParams!=null) {
            width = this.adInfo.width;
            height = this.adInfo.height;
        }
    }

    @Override
    public void load() {
        Activity activity;
        // The assignment inside the condition reads the activity once, so a collected, finishing
        // or destroyed activity fails with 992012 before any SDK call; after release this branch
        // is always taken.
        if (activityRef == null || (activity = activityRef.get()) == null || activity.isFinishing() || activity.isDestroyed()) {
            onLoadFailed(992012, "Activity 为空或 Finished");
            return;
        }
        try {
            listener = createListener();
            nativeAd = new NativeAd(activity, adUnit.name, listener, adUnit.getTimeout(), nativeAdType);
            int w = width;
            // A non-positive width falls back to the screen width, e.g. width 0 on a 1080 px wide
            // screen gives loadAd(1080, height).
            if (w <= 0) {
                w = (int) DisplayUtil.getScreenWidth(activity);
            }
            nativeAd.loadAd(w, height);
        } catch (Throwable error) {
            onLoadFailed(992002,
                    ErrorMessages.buildErrorMessage(ERROR_CODE, "loadAd error", error, ERROR_CODE + "_"));
        }
    }

    @Override
    public void release() {
        requestHandler = null;
        if (activityRef != null) {
            activityRef.clear();
            activityRef = null;
        }
        nativeAd = null;
        listener = null;
    }
    /**
     * Returns null for any ad type other than 4 (banner) or 5 (express), so the SDK receives no
     * listener for those types.
     */
    public final NativeLoadListener createListener() {
        switch (adType) {
            case 4:
            case 5:
                return new NativeAdWrapper.NativeAdListenerAdapter(this);
            default:
                break;
        }
        return null;
    }

    public static abstract class NativeLoadListener implements NativeAdListener {
        public NativeAdLoader loader;

        public NativeLoadListener(NativeAdLoader adLoader) {
            this.loader = adLoader;
        }

        public abstract void onAdReady(AdWrapper adWrapper);

        /**
         * For ad types other than 4 and 5 this returns null without calling onAdReady, so the
         * subclass never holds a wrapper.
         */
        public final AdWrapper buildAd(NativeAd nativeAd, View view) {
            AdWrapper wrapper = null;
            switch (loader.adType) {
                case 4:
                case 5:
                    wrapper = new NativeAdWrapper(nativeAd, view);
                    break;
                default:
                    return null;
            }
            // onAdReady lets the subclass keep the wrapper so later click, show and close
            // callbacks can reach its ad object.
            onAdReady(wrapper);
            return wrapper;
        }

        @Override
        public void onAdFailed(int errorCode) {
            if (loader != null) {
                FrequencyLimiter.recordEventDetail(loader.adUnit, 4, errorCode, "onAdFailed");
                loader.onLoadFailed(errorCode, "onAdFailed");
                // Clearing loader makes any later success or failure callback from the SDK a
                // no-op.
                loader = null;
            }
        }

        @Override
        public void onAdLoaded(View adView) {
            if (loader == null) {
                return;
            }
            AdController ad = null;
            // A throw while wrapping is swallowed; ad then stays null and the load is reported as
            // failure 992008.
            try {
                ad = new AdController(loader, buildAd(loader.nativeAd, adView));
            } catch (Throwable ignore) { }

            if (ad != null) {
                loader.onAdLoaded(ad);
            } else {
                loader.onLoadFailed(992008, "渠道返回为空");
            }
            loader = null;
        }
    }
}
