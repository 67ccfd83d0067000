/*
 * Wraps a loaded FullScreenVideoAd so it can be handled as an InterstitialAdBase, for loader ad
 * types 2 and 3. The wrapper reports the SDK price as eCPM, shows the ad on a resumed activity,
 * forwards bid win or loss notices, and destroys the ad on teardown. The nested listener is
 * created by the loader, bound to this wrapper by createWrapper, and passes show, click and close
 * events to the wrapper's delegate. On close only onComplete is reported.
 */
package com.zj.zjsdkplug.internal.fullscreen3;

import android.app.Activity;
import android.util.Pair;

import androidx.annotation.NonNull;

import com.zj.zjdsp.ad.FullScreenVideoAd;
import com.zj.zjsdkplug.internal.loader.AdWrapper;
import com.zj.zjsdkplug.internal.adcontrol.AdController;
import com.zj.zjsdkplug.internal.ad.InterstitialAdBase;
import com.zj.zjsdkplug.internal.banner.ErrorReporter;
import com.zj.zjsdkplug.internal.bidding.BidRecord;
import com.zj.zjsdkplug.internal.util.Logger;
import com.zj.zjsdkplug.internal.adloader2.BidUtils;

public class DirectFullScreenAd extends InterstitialAdBase {

    public static final String logTag = "-3215";

    public FullScreenVideoAd ad;

    public DirectFullScreenAd(FullScreenVideoAd ad) {
        this.ad = ad;
        try {
            // If reading the request id throws, slotId keeps the value set by the base class.
            this.slotId = ad.getRequestId();
        } catch (Throwable ignored) {
        }
    }

    @Override
    public int getEcpm() {
        // The result is 0 after destroy or when getPrice throws.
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
                // A failed destroy is swallowed and the reference is still cleared, so validity
                // checks, price reads and bid notices see no ad from then on.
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
            // Any throw here, including one caused by an ad that was already destroyed, is logged
            // and passed to ErrorReporter with the delegate and code 993002.
            this.ad.show(resumedActivity);
        } catch (Throwable t) {
            Logger.errorWithStack(logTag, "showAd error", t);
            ErrorReporter.report(t, "-3215_", this.getDelegate(), 993002);
        }
    }

    @Override
    public void onBidResult(boolean win, @NonNull BidRecord bid) {
        if (this.ad == null) {
            return;
        }

        // A win sends the bid price; a loss sends the status and the name pair derived by BidUtils
        // from the bid record.
        if (win) {
            this.ad.sendWinNotice(bid.price);
        } else {
            Pair<String, String> pair = BidUtils.buildAdnNamePair(bid);
            this.ad.sendLossNotice(bid.status, pair.first, pair.second);
        }
    }

    /**
     * All three helpers return the same delegate controller.
     */
    private static AdController resultForShown(DirectFullScreenAd ad) {
        return ad.getDelegate();
    }
    private static AdController resultForClicked(DirectFullScreenAd ad) {
        return ad.getDelegate();
    }
    private static AdController resultForClosed(DirectFullScreenAd ad) {
        return ad.getDelegate();
    }

    public static final class DirectAdListener extends FullScreenVideoLoader.AdLoadListener {
        public DirectFullScreenAd adWrapper;

        public DirectAdListener(FullScreenVideoLoader parent) {
            super(parent);
        }

        @Override
        public void bindWrapper(AdWrapper wrapper) {
            // The cast relies on createWrapper choosing DirectFullScreenAd for the same ad types,
            // 2 and 3, that make createListener return this listener.
            this.adWrapper = (DirectFullScreenAd) wrapper;
        }

        @Override
        public void onAdShown() {
            // Events are dropped when no wrapper is bound, whether before binding or after close.
            if (this.adWrapper != null) {
                DirectFullScreenAd.resultForShown(this.adWrapper).show();
            }
        }

        @Override
        public void onAdClicked() {
            if (this.adWrapper != null) {
                resultForClicked(adWrapper).onClick();
            }
        }

        @Override
        public void onAdClosed() {
            if (this.adWrapper != null) {
                // Closing reports only completion; unbinding afterwards makes later close
                // callbacks do nothing.
                resultForClosed(adWrapper).onComplete();
                this.adWrapper = null;
            }
        }
    }
}
