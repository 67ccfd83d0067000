/*
 * Wraps a Meishu interstitial so the shared interstitial flow can check validity, read eCPM,
 * report bid results and show it. doShow attaches this object as the interaction listener before
 * showing, so click, exposure and close events come back and are forwarded to the delegate as
 * click, show and complete. The event loader that produced the ad is kept only so onDestroy can
 * destroy it.
 */
package com.zj.zjsdkplug.internal.interstitial7;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.meishu.sdk.core.ad.interstitial.InterstitialAd;
import com.meishu.sdk.core.ad.interstitial.InterstitialAdEventLoader;
import com.meishu.sdk.core.loader.InteractionListener;
import com.zj.zjsdkplug.internal.ad.InterstitialAdBase;
import com.zj.zjsdkplug.internal.banner.ErrorReporter;
import com.zj.zjsdkplug.internal.bidding.BidRecord;
import com.zj.zjsdkplug.internal.adloader2.BidUtils;
import com.zj.zjsdkplug.internal.util.Logger;

/**
 * 美数插屏广告包装器
 */
public class MeishuInterstitialAd extends InterstitialAdBase implements InteractionListener {
    public static final String ERROR_PREFIX = "-2301";

    public InterstitialAdEventLoader eventLoader;
    public InterstitialAd interstitialAd;

    public MeishuInterstitialAd(InterstitialAdEventLoader eventLoader, InterstitialAd interstitialAd) {
        this.eventLoader = eventLoader;
        this.interstitialAd = interstitialAd;

        try {
            // The response's request id is used as the slot id; if reading it fails, the slot id
            // keeps its prior value.
            slotId = interstitialAd.getData().getReqId();
        } catch (Throwable ignored) {
        }
    }

    @Override
    public void onBidResult(boolean isWin, @NonNull BidRecord rec) throws Throwable {
        if (interstitialAd == null) {
            return;
        }
        // A win sends a cost price map and a loss sends a loss map, both built by BidUtils from
        // the record.
        if (isWin) {
            interstitialAd.sendWinNotification(BidUtils.buildCostPriceMap(rec));
        } else {
            interstitialAd.sendLossNotification(BidUtils.buildKuaiLossMap(rec));
        }
    }

    @Override
    public boolean isAdValid() {
        return interstitialAd != null && interstitialAd.isAdValid();
    }

    @Override
    public void doShow(@NonNull Activity activity) {
        try {
            // The listener is set just before showing; a failure is both logged and reported
            // through the delegate so the caller learns the show did not happen.
            interstitialAd.setInteractionListener(this);
            interstitialAd.showAd(activity);
        } catch (Throwable e) {
            Logger.errorWithStack(ERROR_PREFIX, "showAd error", e);
            ErrorReporter.report(e, ERROR_PREFIX + "_", getDelegate(), 993002);
        }
    }

    @Override
    public int getEcpm() {
        if (null != interstitialAd) {
            int type = 0;
            try {
                // The SDK gives eCPM as a string; a missing or non-integer value logs and yields
                // 0, e.g. "120" gives 120 but "12.5" gives 0.
                type = Integer.parseInt(interstitialAd.getData().getEcpm());
            } catch (Throwable e) {
                Logger.errorWithStack(ERROR_PREFIX, "getECPM error", e);
            }
            return type;
        }
        return 0;
    }

    @Override
    public void onAdClicked() {
        getDelegate().onClick();
    }

    @Override
    public void onAdExposure() {
        getDelegate().show();
    }

    @Override
    public void onAdClosed() {
        getDelegate().onComplete();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (eventLoader != null) {
            try {
                eventLoader.destroy();
            } catch (Throwable ignored) {
            }
            eventLoader = null;
        }
        // The ad has no destroy call here; dropping the reference makes isAdValid false
        // afterwards.
        interstitialAd = null;
    }


}
