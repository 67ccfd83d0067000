/*
 * Wraps a loaded Baidu RewardVideoAd as a rewarded ad object for ad type 1 and relays its
 * callbacks to the shared controller. RewardVideoAdapter creates a DirectListener for this type.
 * When the video has downloaded, the listener builds this wrapper through createAd, whose
 * onAdCreated call binds the two. Unlike the compat variant, every callback, including skip, play
 * completion and reward verification, goes to the wrapper's delegate controller. Close unbinds the
 * listener, and onDestroy drops the Baidu object so later bid, eCPM and validity calls do nothing
 * or return defaults.
 */
package com.zj.zjsdkplug.internal.reward4;

import android.app.Activity;
import android.util.Pair;

import androidx.annotation.NonNull;

import com.baidu.mobads.sdk.api.RewardVideoAd;
import com.zj.zjsdkplug.internal.ad.RewardedAdBase;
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

public class RewardVideoAdDirect extends RewardedAdBase {
    public static final String TAG = "-1042";
    /**
     * Cleared by onDestroy; the bid, eCPM and validity methods check it before use.
     */
    public RewardVideoAd rewardAd;

    public RewardVideoAdDirect(RewardVideoAd rewardAd) {
        this.rewardAd = rewardAd;
        try {
            Object requestId = rewardAd.getAdDataForKey("request_id");
            Object dspId = this.rewardAd.getAdDataForKey("dp_id");
            // Same slot text as the compat wrapper: non-String ids become empty. For example, dsp
            // id "d9" without a request id gives {"rid":"","dspId":"d9"}.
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
    public void onBidResult(boolean successful, @NonNull BidRecord bid) throws Throwable {
        if (rewardAd != null) {
            if (successful) {
                // A win sends the bid price and BidUtils' common map. A loss sends the loss pair
                // plus a mapped reason code. Errors the reflector returns are rethrown.
                LinkedHashMap<String, Object> result = BidUtils.buildCommonLossMap(bid);
                Throwable error = BiddingReflector.reportBiddingSuccess(rewardAd, bid.price, result);
                if (error != null) throw error;
            } else {
                Pair<Integer, LinkedHashMap<String, Object>> result = BidUtils.buildAnythinkLoss(bid);
                Pair<Integer, HashMap<String, Object>> failInfo = new Pair<>(BidUtils.mapLossReasonCode(bid), null);
                Throwable error = BiddingReflector.reportBiddingFail(rewardAd, result, failInfo);
                if (error != null) throw error;
            }
        }
    }

    @Override
    public int getEcpm() {
        if (rewardAd != null) {
            try {
                // A non-numeric eCPM level string is logged and reported as 0.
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
            // Failures are logged and reported with code 993002, so a call with no SDK object does
            // not throw.
            ErrorReporter.report(error, "-1042_", getDelegate(), 993002);
        }
    }

    /**
     * adapter is null until onAdCreated and again after close, and each callback checks it first.
     */
    public static final class DirectListener extends RewardVideoAdapter.RewardVideoListener {
        public RewardVideoAdDirect adapter;

        public DirectListener(RewardVideoAdapter owner) {
            super(owner);
        }

        //渠道对象
        @Override
        public void onAdCreated(AdWrapper object) {
            adapter = (RewardVideoAdDirect) object;
        }

        @Override
        public void onAdShow() {
            if (adapter != null) bind(adapter).show();
        }

        @Override
        public void onAdSkip(float v) {
            if (adapter != null) skipResult(adapter).onSkip();
        }

        @Override
        public void onAdClick() {
            if (adapter != null) clickResult(adapter).onClick();
        }

        @Override
        public void onAdClose(float v) {
            if (adapter != null) {
                closeResult(adapter).onComplete();
                // Unbinding after close stops any later SDK callbacks from reaching the
                // controller.
                adapter = null;
            }
        }

        @Override
        public void playCompletion() {
            if (adapter != null) {
                // Play completion is forwarded as the controller's onClose, separate from the
                // onComplete sent on close.
                playResult(adapter).onClose();
            }
        }

        @Override
        public void onRewardVerify(boolean rewardVerify, Map<String, Object> rewardInfo) {
            // Both verify callbacks go to the controller's onCancel and ignore rewardVerify and
            // the reward map.
            if (adapter != null) verifyResult(adapter).onCancel();
        }

        @Override
        public void onRewardVerify(boolean rewardVerify) {
            if (adapter != null) verifyResultNoMap(adapter).onCancel();
        }
    }

    /**
     * All of these static accessors return the same delegate controller; only the callback using
     * each one differs.
     */
    public static AdController bind(RewardVideoAdDirect adapter) {
        return adapter.getDelegate();
    }

    public static AdController closeResult(RewardVideoAdDirect adapter) {
        return adapter.getDelegate();
    }

    public static AdController skipResult(RewardVideoAdDirect adapter) {
        return adapter.getDelegate();
    }

    public static AdController verifyResult(RewardVideoAdDirect adapter) {
        return adapter.getDelegate();
    }

    public static AdController verifyResultNoMap(RewardVideoAdDirect adapter) {
        return adapter.getDelegate();
    }

    public static AdController playResult(RewardVideoAdDirect adapter) {
        return adapter.getDelegate();
    }

    public static AdController clickResult(RewardVideoAdDirect adapter) {
        return adapter.getDelegate();
    }
}
