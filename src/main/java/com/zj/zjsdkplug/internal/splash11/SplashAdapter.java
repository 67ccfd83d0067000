/*
 * Adapts one loaded JySplash ad to the splash base. showIn clears the caller's container,
 * registers this adapter as the ad's interaction listener and asks the SDK to show into the
 * container. The SDK callbacks then map show, click and close onto the delegate's show, onClick
 * and onComplete. Bid outcomes are passed to the SDK with maps built by BidUtils, and onDestroy
 * destroys the ad and drops it so later calls see it as invalid.
 */
package com.zj.zjsdkplug.internal.splash11;

import android.view.ViewGroup;

import androidx.annotation.NonNull;

import cn.jy.ad.sdk.jyapi.JySplash;

import com.zj.zjsdkplug.internal.ad.SplashAdBase;
import com.zj.zjsdkplug.internal.banner.ErrorReporter;
import com.zj.zjsdkplug.internal.bidding.BidRecord;
import com.zj.zjsdkplug.internal.adloader2.BidUtils;
import com.zj.zjsdkplug.internal.util.Logger;

/**
 * 开屏广告适配器<p>
 */
public class SplashAdapter extends SplashAdBase implements JySplash.AdInteractionListener{
    public static final String TAG = "-0261";
    public JySplash splashAd;

    public SplashAdapter(JySplash splashAd) {
        this.splashAd = splashAd;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (splashAd != null) {
            try {
                splashAd.destroy();
            } catch (Throwable ignored) {
            }
            splashAd = null;
        }
    }

    @Override
    public void onBidResult(boolean isSuccess, @NonNull BidRecord record) {
        // Once the ad has been destroyed, bid results are ignored.
        if (splashAd == null) {
            return;
        }
        // A win reports the map from buildLossPriceMap, and a loss reports the map from
        // buildAdnIdMap, both built from the same record.
        if(isSuccess){
            splashAd.reportBiddingSuccess(BidUtils.buildLossPriceMap(record));
        }else{
            splashAd.reportBiddingFail(BidUtils.buildAdnIdMap(record));
        }
    }

    @Override
    public int getEcpm() {
        // Reports the SDK's eCPM. It falls back to 0 when the ad is gone or the
        // SDK throws.
        if(splashAd != null){
            try {
                return splashAd.getEcpm();
            } catch (Throwable e) {
                Logger.errorWithStack(TAG, "getECPM error", e);
            }
        }
        return 0;
    }

    @Override
    public boolean isAdValid() {
        // False after onDestroy, or whenever the SDK reports the ad as no longer valid.
        return splashAd != null && splashAd.isValid();
    }

    @Override
    public void showIn(ViewGroup container) {
        if (container == null) {
            getDelegateOrDefault().onError(992011, "容器不能为空");
            return;
        }
        try {
            // The container is cleared first so the splash is the only content shown in it.
            container.removeAllViews();
            // The listener is set before showAd so callbacks raised during showing reach this
            // adapter.
            splashAd.setAdInteractionListener(this);
            splashAd.showAd(container);
        } catch (Throwable e) {
            // Any throwable from clearing, registering or showing is logged and reported to the
            // delegate.
            Logger.errorWithStack(TAG, "showAd error", e);
            ErrorReporter.report(e, TAG+"_", getDelegateOrDefault(), 993002);
        }
    }

    @Override
    public void onAdShow() {
        getDelegateOrDefault().show();
    }

    /**
     * Exposure is not forwarded; onAdShow is what reports the show to the delegate.
     */
    @Override
    public void onAdExposure() {

    }

    @Override
    public void onAdClicked() {
        getDelegateOrDefault().onClick();
    }

    @Override
    public void onAdClose() {
        // Closing the splash is reported as completion.
        getDelegateOrDefault().onComplete();
    }
}
