/*
 * Wraps a loaded interstitial SDK ad for ad type 1 on top of the rewarded base. Apart from the
 * base class, its ecpm, bid notification, validity, show and destroy logic is the same as the bid
 * wrapper's. Its nested NonBidListener gets the entry through onEntryReady and forwards show and
 * click events to the delegate. On close it reports cancel and then complete, and after that it
 * ignores further callbacks.
 */
package com.zj.zjsdkplug.internal.interstitial6;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.beizi.fusion.InterstitialAd;
import com.zj.zjsdkplug.internal.loader.AdWrapper;
import com.zj.zjsdkplug.internal.adloader2.BidUtils;
import com.zj.zjsdkplug.internal.ad.RewardedAdBase;
import com.zj.zjsdkplug.internal.banner.ErrorReporter;
import com.zj.zjsdkplug.internal.bidding.BidRecord;
import com.zj.zjsdkplug.internal.util.Logger;

public class InterstitialNonBidAd extends RewardedAdBase {
    public static final String PLATFORM_CODE = "-2152";

    public InterstitialAd interstitialAd;

    public InterstitialNonBidAd(InterstitialAd interstitialAd) {
        this.interstitialAd = interstitialAd;
        try {
            // The slot id comes from the SDK's custom extra JSON data; if reading it throws, the
            // previous value stays.
            this.slotId = interstitialAd.getCustomExtraJsonData();
        } catch (Throwable ignored) {
        }
    }

    @Override
    public int getEcpm() {
        if (interstitialAd != null) {
            try {
                return interstitialAd.getECPM();
            } catch (Throwable e) {
                Logger.errorWithStack(PLATFORM_CODE, "getECPM error", e);
                // Any SDK failure reading the price is logged and counted as 0, the same value
                // returned after destroy.
                return 0;
            }
        }
        return 0;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if (interstitialAd != null) {
            try {
                // Destroy errors are swallowed and the reference is cleared anyway, so repeated
                // calls are no-ops.
                interstitialAd.destroy();
            } catch (Throwable ignored) {
            }
            interstitialAd = null;
        }

    }

    @Override
    public void onBidResult(boolean isWin, @NonNull BidRecord record) throws Throwable {
        if (interstitialAd != null) {
            try {
                if (isWin) {
                    // Win and loss notifications are still sent for this type, using string maps
                    // built from the record; errors are swallowed.
                    interstitialAd.sendWinNotificationWithInfo(BidUtils.buildStringHighestMap(record));
                } else {
                    interstitialAd.sendLossNotificationWithInfo(BidUtils.buildStringLossMap(record));
                }
            } catch (Throwable ignored) {
            }
        }
    }

    @Override
    public boolean isAdValid() {
        // Requires both a live reference and the SDK's own loaded flag.
        return interstitialAd != null && interstitialAd.isLoaded();
    }

    @Override
    public void doShow(@NonNull Activity activity) {
        try {
            // After destroy this throws, and the error is logged and reported against the delegate
            // with code 993002.
            interstitialAd.showAd(activity);
        } catch (Throwable e) {
            Logger.errorWithStack(PLATFORM_CODE, "showAd error", e);
            ErrorReporter.report(e, PLATFORM_CODE + "_", getDelegate(), 993002);
        }
    }

    public static final class NonBidListener extends InterstitialLoader.LoaderAdListener {

        public InterstitialNonBidAd entry;

        public NonBidListener(InterstitialLoader loader) {
            super(loader);
        }

        @Override
        public void onEntryReady(AdWrapper entry) {
            // The loader builds an InterstitialNonBidAd for type 1, the same type that selects
            // this listener, so the cast matches.
            this.entry = (InterstitialNonBidAd) entry;
        }

        @Override
        public void onAdShown() {
            if (entry != null) {
                entry.getDelegate().show();
            }
        }

        @Override
        public void onAdClosed() {
            if (entry != null) {
                // Cancel is reported before complete on every close, and the entry is then cleared
                // so only the first close is forwarded.
                entry.getDelegate().onCancel();
                entry.getDelegate().onComplete();
                entry = null;
            }
        }

        @Override
        public void onAdClick() {
            if (entry != null) {
                entry.getDelegate().onClick();
            }
        }
    }
}
