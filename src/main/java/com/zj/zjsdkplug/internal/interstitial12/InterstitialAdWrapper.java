/*
 * Wraps a loaded InterstitialAd as an InterstitialAdBase ad, which InterstitialLoader builds when
 * its adType is 2 or 3. The nested listener stores that wrapper from onAdReady and passes the ad's
 * shown, clicked and closed events to the wrapper's delegate. Price, bid notices, validity and
 * showing all go to the held ad, which onDestroy destroys and releases.
 */
package com.zj.zjsdkplug.internal.interstitial12;

import android.app.Activity;
import android.util.Pair;

import androidx.annotation.NonNull;

import com.zj.zjdsp.ad.InterstitialAd;
import com.zj.zjsdkplug.internal.loader.AdWrapper;
import com.zj.zjsdkplug.internal.adloader2.BidUtils;
import com.zj.zjsdkplug.internal.ad.InterstitialAdBase;
import com.zj.zjsdkplug.internal.banner.ErrorReporter;
import com.zj.zjsdkplug.internal.bidding.BidRecord;
import com.zj.zjsdkplug.internal.util.Logger;

public class InterstitialAdWrapper extends InterstitialAdBase {
    /**
     * Set by the constructor and cleared by onDestroy. A null value makes getEcpm return 0 and
     * isAdValid return false.
     */
    public InterstitialAd interstitialAd;
    public static final String LOG_TAG = "-2214";

    public static class InterstitialWrapperListener extends InterstitialLoader.InterstitialLoadListener {
        public InterstitialAdWrapper adWrapper;

        public InterstitialWrapperListener(InterstitialLoader loader) {
            super(loader);
        }

        @Override
        public void onAdReady(AdWrapper adWrapper) {
            // The cast relies on createAd building an InterstitialAdWrapper for the same adType
            // values, 2 and 3, that picked this listener.
            this.adWrapper = (InterstitialAdWrapper) adWrapper;
        }

        @Override
        public void onAdShown() {
            if (this.adWrapper != null) {
                this.adWrapper.getDelegate().show();
            }
        }

        @Override
        public void onAdClosed() {
            if (this.adWrapper != null) {
                // Unlike the proxy listener, a close here reports only a completion. The wrapper
                // is dropped afterwards, so repeated events reach no delegate.
                this.adWrapper.getDelegate().onComplete();
                this.adWrapper = null;
            }
        }

        @Override
        public void onAdClicked() {
            if (this.adWrapper != null) {
                this.adWrapper.getDelegate().onClick();
            }
        }
    }

    public int getEcpm() {
        // The price reported by the ad is used as the eCPM. It falls back to 0 when the ad
        // is missing or the call throws.
        if (this.interstitialAd != null) {
            try {
                return this.interstitialAd.getPrice();
            } catch (Throwable th) {
                Logger.errorWithStack(LOG_TAG, "getECPM error", th);
                return 0;
            }
        }
        return 0;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (this.interstitialAd != null) {
            try {
                this.interstitialAd.destroy();
            } catch (Throwable th) {
            }
            this.interstitialAd = null;
        }
    }

    public InterstitialAdWrapper(InterstitialAd interstitialAd) {
        this.interstitialAd = interstitialAd;
        try {
            // A throwing getRequestId leaves slotId at its earlier value.
            this.slotId = interstitialAd.getRequestId();
        } catch (Throwable th) {
        }
    }

    @Override
    public void onBidResult(boolean win, @NonNull BidRecord record) {
        if (this.interstitialAd == null) {
            return;
        }
        if (win) {
            // A win notice carries the price. A loss notice carries the status plus the name pair
            // that BidUtils derives from the record.
            this.interstitialAd.sendWinNotice(record.price);
            return;
        }
        Pair<String, String> adnNamePair = BidUtils.buildAdnNamePair(record);
        this.interstitialAd.sendLossNotice(record.status, adnNamePair.first, adnNamePair.second);
    }

    @Override
    public boolean isAdValid() {
        return this.interstitialAd != null && this.interstitialAd.isValid();
    }

    @Override
    public void doShow(@NonNull Activity activity) {
        try {
            this.interstitialAd.show(activity);
        } catch (Throwable th) {
            Logger.errorWithStack(LOG_TAG, "showAd error", th);
            // Errors from showing are logged and reported to the delegate instead of being thrown.
            ErrorReporter.report(th, LOG_TAG + "_", getDelegate(), 993002);
        }
    }
}
