/*
 * Loads one reward video for an ad unit through the JXAd SDK and hands the result to BaseAdLoader.
 * load checks that the activity is alive and applies the JXAd download and timeout settings. It
 * then builds a listener chosen by adType, creates the RewardVideoAd with it, and calls loadAd.
 * The SDK answers through the listener: on success it wraps loader.rewardVideoAd by adType (1
 * becomes RewardAdAlt, 2 or 3 becomes RewardAd), binds the wrapper, and passes an AdController to
 * onAdLoaded. A failure goes to onLoadFailed instead. In either case the listener then drops its
 * loader.
 */
package com.zj.zjsdkplug.internal.reward5;

import android.app.Activity;

import com.zj.zjdsp.ad.JXAd;
import com.zj.zjdsp.ad.RewardVideoAd;
import com.zj.zjdsp.ad.RewardVideoAdListener;
import com.zj.zjsdkplug.internal.adcontrol.AdController;
import com.zj.zjsdkplug.internal.adcontrol.RequestHandler;
import com.zj.zjsdkplug.internal.banner.ErrorMessages;
import com.zj.zjsdkplug.internal.ad2.AdUnit;
import com.zj.zjsdkplug.internal.loader.AdWrapper;
import com.zj.zjsdkplug.internal.loader.BaseAdLoader;
import com.zj.zjsdkplug.internal.frequency.FrequencyLimiter;
import com.zj.zjsdkplug.internal.params.AdReportParams;

import java.lang.ref.SoftReference;

public class RewardVideoLoader extends BaseAdLoader {

    public static final String ERROR_CODE = "-1213";

    /**
     * Set in load and read back by the listener when the SDK reports a successful load; release
     * clears it.
     */
    public RewardVideoAd rewardVideoAd;
    public RewardLoadListener listener;
    public SoftReference<Activity> activityRef;

    /**
     * Only the current referent is kept, in a new SoftReference; a null argument leaves
     * activityRef null, so load fails with 992012.
     */
    public RewardVideoLoader(SoftReference<Activity> activityWeakReference, RequestHandler requestHandler, AdUnit adUnit, AdReportParams reportParams) {
        super(requestHandler, adUnit, reportParams);
        if (activityWeakReference != null) {
            activityRef = new SoftReference<>(activityWeakReference.get());
        }
    }

    public boolean supportsBidding() {
        // Always true: every loader of this type takes part in bidding.
        return true;
    }

    @Override
    public void load() {
        Activity activity = activityRef == null ? null : activityRef.get();
        // A missing, finishing or destroyed activity fails with 992012 before any SDK call.
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            onLoadFailed(992012, "Activity \u4e3a\u7a7a\u6216 Finished");
            return;
        }

        try {
            // Direct download is turned on exactly when the ad unit does not ask for a confirm
            // dialog. Failures of these two JXAd settings are ignored, so the load still goes
            // ahead.
            JXAd.setIsDownloadDirect(!adUnit.ext.isConfirmDialog());
        } catch (Throwable e) {
        }

        try {
            JXAd.setTimeout(adUnit.getTimeout());
        } catch (Throwable e) {
        }

        try {
            // The listener is built before the ad because the RewardVideoAd constructor takes it;
            // for an adType other than 1, 2 or 3 it is null.
            listener = createListener();
            rewardVideoAd = new RewardVideoAd(activity, adUnit.name, listener);

            AdReportParams reportParams = this.adInfo;
            // Extra data is sent only for type 1 with reported params and reportVersion above 1,
            // e.g. version 2 sends reportJson and version 1 does not.
            if (adType == 1 && reportParams.reported && reportParams.reportVersion > 1) {
                rewardVideoAd.setExtraData(reportParams.reportJson);
            }

            rewardVideoAd.loadAd();
        } catch (Throwable e) {
            onLoadFailed(992002, ErrorMessages.buildErrorMessage(ERROR_CODE, "loadAd error", e, ERROR_CODE + "_"));
        }
    }

    @Override
    public void release() {
        // Drops the activity, the ad and the listener references; the ad itself is not destroyed
        // here.
        if (activityRef != null) {
            activityRef.clear();
            activityRef = null;
        }

        rewardVideoAd = null;
        listener = null;
    }

    /**
     * @see RewardAdAlt
     * @see RewardAd
     */
    public final RewardLoadListener createListener() {
        // This switch must stay in step with wrapAd's, or the bindAd cast in the chosen listener
        // would not match the wrapper.
        switch (adType) {
            case 1:
                return new RewardAdAlt.RewardAdAltListener(this);
            case 2:
            case 3:
                return new RewardAd.RewardAdListener(this);
        }
        return null;
    }

    /**
     * @see RewardAdAlt.RewardAdAltListener
     * @see RewardAd.RewardAdListener
     */
    public abstract static class RewardLoadListener implements RewardVideoAdListener {

        /**
         * Non-null until the first load result; both result callbacks clear it once they have
         * reported.
         */
        public RewardVideoLoader loader;

        public RewardLoadListener(RewardVideoLoader loader) {
            this.loader = loader;
        }

        /**
         * @see RewardAd.RewardAdListener#bindAd(AdWrapper)
         * @see RewardAdAlt.RewardAdAltListener#bindAd(AdWrapper)
         */
        public abstract void bindAd(AdWrapper wrapper);

        public final AdWrapper wrapAd(RewardVideoAd rewardVideoAd) {
            AdWrapper wrapper = null;
            // Any adType other than 1, 2 or 3 returns null without calling bindAd.
            switch (loader.adType) {
                case 1:
                    wrapper = new RewardAdAlt(rewardVideoAd);
                    break;
                case 2:
                case 3:
                    wrapper = new RewardAd(rewardVideoAd);
                    break;
            }
            if (wrapper == null) {
                return null;
            }
            // Binding happens before the wrapper is returned, so show, click and close callbacks
            // can reach it as soon as the controller exists.
            bindAd(wrapper);
            return wrapper;
        }


        @Override
        public void onRewardVideoAdFailedToLoad(int adError) {
            if (loader != null) {
                // The failure is recorded against the ad unit as event type 4, then reported, and
                // the loader is dropped; a later call is ignored by the null check.
                FrequencyLimiter.recordEventDetail(loader.adUnit, 4, adError, "onAdFailed");
                loader.onLoadFailed(adError, "onAdFailed");
                loader = null;
            }
        }

        @Override
        public void onRewardVideoAdLoaded() {
            AdController controller = null;
            try {
                // A throwable from wrapping or from the controller constructor is swallowed, so
                // that case ends in 992008.
                controller = new AdController(loader, wrapAd(loader.rewardVideoAd));
            } catch (Throwable e) {
            }

            if (controller != null) {
                loader.onAdLoaded(controller);
            } else {
                loader.onLoadFailed(992008, "\u6e20\u9053\u8fd4\u56de\u4e3a\u7a7a");
            }
            // The loader is dropped after reporting, so this listener no longer refers to it.
            loader = null;
        }

        @Override
        public void onRewardVideoCached() {
        }

        @Override
        public void onRewardVideoCached(boolean isLegacy) {
        }

    }
}
