/*
 * Adapts one native express ad to the draw-ad base class. Bid outcomes and eCPM go to the ad
 * itself, and renderAd registers this object as both interaction and render listener before
 * starting rendering. Render and interaction callbacks are forwarded to the object from
 * getAdObjectOrEmpty. The rendered view is never placed by this adapter: on success it is handed
 * over through onViewReady. onDestroy destroys the ad and clears the field, after which isAdValid
 * is false and bid results are ignored.
 */
package com.zj.zjsdkplug.internal.nativeexpress2;

import android.app.Activity;
import android.view.View;

import androidx.annotation.NonNull;

import cn.jy.ad.sdk.jyapi.JyNativeExpress;

import com.zj.zjsdkplug.internal.ad.AdDrawBase;
import com.zj.zjsdkplug.internal.adloader2.BidUtils;
import com.zj.zjsdkplug.internal.banner.ErrorReporter;
import com.zj.zjsdkplug.internal.bidding.BidRecord;
import com.zj.zjsdkplug.internal.util.Logger;

public class NativeExpressAdapter extends AdDrawBase implements JyNativeExpress.AdInteractionListener, JyNativeExpress.RenderListener {

	public static final String TAG = "-5262";

	public JyNativeExpress nativeAd;

	public NativeExpressAdapter(JyNativeExpress nativeAd) {
		this.nativeAd = nativeAd;
	}

	@Override
	public void onBidResult(boolean isWinBid, @NonNull BidRecord bidRecord) {
		// Reads the field once so the null check and the report use the same reference, even if
		// onDestroy clears the field meanwhile.
		JyNativeExpress nativeAd = this.nativeAd;
		if (nativeAd == null) {
			return;
		}
		if (isWinBid) {
			// Win and loss reports use different maps built from the same bid record.
			nativeAd.reportBiddingSuccess(BidUtils.buildLossPriceMap(bidRecord));
		} else {
			nativeAd.reportBiddingFail(BidUtils.buildAdnIdMap(bidRecord));
		}
	}

	@Override
	public int getEcpm() {
		int ecpm = 0;
		if (nativeAd != null) {
			try {
				// An SDK exception is logged and eCPM falls back to 0.
				ecpm = nativeAd.getEcpm();
			} catch (Throwable throwable) {
				Logger.errorWithStack(TAG, "getECPM error", throwable);
			}
		}
		return ecpm;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (nativeAd != null) {
			try {
				nativeAd.destroy();
			} catch (Throwable ignored) {

			}
			nativeAd = null;
		}
	}

	@Override
	public boolean isAdValid() {
		return nativeAd != null && nativeAd.isValid();
	}

	@Override
	public void renderAd(Activity activity) {
		try {
			// Both listeners are attached before render so callbacks fired during rendering reach
			// this adapter.
			nativeAd.setAdInteractionListener(this);
			nativeAd.setRenderListener(this);
			nativeAd.render();
		} catch (Throwable throwable) {
			Logger.errorWithStack(TAG, "getAdView error", throwable);
			// A render that throws is logged and reported to the ad object with code 993002.
			ErrorReporter.report(throwable, TAG + "_", getAdObjectOrEmpty(), 993002);
		}
	}
	
	@Override
	public void onRenderSuccess(View from, float width, float height) {
		// The ad's own view is preferred over the callback's view; the callback's view is used
		// only once the ad has been destroyed.
		View view = nativeAd != null ? nativeAd.getAdView() : from;
		getAdObjectOrEmpty().onViewReady(view);
	}
	
	@Override
	public void onRenderFail(View from, int code, String message) {
		getAdObjectOrEmpty().onError(code, message);
	}

	@Override
	public void onAdShow() {
		getAdObjectOrEmpty().show();
	}

	@Override
	public void onAdClicked() {
		getAdObjectOrEmpty().onClick();
	}

	@Override
	public void onAdClose() {
		getAdObjectOrEmpty().onComplete();
	}
}
