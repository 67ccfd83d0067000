/*
 * Adapts one native express ad for display in a caller-supplied container. showInContainer stores
 * the container and layout params, then renderAd registers this object as interaction and render
 * listener and starts rendering. On render success the view is moved into the stored container and
 * the stored pair is cleared. If rendering succeeds without a prior showInContainer, the view goes
 * to the ad object through onViewReady instead. Bid results, eCPM, validity and destroy act on the
 * ad itself, and show, click, close and render failure are forwarded to the ad object.
 */
package com.zj.zjsdkplug.internal.nativeexpress2;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.jy.ad.sdk.jyapi.JyNativeExpress;

import com.zj.zjsdkplug.internal.ad.AdNativeExpressBase;
import com.zj.zjsdkplug.internal.adloader2.BidUtils;
import com.zj.zjsdkplug.internal.banner.ErrorReporter;
import com.zj.zjsdkplug.internal.bidding.BidRecord;
import com.zj.zjsdkplug.internal.util.Logger;

public class NativeExpressViewAdapter extends AdNativeExpressBase implements JyNativeExpress.AdInteractionListener, JyNativeExpress.RenderListener {

	public static final String TAG = "-5261";

	public JyNativeExpress nativeAd;

	// container，layoutParams 仅在展示的时候在非空，其他时候都为空
	public ViewGroup container;
	/**
	 * May be null even during a show; the view is then added with the container's default layout
	 * params.
	 */
	public ViewGroup.LayoutParams layoutParams;

	public NativeExpressViewAdapter(JyNativeExpress nativeAd) {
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
		// Dropping the pending container means a destroyed adapter holds no view hierarchy.
		container = null;
		layoutParams = null;
	}

	@Override
	public boolean isAdValid() {
		return nativeAd != null && nativeAd.isValid();
	}

	@Override
	public void showInContainer(Activity activity, @NonNull ViewGroup container, @Nullable ViewGroup.LayoutParams layoutParams) {
		this.container = container;
		// Both must be stored before rendering starts, because the render-success callback reads
		// them.
		this.layoutParams = layoutParams;
		renderAd(activity);
	}

	@Override
	public void renderAd(Activity activity) {
		try {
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
		// The ad's own view is preferred; the callback's view is used only once the ad has been
		// destroyed.
		View view = nativeAd != null ? nativeAd.getAdView() : from;
		final ViewGroup container = this.container;
		if (container == null) {
			// 说明没有调用 showInContainer
			getAdObjectOrEmpty().onViewReady(view);
			return;
		}
		// An Android view can have only one parent, so it is detached first; addView would throw
		// for a view that still has a parent.
		if (view.getParent() instanceof ViewGroup) {
			((ViewGroup) view.getParent()).removeView(view);
		}
		if (layoutParams != null) {
			container.addView(view, layoutParams);
		} else {
			container.addView(view);
		}
		// Cleared after use so a later render without showInContainer goes through onViewReady,
		// and the adapter stops holding the container.
		this.container = null;
		this.layoutParams = null;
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
