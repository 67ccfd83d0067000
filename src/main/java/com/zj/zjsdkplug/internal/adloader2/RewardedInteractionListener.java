package com.zj.zjsdkplug.internal.adloader2;

import androidx.annotation.NonNull;

import com.zj.zjsdk.api.v2.rewarded.ZJRewardedAdInteractionListener;

/**
 * 激励加载互动监听器
 */
public class RewardedInteractionListener implements ZJRewardedAdInteractionListener {

	public final RewardedLoadListener outer;
	public final int ecpm;
	public boolean rewardVerified;

	public RewardedInteractionListener(RewardedLoadListener outer, int ecpm) {
		this.outer = outer;
		this.ecpm = ecpm;
	}

	@Override
	public void onRewardedAdShow() {
		outer.callback.apply(ecpm, null);
	}

	@Override
	public void onRewardedAdClick() {

	}

	@Override
	public void onRewardVerify(@NonNull String transId) {
		// Close is reported as a normal dismissal only when a reward verification arrived before
		// it.
		rewardVerified = true;
	}

	@Override
	public void onRewardedAdClose() {
		if (rewardVerified) {
			outer.callback.apply(AdLoader.ERROR_DISMISSED, null);
		} else {
			outer.callback.apply(AdLoader.ERROR_REWARD_FAILED, AdLoader.ERROR_REWARD_FAILED_MSG);
		}
	}

	@Override
	public void onRewardedAdShowError(int code, @NonNull String message) {
		// A show error is answered as ERROR_REWARD_FAILED with its code and message. It clears any
		// earlier verification, so a close that follows reports ERROR_REWARD_FAILED too.
		rewardVerified = false;
		outer.callback.apply(AdLoader.ERROR_REWARD_FAILED, code + ": " + message);
	}
}
