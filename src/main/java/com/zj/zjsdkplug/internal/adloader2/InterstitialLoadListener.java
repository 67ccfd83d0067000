/*
 * Handles the outcome of an interstitial load. On success it reads the ecpm, attaches an
 * InterstitialInteractionListener that reports through this listener's callback, and shows the ad
 * on the stored activity. On failure it reports ERROR_LOAD_FAILED.
 */
package com.zj.zjsdkplug.internal.adloader2;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.zj.zjsdk.api.v2.interstitial.ZJInterstitialAd;
import com.zj.zjsdk.api.v2.interstitial.ZJInterstitialAdLoadListener;
import com.zj.zjsdkplug.internal.util.Callbacks;

/**
 * 插屏加载回调监听器
 */
public class InterstitialLoadListener implements ZJInterstitialAdLoadListener {

	public final Callbacks.BiCallback callback;
	public final Activity activity;

	public InterstitialLoadListener(Callbacks.BiCallback callback, Activity activity) {
		this.callback = callback;
		this.activity = activity;
	}

	@Override
	public void onAdLoaded(@NonNull ZJInterstitialAd ad) {
		int ecpm = ad.getECPM();
		ad.setAdInteractionListener(new InterstitialInteractionListener(this, ecpm));
		ad.show(activity);
	}

	@Override
	public void onError(int code, @NonNull String message) {
		// A code of 5 with the message "timeout" becomes "5-timeout".
		callback.apply(AdLoader.ERROR_LOAD_FAILED, code + "-" + message);
	}
}
