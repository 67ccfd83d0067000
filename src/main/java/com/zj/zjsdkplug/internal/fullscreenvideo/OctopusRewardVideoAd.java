/*
 * Wraps a loaded Octopus FullScreenVideoAd for adType 0, exposing it through the SplashAdBase
 * contract, where display goes through showIn with a container. It shares the price, destroy and
 * bid-notice forwarding of the other wrappers. It also keeps its own copy of the adapter's
 * activity reference and resolves a live activity at show time. Its nested Listener receives the
 * wrapper via onEntityCreated, and on close it notifies any reward listener before completion.
 */
package com.zj.zjsdkplug.internal.fullscreenvideo;

import android.app.Activity;
import android.content.Context;
import android.util.Pair;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.octopus.ad.FullScreenVideoAd;
import com.zj.zjsdkplug.internal.loader.AdWrapper;
import com.zj.zjsdkplug.internal.adloader2.BidUtils;
import com.zj.zjsdkplug.internal.ad.SplashAdBase;
import com.zj.zjsdkplug.internal.banner.ErrorReporter;
import com.zj.zjsdkplug.internal.bidding.BidRecord;
import com.zj.zjsdkplug.internal.util.Logger;

import java.lang.ref.SoftReference;

public class OctopusRewardVideoAd extends SplashAdBase {

    public static final String ERROR_TAG = "-3213";
    public FullScreenVideoAd ad;
    public SoftReference<Activity> activityRef;

    /**
     * The activity is copied into a fresh SoftReference, so the adapter clearing its own reference
     * on release does not take it away from this wrapper.
     */
    public OctopusRewardVideoAd(FullScreenVideoAd ad, SoftReference<Activity> ref) {
        this.ad = ad;
        if (ref != null) {
            this.activityRef = new SoftReference<>(ref.get());
        }
        try {
            // Stored as codeId rather than slotId; a throwing getRequestId leaves it unset.
            this.codeId = this.ad.getRequestId();
        } catch (Throwable ignored) {
        }
    }

    @Override
    public int getEcpm() {
        if (ad != null) {
            try {
                return ad.getPrice();
            } catch (Throwable e) {
                Logger.errorWithStack(ERROR_TAG, "getECPM error", e);
            }
        }
        return 0;
    }


    @Override
    public void onDestroy() {
        // A null ad afterwards makes isAdValid false and turns onBidResult into a no-op.
        super.onDestroy();
        if (ad != null) {
            try {
                ad.destroy();
            } catch (Throwable e) {
            }
            ad = null;
        }
    }


    @Override
    public void onBidResult(boolean expectedWin, @NonNull final BidRecord record) {
        if (ad == null) {
            return;
        }
        // A win sends the record price; a loss sends the status with the name pair from BidUtils.
        if (expectedWin) {
            ad.sendWinNotice(record.price);
        } else {
            final Pair<String, String> pair = BidUtils.buildAdnNamePair(record);
            ad.sendLossNotice(record.status, pair.first, pair.second);
        }
    }


    @Override
    public boolean isAdValid() {
        return ad != null && ad.isValid();
    }

    @Override
    public void showIn(ViewGroup adContainer) {
        try {
            Activity activity = null;
            if (activityRef != null) {
                activity = activityRef.get();
                if (activity != null) {
                    if (activity.isFinishing() || activity.isDestroyed()) {
                        activity = null;
                    }
                }
            }
            // Fall back to the container's activity when the stored one is gone
            if (activity == null) {
                Context context = adContainer.getContext();
                if (context instanceof Activity) {
                    Activity visibleActivity = (Activity) context;
                    if (!visibleActivity.isFinishing() && !visibleActivity.isDestroyed()) {
                        activity = visibleActivity;
                    }
                }
            }
            if (activity == null) {
                getDelegateOrDefault().onError(992012, "Activity \u4e3a\u7a7a\u6216 Finished");
            } else {
                ad.show(activity);
            }
        } catch (Throwable e) {
            // Any throw, including from a null container or a destroyed ad, is logged and reported
            // with 993002 rather than propagated.
            Logger.errorWithStack(ERROR_TAG, "showAd error", e);
            ErrorReporter.report(e, ERROR_TAG + "_", getDelegateOrDefault(), 993002);
        }
    }

    /**
     * Uses getDelegateOrDefault throughout, whereas the other two listeners call getDelegate.
     */
    public static final class Listener extends FullScreenVideoAdapter.AdListener2 {
        public OctopusRewardVideoAd entity;

        public Listener(FullScreenVideoAdapter adapter) {
            super(adapter);
        }

        @Override
        public void onEntityCreated(AdWrapper entity) {
            this.entity = (OctopusRewardVideoAd) entity;
        }

        public void onAdClicked() {
            if (entity != null) {
                entity.getDelegateOrDefault().onClick();
            }
        }

        /**
         * Before completion, a set reward listener gets onRewardVerify with null; entity is then
         * cleared so a repeated close fires nothing.
         */
        public void onAdClosed() {
            if (entity != null) {
                if (entity.rewardListener != null) {
                    entity.rewardListener.onRewardVerify(null);
                }
                entity.getDelegateOrDefault().onComplete();
                entity = null;
            }
        }

        public void onAdShown() {
            if (entity != null) {
                entity.getDelegateOrDefault().show();
            }
        }
    }
}
