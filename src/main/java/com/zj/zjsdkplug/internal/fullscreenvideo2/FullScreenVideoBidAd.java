/*
 * Wraps a downloaded Baidu FullScreenVideoAd for adType 2 or 3 as an InterstitialAdBase unit. Its
 * nested listener relays the SDK's click, show and close callbacks to the delegate. A close ends
 * with onComplete alone and makes no reward call. It shares the eCPM parsing, bid reporting and
 * destroy behaviour of the other full-screen wrappers.
 */
package com.zj.zjsdkplug.internal.fullscreenvideo2;

import android.app.Activity;
import android.util.Pair;

import androidx.annotation.NonNull;

import com.baidu.mobads.sdk.api.FullScreenVideoAd;
import com.zj.zjsdkplug.internal.ad.InterstitialAdBase;
import com.zj.zjsdkplug.internal.adloader2.BidUtils;
import com.zj.zjsdkplug.internal.banner.ErrorReporter;
import com.zj.zjsdkplug.internal.bidding.BidRecord;
import com.zj.zjsdkplug.internal.loader.AdWrapper;
import com.zj.zjsdkplug.internal.baidu.BiddingReflector;
import com.zj.zjsdkplug.internal.util.Logger;

import java.util.HashMap;
import java.util.LinkedHashMap;

public class FullScreenVideoBidAd extends InterstitialAdBase {
    public static final String ERROR_CODE = "-3041";
    public FullScreenVideoAd fullScreenVideoAd;

    public FullScreenVideoBidAd(FullScreenVideoAd fullScreenVideoAd) {
        this.fullScreenVideoAd = fullScreenVideoAd;
    }

    @Override
    public int getEcpm() {
        int ecpm = 0;
        // Parses the SDK's eCPM level. For example, "80" gives 80, while an unparsable level is
        // logged and gives 0.
        final FullScreenVideoAd videoAd = fullScreenVideoAd;
        if (videoAd != null) {
            try {
                final String ecpmLevelStr = videoAd.getECPMLevel();
                ecpm = Integer.parseInt(ecpmLevelStr);
            } catch (Throwable ignored) {
                Logger.errorWithStack(ERROR_CODE, "getECPM error", ignored);
            }
        }
        return ecpm;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        fullScreenVideoAd = null;
    }

    @Override
    public void onBidResult(boolean isWin, @NonNull BidRecord result) throws Throwable {
        // Win and loss reports go through BiddingReflector, and a returned Throwable is rethrown
        // so that the caller sees the failure. No report is sent once onDestroy has cleared the
        // ad.
        final FullScreenVideoAd videoAd = fullScreenVideoAd;
        if (videoAd != null) {
            if (isWin) {
                final LinkedHashMap<String, Object> extra = BidUtils.buildCommonLossMap(result);
                final Throwable tr = BiddingReflector.reportBiddingSuccess(videoAd, result.price, extra);
                if (null != tr) throw tr;
            } else {
                final Pair<Integer, LinkedHashMap<String, Object>> extra = BidUtils.buildAnythinkLoss(result);
                final Pair<Integer, HashMap<String, Object>> errorInfo = new Pair<>(BidUtils.mapLossReasonCode(result), null);
                final Throwable tr = BiddingReflector.reportBiddingFail(videoAd, extra, errorInfo);
                if (null != tr) throw tr;
            }
        }
    }

    @Override
    public boolean isAdValid() {
        final FullScreenVideoAd videoAd = fullScreenVideoAd;
        return (videoAd != null && videoAd.isReady());
    }

    @Override
    public void doShow(@NonNull Activity activity) {
        try {
            fullScreenVideoAd.show();
        } catch (Throwable e) {
            Logger.errorWithStack(ERROR_CODE, "show error", e);
            ErrorReporter.report(e, ERROR_CODE + "_", getDelegate(), 993002);
        }
    }

    /**
     * createAdInstance sets adInstance after the video has downloaded. Callbacks that arrive
     * before that or after a close do nothing.
     */
    public static final class FullScreenVideoBidListener extends FullScreenVideoAdapter.FullScreenListener {
        public FullScreenVideoBidAd adInstance;

        public FullScreenVideoBidListener(FullScreenVideoAdapter adapter) {
            super(adapter);
        }

        @Override
        public void bindAdInstance(AdWrapper ad) {
            this.adInstance = ((FullScreenVideoBidAd) ad);
        }


        @Override
        public void onAdClick() {
            if (this.adInstance != null) {
                adInstance.getDelegate().onClick();
            }
        }

        @Override
        public void playCompletion() {
        }

        @Override
        public void onAdShow() {
            if (this.adInstance != null) {
                adInstance.getDelegate().show();
            }
        }

        @Override
        public void onAdSkip(float percentage) {
        }

        @Override
        public void onAdClose(float percentage) {
            final FullScreenVideoBidAd adInstance = this.adInstance;
            if (adInstance != null) {
                adInstance.getDelegate().onComplete();
                this.adInstance = null;
            }
        }
    }
}
