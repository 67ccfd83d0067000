/*
 * Wraps a loaded channel rewarded video for the rewarded-ad base class, which asks it for ecpm,
 * validity and bid results before calling doShow. doShow registers this object as the video's
 * interaction listener, so the SDK's show, click, close, completion and reward callbacks are
 * passed to the delegate from getDelegate(). onDestroy destroys the video and clears the field.
 * After that, getEcpm returns 0, isAdValid returns false and bid results are ignored.
 */
package com.zj.zjsdkplug.internal.rewardvideo4;

import android.app.Activity;

import androidx.annotation.NonNull;

import cn.jy.ad.sdk.jyapi.JyRewardVideo;

import com.zj.zjsdkplug.internal.adloader2.BidUtils;
import com.zj.zjsdkplug.internal.ad.RewardedAdBase;
import com.zj.zjsdkplug.internal.banner.ErrorReporter;
import com.zj.zjsdkplug.internal.bidding.BidRecord;
import com.zj.zjsdkplug.internal.util.Logger;

/**
 * Jy 渠道激励视频广告适配器类
 * Jy channel reward video adapter class
 */
public class JyRewardVideoAd extends RewardedAdBase implements JyRewardVideo.AdInteractionListener {
    /**
     * 广告接口 Advertising interface
     */
    public JyRewardVideo rewardVideo;

    /**
     * 错误码 Error code
     */
    public static final String rewardErrorCode = "-1262";

    /**
     * 构造函数 Construction function
     * @param ad 渠道广告 Channel advertising
     */
    public JyRewardVideoAd(JyRewardVideo ad) {
        this.rewardVideo = ad;
    }

    @Override
    public int getEcpm() {
        // Read once into a local so the null check and the SDK call see the same reference, even
        // if onDestroy clears the field in between.
        JyRewardVideo ad = rewardVideo;
        if (ad != null) {
            try {
                // 返回实际 ecpm
                // Return actual ecpm
                return ad.getEcpm();

            } catch (Throwable tr) {
                // Any SDK exception is logged and reported as an ecpm of 0, the same value
                // returned once the ad is destroyed.
                Logger.errorWithStack(rewardErrorCode, "getECPM error", tr);
                return 0;
            }
        }
        return 0;
    }

    @Override
    public void onBidResult(boolean isWin, @NonNull BidRecord bidRecord) {
        JyRewardVideo ad = rewardVideo;
        if (ad == null) {
            // 广告已经销毁
            // Advertising has been destroyed
            return;
        }

        if (isWin) {
            // A win sends the SDK the map from BidUtils.buildLossPriceMap for this bid record; a
            // loss sends the map from buildAdnIdMap.
            ad.reportBiddingSuccess(BidUtils.buildLossPriceMap(bidRecord));

        } else {
            ad.reportBiddingFail(BidUtils.buildAdnIdMap(bidRecord));
        }
    }

    @Override
    public void doShow(@NonNull Activity activity) {
        try {
            // The listener is set before showAd so that every display callback reaches this
            // object. The field is not null-checked here, so any throw is logged and reported
            // through ErrorReporter with code 993002.
            rewardVideo.setAdInteractionListener(this);
            // 激活广告
            // Activate advertising
            rewardVideo.showAd(activity);

        } catch (Throwable tr) {
            Logger.errorWithStack(rewardErrorCode, "showAd error", tr);
            // 上报异常信息
            // Report abnormal information
            ErrorReporter.report(tr, rewardErrorCode + "_", getDelegate(), 993002);
        }
    }

    @Override
    public boolean isAdValid() {
        JyRewardVideo ad = rewardVideo;
        return ad != null && ad.isValid();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        JyRewardVideo ad = rewardVideo;
        if (ad != null) {
            try {
                // 销毁广告
                // Destroy advertising
                ad.destroy();

            } catch (Throwable ignored) {

            }
            // Cleared even when destroy threw, so later calls treat the ad as destroyed.
            rewardVideo = null;
        }
    }

    @Override
    public void onAdShow() {
        // 广告显示  Ad shows
        getDelegate().show();
    }

    @Override
    public void onAdClicked() {
        // 广告被点击 Advertisement is clicked
        getDelegate().onClick();
    }

    /**
     * Close is sent to the delegate as onComplete, while video completion below is sent as
     * onClose.
     */
    @Override
    public void onAdClose() {
        // 广告被用户关闭 Advertising is closed by users
        getDelegate().onComplete();
    }

    @Override
    public void onVideoComplete() {
        // 视频播放完成 Video playback completed
        getDelegate().onClose();
    }

    /**
     * The reward is sent to the delegate as onCancel; the SDK's info string is not used.
     */
    @Override
    public void onReward(String info) {
        // 发放奖励 Provide rewards
        getDelegate().onCancel();
    }
}
