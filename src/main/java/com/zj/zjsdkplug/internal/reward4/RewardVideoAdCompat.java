/*
 * Wraps a loaded Baidu RewardVideoAd as an interstitial-style ad object and relays its callbacks
 * to the shared controller and reward listener. RewardVideoAdapter creates a CompatListener for ad
 * types 2 and 3. When the video has downloaded, the listener builds this wrapper through createAd,
 * whose onAdCreated call binds the wrapper to the listener. From then on, show, click and close
 * events go to the wrapper's delegate controller, and reward verification goes to its
 * rewardListener. Close unbinds the listener, and onDestroy drops the Baidu object so later bid,
 * eCPM and validity calls do nothing or return defaults.
 */
package com.zj.zjsdkplug.internal.reward4;

import android.app.Activity;
import android.util.Pair;

import androidx.annotation.NonNull;

import com.baidu.mobads.sdk.api.RewardVideoAd;
import com.zj.zjsdk.api.v2.ZJRewardListener;
import com.zj.zjsdkplug.internal.ad.InterstitialAdBase;
import com.zj.zjsdkplug.internal.adcontrol.AdController;
import com.zj.zjsdkplug.internal.adloader2.BidUtils;
import com.zj.zjsdkplug.internal.banner.ErrorReporter;
import com.zj.zjsdkplug.internal.bidding.BidRecord;
import com.zj.zjsdkplug.internal.loader.AdWrapper;
import com.zj.zjsdkplug.internal.baidu.BiddingReflector;
import com.zj.zjsdkplug.internal.util.Logger;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

public class RewardVideoAdCompat extends InterstitialAdBase {
    public static final String TAG = "-1041";

    /**
     * Set to null by onDestroy. The bid, eCPM and validity methods check for null before use.
     */
    public RewardVideoAd rewardAd;

    public RewardVideoAdCompat(RewardVideoAd rewardAd) {
        this.rewardAd = rewardAd;

        try {
            Object requestId = rewardAd.getAdDataForKey("request_id");
            Object dspId = this.rewardAd.getAdDataForKey("dp_id");
            // Builds a small JSON text from the request and DSP ids; a value that is not a String
            // becomes empty. For example, request id "r1" with no DSP id gives
            // {"rid":"r1","dspId":""}. Any failure leaves slotId as the base class set it.
            slotId = String.format(Locale.getDefault(), "{\"rid\":\"%s\",\"dspId\":\"%s\"}", requestId instanceof String ? requestId : "", dspId instanceof String ? dspId : "");
        } catch (Throwable ignore) {
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        rewardAd = null;
    }

    @Override
    public void onBidResult(boolean successful, @NonNull BidRecord record) throws Throwable {
        if (rewardAd != null) {
            if (successful) {
                // A win reports the bid price together with the common map from BidUtils. The
                // reflector returns errors instead of throwing them, so they are rethrown here for
                // the caller.
                LinkedHashMap<String, Object> map = BidUtils.buildCommonLossMap(record);
                Throwable error = BiddingReflector.reportBiddingSuccess(rewardAd, record.price, map);
                if (error != null) throw error;
            } else {
                // A loss reports BidUtils' loss pair plus a reason code; the second element of the
                // fail pair is always null.
                Pair<Integer, LinkedHashMap<String, Object>> result = BidUtils.buildAnythinkLoss(record);
                Pair<Integer, HashMap<String, Object>> failInfo = new Pair<>(BidUtils.mapLossReasonCode(record), null);
                Throwable error = BiddingReflector.reportBiddingFail(rewardAd, result, failInfo);
                if (error != null) throw error;
            }
        }
    }

    @Override
    public int getEcpm() {
        if (rewardAd != null) {
            try {
                // The SDK gives the eCPM level as a string; a non-numeric value is logged and 0 is
                // returned.
                return Integer.parseInt(rewardAd.getECPMLevel());
            } catch (Throwable error) {
                Logger.errorWithStack(TAG, "getECPM error", error);
            }
        }
        return 0;
    }

    @Override
    public boolean isAdValid() {
        return rewardAd != null && rewardAd.isReady();
    }

    @Override
    public void doShow(@NonNull Activity activity) {
        try {
            rewardAd.show();
        } catch (Throwable error) {
            Logger.errorWithStack(TAG, "show error", error);
            // Show failures are logged and reported with code 993002 rather than thrown. The
            // activity argument is not passed to the SDK.
            ErrorReporter.report(error, "-1041_", getDelegate(), 993002);
        }
    }

    /**
     * Bound to one wrapper. adapter stays null until onAdCreated, so callbacks arriving earlier do
     * nothing.
     */
    public static final class CompatListener extends RewardVideoAdapter.RewardVideoListener {
        public RewardVideoAdCompat adapter;

        public CompatListener(RewardVideoAdapter owner) {
            super(owner);
        }

        //渠道对象
        @Override
        public void onAdCreated(AdWrapper object) {
            adapter = (RewardVideoAdCompat) object;
        }

        @Override
        public void onAdShow() {
            if (adapter != null) showResult(adapter).show();
        }

        /**
         * Skip and play completion are ignored for this ad type.
         */
        @Override
        public void onAdSkip(float v) {
        }

        @Override
        public void onAdClick() {
            if (adapter != null) clickResult(adapter).onClick();
        }

        @Override
        public void onAdClose(float v) {
            if (adapter != null) {
                closeResult(adapter).onComplete();
                // Clearing adapter after the close callback makes any later SDK callback on this
                // listener a no-op.
                adapter = null;
            }
        }

        @Override
        public void playCompletion() {
        }

        @Override
        public void onRewardVerify(boolean rewardVerify, Map<String, Object> rewardInfo) {
            if (adapter != null && verifyListener(adapter) != null) {
                // Both verify variants ignore rewardVerify and the reward map, and pass null to
                // the reward listener.
                verifyListener(adapter).onRewardVerify(null);
            }
        }

        public void onRewardVerify(boolean rewardVerify) {
            if (adapter != null && verifyListenerNoMap(adapter) != null) {
                verifyListenerNoMap(adapter).onRewardVerify(null);
            }
        }
    }

    /**
     * Each static accessor returns either the same delegate controller or the same rewardListener;
     * they differ only in which callback calls them.
     */
    public static AdController showResult(RewardVideoAdCompat adapter) {
        return adapter.getDelegate();
    }

    public static AdController closeResult(RewardVideoAdCompat adapter) {
        return adapter.getDelegate();
    }

    public static AdController clickResult(RewardVideoAdCompat adapter) {
        return adapter.getDelegate();
    }

    public static ZJRewardListener skipListener(RewardVideoAdCompat adapter) {
        return adapter.rewardListener;
    }

    public static ZJRewardListener playListener(RewardVideoAdCompat adapter) {
        return adapter.rewardListener;
    }

    public static ZJRewardListener verifyListener(RewardVideoAdCompat adapter) {
        return adapter.rewardListener;
    }

    public static ZJRewardListener verifyListenerNoMap(RewardVideoAdCompat adapter) {
        return adapter.rewardListener;
    }
}
