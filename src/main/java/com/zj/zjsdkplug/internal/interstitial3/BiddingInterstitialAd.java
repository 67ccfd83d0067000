/*
 * Wraps a loaded ATInterstitial so the loader can price it, settle its bid and show it, and
 * supplies the listener that turns SDK show callbacks into delegate events. InterstitialAdapter
 * creates both for ad types 2 and 3. The listener is registered before load, and after a
 * successful load it receives this wrapper through attachAd. Every operation reads the SDK object
 * in the interstitial field. onDestroy clears that field, after which getEcpm returns 0, isAdValid
 * returns false and onBidResult does nothing.
 */
package com.zj.zjsdkplug.internal.interstitial3;

import android.app.Activity;
import android.util.Pair;

import androidx.annotation.NonNull;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.core.basead.adx.api.IATAdxHandler;
import com.anythink.interstitial.api.ATInterstitial;
import com.zj.zjsdkplug.internal.loader.AdWrapper;
import com.zj.zjsdkplug.internal.adloader2.BidUtils;
import com.zj.zjsdkplug.internal.ad.InterstitialAdBase;
import com.zj.zjsdkplug.internal.banner.ErrorReporter;
import com.zj.zjsdkplug.internal.bidding.BidRecord;
import com.zj.zjsdkplug.internal.util.Logger;

import java.util.HashMap;

/**
 * 竞价渠道的插屏广告封装
 */
public class BiddingInterstitialAd extends InterstitialAdBase {

    public static final String adCode = "-2271";

    public ATInterstitial interstitial;

    public BiddingInterstitialAd(ATInterstitial interstitial) {
        this.interstitial = interstitial;
    }

    @Override
    public int getEcpm() {
        if (interstitial != null) {
            try {
                ATAdInfo info = interstitial.checkAdStatus().getATTopAdInfo();
                return (int) (info.getEcpm() * 100);
            } catch (Throwable e) {
                Logger.errorWithStack(adCode, "getECPM error", e);
            }
        }
        return 0;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        interstitial = null;
    }

    @Override
    public void onBidResult(boolean isWinner, @NonNull BidRecord record) {
        if (interstitial == null)
            return;

        ATAdInfo adInfo = interstitial.checkAdStatus().getATTopAdInfo();
        if (adInfo == null)
            return;
        IATAdxHandler handler = adInfo.getAdxHandler();
        if (handler != null) {
            if (isWinner) {
                handler.notifyWin(BidUtils.buildBiddingMap(record));
            } else {
                // On a loss the helper supplies the reason and price. The record's rank is sent as
                // a string under "bidding_name", so rank 2 becomes "2".
                Pair<IATAdxHandler.LOSS_REASON, Double> x = BidUtils.buildAdxLossPair(record);
                HashMap<String, String> map = new HashMap<>();
                map.put("bidding_name", String.valueOf(record.rank));
                handler.notifyLose(x.first, x.second, map);
            }
        }
    }

    @Override
    public boolean isAdValid() {
        return interstitial != null && interstitial.isAdReady();
    }

    @Override
    public void doShow(Activity activity) {
        try {
            interstitial.show(activity);
        } catch (Throwable e) {
            Logger.errorWithStack(adCode, "show error", e);
            ErrorReporter.report(e, adCode + "_", getDelegate(),
                    993002);
        }
    }


    public static final class BiddingAdListener extends InterstitialAdapter.AdListenerBase {

        public BiddingInterstitialAd biddingAd;

        public BiddingAdListener(InterstitialAdapter adapter) {
            super(adapter);
        }

        @Override
        public void attachAd(AdWrapper ad) {
            this.biddingAd = (BiddingInterstitialAd) ad;
        }

        @Override
        public void onInterstitialAdClicked(ATAdInfo atAdInfo) {
            if (biddingAd != null) {
                biddingAd.getDelegate().onClick();
            }
        }

        @Override
        public void onInterstitialAdClose(ATAdInfo atAdInfo) {
            if (biddingAd != null) {
                biddingAd.getDelegate().onComplete();
                biddingAd = null;
            }
        }

        @Override
        public void onInterstitialAdShow(ATAdInfo atAdInfo) {
            if (biddingAd != null) {
                biddingAd.getDelegate().show();
            }
        }

        @Override
        public void onInterstitialAdVideoError(AdError adError) {
            if (biddingAd != null) {
                // A non-numeric SDK code falls back to 270000. The failure is reported before
                // onError is raised.
                int code = 270000;
                try { code = Integer.parseInt(adError.getCode()); }
                catch (Throwable ignored) {}

                biddingAd.getDelegate().reportFailure(code, adError.getDesc());
                biddingAd.getDelegate().onError(code, adError.getDesc());
                biddingAd = null;
            }
        }

        @Override
        public void onInterstitialAdVideoStart(ATAdInfo atAdInfo) {

        }

        @Override
        public void onInterstitialAdVideoEnd(ATAdInfo atAdInfo) {

        }
    }
}
