/*
 * Adapts a loaded Octopus InterstitialAd to the plugin's rewarded-ad base so it can be bid on,
 * shown and destroyed like other ads. The SDK's callbacks reach the nested listener. Once createAd
 * has bound this wrapper through bindAd, the listener forwards show, click and close to the
 * wrapper's delegate. Price, validity, bid notices and showing go straight to the held
 * InterstitialAd. After onDestroy nulls it, getEcpm returns 0, isAdValid returns false and
 * onBidResult returns early.
 */
package com.zj.zjsdkplug.internal.interstitial11;

import android.app.Activity;
import android.util.Pair;

import androidx.annotation.NonNull;

import com.octopus.ad.InterstitialAd;
import com.zj.zjsdkplug.internal.loader.AdWrapper;
import com.zj.zjsdkplug.internal.adloader2.BidUtils;
import com.zj.zjsdkplug.internal.ad.RewardedAdBase;
import com.zj.zjsdkplug.internal.banner.ErrorReporter;
import com.zj.zjsdkplug.internal.bidding.BidRecord;
import com.zj.zjsdkplug.internal.util.Logger;

/**
 * Interstitial wrapper for adType 1, built on the rewarded base.
 */
public class OctopusBidInterstitialAd extends RewardedAdBase {
    /**
     * Tag for this wrapper's error logs; doShow's report prefix repeats it with a trailing
     * underscore.
     */
    public static final String ERROR_TAG = "-2212";
    public InterstitialAd interstitialAd;

    public OctopusBidInterstitialAd(InterstitialAd interstitialAd) {
        this.interstitialAd = interstitialAd;
        try {
            // The SDK request id becomes the slot id; if reading it throws, slotId is left
            // unchanged and construction still succeeds.
            this.slotId = interstitialAd.getRequestId();
        } catch (Throwable unused) {
        }
    }

    /**
     * Bid listener for adType 1; closing the ad also cancels on the delegate.
     */
    public static final class OctopusBidInterstitialListener extends OctopusInterstitialLoader.InterstitialLoadListener {
        /**
         * Set by bindAd once the ad is built, and nulled again on close, so callbacks before
         * binding or after close do nothing.
         */
        public OctopusBidInterstitialAd ad;

        public OctopusBidInterstitialListener(OctopusInterstitialLoader octopusInterstitialLoader) {
            super(octopusInterstitialLoader);
        }

        @Override
        public void bindAd(AdWrapper adWrapper) {
            // The cast holds because createAd builds an OctopusBidInterstitialAd for adType 1, the
            // same adType for which createListener makes this listener.
            this.ad = (OctopusBidInterstitialAd) adWrapper;
        }

        public void onAdShown() {
            OctopusBidInterstitialAd octopusBidInterstitialAd = this.ad;
            if (octopusBidInterstitialAd != null) {
                octopusBidInterstitialAd.getDelegate().show();
            }
        }

        public void onAdClicked() {
            OctopusBidInterstitialAd octopusBidInterstitialAd = this.ad;
            if (octopusBidInterstitialAd != null) {
                octopusBidInterstitialAd.getDelegate().onClick();
            }
        }

        public void onAdClosed() {
            OctopusBidInterstitialAd octopusBidInterstitialAd = this.ad;
            if (octopusBidInterstitialAd != null) {
                // Cancel is sent before complete, and the binding is then dropped, so a repeated
                // close callback sends neither again.
                octopusBidInterstitialAd.getDelegate().onCancel();
                this.ad.getDelegate().onComplete();
                this.ad = null;
            }
        }
    }

    @Override
    public int getEcpm() {
        InterstitialAd interstitialAd = this.interstitialAd;
        if (interstitialAd != null) {
            try {
                // The SDK price is returned as is; a throw is logged and counts as 0, as does a
                // destroyed ad.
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
                // Destroy sits in its own try so that a throw there still lets the field be nulled
                // below.
                interstitialAd.destroy();
            } catch (Throwable unused) {
            }
            this.interstitialAd = null;
        }
    }

    @Override
    public void onBidResult(boolean win, @NonNull BidRecord bidRecord) {
        InterstitialAd interstitialAd = this.interstitialAd;
        // A destroyed wrapper sends no win or loss notice.
        if (interstitialAd == null) {
            return;
        }
        if (win) {
            // A win reports only the record's price, while a loss reports its status plus the two
            // strings BidUtils derives from the record.
            interstitialAd.sendWinNotice(bidRecord.price);
            return;
        }
        Pair lossInfo = BidUtils.buildAdnNamePair(bidRecord);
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
            // Show failures are logged and reported to the delegate with code 993002 rather than
            // thrown to the caller.
            ErrorReporter.report(th, "-2212_", getDelegate(), 993002);
        }
    }
}
