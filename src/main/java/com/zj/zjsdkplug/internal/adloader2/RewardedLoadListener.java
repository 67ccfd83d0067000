/*
 * Mirrors the interstitial path for rewarded ads. A loaded ad gets a RewardedInteractionListener
 * carrying its ecpm and is shown at once on the stored activity; that listener then reports the
 * show, reward and close results through callback. A load error reports ERROR_LOAD_FAILED with
 * "code-message".
 */
package com.zj.zjsdkplug.internal.adloader2;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.zj.zjsdk.api.v2.rewarded.ZJRewardedAd;
import com.zj.zjsdk.api.v2.rewarded.ZJRewardedAdLoadListener;
import com.zj.zjsdkplug.internal.util.Callbacks;

/**
 * 激励广告加载回调监听器
 */
public class RewardedLoadListener implements ZJRewardedAdLoadListener {

	public final Callbacks.BiCallback callback;
	public final Activity activity;

	public RewardedLoadListener(Callbacks.BiCallback callback, Activity activity) {
		this.callback = callback;
		this.activity = activity;
	}

	@Override
	public void onAdLoaded(@NonNull ZJRewardedAd ad) {
		int ecpm = ad.getECPM();
		ad.setAdInteractionListener(new RewardedInteractionListener(this, ecpm));
		ad.show(activity);
	}

	@Override
	public void onError(int code, @NonNull String message) {
		callback.apply(AdLoader.ERROR_LOAD_FAILED, code + "-" + message);
	}
}
