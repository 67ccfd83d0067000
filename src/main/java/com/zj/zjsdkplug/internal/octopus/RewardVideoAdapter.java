/*
 * Loads an Octopus reward video for one ad unit and reports the result to the BaseAdLoader it
 * extends. load checks that the Activity is still usable and sets Octopus's static download and
 * timeout options. It then creates a callback chosen by adType and starts the SDK request. When
 * the SDK reports a load, the callback builds the matching wrapper and an AdController and passes
 * them to onAdLoaded. A failure goes to onLoadFailed. Either way, the callback then drops its
 * adapter reference.
 */
package com.zj.zjsdkplug.internal.octopus;

import android.app.Activity;

import com.octopus.ad.Octopus;
import com.octopus.ad.RewardVideoAd;
import com.octopus.ad.RewardVideoAdListener;
import com.zj.zjsdkplug.internal.adcontrol.AdController;
import com.zj.zjsdkplug.internal.adcontrol.RequestHandler;
import com.zj.zjsdkplug.internal.banner.ErrorMessages;
import com.zj.zjsdkplug.internal.frequency.FrequencyLimiter;
import com.zj.zjsdkplug.internal.loader.AdWrapper;
import com.zj.zjsdkplug.internal.loader.BaseAdLoader;
import com.zj.zjsdkplug.internal.params.AdReportParams;
import com.zj.zjsdkplug.internal.ad2.AdUnit;

import java.lang.ref.SoftReference;

public class RewardVideoAdapter extends BaseAdLoader {
    public static final String TAG = "-1210";

    /**
     * The field is null when no reference was passed in; load treats that the same as a missing
     * Activity.
     */
    public SoftReference<Activity> activityRef;
    public RewardVideoAd rewardVideoAd;
    public RewardCallbackBase listener;

    /**
     * The Activity is re-wrapped in a fresh SoftReference owned by this adapter, so release can
     * clear it without touching the caller's reference.
     */
    public RewardVideoAdapter(SoftReference<Activity> activityRef, RequestHandler requestHandler,
                              AdUnit adUnit, AdReportParams reportParams) {
        super(requestHandler, adUnit, reportParams);
        if (activityRef != null) {
            this.activityRef = new SoftReference<>(activityRef.get());
        }
    }

    public boolean supportsReward() {
        return true;
    }

    /**
     * The order matters: the Activity check comes first, then the static Octopus options, then the
     * listener, and the ad is created last. Both options are set before the request so that they
     * are in place when loadAd runs.
     */
    @Override
    public void load() {
        Activity activity = activityRef != null ? activityRef.get() : null;
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            onLoadFailed(992012, "Activity 为空或 Finished");
            return;
        }
        try {
            // Direct download is the inverse of the unit's confirm-dialog setting. For example,
            // isConfirmDialog true gives setIsDownloadDirect(false).
            Octopus.setIsDownloadDirect(!adUnit.ext.isConfirmDialog());
        } catch (Throwable ignored) {
        }
        try {
            Octopus.setTimeout(adUnit.getTimeout());
        } catch (Throwable ignored) {
        }

        try {
            listener = createListener();
            rewardVideoAd = new RewardVideoAd(activity, adUnit.name, listener);
            // Extra report data is attached only for ad type 1, and only when the ad info was
            // reported with a reportVersion above 1.
            if (adType == 1 && adInfo.reported
                    && adInfo.reportVersion > 1) {
                rewardVideoAd.setExtraData(adInfo.reportJson);
            }
            // loadAd only starts the request; success or failure arrives later through the
            // listener created above.
            rewardVideoAd.loadAd();
        } catch (Throwable t) {
            // Any throw while creating or loading the ad becomes failure code 992002, with a
            // message built from the throwable.
            onLoadFailed(992002, ErrorMessages.buildErrorMessage(TAG, "loadAd error", t, TAG + "_"));
        }
    }

    public static void notifySuccess(RewardVideoAdapter adapter, AdController controller) {
        adapter.onAdLoaded(controller);
    }

    /**
     * Clears the Activity, the ad and the listener references. It does not destroy the SDK ad,
     * which stays with any wrapper already built.
     */
    @Override
    public void release() {
        if (activityRef != null) {
            activityRef.clear();
            activityRef = null;
        }
        rewardVideoAd = null;
        listener = null;
    }

    public static void notifyFailure(RewardVideoAdapter adapter, int code, String msg) {
        adapter.onLoadFailed(code, msg);
    }

    public static void notifyFailureAlt(RewardVideoAdapter adapter, int code, String msg) {
        adapter.onLoadFailed(code, msg);
    }

    public static RewardVideoAd rewardVideoAdOf(RewardVideoAdapter adapter) {
        return adapter.rewardVideoAd;
    }

    public static int adTypeOf(RewardVideoAdapter adapter) {
        return adapter.adType;
    }

    /**
     * Ad type 1 uses the variant callback, and types 2 and 3 use the plain callback. Any other
     * type gives null, and that null is passed to the RewardVideoAd constructor.
     */
    public final RewardCallbackBase createListener() {
        if (adType == 1) {
            return new OctopusRewardAdVariant.VariantRewardCallback(this);
        } else if (adType == 2) {
            return new OctopusRewardAd.OctopusRewardCallback(this);
        } else if (adType == 3) {
            return new OctopusRewardAd.OctopusRewardCallback(this);
        }
        return null;
    }

    public abstract static class RewardCallbackBase implements RewardVideoAdListener {
        public RewardVideoAdapter adapter;

        public RewardCallbackBase(RewardVideoAdapter adapter) {
            this.adapter = adapter;
        }

        /**
         * Uses the same type mapping as createListener. onWrapperReady runs before the wrapper is
         * returned, so the callback holds the wrapper before its controller is built.
         */
        public final AdWrapper createAdWrapper(RewardVideoAd rewardVideoAd) {
            AdWrapper adWrapper;
            if (adapter.adType == 1) {
                adWrapper = new OctopusRewardAdVariant(rewardVideoAd);
            } else if (adapter.adType == 2) {
                adWrapper = new OctopusRewardAd(rewardVideoAd);
            } else if (adapter.adType == 3) {
                adWrapper = new OctopusRewardAd(rewardVideoAd);
            } else {
                return null;
            }
            onWrapperReady(adWrapper);
            return adWrapper;
        }

        public abstract void onWrapperReady(AdWrapper adWrapper);

        @Override
        public void onRewardVideoCached() {
        }

        @Override
        public void onRewardVideoCached(boolean b) {

        }

        /**
         * The controller wraps the adapter's current SDK ad. It is null only if building it
         * throws, and in that case the load is reported as failure 992008.
         */
        @Override
        public void onRewardVideoAdLoaded() {
            AdController adController = null;
            try {
                adController = new AdController(adapter, createAdWrapper(adapter.rewardVideoAd));
            } catch (Throwable ignored) {
            }
            if (adController != null) {
                notifySuccess(adapter, adController);
            } else {
                notifyFailure(adapter, 992008, "渠道返回为空");
            }
            // Clearing the adapter makes this callback one-shot: a later failure callback sees
            // null and does nothing.
            adapter = null;
        }

        @Override
        public void onRewardVideoAdFailedToLoad(int i) {
            if (adapter != null) {
                // The SDK error code is recorded as event type 4 and then passed on unchanged as
                // the load-failure code.
                FrequencyLimiter.recordEventDetail(adapter.adUnit, 4, i, "onAdFailed");
                notifyFailureAlt(adapter, i, "onAdFailed");
                adapter = null;
            }
        }
    }
}
