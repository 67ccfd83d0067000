/*
 * Wraps a loaded ATInterstitial for ad type 1 and supplies the listener that InterstitialAdapter
 * registers before load. After a successful load the listener receives this wrapper through
 * attachAd and forwards click, show, close and video-error callbacks to its delegate. Pricing, bid
 * settlement, validity and showing all read the SDK object in the interstitial field. onDestroy
 * clears that field, after which getEcpm returns 0, isAdValid returns false and onBidResult does
 * nothing.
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
import com.zj.zjsdkplug.internal.ad.RewardedAdBase;
import com.zj.zjsdkplug.internal.banner.ErrorReporter;
import com.zj.zjsdkplug.internal.bidding.BidRecord;
import com.zj.zjsdkplug.internal.util.Logger;

import java.util.HashMap;

public class WaterfallInterstitialAd extends RewardedAdBase {

    public static final String adCode = "-2272";

    public ATInterstitial interstitial;

    public WaterfallInterstitialAd(ATInterstitial interstitial) {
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


    public static final class WaterfallAdListener extends InterstitialAdapter.AdListenerBase {

        /**
         * Set by attachAd after a successful load. It is cleared on close or video error, so later
         * callbacks for this ad are ignored.
         */
        public WaterfallInterstitialAd waterfallAd;

        public WaterfallAdListener(InterstitialAdapter adapter) {
            super(adapter);
        }

        @Override
        public void attachAd(AdWrapper ad) {
            this.waterfallAd = (WaterfallInterstitialAd) ad;
        }

        @Override
        public void onInterstitialAdClicked(ATAdInfo atAdInfo) {
            if (waterfallAd != null) {
                waterfallAd.getDelegate().onClick();
            }
        }

        @Override
        public void onInterstitialAdClose(ATAdInfo atAdInfo) {
            if (waterfallAd != null) {
                waterfallAd.getDelegate().onCancel();
                waterfallAd.getDelegate().onComplete();
                waterfallAd = null;
            }
        }

        @Override
        public void onInterstitialAdShow(ATAdInfo atAdInfo) {
            if (waterfallAd != null) {
                waterfallAd.getDelegate().show();
            }
        }

        @Override
        public void onInterstitialAdVideoError(AdError adError) {
            if (waterfallAd != null) {
                // A non-numeric SDK code falls back to 270000. The failure is reported before
                // onError is raised.
                int code = 270000;
                try { code = Integer.parseInt(adError.getCode()); }
                catch (Throwable ignored) {}

                waterfallAd.getDelegate().reportFailure(code, adError.getDesc());
                waterfallAd.getDelegate().onError(code, adError.getDesc());
                waterfallAd = null;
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
