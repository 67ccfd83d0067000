/*
 * Wraps a loaded FullScreenVideoAd so it can be handled as a SplashAdBase, for loader ad type 0.
 * The wrapper shows the ad through showIn, which picks an activity: the stored one if it is still
 * alive, otherwise the container's context if that is a live Activity. It also reports price,
 * sends bid notices and destroys the ad on teardown. The nested listener forwards events to
 * getDelegateOrDefault, and on close it sends reward verification before completion.
 */
package com.zj.zjsdkplug.internal.fullscreen3;

import android.app.Activity;
import android.content.Context;
import android.util.Pair;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.zj.zjdsp.ad.FullScreenVideoAd;
import com.zj.zjsdk.api.v2.ZJRewardListener;
import com.zj.zjsdkplug.internal.loader.AdWrapper;
import com.zj.zjsdkplug.internal.adcontrol.AdController;
import com.zj.zjsdkplug.internal.ad.SplashAdBase;
import com.zj.zjsdkplug.internal.banner.ErrorReporter;
import com.zj.zjsdkplug.internal.bidding.BidRecord;
import com.zj.zjsdkplug.internal.util.Logger;
import com.zj.zjsdkplug.internal.adloader2.BidUtils;

import java.lang.ref.SoftReference;

public class RewardFullScreenAd extends SplashAdBase {

    public static final String logTag = "-3217";

    public FullScreenVideoAd ad;
    public SoftReference<Activity> activityRef;

    public RewardFullScreenAd(FullScreenVideoAd ad, SoftReference<Activity> ac) {
        this.ad = ad;

        if (ac != null) {
            // The activity is copied into a SoftReference owned by this wrapper, as the loader
            // does, so clearing either reference does not affect the other.
            this.activityRef = new SoftReference<>(ac.get());
        }

        try {
            // The request id is stored as codeId; if reading it throws, the base value stays in
            // place.
            this.codeId = this.ad.getRequestId();
        } catch (Throwable ignored) {
        }
    }

    @Override
    public int getEcpm() {
        // The result is 0 when the ad has been destroyed or getPrice throws.
        if (this.ad != null) {
            try {
                return this.ad.getPrice();
            } catch (Throwable ue) {
                Logger.errorWithStack(logTag, "getECPM error", ue);
            }
        }
        return 0;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (this.ad != null) {
            try {
                // Destroy errors are ignored and the field is still nulled, so later validity
                // checks and bid notices see no ad.
                this.ad.destroy();
            } catch (Throwable ignored) {
            }
            this.ad = null;
        }
    }

    @Override
    public boolean isAdValid() {
        return this.ad != null && this.ad.isValid();
    }

    @Override
    public void showIn(ViewGroup contentView) {
        try {
            Activity ac = null;
            if (this.activityRef != null) {
                ac = this.activityRef.get();
                // A stored activity that is finishing or destroyed is treated as absent.
                if (ac != null && (ac.isFinishing() || ac.isDestroyed())) {
                    ac = null;
                }
            }
            // Fall back to the container's activity when the stored one is gone
            if (ac == null) {
                Context ctx = contentView.getContext();
                // The container's context is used only when it is itself a live Activity; a
                // wrapped context is not unwrapped.
                if (ctx instanceof Activity && !((Activity)ctx).isFinishing() && !((Activity)ctx).isDestroyed()) {
                    ac = (Activity) ctx;
                }
            }

            if (ac == null) {
                // With no usable activity, the delegate or default controller gets error 992012
                // and nothing is shown.
                this.getDelegateOrDefault().onError(992012, "Activity 为空或 Finished");
            } else {
                this.ad.show(ac);
            }
        } catch (Throwable t) {
            Logger.errorWithStack(logTag, "showAd error", t);
            // Any throw while choosing the activity or showing is logged and reported with code
            // 993002.
            ErrorReporter.report(t, "-3217_", this.getDelegateOrDefault(), 993002);
        }
    }

    @Override
    public void onBidResult(boolean win, @NonNull BidRecord bid) {
        if (this.ad == null) {
            return;
        }

        if (win) {
            // A win sends the bid price; a loss sends the status and the name pair that BidUtils
            // builds from the record.
            this.ad.sendWinNotice(bid.price);
        } else {
            Pair<String, String> pair = BidUtils.buildAdnNamePair(bid);
            this.ad.sendLossNotice(bid.status, pair.first, pair.second);
        }
    }

    /**
     * These helpers use getDelegateOrDefault, as showIn does, rather than the plain getDelegate
     * used by the other wrappers.
     */
    private static AdController resultForShown(RewardFullScreenAd instance) {
        return instance.getDelegateOrDefault();
    }
    private static AdController resultForClicked(RewardFullScreenAd instance) {
        return instance.getDelegateOrDefault();
    }
    /**
     * Both reward getters read the same rewardListener field.
     */
    private static ZJRewardListener getRewardListener(RewardFullScreenAd instance) {
        return instance.rewardListener;
    }
    private static ZJRewardListener getRewardListenerAlt(RewardFullScreenAd instance) {
        return instance.rewardListener;
    }
    private static AdController resultForClosed(RewardFullScreenAd instance) {
        return instance.getDelegateOrDefault();
    }

    public static final class RewardAdListener extends FullScreenVideoLoader.AdLoadListener {

        public RewardFullScreenAd adWrapper;

        public RewardAdListener(FullScreenVideoLoader fullScreenVideoLoader) {
            super(fullScreenVideoLoader);
        }

        @Override
        public void bindWrapper(AdWrapper wrapper) {
            // The cast holds because createWrapper picks RewardFullScreenAd for type 0, the same
            // type for which createListener returns this listener.
            this.adWrapper = (RewardFullScreenAd) wrapper;
        }

        @Override
        public void onAdShown() {
            if (this.adWrapper != null) {
                resultForShown(this.adWrapper).show();
            }
        }

        @Override
        public void onAdClicked() {
            if (this.adWrapper != null) {
                resultForClicked(this.adWrapper).onClick();
            }
        }

        @Override
        public void onAdClosed() {
            if (this.adWrapper != null) {
                // Whenever a reward listener is set, verification is sent with a null argument on
                // every close, and it always comes before onComplete.
                if (getRewardListener(this.adWrapper) != null) {
                    getRewardListenerAlt(this.adWrapper).onRewardVerify(null);
                }
                resultForClosed(this.adWrapper).onComplete();
                // Clearing the wrapper turns later close callbacks into no-ops, so reward and
                // completion are sent at most once per listener.
                this.adWrapper = null;
            }
        }
    }

}
