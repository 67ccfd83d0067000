/*
 * Wraps a downloaded Baidu FullScreenVideoAd for adType 1 as a RewardedAdBase unit. Unlike its
 * siblings, its nested listener maps more playback events to the delegate. A finished play becomes
 * onClose, a skip becomes onSkip, and a close becomes onCancel followed by onComplete. The wrapper
 * itself parses the eCPM, reports bid outcomes and shows the ad, and onDestroy clears the SDK
 * reference.
 */
package com.zj.zjsdkplug.internal.fullscreenvideo2;

import android.app.Activity;
import android.util.Pair;

import androidx.annotation.NonNull;

import com.baidu.mobads.sdk.api.FullScreenVideoAd;
import com.zj.zjsdkplug.internal.ad.RewardedAdBase;
import com.zj.zjsdkplug.internal.adloader2.BidUtils;
import com.zj.zjsdkplug.internal.banner.ErrorReporter;
import com.zj.zjsdkplug.internal.bidding.BidRecord;
import com.zj.zjsdkplug.internal.loader.AdWrapper;
import com.zj.zjsdkplug.internal.baidu.BiddingReflector;
import com.zj.zjsdkplug.internal.util.Logger;

import java.util.HashMap;
import java.util.LinkedHashMap;

public class FullScreenVideoInterstitialAd extends RewardedAdBase {
    public static final String ERROR_CODE = "-3042";
    public FullScreenVideoAd fullScreenVideoAd;

    public FullScreenVideoInterstitialAd(FullScreenVideoAd fullScreenVideoAd) {
        this.fullScreenVideoAd = fullScreenVideoAd;
    }

    @Override
    public int getEcpm() {
        int ecpm = 0;
        // "200" as the eCPM level yields 200. A level that Integer.parseInt rejects is logged and
        // the method returns 0.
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
        // A Throwable returned by BiddingReflector is rethrown so that the bidding caller sees a
        // failed report. A destroyed wrapper reports nothing.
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
     * This listener is bound once by createAdInstance. Each callback checks adInstance first, so
     * any event before the binding or after a close is dropped.
     */
    public static final class FullScreenVideoInterstitialListener extends FullScreenVideoAdapter.FullScreenListener {
        public FullScreenVideoInterstitialAd adInstance;

        public FullScreenVideoInterstitialListener(FullScreenVideoAdapter adapter) {
            super(adapter);
        }

        @Override
        public void bindAdInstance(AdWrapper ad) {
            this.adInstance = ((FullScreenVideoInterstitialAd) ad);
        }


        @Override
        public void onAdClick() {
            if (this.adInstance != null) {
                adInstance.getDelegate().onClick();
            }
        }

        @Override
        public void playCompletion() {
            if (this.adInstance != null) {
                adInstance.getDelegate().onClose();
            }
        }

        @Override
        public void onAdShow() {
            if (this.adInstance != null) {
                adInstance.getDelegate().show();
            }
        }

        @Override
        public void onAdSkip(float percentage) {
            if (this.adInstance != null) {
                adInstance.getDelegate().onSkip();
            }
        }

        @Override
        public void onAdClose(float percentage) {
            final FullScreenVideoInterstitialAd adInstance = this.adInstance;
            if (adInstance != null) {
                adInstance.getDelegate().onCancel();
                adInstance.getDelegate().onComplete();
                this.adInstance = null;
            }
        }
    }
}
