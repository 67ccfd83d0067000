/*
 * Adapts a rendered Meishu splash ad to the plugin's splash base. The constructor stores the ad
 * and copies its request id into codeId. showIn registers this object as the interaction listener
 * and shows the ad in the given container; exposure, click and close callbacks then go to the
 * delegate as show, onClick and onComplete. Bid results are sent back to the SDK as win or loss
 * notifications, and onDestroy drops the ad reference.
 */
package com.zj.zjsdkplug.internal.splash10;

import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.meishu.sdk.core.ad.splash.ISplashAd;
import com.meishu.sdk.core.ad.splash.SplashInteractionListener;
import com.zj.zjsdkplug.internal.ad.SplashAdBase;
import com.zj.zjsdkplug.internal.adloader2.BidUtils;
import com.zj.zjsdkplug.internal.banner.ErrorReporter;
import com.zj.zjsdkplug.internal.bidding.BidRecord;
import com.zj.zjsdkplug.internal.util.Logger;

public class SplashAdWrapper extends SplashAdBase implements SplashInteractionListener {

    public static final String LOG_TAG = "-0301";

    public SplashAdWrapper(ISplashAd<SplashInteractionListener> ad) {
        this.splashAd = ad;
        try {
            // If the ad data or its request id cannot be read, the error is ignored and codeId
            // keeps the value the base class gave it.
            super.codeId = ad.getData().getReqId();
        } catch (Throwable ignored) {
        }
    }

    public ISplashAd<SplashInteractionListener> splashAd;

    @Override
    public void onBidResult(boolean success, @NonNull BidRecord bidRecord) throws Throwable {
        ISplashAd<SplashInteractionListener> splashAd = this.splashAd;
        // After onDestroy there is no ad to notify, so the bid result is dropped.
        if (splashAd == null) return;

        if (success) {
            splashAd.sendWinNotification(BidUtils.buildCostPriceMap(bidRecord));
        } else {
            splashAd.sendLossNotification(BidUtils.buildKuaiLossMap(bidRecord));
        }
    }

    public int getEcpm() {
        ISplashAd<SplashInteractionListener> splashAd = this.splashAd;
        if (splashAd != null) {
            try {
                // The SDK gives eCPM as a string. "150" yields 150, while null or a decimal such
                // as "12.5" makes parseInt throw, so 0 is returned.
                String ecpm = splashAd.getData().getEcpm();
                return Integer.parseInt(ecpm);
            } catch (Throwable e) {
                Logger.errorWithStack(LOG_TAG, "getECPM error", e);
            }
        }
        return 0;
    }

    @Override
    public void onAdClicked() {
        getDelegateOrDefault().onClick();
    }

    @Override
    public void onAdClosed() {
        getDelegateOrDefault().onComplete();
    }

    @Override
    public void onAdExposure() {
        getDelegateOrDefault().show();
    }

    public void onTick(long ignored) {
    }

    @Override
    public void onSkip() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing the reference makes isAdValid return false and getEcpm return 0 afterwards.
        splashAd = null;
    }

    @Override
    public boolean isAdValid() {
        ISplashAd<SplashInteractionListener> splashAd = this.splashAd;
        return splashAd != null && splashAd.isAdValid();
    }

    @Override
    public void showIn(ViewGroup view) {
        // A null container is reported to the delegate as error 992011 before the ad is touched.
        if (view == null) {
            getDelegateOrDefault().onError(992011, "容器不能为空");
            return;
        }
        try {
            // The listener is attached before showAd so callbacks raised while showing reach this
            // wrapper.
            splashAd.setInteractionListener(this);
            splashAd.showAd(view);
        } catch (Throwable error) {
            Logger.errorWithStack(LOG_TAG, "getView error", error);
            ErrorReporter.report(error, LOG_TAG + "_", getDelegateOrDefault(), 993002);
        }
    }

    @Override
    public void onTimeOver() {
    }
}
