/*
 * Wraps a loaded AnyThink reward video for the normal reward flow (adType 1) on top of
 * RewardedAdBase. It shows the ad, reports its eCPM scaled by 100, and sends the bid outcome to
 * the top ad's ADX handler. Its nested listener is bound to the adapter once loading succeeds. It
 * turns SDK play events into calls on the adapter's delegate until a play failure or close clears
 * it.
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
import com.zj.zjsdkplug.internal.ad.RewardedAdBase;
import com.zj.zjsdkplug.internal.banner.ErrorReporter;
import com.zj.zjsdkplug.internal.bidding.BidRecord;
import com.zj.zjsdkplug.internal.util.Logger;

import java.util.HashMap;
import java.util.Map;

public class NormalRewardVideoAdapter extends RewardedAdBase {


    /**
     * Dropped by onDestroy; the validity, eCPM and bid-reporting methods check it for null, while
     * doShow relies on its catch.
     */
    public ATRewardVideoAd rewardVideoAd;

    public static final String ERROR_CODE = "-1272";

    public NormalRewardVideoAdapter(ATRewardVideoAd rewardVideoAd) {
        this.rewardVideoAd = rewardVideoAd;
    }

    @Override
    public void doShow(Activity activity) {
        try {
            // Any throw from show, including one for a null ad, is logged and reported through the
            // delegate with 993002.
            rewardVideoAd.show(activity);
        } catch (Throwable t) {
            Logger.errorWithStack(ERROR_CODE, "show error", t);
            ErrorReporter.report(t, ERROR_CODE + "_", getDelegate(), 993002);
        }
    }

    @Override
    public boolean isAdValid() {
        return rewardVideoAd != null && rewardVideoAd.isAdReady();
    }

    @Override
    public int getEcpm() {
        if (rewardVideoAd != null) {
            try {
                double ecpm = rewardVideoAd.checkAdStatus().getATTopAdInfo().getEcpm();
                // Scaled and truncated: an eCPM of 3.5 gives 350. On any error, such as missing
                // top ad info, it logs and returns 0.
                return (int) (ecpm * 100.0d);
            } catch (Throwable e) {
                Logger.errorWithStack(ERROR_CODE, "getECPM error", e);
            }
        }
        return 0;
    }

    @Override
    public void onDestroy() {
        // The base cleanup runs first; afterwards isAdValid is false and no bid result is sent.
        super.onDestroy();
        rewardVideoAd = null;
    }

    @Override
    public void onBidResult(boolean win, @NonNull BidRecord record) {
        if (rewardVideoAd != null) {
            ATAdInfo atAdInfo = rewardVideoAd.checkAdStatus().getATTopAdInfo();
            // No notification is sent without top ad info or an ADX handler.
            if (atAdInfo != null) {
                IATAdxHandler adxHandler = atAdInfo.getAdxHandler();
                if (adxHandler != null) {
                    if (win) {
                        // A win passes the map built from the bid record.
                        adxHandler.notifyWin(BidUtils.buildBiddingMap(record));
                    } else {
                        Pair<IATAdxHandler.LOSS_REASON, Double> pair = BidUtils.buildAdxLossPair(record);
                        Map<String, Object> map = new HashMap<>();
                        // On a loss the rank goes as text under bidding_name, alongside the reason
                        // and price built from the record.
                        map.put("bidding_name", String.valueOf(record.rank));
                        adxHandler.notifyLose(pair.first, pair.second, map);
                    }
                }
            }
        }
    }

    public static final class NormalListener extends AdxRewardVideoLoader.LoaderListener {

        public NormalRewardVideoAdapter adapter;

        public NormalListener(AdxRewardVideoLoader owner) {
            super(owner);
        }

        @Override
        public void bindAdapter(AdWrapper adapter) {
            // createAdapter binds a NormalRewardVideoAdapter for adType 1, the same type that
            // selects this listener.
            this.adapter = (NormalRewardVideoAdapter) adapter;
        }

        @Override
        public void onRewardedVideoAdPlayFailed(AdError adError, ATAdInfo atAdInfo) {

            if (adapter != null) {
                // SDK codes that are not numbers fall back to 270000.
                int errorCode = 270000;
                try {
                    errorCode = Integer.parseInt(adError.getCode());
                } catch (Throwable ignore) {

                }
                adapter.getDelegate().reportFailure(errorCode, adError.getDesc());
                adapter.getDelegate().onError(errorCode, adError.getDesc());
                // Cleared after reporting, so a later close does not also report completion.
                adapter = null;
            }
        }

        @Override
        public void onRewardedVideoAdPlayStart(ATAdInfo atAdInfo) {
            if (adapter != null) {
                // Play start counts as the show event.
                adapter.getDelegate().show();
            }
        }

        /**
         * Nothing happens at play end; completion comes from the close callback.
         */
        @Override
        public void onRewardedVideoAdPlayEnd(ATAdInfo atAdInfo) {

        }

        @Override
        public void onRewardedVideoAdClosed(ATAdInfo atAdInfo) {
            if (adapter != null) {
                adapter.getDelegate().onComplete();
                // Cleared so that a second close reports nothing.
                adapter = null;
            }
        }

        @Override
        public void onRewardedVideoAdPlayClicked(ATAdInfo atAdInfo) {
            if (adapter != null) {
                // Every click is forwarded, and the adapter stays bound.
                adapter.getDelegate().onClick();
            }
        }

        @Override
        public void onReward(ATAdInfo atAdInfo) {
            if (adapter != null) {
                adapter.getDelegate().onCancel();
            }
        }


    }

}
