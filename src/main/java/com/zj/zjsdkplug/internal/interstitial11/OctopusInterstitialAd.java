/*
 * Adapts a loaded Octopus InterstitialAd to the plugin's interstitial base, for the adTypes 2 and
 * 3 path. The nested listener is created by the loader before the ad exists and learns this
 * wrapper through bindAd. It then turns SDK show, click and close callbacks into delegate calls.
 * Pricing, validity, win or loss notices and showing all work on the held InterstitialAd until
 * onDestroy destroys and nulls it.
 */
package com.zj.zjsdkplug.internal.interstitial11;

import android.app.Activity;
import android.util.Pair;

import androidx.annotation.NonNull;

import com.octopus.ad.InterstitialAd;
import com.zj.zjsdkplug.internal.loader.AdWrapper;
import com.zj.zjsdkplug.internal.adloader2.BidUtils;
import com.zj.zjsdkplug.internal.ad.InterstitialAdBase;
import com.zj.zjsdkplug.internal.banner.ErrorReporter;
import com.zj.zjsdkplug.internal.bidding.BidRecord;
import com.zj.zjsdkplug.internal.util.Logger;

public class OctopusInterstitialAd extends InterstitialAdBase {
    /**
     * Error tag for this wrapper's logs; the show-failure report uses it with an underscore
     * appended.
     */
    public static final String ERROR_TAG = "-2211";
    public InterstitialAd interstitialAd;

    public OctopusInterstitialAd(InterstitialAd interstitialAd) {
        this.interstitialAd = interstitialAd;
        try {
            // If the SDK throws while giving its request id, slotId stays as it was and the
            // wrapper is still built.
            this.slotId = interstitialAd.getRequestId();
        } catch (Throwable unused) {
        }
    }

    public static class OctopusInterstitialAdListener extends OctopusInterstitialLoader.InterstitialLoadListener {
        /**
         * Null until bindAd runs and again after close; every callback checks it first and does
         * nothing while it is null.
         */
        public OctopusInterstitialAd ad;

        public OctopusInterstitialAdListener(OctopusInterstitialLoader octopusInterstitialLoader) {
            super(octopusInterstitialLoader);
        }

        @Override
        public void bindAd(AdWrapper adWrapper) {
            // createAd builds an OctopusInterstitialAd for adTypes 2 and 3, the same adTypes that
            // get this listener, so the cast matches.
            this.ad = (OctopusInterstitialAd) adWrapper;
        }

        public void onAdShown() {
            OctopusInterstitialAd octopusInterstitialAd = this.ad;
            if (octopusInterstitialAd != null) {
                octopusInterstitialAd.getDelegate().show();
            }
        }

        public void onAdClicked() {
            OctopusInterstitialAd octopusInterstitialAd = this.ad;
            if (octopusInterstitialAd != null) {
                octopusInterstitialAd.getDelegate().onClick();
            }
        }

        public void onAdClosed() {
            OctopusInterstitialAd octopusInterstitialAd = this.ad;
            if (octopusInterstitialAd != null) {
                // Close only completes the ad on the delegate, with no cancel. Clearing the
                // binding makes a repeated close a no-op.
                octopusInterstitialAd.getDelegate().onComplete();
                this.ad = null;
            }
        }
    }

    @Override
    public int getEcpm() {
        InterstitialAd interstitialAd = this.interstitialAd;
        if (interstitialAd != null) {
            try {
                // Any throw from the SDK price is logged and treated as 0; a destroyed ad also
                // gives 0.
                return interstitialAd.getPrice();
            } catch (Throwable th) {
                Logger.errorWithStack(ERROR_TAG, "getECPM error", th);
                return 0;
            }
        }
        return 0;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        InterstitialAd interstitialAd = this.interstitialAd;
        if (interstitialAd != null) {
            try {
                // A throw from destroy is swallowed so the reference below is still cleared.
                interstitialAd.destroy();
            } catch (Throwable unused) {
            }
            this.interstitialAd = null;
        }
    }

    @Override
    public void onBidResult(boolean win, @NonNull BidRecord bidRecord) {
        InterstitialAd interstitialAd = this.interstitialAd;
        // Once destroyed there is nothing to notify, so bid results are dropped.
        if (interstitialAd == null) {
            return;
        }
        if (win) {
            interstitialAd.sendWinNotice(bidRecord.price);
            return;
        }
        Pair lossInfo = BidUtils.buildAdnNamePair(bidRecord);
        // The loss notice carries the record status and the pair of strings BidUtils builds from
        // the record.
        this.interstitialAd.sendLossNotice(bidRecord.status, (String) lossInfo.first, (String) lossInfo.second);
    }

    @Override
    public boolean isAdValid() {
        InterstitialAd interstitialAd = this.interstitialAd;
        return interstitialAd != null && interstitialAd.isValid();
    }

    @Override
    public void doShow(@NonNull Activity activity) {
        try {
            this.interstitialAd.show(activity);
        } catch (Throwable th) {
            Logger.errorWithStack(ERROR_TAG, "showAd error", th);
            // A throw while showing is logged, then reported to the delegate with code 993002.
            ErrorReporter.report(th, "-2211_", getDelegate(), 993002);
        }
    }
}
