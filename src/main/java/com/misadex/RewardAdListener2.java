/*
 * Callbacks for a rewarded video ad: load errors, closing, the reward verification result and the
 * moment the ad shows.
 */
package com.misadex;

public interface RewardAdListener2 extends RewardCallback {
	/**
	 * 加载广告出错回调
	 */
	public void onError(int rewardType, String message);

	/**
	 * 关闭广告回调
	 */
	public void onClosed();

	/**
	 * 视频播放结果回调
	 *
	 * @param rewardVerify
	 */
	public void onResult(boolean rewardVerify);

	/**
	 * 激励视频播放回调
	 */
	public void onRewardedAdShow();
}
