/*
 * Requests one auto-rendered ad from the channel SDK for an AdUnit and turns the result into an
 * AdController. load() checks the activity, builds a slot from adUnit.name and passes this loader
 * as the listener; onRenderAdLoad or onError then reports success or failure through BaseAdLoader.
 */
package com.zj.zjsdkplug.internal.nativead4;

import android.app.Activity;

import com.zj.adx.sdk.api.QlickAdSlot;
import com.zj.adx.sdk.api.QlickNative;
import com.zj.adx.sdk.api.QlickSdk;
import com.zj.adx.sdk.interf.QlickRenderAd;
import com.zj.zjsdkplug.internal.adcontrol.AdController;
import com.zj.zjsdkplug.internal.adcontrol.RequestHandler;
import com.zj.zjsdkplug.internal.loader.AdWrapper;
import com.zj.zjsdkplug.internal.loader.BaseAdLoader;
import com.zj.zjsdkplug.internal.ad2.AdUnit;
import com.zj.zjsdkplug.internal.banner.ErrorMessages;
import com.zj.zjsdkplug.internal.frequency.FrequencyLimiter;
import com.zj.zjsdkplug.internal.params.AdReportParams;

import java.lang.ref.SoftReference;

public class RenderAdLoader extends BaseAdLoader implements QlickNative.RenderAdListener {
	public static final String TAG = "-7370";

	public SoftReference<Activity> activityRef;

	public RenderAdLoader(SoftReference<Activity> activityRef,
						  RequestHandler requestHandler,
						  AdUnit adUnit,
						  AdReportParams reportParams) {
		super(requestHandler, adUnit, reportParams);

		if (activityRef != null) {
			// Wraps the referent in a new SoftReference, so release() clearing it leaves the
			// caller's reference untouched.
			this.activityRef = new SoftReference<>(activityRef.get());
		}
	}

	@Override
	public void load() {
		Activity activity = null;
		if (activityRef != null) {
			activity = activityRef.get();
		}
		if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
			try {
				// A null instance from QlickSdk.get() is reported as 992006 without attempting a
				// load.
				QlickNative QlickNative = QlickSdk.get();
				if (QlickNative == null) {
					onLoadFailed(992006, "渠道初始化未完成");
					return;
				}
				QlickAdSlot slot = new QlickAdSlot.Builder().setSlotId(adUnit.name).setScene(1004).build();
				QlickNative.loadAutoRenderAd(activity, slot, this);
			} catch (Throwable t) {
				onLoadFailed(992002, ErrorMessages.buildErrorMessage("-7370", "loadAutoRenderAd error", t, "-7370_"));
			}
		} else {
			onLoadFailed(992012, "Activity 为空或 Finished");
		}
	}

	@Override
	public void release() {
		requestHandler = null;
		if (activityRef != null) {
			activityRef.clear();
			activityRef = null;
		}
	}

	@Override
	public void onError(int i, String s) {
		// The channel's own code and message are recorded with the frequency limiter, then passed
		// on unchanged.
		FrequencyLimiter.recordEventDetail(adUnit, 4, i, s);
		onLoadFailed(i, s);
	}

	@Override
	public void onRenderAdLoad(QlickRenderAd renderAd) {
		AdController controller = null;
		// If building the wrapper or the controller throws, controller stays null and the load
		// fails with 992008.
		try {
			controller = new AdController(this, createAdWrapper(renderAd));
		} catch (Throwable t) {
		}
		if (controller != null) {
			onAdLoaded(controller);
		} else {
			onLoadFailed(992008, "渠道返回为空");
		}
	}

	public final AdWrapper createAdWrapper(QlickRenderAd renderAd) {
		// Only adType 7 with extraTypeCode 0 yields a NativeAdWrapper; any other combination
		// returns null.
		if (adType == 7) {
			if (adInfo.extraTypeCode == 0) {
				return new NativeAdWrapper(renderAd);
			}
		}
		return null;
	}

}
