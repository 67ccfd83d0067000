/*
 * Wraps one loaded full-screen video ad as an interstitial for the mediation layer. It forwards
 * bid outcomes and eCPM to the ad, shows the ad on an Activity, and relays the ad's exposure,
 * click and close callbacks to the delegate from the base class. The loader passes in the SDK
 * loader that produced the ad, so destroying this adapter also destroys that loader. After
 * onDestroy both fields are null, so isAdValid returns false and bid results are dropped.
 */
package com.zj.zjsdkplug.internal.fullscreen;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.meishu.sdk.core.ad.fullscreenvideo.FullScreenVideoEventAdLoader;
import com.meishu.sdk.core.ad.fullscreenvideo.IFullScreenVideoAd;
import com.meishu.sdk.core.loader.InteractionListener;
import com.zj.zjsdkplug.internal.ad.InterstitialAdBase;
import com.zj.zjsdkplug.internal.banner.ErrorReporter;
import com.zj.zjsdkplug.internal.bidding.BidRecord;
import com.zj.zjsdkplug.internal.adloader2.BidUtils;
import com.zj.zjsdkplug.internal.util.Logger;

public class FullScreenVideoAdapter extends InterstitialAdBase implements InteractionListener {

	public static final String TAG = "-3301";

	public IFullScreenVideoAd ad;
	public FullScreenVideoEventAdLoader adLoader;

	public FullScreenVideoAdapter(FullScreenVideoEventAdLoader adLoader, IFullScreenVideoAd ad) {
		this.adLoader = adLoader;
		this.ad = ad;
		// The request id becomes the slot id; if reading it fails, slotId keeps whatever the base
		// class set.
		try {
			slotId = ad.getData().getReqId();
		} catch (Throwable ignored) {

		}
	}

	@Override
	public void onBidResult(boolean isWinBid, @NonNull BidRecord bidRecord) throws Throwable {
		// Reads the field once so the null check and the notification calls use the same
		// reference, even if onDestroy clears the field in between.
		IFullScreenVideoAd ad = this.ad;
		if (ad == null) {
			return;
		}
		if (isWinBid) {
			ad.sendWinNotification(BidUtils.buildCostPriceMap(bidRecord));
		} else {
			ad.sendLossNotification(BidUtils.buildKuaiLossMap(bidRecord));
		}
	}

	@Override
	public int getEcpm() {
		int ecpm = 0;
		if (ad != null) {
			try {
				// eCPM arrives as a string in the ad data; a missing or non-numeric value such as
				// "abc" is logged and 0 is returned.
				ecpm = Integer.parseInt(ad.getData().getEcpm());
			} catch (Throwable throwable) {
				Logger.errorWithStack(TAG, "getECPM error", throwable);
			}
		}
		return ecpm;
	}


	@Override
	public void onDestroy() {
		super.onDestroy();
		if (adLoader != null) {
			try {
				adLoader.destroy();
			} catch (Throwable ignored) {
			}
			adLoader = null;
		}
		ad = null;
	}

	@Override
	public boolean isAdValid() {
		return ad != null && ad.isAdValid();
	}

	@Override
	public void doShow(@NonNull Activity activity) {
		try {
			// The listener is attached before showAd so that exposure, click and close callbacks
			// from this showing reach the delegate.
			ad.setInteractionListener(this);
			ad.showAd(activity);
		} catch (Throwable throwable) {
			Logger.errorWithStack(TAG, "showAd error", throwable);
			// A failed show is logged and reported to the delegate with code 993002 instead of
			// being thrown to the caller.
			ErrorReporter.report(throwable, TAG + "_", getDelegate(), 993002);
		}
	}

	@Override
	public void onAdExposure() {
		getDelegate().show();
	}

	@Override
	public void onAdClicked() {
		getDelegate().onClick();
	}

	@Override
	public void onAdClosed() {
		getDelegate().onComplete();
	}
}
