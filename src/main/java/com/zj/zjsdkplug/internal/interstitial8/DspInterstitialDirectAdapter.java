/*
 * Wraps one loaded Dsp interstitial so the interstitial base flow can show it, and passes its
 * bidding outcome and interaction events along. The loader builds it around the ad. doShow sets
 * this object as the ad's listener before showing, so the SDK's show, click, close and error
 * callbacks reach the delegate. A lost bid stores a BidFailedReason, which reportBidFailed and
 * onWinnerClick later mark and send again. onDestroy drops the ad, and after that the bid methods
 * do nothing.
 */
package com.zj.zjsdkplug.internal.interstitial8;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.garlaren.dsp.ad.DspInterstitialAd;
import com.garlaren.dsp.api.BidFailedReason;
import com.zj.zjsdkplug.internal.loader.BiddingAd;
import com.zj.zjsdkplug.internal.ad.InterstitialAdBase;
import com.zj.zjsdkplug.internal.adloader2.BidUtils;
import com.zj.zjsdkplug.internal.banner.ErrorReporter;
import com.zj.zjsdkplug.internal.bidding.BidRecord;
import com.zj.zjsdkplug.internal.util.Logger;

/**
 * Adapter for adType 2 and 3; it shows the interstitial full screen and relays bidding results to
 * the Dsp ad.
 */
public class DspInterstitialDirectAdapter extends InterstitialAdBase implements BiddingAd, DspInterstitialAd.InteractionListener {

    public static final String LOG_TAG = "-2101";
    public DspInterstitialAd dspAd;
    public BidFailedReason failedReason;

    public DspInterstitialDirectAdapter(DspInterstitialAd dspAd) {
        super();
        this.dspAd = dspAd;
        try {
            // If the ad is null or getRequestId throws, slotId keeps whatever value the base class
            // gave it.
            slotId = dspAd.getRequestId();
        } catch (Throwable ignored) {
        }
    }

    @Override
    public boolean isAdValid() {
        // Only onDestroy sets the ad to null, so a destroyed adapter reports itself invalid.
        return dspAd != null;
    }

    @Override
    public void doShow(@NonNull Activity activity) {
        try {
            // Volume follows the delegate's enabled flag. The listener must be set before the show
            // call, or the show, click and close events never reach this adapter.
            dspAd.setVolumeOn(getDelegate().isEnabled());
            dspAd.setInteractionListener(this);
            dspAd.showInterstitialAd(activity);
        } catch (Throwable ex) {
            // A show failure is logged and reported with 993002, not thrown. This includes the
            // null ad left by onDestroy.
            Logger.errorWithStack(LOG_TAG, "showInterstitialAd error", ex);
            ErrorReporter.report(ex, LOG_TAG + "_", getDelegate(), 993002);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        dspAd = null;
    }

    @Override
    public void onBidResult(boolean isSuccess, @NonNull BidRecord record) throws Throwable {
        // A null ad, as after onDestroy, turns the whole call into a no-op.
        if (dspAd != null) {
            if (isSuccess) {
                try {
                    dspAd.onBiddingSuccess(record.status, record.price);
                } catch (Throwable ex) {
                    // If onBiddingSuccess throws, a one-argument biddingSuccess is looked up by
                    // reflection and called with the price. If that also fails, the exception
                    // leaves this method, which declares Throwable.
                    dspAd.getClass().getMethod("biddingSuccess", int.class).invoke(dspAd, record.price);
                }
            } else {
                try {
                    // The reason is kept for reportBidFailed and onWinnerClick. If building it
                    // throws, the previous value stays and the reflective fallback runs.
                    failedReason = BidUtils.buildBidFailedReason(record);
                    dspAd.onBiddingFailed(failedReason);
                } catch (Throwable ex) {
                    // The second argument is 2 only when failReason is 102. For example,
                    // failReason 101 sends 3.
                    dspAd.getClass().getMethod("biddingFail", int.class, int.class).invoke(dspAd, record.status, record.failReason == 102 ? 2 : 3);
                }
            }
        }
    }

    @Override
    public int getEcpm() {
        if (dspAd != null) {
            try {
                return dspAd.getEcpm();
            } catch (Throwable ex) {
                Logger.errorWithStack(LOG_TAG, "getECPM error", ex);
            }
        }
        // Returns 0 both when the ad is gone and when the SDK call throws.
        return 0;
    }

    @Override
    public void reportBidFailed() {
        if (failedReason != null && dspAd != null) {
            try {
                // Acts only after a lost bid stored a reason. The flag is set in place on that
                // shared object, so a later onWinnerClick sends it with exposureStatus still 1.
                failedReason.exposureStatus = 1;
                dspAd.onBiddingFailed(failedReason);
            } catch (Throwable ex) {
                Logger.warnWithStack(LOG_TAG, "onBiddingFailed error", ex);
            }
        }
    }

    @Override
    public void onWinnerClick() {
        if (failedReason != null && dspAd != null) {
            try {
                // Sends the same stored reason again with clickStatus set, keeping any exposure
                // flag set earlier.
                failedReason.clickStatus = 1;
                dspAd.onBiddingFailed(failedReason);
            } catch (Throwable ex) {
                Logger.warnWithStack(LOG_TAG, "onBiddingFailed error", ex);
            }
        }
    }

    /*事件回调*/

    @Override
    public void onInterstitialAdClick() {
        getDelegate().onClick();
    }

    @Override
    public void onInterstitialAdClose() {
        // Closing only completes the delegate. No cancel event is sent.
        getDelegate().onComplete();
    }

    @Override
    public void onInterstitialAdError(int i, String s) {
        // The error is recorded through reportFailure and also passed to onError.
        getDelegate().reportFailure(i, s);
        getDelegate().onError(i, s);
    }

    @Override
    public void onInterstitialAdShow() {
        getDelegate().show();
    }
}
