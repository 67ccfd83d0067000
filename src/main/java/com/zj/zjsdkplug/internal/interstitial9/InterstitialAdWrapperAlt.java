/*
 * Wraps a JyInterstitial in the same way as the plain interstitial wrapper, but on the rewarded-ad
 * base; the loader uses it for ad type 1. doShow registers this object as the SDK listener and
 * shows the ad, and show and click callbacks go to the delegate. A close is reported as a cancel
 * followed by completion. Bid results go back to the SDK, and onDestroy releases and clears the
 * ad.
 */
package com.zj.zjsdkplug.internal.interstitial9;

import android.app.Activity;

import androidx.annotation.NonNull;

import cn.jy.ad.sdk.jyapi.JyInterstitial;

import com.zj.zjsdkplug.internal.ad.RewardedAdBase;
import com.zj.zjsdkplug.internal.adloader2.BidUtils;
import com.zj.zjsdkplug.internal.banner.ErrorReporter;
import com.zj.zjsdkplug.internal.bidding.BidRecord;
import com.zj.zjsdkplug.internal.util.Logger;

public class InterstitialAdWrapperAlt extends RewardedAdBase implements JyInterstitial.AdInteractionListener {

    public static final String LOG_TAG = "-2262";

    public InterstitialAdWrapperAlt(JyInterstitial jyAd) {
        this.jyAd = jyAd;
    }

    /**
     * Null after onDestroy; isAdValid, getEcpm and onBidResult check for this before using it.
     */
    public JyInterstitial jyAd;

    @Override
    public void onBidResult(boolean success, @NonNull BidRecord bidRecord) {
        JyInterstitial jyAd = this.jyAd;
        if (jyAd == null) return;

        if (success) {
            jyAd.reportBiddingSuccess(BidUtils.buildLossPriceMap(bidRecord));
        } else {
            jyAd.reportBiddingFail(BidUtils.buildAdnIdMap(bidRecord));
        }
    }

    @Override
    public int getEcpm() {
        JyInterstitial jyAd = this.jyAd;
        if (jyAd != null) {
            try {
                return jyAd.getEcpm();
            } catch (Throwable e) {
                Logger.errorWithStack(LOG_TAG, "getECPM error", e);
            }
        }
        // 0 is also returned when the ad has been destroyed or the SDK call threw.
        return 0;
    }

    @Override
    public void onAdClicked() {
        getDelegate().onClick();
    }

    @Override
    public void onAdClose() {
        // Every close reports both, with onCancel first. The SDK callback carries no parameter
        // saying whether the ad was watched through.
        getDelegate().onCancel();
        getDelegate().onComplete();
    }

    @Override
    public void onAdShow() {
        getDelegate().show();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        JyInterstitial jyAd = this.jyAd;
        if (jyAd != null) {
            try {
                jyAd.destroy();
            } catch (Throwable e) {
            }
            // Cleared even if destroy threw, so isAdValid turns false afterwards.
            this.jyAd = null;
        }
    }

    @Override
    public boolean isAdValid() {
        JyInterstitial jyAd = this.jyAd;
        return jyAd != null && jyAd.isValid();
    }

    @Override
    public void doShow(Activity activity) {
        try {
            jyAd.setAdInteractionListener(this);
            jyAd.showAd(activity);
        } catch (Throwable error) {
            Logger.errorWithStack(LOG_TAG, "showAd error", error);
            // The report tag is LOG_TAG with an underscore appended, giving "-2262_".
            ErrorReporter.report(error, LOG_TAG + "_", getDelegate(), 993002);
        }
    }
}
