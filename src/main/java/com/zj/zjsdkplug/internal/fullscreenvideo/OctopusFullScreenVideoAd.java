/*
 * Wraps a loaded Octopus FullScreenVideoAd as a rewarded-style ad, used when the adapter's adType
 * is 1. It mirrors OctopusFullScreenAd in price, destroy, bid notices and display. Its nested
 * Listener gets this wrapper through onEntityCreated and relays SDK click, show and close events
 * to the delegate.
 */
package com.zj.zjsdkplug.internal.fullscreenvideo;

import android.app.Activity;
import android.util.Pair;

import androidx.annotation.NonNull;

import com.octopus.ad.FullScreenVideoAd;
import com.zj.zjsdkplug.internal.loader.AdWrapper;
import com.zj.zjsdkplug.internal.adloader2.BidUtils;
import com.zj.zjsdkplug.internal.ad.RewardedAdBase;
import com.zj.zjsdkplug.internal.banner.ErrorReporter;
import com.zj.zjsdkplug.internal.bidding.BidRecord;
import com.zj.zjsdkplug.internal.util.Logger;

public class OctopusFullScreenVideoAd extends RewardedAdBase {

    public static final String ERROR_TAG = "-3212";
    public FullScreenVideoAd ad;

    /**
     * If reading the request id throws, slotId stays unset and construction still succeeds.
     */
    public OctopusFullScreenVideoAd(FullScreenVideoAd ad) {
        this.ad = ad;
        try {
            this.slotId = ad.getRequestId();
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
        // Nulling ad after destroy makes isAdValid false and onBidResult a no-op from then on.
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
        // Only one notice goes out: the price on a win, or the status and BidUtils' two name
        // strings on a loss.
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
    public void doShow(@NonNull Activity activity) {
        // A null ad after destroy throws here and is caught, logged and reported with 993002 like
        // any other show failure.
        try {
            ad.show(activity);
        } catch (Throwable e) {
            Logger.errorWithStack(ERROR_TAG, "showAd error", e);
            ErrorReporter.report(e, ERROR_TAG + "_", getDelegate(), 993002);
        }
    }

    public static final class Listener extends FullScreenVideoAdapter.AdListener2 {
        public OctopusFullScreenVideoAd entity;

        public Listener(FullScreenVideoAdapter adapter) {
            super(adapter);
        }

        @Override
        public void onEntityCreated(AdWrapper entity) {
            this.entity = (OctopusFullScreenVideoAd) entity;
        }

        public void onAdClicked() {
            if (entity != null) {
                entity.getDelegate().onClick();
            }
        }

        /**
         * Close raises onCancel and then onComplete, in that order, and drops entity so a second
         * close fires neither.
         */
        public void onAdClosed() {
            if (entity != null) {
                entity.getDelegate().onCancel();
                entity.getDelegate().onComplete();
                entity = null;
            }
        }

        public void onAdShown() {
            if (entity != null) {
                entity.getDelegate().show();
            }
        }
    }
}
