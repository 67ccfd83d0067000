/*
 * Wraps a loaded Octopus FullScreenVideoAd as an interstitial-style ad, used when the adapter's
 * adType is 2 or 3. The wrapper forwards price, validity, bid results and display to the SDK ad.
 * Its nested Listener is created by FullScreenVideoAdapter before the load, receives this wrapper
 * through onEntityCreated and relays click, show and close events to the delegate.
 */
package com.zj.zjsdkplug.internal.fullscreenvideo;

import android.app.Activity;
import android.util.Pair;

import androidx.annotation.NonNull;

import com.octopus.ad.FullScreenVideoAd;
import com.zj.zjsdkplug.internal.loader.AdWrapper;
import com.zj.zjsdkplug.internal.adloader2.BidUtils;
import com.zj.zjsdkplug.internal.ad.InterstitialAdBase;
import com.zj.zjsdkplug.internal.banner.ErrorReporter;
import com.zj.zjsdkplug.internal.bidding.BidRecord;
import com.zj.zjsdkplug.internal.util.Logger;

public class OctopusFullScreenAd extends InterstitialAdBase {

    public static final String ERROR_TAG = "-3211";
    public FullScreenVideoAd ad;


    /**
     * A failure reading the request id leaves slotId at its prior value instead of failing
     * construction.
     */
    public OctopusFullScreenAd(FullScreenVideoAd ad) {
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
        // After destroy the ad field is null, so isAdValid returns false and onBidResult does
        // nothing.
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
        // A win reports the record's price; a loss reports its status plus the two names BidUtils
        // derives from the record.
        if (expectedWin) {
            ad.sendWinNotice(record.price);
        } else {
            final Pair<String, String> pair = BidUtils.buildAdnNamePair(record);
            ad.sendLossNotice(record.status, pair.first, pair.second);
        }
    }


    @Override
    public boolean isAdValid() {
        if (ad != null) {
            return ad.isValid();
        }
        return false;
    }


    @Override
    public void doShow(@NonNull Activity activity) {
        // Exceptions from show, including one from an ad already destroyed, are logged and
        // reported to the delegate with code 993002 rather than thrown.
        try {
            ad.show(activity);
        } catch (Throwable e) {
            Logger.errorWithStack(ERROR_TAG, "showAd error", e);
            ErrorReporter.report(e, ERROR_TAG + "_", getDelegate(), 993002);
        }
    }

    public static final class Listener extends FullScreenVideoAdapter.AdListener2 {
        public OctopusFullScreenAd entity;


        public Listener(FullScreenVideoAdapter adapter) {
            super(adapter);
        }

        @Override
        public void onEntityCreated(AdWrapper entity) {
            this.entity = (OctopusFullScreenAd) entity;
        }

        public void onAdClicked() {
            if (entity != null) {
                entity.getDelegate().onClick();
            }
        }

        /**
         * Clearing entity after completion makes a repeated close, or any later click or show
         * event, a no-op.
         */
        public void onAdClosed() {
            if (entity != null) {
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
