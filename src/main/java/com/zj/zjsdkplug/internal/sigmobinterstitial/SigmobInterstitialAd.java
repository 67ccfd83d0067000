/*
 * Wraps a loaded WindNewInterstitialAd so the plugin's InterstitialAdBase flow can price, bid,
 * check and show it; the loader builds this wrapper for adType 2 or 3. After a successful load the
 * loader's listener creates the wrapper and hands it to the nested listener through onAdCreated.
 * From then on that listener forwards SDK click, show, close and show-error callbacks to the
 * wrapper's delegate. Price, bid notifications and readiness all go through one SDK object until
 * onDestroy clears it.
 */
package com.zj.zjsdkplug.internal.sigmobinterstitial;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.sigmob.windad.WindAdError;
import com.sigmob.windad.newInterstitial.WindNewInterstitialAd;
import com.zj.zjsdkplug.internal.ad.InterstitialAdBase;
import com.zj.zjsdkplug.internal.adloader2.BidUtils;
import com.zj.zjsdkplug.internal.banner.ErrorReporter;
import com.zj.zjsdkplug.internal.bidding.BidRecord;
import com.zj.zjsdkplug.internal.loader.AdWrapper;
import com.zj.zjsdkplug.internal.util.Logger;

public class SigmobInterstitialAd extends InterstitialAdBase {
    /**
     * Shared with the nested listener's adapter; after onDestroy it is null, so onBidResult
     * returns early and isAdValid reports false.
     */
    public WindNewInterstitialAd sigmobAd;
    public static final String errorCodePrefix = "-2061";

    public SigmobInterstitialAd(WindNewInterstitialAd sigmobAd) {
        this.sigmobAd = sigmobAd;
        try {
            // If the metadata is missing the throw is swallowed, and slotId keeps whatever value
            // it inherited.
            this.slotId = sigmobAd.getWindAdMetaData().getAdId();
        } catch (Throwable throwable) {
            //忽略
        }
    }

    @Override
    public int getEcpm() {
        if (sigmobAd != null) {
            try {
                String ecpm = sigmobAd.getEcpm();
                // The SDK gives the price as a string: "150" parses to 150, while null or "12.5"
                // throws, is logged, and falls through to 0.
                return Integer.parseInt(ecpm);
            } catch (Throwable e) {
                Logger.errorWithStack(errorCodePrefix, "getECPM error", e);
            }
        }
        return 0;
    }

    @Override
    public void onDestroy() {
        // Base cleanup runs first; a throw from the SDK's destroy is ignored so the field is still
        // cleared.
        super.onDestroy();
        if (sigmobAd != null) {
            try {
                sigmobAd.destroy();
            } catch (Throwable ignore) {
            }
            sigmobAd = null;
        }
    }

    @Override
    public void onBidResult(boolean win, @NonNull BidRecord bidRecord) {
        if (sigmobAd == null) {
            return;
        }
        if (win) {
            // On a win the auction map is sent and the record's status becomes the bid price; a
            // loss only sends the loss map.
            sigmobAd.sendWinNotificationWithInfo(BidUtils.buildAuctionMap(bidRecord));
            sigmobAd.setBidEcpm(bidRecord.status);
        } else {
            sigmobAd.sendLossNotificationWithInfo(BidUtils.buildWindLossMap(bidRecord));
        }
    }

    @Override
    public boolean isAdValid() {
        return sigmobAd != null && sigmobAd.isReady();
    }

    @Override
    public void doShow(@NonNull Activity activity) {
        try {
            // Shows with null options; any throw, including one after onDestroy cleared the field,
            // is logged and reported with prefix "-2061_" and code 993002.
            sigmobAd.show(null);
        } catch (Throwable e) {
            Logger.errorWithStack(errorCodePrefix, "show error", e);
            ErrorReporter.report(e, errorCodePrefix + "_", getDelegate(), 993002);
        }
    }


    public static final class SigmobInterstitialAdListener extends SigmobInterstitialLoader.BaseLoadListener {
        public SigmobInterstitialAd adapter;

        public SigmobInterstitialAdListener(SigmobInterstitialLoader loader) {
            super(loader);
        }

        @Override
        public void onAdCreated(AdWrapper adapter) {
            // The cast holds because createAdapter builds a SigmobInterstitialAd for the same
            // adType that chose this listener.
            this.adapter = (SigmobInterstitialAd) adapter;
        }

        @Override
        public void onInterstitialAdClicked(String s) {
            // Copies the field to a local so the null check and the call use the same reference.
            SigmobInterstitialAd adapter = this.adapter;
            if (adapter != null) {
                adapter.getDelegate().onClick();
            }
        }

        @Override
        public void onInterstitialAdClosed(String s) {
            SigmobInterstitialAd adapter = this.adapter;
            if (adapter != null) {
                adapter.getDelegate().onComplete();
                // Clearing after close turns any later SDK callbacks for this ad into no-ops.
                this.adapter = null;
            }
        }

        @Override
        public void onInterstitialAdShow(String s) {
            if (adapter != null) {
                adapter.getDelegate().show();
            }
        }

        @Override
        public void onInterstitialAdShowError(WindAdError windAdError, String s) {
            if (adapter != null) {
                // The failure is reported before onError reaches the delegate, for the same code
                // and message.
                adapter.getDelegate().reportFailure(windAdError.getErrorCode(), windAdError.getMessage());
                adapter.getDelegate().onError(windAdError.getErrorCode(), windAdError.getMessage());
            }
        }
    }
}
