/*
 * Adapts a loaded SDK interstitial ad to the plug-in's rewarded-ad base so it can join bidding,
 * report its price, be shown and be destroyed, and relays the SDK's display events to the
 * wrapper's delegate. InterstitialAdProvider creates an InterstitialAdapterListener for ad type 1.
 * Once the ad is cached, the listener's wrapAd builds this adapter and passes it to onAdWrapped,
 * so later show, click and close events reach its delegate. The listener drops the adapter at
 * close or show error, and the adapter drops the SDK ad in onDestroy.
 */
package com.zj.zjsdkplug.internal.interstitial2;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.zj.misadex.api.AdError;
import com.zj.misadex.api.InterstitialAd;
import com.zj.zjsdkplug.internal.ad.RewardedAdBase;
import com.zj.zjsdkplug.internal.adloader2.BidUtils;
import com.zj.zjsdkplug.internal.banner.ErrorReporter;
import com.zj.zjsdkplug.internal.bidding.BidRecord;
import com.zj.zjsdkplug.internal.loader.AdWrapper;
import com.zj.zjsdkplug.internal.interstitial2.InterstitialAdProvider.InterstitialLoadListener;
import com.zj.zjsdkplug.internal.util.Logger;

public class InterstitialAdAdapter extends RewardedAdBase {

    public static final String LOG_TAG = "-2362";

    public InterstitialAd interstitialAd;

    public InterstitialAdAdapter(InterstitialAd ad) {
        this.interstitialAd = ad;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The reference is cleared after destroyAd, so a repeat call skips the SDK, and later
        // getEcpm, isAdValid and onBidResult return 0, false or nothing.
        if (interstitialAd != null) {
            try {
                interstitialAd.destroyAd();
            } catch (Throwable t) {
                // intentional ignore
            }
            interstitialAd = null;
        }
    }

    @Override
    public void onBidResult(boolean win, @NonNull BidRecord bidRecord) {
        if (interstitialAd == null) {
            return;
        }
        if (win) {
            interstitialAd.sendWinNotify(BidUtils.winPriceMap(bidRecord));
        } else {
            interstitialAd.sendLossNotify(BidUtils.buildLossReasonMap(bidRecord));
        }
    }

    @Override
    public int getEcpm() {
        if (interstitialAd == null) {
            return 0;
        }
        int ecpm = 0;
        // An SDK exception is logged and leaves the result at 0, the same as having no ad.
        try {
            ecpm = interstitialAd.getBidPrice();
        } catch (Throwable t) {
            Logger.errorWithStack(LOG_TAG, "getECPM error", t);
        }
        return ecpm;
    }

    @Override
    public boolean isAdValid() {
        return interstitialAd != null && interstitialAd.isReady();
    }

    @Override
    public void doShow(Activity activity) {
        // A show failure is logged and reported through ErrorReporter with the delegate instead of
        // being thrown to the caller.
        try {
            interstitialAd.showAd(activity);
        } catch (Throwable t) {
            Logger.errorWithStack(LOG_TAG, "showAd error", t);
            ErrorReporter.report(t, "-2362_", getDelegate(), 993002);
        }
    }

    public static final class InterstitialAdapterListener extends InterstitialLoadListener {

        public InterstitialAdAdapter wrapper;

        public InterstitialAdapterListener(InterstitialAdProvider provider) {
            super(provider);
        }

        @Override
        public void onAdWrapped(AdWrapper wrapper) {
            // The cast holds because wrapAd builds an InterstitialAdAdapter only for ad type 1,
            // the type for which createListener builds this listener.
            this.wrapper = (InterstitialAdAdapter) wrapper;
        }

        @Override
        public void onInterstitialAdShow() {
            if (wrapper != null) {
                wrapper.getDelegate().show();
            }
        }

        @Override
        public void onInterstitialAdPlayEnd() {
            if (wrapper != null) {
                wrapper.getDelegate().onClose();
            }
        }

        @Override
        public void onInterstitialAdClick() {
            if (wrapper != null) {
                wrapper.getDelegate().onClick();
            }
        }

        @Override
        public void onInterstitialAdClosed() {
            if (wrapper != null) {
                // Close reports cancel, then completion, and clears the wrapper so any later event
                // is ignored.
                wrapper.getDelegate().onCancel();
                wrapper.getDelegate().onComplete();
                wrapper = null;
            }
        }

        @Override
        public void onInterstitialAdShowError(AdError adError) {
            if (wrapper != null) {
                // A show error reaches the delegate both as a reported failure and through
                // onError, then the wrapper is cleared.
                wrapper.getDelegate().reportFailure(adError.getErrorCode(), adError.getMessage());
                wrapper.getDelegate().onError(adError.getErrorCode(), adError.getMessage());
                wrapper = null;
            }
        }
    }

}
