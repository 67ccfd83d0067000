/*
 * Adapts a loaded JyInterstitial to the plugin's interstitial base. The loader wraps the SDK ad,
 * and doShow registers this object as the SDK's interaction listener and shows it. The SDK's show,
 * click and close callbacks are then forwarded to the delegate as show, onClick and onComplete.
 * Bid outcomes are reported back to the SDK, and onDestroy releases the SDK ad and clears the
 * field so later validity and eCPM queries find no ad.
 */
package com.zj.zjsdkplug.internal.interstitial9;

import android.app.Activity;

import androidx.annotation.NonNull;

import cn.jy.ad.sdk.jyapi.JyInterstitial;

import com.zj.zjsdkplug.internal.ad.InterstitialAdBase;
import com.zj.zjsdkplug.internal.adloader2.BidUtils;
import com.zj.zjsdkplug.internal.banner.ErrorReporter;
import com.zj.zjsdkplug.internal.bidding.BidRecord;
import com.zj.zjsdkplug.internal.util.Logger;

public class InterstitialAdWrapper extends InterstitialAdBase implements JyInterstitial.AdInteractionListener {

    public static final String LOG_TAG = "-2261";

    /**
     * Set by the constructor and cleared by onDestroy. Methods copy it to a local first so the
     * null check and the use see the same reference.
     */
    public JyInterstitial jyAd;

    public InterstitialAdWrapper(JyInterstitial jyAd) {
        this.jyAd = jyAd;
    }

    @Override
    public void onBidResult(boolean success, @NonNull BidRecord bidRecord) {
        JyInterstitial jyAd = this.jyAd;
        // After onDestroy there is no SDK ad to notify, so the bid result is dropped.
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
                // eCPM is returned; any exception is logged and 0 is
                // returned.
                return jyAd.getEcpm();
            } catch (Throwable e) {
                Logger.errorWithStack(LOG_TAG, "getECPM error", e);
            }
        }
        // This is also the value once the ad has been destroyed.
        return 0;
    }

    @Override
    public void onAdClicked() {
        getDelegate().onClick();
    }

    @Override
    public void onAdClose() {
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
                // A failing destroy is swallowed so the field is still cleared below.
                jyAd.destroy();
            } catch (Throwable e) {
            }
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
            // The listener is set before showAd so show, click and close callbacks raised during
            // display reach this wrapper.
            jyAd.setAdInteractionListener(this);
            jyAd.showAd(activity);
        } catch (Throwable error) {
            Logger.errorWithStack(LOG_TAG, "showAd error", error);
            // The report tag is LOG_TAG with an underscore appended, giving "-2261_".
            ErrorReporter.report(error, LOG_TAG + "_", getDelegate(), 993002);
        }
    }
}
