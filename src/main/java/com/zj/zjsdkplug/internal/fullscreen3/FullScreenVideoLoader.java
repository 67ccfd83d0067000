/*
 * Runs one load of a FullScreenVideoAd for an ad unit and turns the result into an AdController.
 * load needs a live activity, sets the SDK's static download and timeout settings, creates a
 * listener that matches adType, then builds the ad and starts loading it. The SDK calls the
 * listener back. On success the listener builds and binds the matching wrapper, wraps it in an
 * AdController and hands that to the loader; otherwise it reports a failure code. release only
 * drops references.
 */
package com.zj.zjsdkplug.internal.fullscreen3;

import android.app.Activity;

import com.zj.zjdsp.ad.FullScreenVideoAd;
import com.zj.zjdsp.ad.FullScreenVideoAdListener;
import com.zj.zjdsp.ad.JXAd;
import com.zj.zjsdkplug.internal.loader.AdWrapper;
import com.zj.zjsdkplug.internal.loader.BaseAdLoader;
import com.zj.zjsdkplug.internal.ad2.AdUnit;
import com.zj.zjsdkplug.internal.adcontrol.RequestHandler;
import com.zj.zjsdkplug.internal.banner.ErrorMessages;
import com.zj.zjsdkplug.internal.frequency.FrequencyLimiter;
import com.zj.zjsdkplug.internal.params.AdReportParams;
import com.zj.zjsdkplug.internal.adcontrol.AdController;

import java.lang.ref.SoftReference;

public class FullScreenVideoLoader extends BaseAdLoader {

    public static final String logTag = "-3214";

    public SoftReference<Activity> activityRef;

    public FullScreenVideoAd fullScreenAd;
    public AdLoadListener adListener;

    public FullScreenVideoLoader(SoftReference<Activity> act, RequestHandler hdl, AdUnit unit, AdReportParams params) {
        super(hdl, unit, params);
        if (act != null) {
            // A new SoftReference around the caller's current activity is made, so clearing this
            // loader's reference in release leaves the caller's reference untouched.
            this.activityRef = new SoftReference<>(act.get());
        }
    }

    @Override
    public void load() {
        // The do/while(false) lets each failure report once and then break out.
        do {
            Activity act = null;
            if (activityRef != null) {
                act = activityRef.get();
                // A finishing or destroyed activity counts as missing, and the load fails with
                // 992012.
                if (act != null && (act.isFinishing() || act.isDestroyed())) {
                    act = null;
                }
            }
            if (act == null) {
                onLoadFailed(992012, "Activity 为空或 Finished");
                break;
            }

            try {
                // These are static SDK calls, so they also affect later requests; direct download
                // is on exactly when the unit's ext does not ask for a confirm dialog, and a
                // failure to set either value does not stop the load.
                JXAd.setIsDownloadDirect(!adUnit.ext.isConfirmDialog());
            } catch (Throwable ignored) {
            }
            try {
                JXAd.setTimeout(adUnit.getTimeout());
            } catch (Throwable ignored) {
            }

            try {
                // The listener has to exist before the ad because the constructor takes it;
                // fullScreenAd is kept so onAdLoaded can read it back through parent.
                adListener = createListener();
                fullScreenAd = new FullScreenVideoAd(act, adUnit.name, adListener);
                fullScreenAd.loadAd();
                break;
            } catch (Throwable thr) {
                // A throw while creating or loading is reported once as 992002, with a message
                // built from the exception, and there is no retry.
                onLoadFailed(992002, ErrorMessages.buildErrorMessage(logTag, "loadAd error", thr, "-3214_"));
            }
        } while (false);
    }

    @Override
    public void release() {
        // This drops references without calling destroy on fullScreenAd; destroying the ad is left
        // to the wrapper's onDestroy.
        requestHandler = null;
        if (activityRef != null) {
            activityRef.clear();
            activityRef = null;
        }
        fullScreenAd = null;
        adListener = null;
    }

    // The listener variant follows the ad type; unknown types get no listener.
    public final AdLoadListener createListener() {
        // Keep these cases in step with createWrapper, because each listener's bindWrapper casts
        // to the wrapper picked there for the same type; for example, types 2 and 3 both map to
        // DirectAdListener and DirectFullScreenAd.
        switch (adType) {
            case 0:
                return new RewardFullScreenAd.RewardAdListener(this);
            case 1:
                return new BiddingFullScreenAd.BiddingAdListener(this);
            case 2:
            case 3:
                return new DirectFullScreenAd.DirectAdListener(this);
        }
        return null;
    }

    @Override
    public boolean canLoad() {
        return true;
    }

    /**
     * Each listener serves one load: parent is cleared after a load result is delivered, and from
     * then on the bound wrapper carries the show, click and close events.
     */
    public static abstract class AdLoadListener implements FullScreenVideoAdListener {
        public FullScreenVideoLoader parent;

        public AdLoadListener(FullScreenVideoLoader parent) {
            this.parent = parent;
        }

        @Override
        public void onAdFailedToLoad(int err) {
            if (this.parent != null) {
                // The failure is recorded with FrequencyLimiter before the loader is told, and
                // clearing parent stops a repeated failure callback from reporting twice.
                FrequencyLimiter.recordEventDetail(this.parent.adUnit, 4, err, "onAdFailed");
                this.parent.onLoadFailed(err, "onAdFailed");
                this.parent = null;
            }

        }

        @Override
        public void onAdCacheLoaded() {
        }

        @Override
        public void onAdCacheLoaded(boolean iRequestDownloadOnline) {
        }

        @Override
        public void onAdLoaded() {
            AdController result = null;
            try {
                // createWrapper also binds the wrapper to this listener; if building the wrapper
                // or the controller throws, result stays null and the load fails with 992008.
                result = new AdController(this.parent , createWrapper(this.parent.fullScreenAd));
            } catch (Throwable ignored) {
            }

            if (result != null) {
                this.parent.onAdLoaded(result);
            } else {
                this.parent.onLoadFailed(992008, "渠道返回为空");
            }

            this.parent = null;
        }

        public abstract void bindWrapper(AdWrapper wrapper);

        public final AdWrapper createWrapper(FullScreenVideoAd ad) {
            AdWrapper wrapper;
            // Type 0 also receives the activity reference because RewardFullScreenAd looks up its
            // own activity when showing; unknown types give null and nothing is bound.
            switch (this.parent.adType) {
                case 0:
                    wrapper = new RewardFullScreenAd(ad, this.parent.activityRef);
                    break;
                case 1:
                    wrapper = new BiddingFullScreenAd(ad);
                    break;
                case 2:
                case 3:
                    wrapper = new DirectFullScreenAd(ad);
                    break;
                default:
                    wrapper = null;
            }

            if (wrapper != null) {
                this.bindWrapper(wrapper);
            }
            return wrapper;
        }
    }
}
