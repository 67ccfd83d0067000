/*
 * Turns the playback events of a shown interstitial into callback results: the ecpm with a null
 * message on show, then on close ERROR_REWARD_FAILED if a show error came first, otherwise
 * ERROR_DISMISSED.
 */
package com.zj.zjsdkplug.internal.adloader2;

import androidx.annotation.NonNull;

import com.zj.zjsdk.api.v2.interstitial.ZJInterstitialAdInteractionListener;

/**
 * 插屏加载互动监听器
 */
public class InterstitialInteractionListener implements ZJInterstitialAdInteractionListener {

	public final InterstitialLoadListener outer;
	public final int ecpm;
	public boolean showError;

	public InterstitialInteractionListener(InterstitialLoadListener outer, int ecpm) {
		this.outer = outer;
		this.ecpm = ecpm;
	}

	@Override
	public void onInterstitialAdShow() {
		outer.callback.apply(ecpm, null);
	}

	@Override
	public void onInterstitialAdClick() {

	}

	@Override
	public void onInterstitialAdClose() {
		if (showError) {
			outer.callback.apply(AdLoader.ERROR_REWARD_FAILED, AdLoader.ERROR_REWARD_FAILED_MSG);
		} else {
			outer.callback.apply(AdLoader.ERROR_DISMISSED, null);
		}
	}

	@Override
	public void onInterstitialAdShowError(int code, @NonNull String message) {
		// Only records the error; the result is reported when the ad closes.
		showError = true;
	}
}
