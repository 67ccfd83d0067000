/*
 * Wraps a loaded JuTui interstitial and its bidding data as a bidding ad for the plugin's ad
 * controller. The loader's listener builds this wrapper when adType is 2 or 3 and attaches it to
 * the nested BiddingInterstitialListener. That listener forwards show, click, show-error and
 * dismiss events from the JuTui SDK to the wrapper's delegate. Price is read from biddingData and
 * bid outcomes are reported back to it. onDestroy clears both SDK references, so later calls
 * return defaults or do nothing.
 */
package com.zj.zjsdkplug.internal.interstitial;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.zj.ads.core.interstitial.JuTuiInterstitialAd;
import com.zj.ads.core.modle.AdError;
import com.zj.ads.core.modle.IJuTuiBiddingAdData;
import com.zj.zjsdkplug.internal.loader.AdWrapper;
import com.zj.zjsdkplug.internal.adloader2.BidUtils;
import com.zj.zjsdkplug.internal.ad.InterstitialAdBase;
import com.zj.zjsdkplug.internal.banner.ErrorReporter;
import com.zj.zjsdkplug.internal.bidding.BidRecord;
import com.zj.zjsdkplug.internal.util.Logger;

public class JuTuiBiddingInterstitial extends InterstitialAdBase {
    /**
     * Used as the tag for every error this class logs.
     */
    public static final String ERROR_CODE = "-2341";

    public JuTuiInterstitialAd interstitialAd;
    public IJuTuiBiddingAdData biddingData;

    public JuTuiBiddingInterstitial(JuTuiInterstitialAd interstitialAd, IJuTuiBiddingAdData biddingData) {
        this.interstitialAd = interstitialAd;
        this.biddingData = biddingData;
    }

    @Override
    public int getEcpm() {
        // Read into a local so that onDestroy clearing the field cannot null it between the check
        // and the call.
        IJuTuiBiddingAdData biddingData = this.biddingData;
        if (biddingData != null) {
            try {
                // toIntExact throws when the long price does not fit in an int, for example
                // 3000000000 against the int maximum of 2147483647. The catch then logs the error
                // and falls through to 0, which is also the result when biddingData is null.
                return Math.toIntExact(biddingData.getEcpm());
            } catch (Throwable e) {
                Logger.errorWithStack(ERROR_CODE, "getECPM error", e);
            }
        }

        return 0;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        biddingData = null;
        JuTuiInterstitialAd interstitialAd = this.interstitialAd;
        if (interstitialAd != null) {
            // Errors from the SDK's destroy are swallowed so teardown always reaches the line that
            // clears the field.
            try {
                interstitialAd.destroy();
            } catch (Throwable ignore) {
            }
            this.interstitialAd = null;
        }
    }

    @Override
    public void onBidResult(boolean win, @NonNull BidRecord record) throws Throwable {
        // With no bidding data, for example after onDestroy, neither a win nor a loss is reported.
        IJuTuiBiddingAdData biddingData = this.biddingData;
        if (biddingData == null) {
            return;
        }

        if (win) {
            biddingData.notifyWin(record.status);
        } else {
            // Any result that is not a LOSS_REASON becomes OTHER, so the cast below cannot fail.
            // Null also becomes OTHER, because instanceof is false for null.
            Object reason = BidUtils.resolveLossReasonEnum(record);
            if (!(reason instanceof IJuTuiBiddingAdData.LOSS_REASON)) {
                reason = IJuTuiBiddingAdData.LOSS_REASON.OTHER;
            }

            // The rank is sent as text, so rank 2 is passed as "2".
            biddingData.notifyLoss(record.status,
                (IJuTuiBiddingAdData.LOSS_REASON) reason, String.valueOf(record.rank));
        }
    }

    @Override
    public boolean isAdValid() {
        // Returns false without calling into the SDK once onDestroy has cleared the ad.
        return interstitialAd != null && interstitialAd.isValid();
    }

    @Override
    public void doShow(@NonNull Activity activity) {
        try {
            interstitialAd.show(activity);
        } catch (Throwable e) {
            Logger.errorWithStack(ERROR_CODE, "show error", e);
            // A show failure is reported through the delegate instead of being thrown to the
            // caller.
            ErrorReporter.report(e, "-2341_", getDelegate(), 993002);
        }
    }

    /**
     * Receives JuTui events for bidding ads. adapter stays null until the loader attaches the
     * built wrapper, and each callback does nothing while it is null.
     */
    public static final class BiddingInterstitialListener extends JuTuiInterstitialLoader.InterstitialLoadListener {
        public JuTuiBiddingInterstitial adapter;

        public BiddingInterstitialListener(JuTuiInterstitialLoader owner) {
            super(owner);
        }

        @Override
        public void attachAdapter(AdWrapper adapter) {
            this.adapter = (JuTuiBiddingInterstitial) adapter;
        }

        @Override
        public void onShowError(AdError adError) {
            final JuTuiBiddingInterstitial adapter = this.adapter;
            if (adapter != null) {
                adapter.getDelegate().reportFailure(adError.getCode(), adError.getMessage());
                adapter.getDelegate().onError(adError.getCode(), adError.getMessage());
            }
        }

        @Override
        public void onAdPresent() {
            final JuTuiBiddingInterstitial adapter = this.adapter;
            if (adapter != null) {
                adapter.getDelegate().show();
            }
        }

        @Override
        public void onAdClicked() {
            final JuTuiBiddingInterstitial adapter = this.adapter;
            if (adapter != null) {
                adapter.getDelegate().onClick();
            }
        }

        @Override
        public void onAdDismissed() {
            final JuTuiBiddingInterstitial adapter = this.adapter;
            if (adapter != null) {
                adapter.getDelegate().onComplete();
                // Cleared after dismissal so any later SDK callback is ignored.
                this.adapter = null;
            }
        }
    }
}
