/*
 * Adapts one Dsp interstitial to the rewarded-ad base, so a caller that expects the rewarded flow
 * can show it. The loader supplies the ad. doShow registers this adapter as the listener and shows
 * full screen, and SDK events are then turned into delegate calls. Bid results are passed to the
 * ad, and on a loss the stored BidFailedReason is reused by reportBidFailed and onWinnerClick.
 * After onDestroy nulls the ad, validity is false and the bid calls stop.
 */
package com.zj.zjsdkplug.internal.interstitial8;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.garlaren.dsp.ad.DspInterstitialAd;
import com.garlaren.dsp.api.BidFailedReason;
import com.zj.zjsdkplug.internal.loader.BiddingAd;
import com.zj.zjsdkplug.internal.ad.RewardedAdBase;
import com.zj.zjsdkplug.internal.adloader2.BidUtils;
import com.zj.zjsdkplug.internal.banner.ErrorReporter;
import com.zj.zjsdkplug.internal.bidding.BidRecord;
import com.zj.zjsdkplug.internal.util.Logger;

/**
 * Adapter for adType 1; it runs the interstitial through the rewarded base and works like the
 * direct adapter except on close.
 */
public class DspInterstitialSlotAdapter extends RewardedAdBase implements BiddingAd, DspInterstitialAd.InteractionListener {

    public static final String LOG_TAG = "-2102";
    public DspInterstitialAd dspAd;
    public BidFailedReason failedReason;

    public DspInterstitialSlotAdapter(DspInterstitialAd dspAd) {
        super();
        this.dspAd = dspAd;
        try {
            // A null ad or a throwing getRequestId leaves slotId at the base class value.
            slotId = dspAd.getRequestId();
        } catch (Throwable ignored) {
        }
    }

    @Override
    public boolean isAdValid() {
        return dspAd != null;
    }

    @Override
    public void doShow(@NonNull Activity activity) {
        try {
            // The delegate's enabled flag decides whether sound plays. The listener is attached
            // before showing, so the first show event is not missed.
            dspAd.setVolumeOn(getDelegate().isEnabled());
            dspAd.setInteractionListener(this);
            dspAd.showInterstitialAd(activity);
        } catch (Throwable ex) {
            // Any throw, including a null ad after destroy, is logged and reported through
            // ErrorReporter with 993002 instead of reaching the caller.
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
        // Once the ad is destroyed, bid results are ignored.
        if (dspAd != null) {
            if (isSuccess) {
                try {
                    dspAd.onBiddingSuccess(record.status, record.price);
                } catch (Throwable ex) {
                    // This is the fallback when onBiddingSuccess throws. An exception from the
                    // reflective lookup or call propagates to the caller.
                    dspAd.getClass().getMethod("biddingSuccess", int.class).invoke(dspAd, record.price);
                }
            } else {
                try {
                    // Storing the reason first lets later exposure and click reports resend it. A
                    // throw here keeps any older reason.
                    failedReason = BidUtils.buildBidFailedReason(record);
                    dspAd.onBiddingFailed(failedReason);
                } catch (Throwable ex) {
                    // failReason 102 maps to 2 and every other value maps to 3. For example, 105
                    // gives biddingFail(status, 3).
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
        // A value of 0 stands for both a destroyed ad and a failed SDK read.
        return 0;
    }

    @Override
    public void reportBidFailed() {
        if (failedReason != null && dspAd != null) {
            try {
                // Needs a reason stored by a lost bid. The object is changed in place, so the
                // flags from this method and onWinnerClick add up across calls.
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
                // Marks the click on the same stored reason and resends it. An exposure flag set
                // earlier stays 1.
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
        // Closing sends onCancel before onComplete, so the rewarded base sees the close as a
        // cancel followed by the end of the flow.
        getDelegate().onCancel();
        getDelegate().onComplete();
    }

    @Override
    public void onInterstitialAdError(int i, String s) {
        // Failures are both recorded and forwarded so the delegate can end the flow.
        getDelegate().reportFailure(i, s);
        getDelegate().onError(i, s);
    }

    @Override
    public void onInterstitialAdShow() {
        getDelegate().show();
    }
}
