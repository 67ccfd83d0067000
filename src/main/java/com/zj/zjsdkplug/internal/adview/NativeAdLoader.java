/*
 * Requests ads from the SDK's ad manager and wraps each loaded IMultiAdObject in the adapter that
 * matches the loader's adType. Each adapter is handed to BaseAdLoader inside an AdController. load
 * sends one asynchronous request, and the SDK answers through onADLoaded or onAdFailed, which
 * report success or failure to the base class. release drops the request handler and the copied
 * Activity reference.
 */
package com.zj.zjsdkplug.internal.adview;

import android.app.Activity;

import androidx.annotation.Nullable;

import com.qumeng.advlib.api.AiClkAdManager;
import com.qumeng.advlib.core.AdRequestParam;
import com.qumeng.advlib.core.IMultiAdObject;
import com.qumeng.advlib.core.IMultiAdRequest;
import com.zj.zjsdkplug.internal.loader.AdWrapper;
import com.zj.zjsdkplug.internal.loader.BaseAdLoader;
import com.zj.zjsdkplug.internal.ad2.AdUnit;
import com.zj.zjsdkplug.internal.adcontrol.AdController;
import com.zj.zjsdkplug.internal.adcontrol.RequestHandler;
import com.zj.zjsdkplug.internal.banner.ErrorMessages;
import com.zj.zjsdkplug.internal.frequency.FrequencyLimiter;
import com.zj.zjsdkplug.internal.params.AdReportParams;

import java.lang.ref.SoftReference;

/**
 * IMultiAdObject 广告加载器，按广告类型创建对应的适配器。
 */
public class NativeAdLoader extends BaseAdLoader
		implements AdRequestParam.ADLoadListener {

	public static final String TAG =
			"-7240";

	@Nullable
	public SoftReference<Activity> activityRef;
	public final boolean allowSkip;

	/**
	 * Copies the caller's referent into a private SoftReference so release can clear it without
	 * touching the caller's reference.
	 */
	public NativeAdLoader(@Nullable SoftReference<Activity> activityRef,
	                      RequestHandler handler, AdUnit adUnit, AdReportParams params, boolean allowSkip) {
		super(handler, adUnit, params);
		if (activityRef != null) {
			this.activityRef = new SoftReference<>(activityRef.get());
		}
		this.allowSkip = allowSkip;
	}

	@Override
	public void load() {
		try {
			IMultiAdRequest request = AiClkAdManager.getInstance().createAdRequest();
			if (request == null) {
				onLoadFailed(992006,
						"渠道初始化未完成");
				return;
			}
			// The requested count is clamped to 1..3, so an adCount of 0 asks for 1 and 5 asks for
			// 3. A null request from the manager is reported as 992006 and any exception as
			// 992002.
			request.invokeADV(
					new AdRequestParam.Builder()
							.adslotID(adUnit.name)
							.adCount(Math.min(Math.max(1, adInfo.adCount), 3))
							.adType(3)
							.adLoadListener(this)
							.build());
		} catch (Throwable t) {
			onLoadFailed(992002,
					ErrorMessages.buildErrorMessage(TAG, "invokeADV error", t, TAG + "_"));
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

	// region ---- ADLoadListener ----

	@Override
	public void onADLoaded(IMultiAdObject adObject) {
		AdController controller = null;
		// Only an exception while building the adapter or the controller ends in failure 992008;
		// otherwise the controller is passed to onAdLoaded.
		try {
			controller = new AdController(this,
					createAdInstance(adObject));
		} catch (Throwable ignored) {
		}
		if (controller != null) {
			onAdLoaded(controller);
		} else {
			onLoadFailed(992008, "渠道返回为空");
		}
	}

	@Override
	public void onAdFailed(String s) {
		// The SDK failure is recorded with the frequency limiter before it is reported as load
		// failure 70000.
		FrequencyLimiter.recordEventDetail(adUnit, 4, 70000, s);
		onLoadFailed(70000, s);
	}

	// endregion ----

	public final AdWrapper createAdInstance(IMultiAdObject adObject) {
		// adType 0 builds ActivityNativeAd, the only adapter given the Activity; 4 and 5 build
		// QumengNativeAd and 6 QumengDrawAd, both given allowSkip. 7 picks by extraTypeCode, 0 for
		// MultiAdNativeAd and 1 for QumengVideoAd, and every other value returns null.
		switch (adType) {
			case 0:
				return new ActivityNativeAd(adObject, activityRef);
			case 4:
			case 5:
				return new QumengNativeAd(adObject, allowSkip);
			case 6:
				return new QumengDrawAd(adObject, allowSkip);
			case 7:
				if (adInfo.extraTypeCode == 0) {
					return new MultiAdNativeAd(adObject);
				} else if (adInfo.extraTypeCode == 1) {
					return new QumengVideoAd(adObject);
				} else {
					return null;
				}
			default:
				return null;
		}
	}
}
