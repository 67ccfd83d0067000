/*
 * Wraps a FullScreenVideoAd that loaded successfully so it can be handled as a RewardedAdBase. The
 * wrapper reports the SDK price as eCPM, shows the ad on a resumed activity, sends bid win or loss
 * notices, and frees the ad on destroy. The loader creates the nested listener before the ad loads
 * and binds it to this wrapper through bindWrapper once the load succeeds. From then on the
 * listener forwards shown, clicked and closed events to the wrapper's delegate controller, and it
 * unbinds itself on close.
 */
package com.zj.zjsdkplug.internal.fullscreen3;

import android.app.Activity;
import android.util.Pair;

import androidx.annotation.NonNull;

import com.zj.zjdsp.ad.FullScreenVideoAd;
import com.zj.zjsdkplug.internal.loader.AdWrapper;
import com.zj.zjsdkplug.internal.adcontrol.AdController;
import com.zj.zjsdkplug.internal.ad.RewardedAdBase;
import com.zj.zjsdkplug.internal.banner.ErrorReporter;
import com.zj.zjsdkplug.internal.bidding.BidRecord;
import com.zj.zjsdkplug.internal.util.Logger;
import com.zj.zjsdkplug.internal.adloader2.BidUtils;

/**
 * The loader's createWrapper builds one of these when its ad type is 1.
 */
public class BiddingFullScreenAd extends RewardedAdBase {

    public static final String logTag = "-3216";

    public FullScreenVideoAd ad;

    public BiddingFullScreenAd(FullScreenVideoAd ad) {
        this.ad = ad;
        try {
            // The request id becomes the slot id; if reading it throws, slotId keeps the value the
            // base class gave it.
            this.slotId = ad.getRequestId();
        } catch (Throwable ignored) {
        }
    }

    @Override
    public int getEcpm() {
        // Once onDestroy has nulled the ad, or if getPrice throws, the eCPM reported is 0.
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
                // A failed destroy is ignored and the field is still nulled, so a second onDestroy
                // skips this block and isAdValid, getEcpm and onBidResult all treat the ad as
                // gone.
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
    public void doShow(@NonNull Activity resumedActivity) {
        try {
            // A show failure, including a call made after onDestroy has nulled the ad, is logged
            // and reported through the delegate rather than thrown to the caller.
            this.ad.show(resumedActivity);
        } catch (Throwable t) {
            Logger.errorWithStack(logTag, "showAd error", t);
            ErrorReporter.report(t, "-3216_", this.getDelegate(), 993002);
        }
    }

    @Override
    public void onBidResult(boolean win, @NonNull BidRecord bid) {
        // Bid notices are dropped once the ad has been destroyed.
        if (this.ad == null) {
            return;
        }

        if (win) {
            // A win sends the record's price; a loss sends its status plus the name pair that
            // BidUtils builds from the same record.
            this.ad.sendWinNotice(bid.price);
        } else {
            Pair<String, String> pair = BidUtils.buildAdnNamePair(bid);
            this.ad.sendLossNotice(bid.status, pair.first, pair.second);
        }
    }

    /**
     * These helpers all return the same delegate; the listener uses them to reach the controller
     * of the wrapper it is bound to.
     */
    private static AdController resultForShown(BiddingFullScreenAd ad) {
        return ad.getDelegate();
    }
    private static AdController resultForClicked(BiddingFullScreenAd ad) {
        return ad.getDelegate();
    }
    private static AdController resultForClosed(BiddingFullScreenAd ad) {
        return ad.getDelegate();
    }
    private static AdController resultForSecondary(BiddingFullScreenAd ad) {
        return ad.getDelegate();
    }

    public static final class BiddingAdListener extends FullScreenVideoLoader.AdLoadListener {

        public BiddingFullScreenAd adWrapper;

        public BiddingAdListener(FullScreenVideoLoader parent) {
            super(parent);
        }

        @Override
        public void bindWrapper(AdWrapper wrapper) {
            // The cast holds because createWrapper and createListener map ad type 1 to this
            // wrapper and this listener.
            this.adWrapper = (BiddingFullScreenAd) wrapper;
        }

        @Override
        public void onAdShown() {
            // Events that arrive before bindWrapper or after close are ignored.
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
                // Closing reports cancel first and then complete to the delegate; clearing the
                // wrapper afterwards turns any repeated close callback into a no-op.
                resultForClosed(this.adWrapper).onCancel();
                resultForSecondary(this.adWrapper).onComplete();
                this.adWrapper = null;
            }
        }
    }
}
