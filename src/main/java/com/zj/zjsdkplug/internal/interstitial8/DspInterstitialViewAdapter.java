/*
 * Adapts one Dsp interstitial to the splash base, which shows through a container. The ad is still
 * shown full screen, using the container's context as the Activity. The loader builds it with the
 * ad. showIn checks the container, sets this adapter as the listener and shows muted. Events go to
 * the delegate, or to its default when none is set. Bidding is handled as in the other adapters: a
 * lost bid stores a BidFailedReason, which is later resent with exposure or click flags.
 */
package com.zj.zjsdkplug.internal.interstitial8;

import android.app.Activity;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.garlaren.dsp.ad.DspInterstitialAd;
import com.garlaren.dsp.api.BidFailedReason;
import com.zj.zjsdkplug.internal.loader.BiddingAd;
import com.zj.zjsdkplug.internal.ad.SplashAdBase;
import com.zj.zjsdkplug.internal.adloader2.BidUtils;
import com.zj.zjsdkplug.internal.banner.ErrorReporter;
import com.zj.zjsdkplug.internal.bidding.BidRecord;
import com.zj.zjsdkplug.internal.util.Logger;

/**
 * Adapter for adType 0; it uses the splash base but still shows a full-screen interstitial from
 * the container's context.
 */
public class DspInterstitialViewAdapter extends SplashAdBase implements DspInterstitialAd.InteractionListener, BiddingAd {

    public static final String LOG_TAG = "-2103";
    public DspInterstitialAd dspAd;
    public BidFailedReason failedReason;

    public DspInterstitialViewAdapter(DspInterstitialAd dspAd) {
        super();
        this.dspAd = dspAd;
        try {
            // Here the request id goes into codeId, not slotId. A throw leaves the base value.
            codeId = dspAd.getRequestId();
        } catch (Throwable ignored) {
        }

    }

    @Override
    public boolean isAdValid() {
        return dspAd != null;
    }

    @Override
    public void showIn(ViewGroup container) {
        if (container == null) {
            // A null container fails with 992011 through the delegate or its default, and nothing
            // is shown.
            getDelegateOrDefault().onError(992011, "容器不能为空");
            return;
        }
        try {
            // Sound is always off, whatever the delegate's settings.
            dspAd.setVolumeOn(false);
            dspAd.setInteractionListener(this);
            // The container's context must be an Activity. Otherwise the ClassCastException is
            // caught below and reported with 993002, like any other show failure.
            dspAd.showInterstitialAd((Activity) container.getContext());
        } catch (Throwable ex) {
            Logger.errorWithStack(LOG_TAG, "show error", ex);
            ErrorReporter.report(ex, LOG_TAG + "_", getDelegateOrDefault(), 993002);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        dspAd = null;
    }

    @Override
    public void onBidResult(boolean isSuccess, @NonNull BidRecord record) throws Throwable {
        // After onDestroy the ad is null and bid results are dropped.
        if (dspAd != null) {
            if (isSuccess) {
                try {
                    dspAd.onBiddingSuccess(record.status, record.price);
                } catch (Throwable ex) {
                    // Reflective fallback used when onBiddingSuccess throws. A failure here leaves
                    // the method as a Throwable.
                    dspAd.getClass().getMethod("biddingSuccess", int.class).invoke(dspAd, record.price);
                }
            } else {
                try {
                    // The stored reason feeds reportBidFailed and onWinnerClick. If it cannot be
                    // built, the older one stays and the fallback runs.
                    failedReason = BidUtils.buildBidFailedReason(record);
                    dspAd.onBiddingFailed(failedReason);
                } catch (Throwable ex) {
                    // The code passed is 2 when failReason equals 102 and 3 otherwise. For
                    // example, failReason 0 sends 3.
                    dspAd.getClass().getMethod("biddingFail", int.class, int.class).invoke(dspAd, record.status, record.failReason == 102 ? 2 : 3);
                }
            }
        }
    }

    public int getEcpm() {
        if (dspAd != null) {
            try {
                return dspAd.getEcpm();
            } catch (Throwable ex) {
                Logger.errorWithStack(LOG_TAG, "getECPM error", ex);
            }
        }
        // Returns 0 when the ad is gone or getEcpm throws.
        return 0;
    }

    @Override
    public void reportBidFailed() {
        if (failedReason != null && dspAd != null) {
            try {
                // Does nothing until a lost bid stored a reason. The flag persists on that object
                // for any later resend.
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
                // Resends the stored reason with the click marked, keeping an exposure flag set
                // earlier.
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
        getDelegateOrDefault().onClick();
    }

    @Override
    public void onInterstitialAdClose() {
        // If a reward listener is present, it gets onRewardVerify with null before the delegate
        // completes.
        if (rewardListener != null) {
            rewardListener.onRewardVerify(null);
        }
        getDelegateOrDefault().onComplete();
    }

    @Override
    public void onInterstitialAdError(int i, String s) {
        getDelegateOrDefault().reportFailure(i, s);
        // The error is recorded first and then forwarded to the delegate or its default.
        getDelegateOrDefault().onError(i, s);
    }

    @Override
    public void onInterstitialAdShow() {
        getDelegateOrDefault().show();
    }
}
