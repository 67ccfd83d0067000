/*
 * Wraps a loaded channel rewarded video as an interstitial-style ad; the loader builds it for ad
 * types 2 and 3. The interstitial base class drives the bid result, validity checks and doShow.
 * doShow makes this object the video's interaction listener. Show, click and close go to the
 * delegate, but the reward goes straight to rewardListener when one is set. onDestroy destroys the
 * video and nulls the field, after which the getters return 0 or false and bid results are
 * dropped.
 */
package com.zj.zjsdkplug.internal.rewardvideo4;

import android.app.Activity;

import androidx.annotation.NonNull;

import cn.jy.ad.sdk.jyapi.JyRewardVideo;

import com.zj.zjsdk.api.v2.ZJRewardListener;
import com.zj.zjsdkplug.internal.adloader2.BidUtils;
import com.zj.zjsdkplug.internal.ad.InterstitialAdBase;
import com.zj.zjsdkplug.internal.banner.ErrorReporter;
import com.zj.zjsdkplug.internal.bidding.BidRecord;
import com.zj.zjsdkplug.internal.util.Logger;

/**
 * Jy 渠道激励视频广告基本适配器类
 * Jy channel reward video basic adapter class
 */
public class JyRewardVideoBasicAd extends InterstitialAdBase implements JyRewardVideo.AdInteractionListener {
    /**
     * 广告接口 Advertising interface
     */
    public JyRewardVideo rewardVideo;

    /**
     * 错误码 Error code
     */
    public static final String rewardBasicErrorCode = "-1261";

    /**
     * 构造函数 Construction function
     * @param ad 渠道广告 Channel advertising
     */
    public JyRewardVideoBasicAd(JyRewardVideo ad) {
        this.rewardVideo = ad;
    }

    @Override
    public int getEcpm() {
        // Read once into a local so a concurrent clear by onDestroy cannot slip in between the
        // check and the call.
        JyRewardVideo ad = rewardVideo;
        if (ad != null) {
            try {
                // 返回实际 ecpm
                // Return actual ecpm
                return ad.getEcpm();

            } catch (Throwable tr) {
                // SDK exceptions are logged and turned into an ecpm of 0, matching the destroyed
                // case.
                Logger.errorWithStack(rewardBasicErrorCode, "getECPM error", tr);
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
            // Wins pass the buildLossPriceMap result for the bid record to the SDK, and losses
            // pass the buildAdnIdMap result.
            ad.reportBiddingSuccess(BidUtils.buildLossPriceMap(bidRecord));

        } else {
            ad.reportBiddingFail(BidUtils.buildAdnIdMap(bidRecord));
        }
    }

    @Override
    public void doShow(@NonNull Activity activity) {
        try {
            // Registering before showAd routes the display callbacks here. Any throw, including
            // one from a field cleared by onDestroy, is logged and reported with code 993002.
            rewardVideo.setAdInteractionListener(this);
            // 激活广告
            // Activate advertising
            rewardVideo.showAd(activity);

        } catch (Throwable tr) {
            Logger.errorWithStack(rewardBasicErrorCode, "showAd error", tr);
            // 上报异常信息
            // Report abnormal information
            ErrorReporter.report(tr, rewardBasicErrorCode + "_", getDelegate(), 993002);
        }
    }

    @Override
    public boolean isAdValid() {
        JyRewardVideo ad = rewardVideo;
        // True only while the video is held and the SDK reports it as still valid.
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
            // Nulled even if destroy threw, so every later null check treats the ad as gone.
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
     * Playback completion sends nothing to the delegate or to the reward listener.
     */
    @Override
    public void onVideoComplete() {
        // 视频播放完成 Video playback completed
    }

    @Override
    public void onReward(String info) {
        // 发放奖励 Provide rewards
        ZJRewardListener listener = rewardListener;
        // With no reward listener set, the reward is dropped. onRewardVerify always gets null, not
        // the SDK's info string.
        if (listener != null) {
            listener.onRewardVerify(null);
        }
    }

    /**
     * Unlike the reward, close always reaches the delegate, as onComplete.
     */
    @Override
    public void onAdClose() {
        // 广告被用户关闭 Advertising is closed by users
        getDelegate().onComplete();
    }
}
