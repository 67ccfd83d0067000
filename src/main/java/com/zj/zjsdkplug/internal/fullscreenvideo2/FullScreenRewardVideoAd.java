/*
 * Wraps a downloaded Baidu FullScreenVideoAd for adType 0 as a SplashAdBase unit and forwards the
 * SDK's playback callbacks to the wrapper's delegate. FullScreenVideoAdapter's listener builds
 * this wrapper once the video has downloaded and binds it to the nested listener, which then
 * relays click, show and close events. The wrapper reads the eCPM, reports bidding results back to
 * the SDK and shows the ad. onDestroy drops the SDK ad, so later bid reports do nothing and a
 * later show fails into the logged error path.
 */
package com.zj.zjsdkplug.internal.fullscreenvideo2;

import android.util.Pair;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.baidu.mobads.sdk.api.FullScreenVideoAd;
import com.zj.zjsdk.api.v2.ZJRewardListener;
import com.zj.zjsdkplug.internal.ad.SplashAdBase;
import com.zj.zjsdkplug.internal.adloader2.BidUtils;
import com.zj.zjsdkplug.internal.banner.ErrorReporter;
import com.zj.zjsdkplug.internal.bidding.BidRecord;
import com.zj.zjsdkplug.internal.loader.AdWrapper;
import com.zj.zjsdkplug.internal.baidu.BiddingReflector;
import com.zj.zjsdkplug.internal.util.Logger;

import java.util.HashMap;
import java.util.LinkedHashMap;

public class FullScreenRewardVideoAd extends SplashAdBase {
    public static final String ERROR_CODE = "-3043";
    public FullScreenVideoAd fullScreenVideoAd;

    public FullScreenRewardVideoAd(FullScreenVideoAd fullScreenVideoAd) {
        this.fullScreenVideoAd = fullScreenVideoAd;
    }


    @Override
    public int getEcpm() {
        // Parses the SDK's eCPM level string. A level of "150" yields 150, while a non-numeric or
        // missing level throws inside the try, is logged, and leaves 0.
        int ecpm = 0;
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
        if (this.fullScreenVideoAd != null) {
            this.fullScreenVideoAd = null;
        }
    }

    @Override
    public void onBidResult(boolean isWin, @NonNull BidRecord result) throws Throwable {
        final FullScreenVideoAd videoAd = fullScreenVideoAd;
        if (videoAd != null) {
            if (isWin) {
                final LinkedHashMap<String, Object> extra = BidUtils.buildCommonLossMap(result);
                final Throwable tr = BiddingReflector.reportBiddingSuccess(videoAd, result.price, extra);
                if (null != tr) throw tr;
            } else {
                final Pair<Integer, LinkedHashMap<String, Object>> extra = BidUtils.buildAnythinkLoss(result);
                // The loss reason code comes from the BidRecord and is paired with no extra map.
                final Pair<Integer, HashMap<String, Object>> errorInfo = new Pair<>(BidUtils.mapLossReasonCode(result), null);
                final Throwable tr = BiddingReflector.reportBiddingFail(videoAd, extra, errorInfo);
                if (null != tr) throw tr;
            }
        }
    }

    @Override
    public boolean isAdValid() {
        final FullScreenVideoAd videoAd = this.fullScreenVideoAd;
        return (videoAd != null && videoAd.isReady());
    }


    @Override
    public void showIn(ViewGroup container) {
        try {
            fullScreenVideoAd.show();
        } catch (Throwable e) {
            Logger.errorWithStack(ERROR_CODE, "show error", e);
            ErrorReporter.report(e, ERROR_CODE + "_", getDelegateOrDefault(), 993002);
        }
    }

    /**
     * createAdInstance binds this listener to its wrapper. Before that binding, and after a close,
     * every callback finds adInstance null and does nothing.
     */
    public static final class FullScreenRewardVideoListener extends FullScreenVideoAdapter.FullScreenListener {
        public FullScreenRewardVideoAd adInstance;

        public FullScreenRewardVideoListener(FullScreenVideoAdapter adapter) {
            super(adapter);
        }

        @Override
        public void bindAdInstance(AdWrapper ad) {
            this.adInstance = ((FullScreenRewardVideoAd) ad);
        }


        @Override
        public void onAdClick() {
            if (this.adInstance != null) {
                adInstance.getDelegateOrDefault().onClick();
            }
        }

        @Override
        public void playCompletion() {
        }

        @Override
        public void onAdShow() {
            if (this.adInstance != null) {
                adInstance.getDelegateOrDefault().show();
            }
        }

        @Override
        public void onAdSkip(float percentage) {
        }

        @Override
        public void onAdClose(float percentage) {
            final FullScreenRewardVideoAd adInstance = this.adInstance;
            if (adInstance != null) {
                final ZJRewardListener rewardListener = adInstance.rewardListener;
                if (rewardListener != null) {
                    adInstance.rewardListener.onRewardVerify(null);
                }
                adInstance.getDelegateOrDefault().onComplete();
                this.adInstance = null;
            }
        }
    }
}
