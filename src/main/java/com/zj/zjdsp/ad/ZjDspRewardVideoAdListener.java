/*
 * Callbacks shared by ZjDspRewardVideoAd and ZjDspFullVideoAd; both constructors call
 * onRewardVideoAdError with LOAD_FAILED when creating their implementation throws. The load and
 * reward callbacks each carry a jumpToParams string.
 */
package com.zj.zjdsp.ad;

import com.zj.zjdsp.ad.assist.ZjDspAdError;

public interface ZjDspRewardVideoAdListener {
    /**
     * 广告加载完成
     */
    void onRewardVideoAdLoaded(String jumpToParams);

    /**
     * 广告展示
     */
    void onRewardVideoAdShow();

    /**
     * 激励视频奖励达成回调
     */
    void onRewardVideoAdReward(String jumpToParams);

    /**
     * 广告被关闭
     */
    void onRewardVideoAdClose();

    /**
     * 视频播放完成
     */
    void onRewardVideoAdVideoComplete();

    /**
     * 广告被点击
     */
    void onRewardVideoAdClick();

    /**
     * 广告加载失败
     */
    void onRewardVideoAdError(ZjDspAdError errorCode);

    /**
     * 视频缓存完毕
     */
    void onRewardVideoAdVideoCached();

    /**
     * 广告展示失败
     */
    void onRewardVideoAdShowError(ZjDspAdError errorCode);
}
