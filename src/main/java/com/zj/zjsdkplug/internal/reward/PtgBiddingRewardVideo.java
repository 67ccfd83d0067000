/*
 * Adapts a loaded PTG rewarded video to the plugin's bidding ad base, and also acts as the SDK's
 * interaction listener. RewardVideoAdLoader builds it when adType is 2 or 3. doShow registers this
 * object as listener and shows the video. SDK events then reach the delegate: show, click and skip
 * map directly, close maps to onComplete, video completion maps to onClose, and both error kinds
 * send a failure report followed by onError. Reward verification goes to rewardListener, while bid
 * outcomes and price go to the PTG ad, which onDestroy releases.
 */
package com.zj.zjsdkplug.internal.reward;

import android.app.Activity;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.zj.adsdk.lib.interf.NativeAdvertData;
import com.zj.adsdk.lib.interf.PtgAd;
import com.zj.adsdk.lib.interf.PtgRewardVideoAd;
import com.zj.adsdk.lib.model.AdBidLossReason;
import com.zj.adsdk.lib.model.AdError;
import com.zj.zjsdk.api.v2.ZJRewardListener;
import com.zj.zjsdkplug.internal.adcontrol.AdController;
import com.zj.zjsdkplug.internal.adloader2.BidUtils;
import com.zj.zjsdkplug.internal.ad.InterstitialAdBase;
import com.zj.zjsdkplug.internal.banner.ErrorReporter;
import com.zj.zjsdkplug.internal.bidding.BidRecord;
import com.zj.zjsdkplug.internal.util.Logger;

public class PtgBiddingRewardVideo extends InterstitialAdBase implements PtgRewardVideoAd.RewardAdInteractionListener {
    public PtgRewardVideoAd ad;
    public static final String ERROR_CODE = "-1352";
    /**
     * Copies the ad's aid into the inherited slotId when advert data exists. Any exception is
     * swallowed, so construction never fails and slotId is then left as it was.
     */
    public PtgBiddingRewardVideo(PtgRewardVideoAd ad) {
        this.ad = ad;
        try {
            NativeAdvertData advertData = ad.getAdvertData();
            if (null != advertData) {
                slotId = String.valueOf(advertData.getAid());
            }
        } catch (Throwable ignore) {

        }
    }

    @Override
    public void onBidResult(boolean win, @NonNull BidRecord record) throws Throwable {
        PtgAd ad = this.ad;
        if (ad == null) {
            return;
        }
        if (win) {
            // A win sends the record's status and price.
            ad.notifyBidWin(record.status, record.price);
            return;
        }

        // A loss sends only the reason built from the record, cast to the PTG reason type.
        ad.notifyBidLoss((AdBidLossReason) BidUtils.buildAdLossReason(record));
    }

    @Override
    public int getEcpm() {
        PtgAd ad = this.ad;
        if (ad != null) {
            try {
                // A price beyond the int range, for example 2147483648, throws in toIntExact. The
                // error is logged and 0 is returned, as it is when the ad is gone.
                return Math.toIntExact(ad.getEcpm());
            } catch (Throwable e) {
                Logger.errorWithStack(ERROR_CODE, "getECPM error", e);
            }
        }

        return 0;
    }

    @Override
    public void onAdShow() {
        //曝光
        getDelegate().show();
    }

    @Override
    public void onAdVideoBarClick() {
        //点击
        getDelegate().onClick();
    }

    @Override
    public void onRewardVerify(boolean verify, Bundle bundle) {
        // A reward is forwarded only when it is verified and a listener is set, and it is passed
        // as null. In every other case, including a verified reward with no listener, only a
        // warning is logged.
        if (verify) {
            ZJRewardListener rewardListener = this.rewardListener;
            if (rewardListener != null) {
                rewardListener.onRewardVerify(null);
                return;
            }
        }
        Logger.logWarn("ZjSdk", Logger.formatTag(ERROR_CODE, "onReward...verify == false"));
    }

    @Override
    public void onAdClose() {
        //关闭
        getDelegate().onComplete();
    }

    @Override
    public void onVideoError(int code, String msg) {
        //播放失败
        getDelegate().reportFailure(code, msg);
        // The failure is reported before onError, the same order used for render errors.
        getDelegate().onError(code, msg);
    }

    @Override
    public void onSkippedVideo() {
        //跳过激励视频
        getDelegate().onSkip();
    }

    @Override
    public void onRenderError(AdError error) {
        //渲染失败
        getDelegate().reportFailure(error.getErrorCode(),error.getMessage());
        getDelegate().onError(error.getErrorCode(),error.getMessage());
    }

    @Override
    public void onVideoComplete() {
        getDelegate().onClose();
    }

    @Override
    public void onVideoStart() {
        //视频开始
    }

    @Override
    public void onVideoPause() {
        //视频暂停
    }

    @Override
    public void onVideoResume() {
        //视频继续播放
    }

    @Override
    public void onVideoProgressUpdate(long l, long l1) {
        //视频播放进度
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        PtgAd ad = this.ad;
        if (ad != null) {
            //回收内存
            try {
                // Destroy errors are ignored so the reference is always cleared afterwards.
                ad.destroy();
            } catch (Throwable ignore) {
            }
            this.ad = null;
        }
    }

    @Override
    public boolean isAdValid() {
        // Returns false after onDestroy without calling the SDK.
        return ad != null && ad.isReady();
    }

    @Override
    public void doShow(Activity activity) {
        try {
            // The listener is registered immediately before showing, so events from this showing
            // reach this instance.
            ad.setRewardAdInteractionListener(this);
            ad.showRewardVideoAd(activity);
        } catch (Throwable e) {
            Logger.errorWithStack(ERROR_CODE, "showInteractionAd error", e);
            // A thrown show error becomes a delegate failure report instead of propagating.
            ErrorReporter.report(e, "-1352_", getDelegate(), 993002);
        }
    }
}
