/*
 * Wraps a loaded AnyThink reward video for the bidding flows (adType 2 and 3) on top of
 * InterstitialAdBase. It shows the ad, reports its eCPM scaled by 100, and sends the bid outcome
 * to the ADX handler of the top ad. Its nested listener gets the adapter through bindAdapter once
 * loading succeeds. It then forwards SDK play events to the adapter's delegate and reward
 * listener, and drops the adapter after a play failure or close.
 */
package com.zj.zjsdkplug.internal.rewardvideo2;

import android.app.Activity;
import android.util.Pair;

import androidx.annotation.NonNull;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.core.basead.adx.api.IATAdxHandler;
import com.anythink.rewardvideo.api.ATRewardVideoAd;
import com.zj.zjsdkplug.internal.loader.AdWrapper;
import com.zj.zjsdkplug.internal.adloader2.BidUtils;
import com.zj.zjsdkplug.internal.ad.InterstitialAdBase;
import com.zj.zjsdkplug.internal.banner.ErrorReporter;
import com.zj.zjsdkplug.internal.bidding.BidRecord;
import com.zj.zjsdkplug.internal.util.Logger;

import java.util.HashMap;
import java.util.Map;

public class BiddingRewardVideoAdapter extends InterstitialAdBase {

    /**
     * Set to null by onDestroy; isAdValid, getEcpm and onBidResult check for that.
     */
    public ATRewardVideoAd rewardVideoAd;
    public static final String ERROR_CODE = "-1271";

    public BiddingRewardVideoAdapter(ATRewardVideoAd rewardVideoAd) {
        this.rewardVideoAd = rewardVideoAd;
    }

    @Override
    public boolean isAdValid() {
        return rewardVideoAd != null && rewardVideoAd.isAdReady();
    }

    @Override
    public void doShow(Activity activity) {
        // Show failures are logged and reported through the delegate with 993002 instead of being
        // thrown.
        try {
            rewardVideoAd.show(activity);
        } catch (Throwable e) {
            Logger.errorWithStack(ERROR_CODE, "show error", e);
            ErrorReporter.report(e, ERROR_CODE + "_", getDelegate(), 993002);
        }
    }

    @Override
    public int getEcpm() {
        if (rewardVideoAd != null) {
            try {
                // eCPM times 100, truncated: 12.345 gives 1234. Any failure along the chain, such
                // as missing top ad info, is logged and 0 is returned.
                double ecpm = rewardVideoAd.checkAdStatus().getATTopAdInfo().getEcpm();
                return (int) (ecpm * 100.0d);
            } catch (Throwable e) {
                Logger.errorWithStack(ERROR_CODE, "getECPM error", e);
            }
        }
        return 0;
    }

    @Override
    public void onBidResult(boolean win, @NonNull BidRecord record) {
        if (rewardVideoAd != null) {
            ATAdInfo atAdInfo = rewardVideoAd.checkAdStatus().getATTopAdInfo();
            // Nothing is sent when there is no top ad info or no ADX handler.
            if (atAdInfo != null) {
                IATAdxHandler adxHandler = atAdInfo.getAdxHandler();
                if (adxHandler != null) {
                    if (win) {
                        adxHandler.notifyWin(BidUtils.buildBiddingMap(record));
                    } else {
                        // A loss sends the reason and price built from the record, plus
                        // bidding_name set to the rank as text, so rank 2 sends "2".
                        Pair<IATAdxHandler.LOSS_REASON, Double> pair = BidUtils.buildAdxLossPair(record);
                        Map<String, Object> map = new HashMap<>();
                        map.put("bidding_name", String.valueOf(record.rank));
                        adxHandler.notifyLose(pair.first, pair.second, map);
                    }
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // After the base cleanup the ad reference is dropped, so isAdValid turns false and getEcpm
        // returns 0.
        rewardVideoAd = null;
    }


    public static final class BiddingListener2 extends AdxRewardVideoLoader.LoaderListener {

        public BiddingRewardVideoAdapter adapter;

        public BiddingListener2(AdxRewardVideoLoader owner) {
            super(owner);
        }

        @Override
        public void bindAdapter(AdWrapper adapter) {
            // The cast holds because this listener and createAdapter both pick the bidding types
            // from the same owner adType.
            this.adapter = (BiddingRewardVideoAdapter) adapter;
        }

        @Override
        public void onRewardedVideoAdPlayStart(ATAdInfo atAdInfo) {
            if (adapter != null) {
                adapter.getDelegate().show();
            }
        }

        /**
         * Play end is ignored; completion is reported on close.
         */
        @Override
        public void onRewardedVideoAdPlayEnd(ATAdInfo atAdInfo) {

        }

        @Override
        public void onRewardedVideoAdPlayFailed(AdError adError, ATAdInfo atAdInfo) {
            if (adapter != null) {
                int errorCode = 270000;
                try {
                    errorCode = Integer.parseInt(adError.getCode());
                }catch (Throwable ignore){

                }

                // The failure is reported, then passed to onError. The adapter is then cleared so
                // later callbacks for this ad are ignored.
                adapter.getDelegate().reportFailure(errorCode, adError.getDesc());
                adapter.getDelegate().onError(errorCode, adError.getDesc());
                adapter = null;
            }
        }

        @Override
        public void onRewardedVideoAdClosed(ATAdInfo atAdInfo) {
            if (adapter != null) {
                // A close ends the play as complete; clearing the adapter makes any later
                // callbacks do nothing.
                adapter.getDelegate().onComplete();
                adapter = null;
            }
        }

        @Override
        public void onRewardedVideoAdPlayClicked(ATAdInfo atAdInfo) {
            if (adapter != null) {
                // The adapter is not cleared here, so each click is forwarded.
                adapter.getDelegate().onClick();
            }
        }

        @Override
        public void onReward(ATAdInfo atAdInfo) {
            if (adapter != null) {
                // The reward is forwarded with a null argument, and is skipped when no reward
                // listener is set.
                if (adapter.rewardListener != null) {
                    adapter.rewardListener.onRewardVerify(null);
                }
            }
        }


    }

}
