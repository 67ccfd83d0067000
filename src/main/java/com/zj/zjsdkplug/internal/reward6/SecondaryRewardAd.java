/*
 * Wraps a loaded RewardVideoAD for adTypes 2 and 3 on InterstitialAdBase. It shares the primary
 * wrapper's slotId, bidding, eCPM, validity and show logic but uses its own error tag. Its
 * listener handles rewards differently: onReward calls onRewardVerify(null) on the wrapper's
 * ZJRewardListener, when one is set, rather than going through the delegate. SecondaryAdListener
 * receives this wrapper through setAd from AdAdapter2B. It forwards show, click, complete, close
 * and error callbacks to the delegate AdController until the ad closes.
 */
package com.zj.zjsdkplug.internal.reward6;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.comm.util.AdError;
import com.zj.zjsdk.api.v2.ZJRewardListener;
import com.zj.zjsdkplug.internal.loader.AdWrapper;
import com.zj.zjsdkplug.internal.adcontrol.AdController;
import com.zj.zjsdkplug.internal.ad.InterstitialAdBase;
import com.zj.zjsdkplug.internal.adloader2.BidUtils;
import com.zj.zjsdkplug.internal.banner.ErrorReporter;
import com.zj.zjsdkplug.internal.bidding.BidRecord;
import com.zj.zjsdkplug.internal.downloadconfirm.DownloadConfirmHelper;
import com.zj.zjsdkplug.internal.gdt.AdValidator;
import com.zj.zjsdkplug.internal.util.Logger;

import java.util.Map;

public class SecondaryRewardAd extends InterstitialAdBase {
    /**
     * Set by the constructor and cleared by onDestroy; every use below checks for null or catches
     * the resulting throw.
     */
    public RewardVideoAD rewardAD;

    public SecondaryRewardAd(RewardVideoAD rewardAD) {
        this.rewardAD = rewardAD;
        try {
            Map<String, Object> extraInfo;
            // slotId takes the SDK's request_id only when the extra info map and the key are both
            // present; a throw leaves slotId unchanged.
            if ((extraInfo = rewardAD.getExtraInfo()) != null) {
                Object requestId = extraInfo.get("request_id");
                if (requestId != null) {
                    slotId = requestId.toString();
                }
            }
        } catch (Throwable ignored) {
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        rewardAD = null;
    }

    @Override
    public void onBidResult(boolean winner, @NonNull BidRecord bid) {
        // Bid results that arrive after onDestroy are dropped.
        if (rewardAD == null) return;
        if (winner) {
            rewardAD.sendWinNotification(BidUtils.buildPriceMap(bid));
        } else {
            rewardAD.sendLossNotification(BidUtils.buildIntLossMap(bid));
        }
    }

    @Override
    public int getEcpm() {
        if (rewardAD != null) {
            try {
                // Both a throwing SDK call and a destroyed ad yield an eCPM of 0.
                return rewardAD.getECPM();
            } catch (Throwable error) {
                Logger.errorWithStack(ERROR_TAG, "getECPM error", error);
                return 0;
            }
        }
        return 0;
    }

    @Override
    public boolean isAdValid() {
        return AdValidator.isRewardVideoValid(rewardAD);
    }

    @Override
    public void doShow(@NonNull Activity activity) {
        try {
            // The confirm listener is installed only when the slot's ext asks for a confirm
            // dialog, and it is installed before showAD.
            if (getDelegate().adSlot.ext.isConfirmDialog()) {
                //对监听进行代理
                rewardAD.setDownloadConfirmListener(DownloadConfirmHelper.CONFIRM_LISTENER);
            }
            rewardAD.showAD();
        } catch (Throwable error) {
            Logger.errorWithStack(ERROR_TAG, "showAD error", error);
            // Show errors carry the -1021_ prefix, which keeps them apart from the primary
            // wrapper's -1022_ reports under the same code 993002.
            ErrorReporter.report(error, "-1021_", getDelegate(), 993002);
        }
    }

    public static final String ERROR_TAG = "-1021";

    public static AdController getErrorTracker(SecondaryRewardAd ad) {
        return ad.getDelegate();
    }

    public static AdController getLoadTracker(SecondaryRewardAd ad) {
        return ad.getDelegate();
    }

    public static AdController getShowTracker(SecondaryRewardAd ad) {
        return ad.getDelegate();
    }

    public static AdController getClickTracker(SecondaryRewardAd ad) {
        return ad.getDelegate();
    }

    /**
     * Both reward accessors read the same rewardListener field inherited from the base class.
     */
    public static ZJRewardListener getRewardListener(SecondaryRewardAd ad) {
        return ad.rewardListener;
    }

    public static ZJRewardListener getRewardCallback(SecondaryRewardAd ad) {
        return ad.rewardListener;
    }

    public static AdController getCompleteTracker(SecondaryRewardAd ad) {
        return ad.getDelegate();
    }

    public static AdController getCloseTracker(SecondaryRewardAd ad) {
        return ad.getDelegate();
    }

    public static final class SecondaryAdListener extends AdAdapter2B.RewardAdListener {

        public SecondaryRewardAd secondaryAd;

        public SecondaryAdListener(AdAdapter2B loader) {
            super(loader);
        }

        @Override
        public void setAd(AdWrapper adWrapper) {
            // The cast relies on AdAdapter2B pairing this listener with a SecondaryRewardAd for
            // types 2 and 3.
            this.secondaryAd = (SecondaryRewardAd) adWrapper;
        }

        @Override
        public void onADExpose() {

        }

        @Override
        public void onADClick() {
            // Callbacks that arrive before setAd or after close find secondaryAd null and are
            // ignored.
            if (secondaryAd == null) return;
            getClickTracker(secondaryAd).onClick();
        }

        @Override
        public void onReward(Map<String, Object> map) {
            if (secondaryAd == null) return;
            // Without a reward listener the event is dropped. The SDK's map is not passed on:
            // onRewardVerify always receives null.
            if (getRewardListener(secondaryAd) == null) return;
            secondaryAd.rewardListener.onRewardVerify(null);
        }

        @Override
        public void onADClose() {
            if (secondaryAd == null) return;
            getCloseTracker(secondaryAd).onComplete();
            // Clearing the field after close keeps any later callback from reaching the delegate.
            secondaryAd = null;
        }

        @Override
        public void onVideoComplete() {
            if (secondaryAd == null) return;
            getCompleteTracker(secondaryAd).onClose();
        }

        @Override
        public void onADShow() {
            if (secondaryAd == null) return;
            getShowTracker(secondaryAd).show();
        }

        @Override
        public void onError(AdError adError) {
            // During loading the base class turns the error into a load failure. After delivery
            // loader is null, so the error is reported on the delivered ad's delegate and then
            // passed to its onError.
            if (loader != null) {
                super.onError(adError);
            } else {
                if (secondaryAd == null) return;
                //广告已经转换
                getErrorTracker(secondaryAd).reportFailure(adError.getErrorCode(), adError.getErrorMsg());
                secondaryAd.getDelegate().onError(adError.getErrorCode(), adError.getErrorMsg());
            }
        }
    }

}
