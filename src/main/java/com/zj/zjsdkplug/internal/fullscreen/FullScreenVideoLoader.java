/*
 * Requests a single full-screen video ad for an ad unit and turns the SDK's callbacks into
 * BaseAdLoader success or failure calls. load checks that the held Activity is still usable,
 * builds a slot with fetch count 1, and starts the SDK loader with this object as listener. Only
 * onRenderSuccess delivers an ad: it is wrapped in an adapter chosen by adType and passed to
 * onAdLoaded inside an AdController. Load and render failures are recorded with the frequency
 * limiter as event 4 and then reported through onLoadFailed. release drops the handler, the SDK
 * loader and the Activity reference.
 */
package com.zj.zjsdkplug.internal.fullscreen;

import android.app.Activity;

import com.meishu.sdk.core.ad.MsAdSlot;
import com.meishu.sdk.core.ad.fullscreenvideo.FullScreenAdLoadListener;
import com.meishu.sdk.core.ad.fullscreenvideo.FullScreenVideoEventAdLoader;
import com.meishu.sdk.core.ad.fullscreenvideo.IFullScreenVideoAd;
import com.meishu.sdk.core.utils.AdError;
import com.zj.zjsdkplug.internal.loader.AdWrapper;
import com.zj.zjsdkplug.internal.loader.BaseAdLoader;
import com.zj.zjsdkplug.internal.adcontrol.AdController;
import com.zj.zjsdkplug.internal.adcontrol.RequestHandler;
import com.zj.zjsdkplug.internal.ad2.AdUnit;
import com.zj.zjsdkplug.internal.adloader2.AdViewStyler;
import com.zj.zjsdkplug.internal.banner.ErrorMessages;
import com.zj.zjsdkplug.internal.frequency.FrequencyLimiter;
import com.zj.zjsdkplug.internal.params.AdReportParams;

import java.lang.ref.SoftReference;

public class FullScreenVideoLoader extends BaseAdLoader implements FullScreenAdLoadListener {
	
	public static final String TAG = "-3300";

	/**
	 * A soft reference, so the loader does not keep the Activity alive; the referent can be gone
	 * by the time load runs.
	 */
	public SoftReference<Activity> activityRef;
	public FullScreenVideoEventAdLoader adLoader;

	public FullScreenVideoLoader(SoftReference<Activity> activityRef, RequestHandler requestHandler, AdUnit adUnit, AdReportParams reportParams) {
		super(requestHandler, adUnit, reportParams);
		// A new SoftReference to the same Activity is made, so clearing it in release leaves the
		// caller's reference untouched; if the caller's referent was already cleared, load fails
		// with 992012.
		if (activityRef != null) {
			Activity activity = activityRef.get();
			this.activityRef = new SoftReference<>(activity);
		}
	}

	@Override
	public void load() {
		if (activityRef == null) {
			onLoadFailed(992012, "Activity 为空或 Finished");
			return;
		}
		Activity activity = activityRef.get();
		// A finishing or destroyed Activity cannot host the ad, so the load fails before the SDK
		// is called.
		if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
			onLoadFailed(992012, "Activity 为空或 Finished");
			return;
		}
		try {
			// Video is muted when adInfo.enabled is false, and click-to-close follows the ad
			// unit's style setting.
			MsAdSlot adSlot = new MsAdSlot.Builder()
					.setPid(adUnit.name)
					.setFetchCount(1)
					.setVideoMute(!adInfo.enabled)
					.setAutoRender(true)
					.setIsClickToClose(AdViewStyler.isClickToClose(adUnit))
					.build();
			// Kept in a field so buildAdapter can hand it to the adapter, which destroys it in its
			// own onDestroy.
			adLoader = new FullScreenVideoEventAdLoader(activity, adSlot, this);
			adLoader.loadAd();
		} catch (Throwable throwable) {
			// Any exception while building the slot or starting the load becomes failure 992002
			// with a message built from the exception.
			onLoadFailed(992002, ErrorMessages.buildErrorMessage(TAG, "loadAd error", throwable, TAG + "_"));
		}
	}

	@Override
	public void release() {
		requestHandler = null;
		// Only references are dropped here; the SDK loader itself is destroyed by the adapter that
		// received it.
		adLoader = null;
		if (activityRef != null) {
			activityRef.clear();
			activityRef = null;
		}
	}

	/**
	 * 视频单个item物料缓存成功回调
	 *
	 * @param ad 拉取的广告信息。
	 */
	@Override
	public void onLoadSuccess(Object ad) {
	}

	/**
	 * 视频单个item物料缓存成功回调
	 *
	 * @param ad 拉取的广告信息。
	 */
	public void onVideoLoaded(IFullScreenVideoAd ad) {
	}

	/**
	 * 视频单个item渲染成功，获取广告信息
	 *
	 * @param ad 拉取的广告信息。
	 */
	@Override
	public void onRenderSuccess(Object ad) {
		// Rendering success is the hand-over point, not the two cache callbacks above, which do
		// nothing; the cast assumes the SDK passes a full-screen video ad.
		handleAdLoaded((IFullScreenVideoAd) ad);
	}

	/**
	 * 视频单个item物料缓存或渲染失败
	 *
	 * @param adError 广告渲染失败回调
	 */
	@Override
	public void onAdFail(Object adInfo, AdError adError, int adClickStatus) {
		// Per-ad render or cache failures take the same failure path as a whole-request failure.
		handleError((IFullScreenVideoAd) adInfo, adError, adClickStatus);
	}

	@Override
	public void onLoadFail(AdError adError) {
		// The SDK error is recorded as event 4 before the load is failed with the SDK's own code
		// and message.
		FrequencyLimiter.recordEventDetail(adUnit, 4, adError.getCode(), adError.getMessage());
		onLoadFailed(adError.getCode(), adError.getMessage());
	}

	public void handleAdLoaded(final IFullScreenVideoAd ad) {
		AdController adController = null;
		try {
			// If building the controller throws, it stays null and the load fails with 992008.
			adController = new AdController(this, buildAdapter(ad));
		} catch (Throwable ignored) {
		}
		if (adController != null) {
			onAdLoaded(adController);
		} else {
			onLoadFailed(992008, "渠道返回为空");
		}
	}

	public void handleError(IFullScreenVideoAd ad, AdError error, int clickStatus) {
		FrequencyLimiter.recordEventDetail(adUnit, 4, error.getCode(), error.getMessage());
		onLoadFailed(error.getCode(), error.getMessage());
	}

	public final AdWrapper buildAdapter(IFullScreenVideoAd ad) {
		AdWrapper adapter = null;
		// Only adType 2 and 3 produce an adapter; any other type returns null.
		switch (adType) {
			case 2:
			case 3:
				adapter = new FullScreenVideoAdapter(adLoader, ad);
				break;
		}
		return adapter;
	}
}
