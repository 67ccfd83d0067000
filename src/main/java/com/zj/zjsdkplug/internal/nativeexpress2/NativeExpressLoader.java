/*
 * Loads native express ads for an ad unit using the application context instead of an Activity,
 * and reports the first returned ad to BaseAdLoader. load builds an ad code with a count clamped
 * to 1..3 and mute taken from adInfo, then registers this object as listener.
 * onNativeExpressAdLoad wraps only the first ad in an adapter chosen by adType (4 and 5 get the
 * view adapter, 6 the draw adapter) and passes it to onAdLoaded inside an AdController. An empty
 * list, an unhandled type or a construction error fails with 992008. SDK errors are recorded with
 * the frequency limiter as event 4, then reported.
 */
package com.zj.zjsdkplug.internal.nativeexpress2;

import android.content.Context;

import cn.jy.ad.sdk.AdSdk;
import cn.jy.ad.sdk.jyapi.JyNativeExpress;
import cn.jy.ad.sdk.jycfg.AdCode;
import cn.jy.ad.sdk.jyinter.JyAdNative;

import com.zj.zjsdkplug.internal.loader.AdWrapper;
import com.zj.zjsdkplug.internal.loader.BaseAdLoader;
import com.zj.zjsdkplug.internal.adcontrol.AdController;
import com.zj.zjsdkplug.internal.adcontrol.RequestHandler;
import com.zj.zjsdkplug.internal.ad2.AdUnit;
import com.zj.zjsdkplug.internal.banner.ErrorMessages;
import com.zj.zjsdkplug.internal.config.SdkManager;
import com.zj.zjsdkplug.internal.frequency.FrequencyLimiter;
import com.zj.zjsdkplug.internal.params.AdReportParams;

import java.util.List;

public class NativeExpressLoader extends BaseAdLoader implements JyAdNative.NativeExpressAdLoadListener {

	public static final String TAG = "-5260";

	public NativeExpressLoader(RequestHandler requestHandler, AdUnit adUnit, AdReportParams reportParams) {
		super(requestHandler, adUnit, reportParams);
	}

	@Override
	public void load() {
		Context context = SdkManager.InstanceHolder.INSTANCE.getAppContext();
		if (context == null) {
			// Without an application context no load is attempted; the failure uses code 992012.
			onLoadFailed(992012, "Activity 为空或 Finished");
			return;
		}
		try {
			AdReportParams reportParams = this.adInfo;
			JyAdNative adNative = AdSdk.getAdManager().createAdNative(context);
			AdCode.Builder adCodeBuilder = new AdCode.Builder();
			// 广告数量限制在 1 到 3 之间
			int loadCount = Math.min(Math.max(1, reportParams.adCount), 3);
			// With the clamp above, adCount 0 loads 1 ad, 2 loads 2 and 7 loads 3; ads are muted
			// when enabled is false.
			AdCode adCode = adCodeBuilder.setCodeId(adUnit.name)
                    .setAdCount(loadCount)
                    .setMute(!reportParams.enabled)
                    .build();
			adNative.loadNativeExpressAd(adCode, this);
		} catch (Throwable throwable) {
			onLoadFailed(992002, ErrorMessages.buildErrorMessage(TAG, "loadNativeExpressAd error", throwable, TAG + "_"));
		}
	}

	@Override
	public void onNativeExpressAdLoad(List<JyNativeExpress> loadedAds) {
		JyNativeExpress jyAd = null;
		if (loadedAds != null && !loadedAds.isEmpty()) {
			// Only the first ad is used, even when up to 3 were requested.
			jyAd = loadedAds.get(0);
		}
		AdController adController = null;
		if (jyAd != null) {
			try {
				adController = new AdController(this, buildAdapter(jyAd));
			} catch (Throwable ignored) {
			}
		}
		if (adController != null) {
			onAdLoaded(adController);
		} else {
			onLoadFailed(992008, "渠道返回为空");
		}
	}

	@Override
	public void onError(int code, String error) {
		// The SDK error is recorded as event 4 before the load is failed with the same code and
		// message.
		FrequencyLimiter.recordEventDetail(adUnit, 4, code, error);
		onLoadFailed(code, error);
	}

	public final AdWrapper buildAdapter(JyNativeExpress nativeAd) {
		AdWrapper adapter = null;
		// Only types 4, 5 and 6 produce an adapter; any other type returns null.
		switch (adType) {
			case 4:
			case 5: {
				adapter = new NativeExpressViewAdapter(nativeAd);
				break;
			}
			case 6: {
				adapter = new NativeExpressAdapter(nativeAd);
				break;
			}
		}
		return adapter;
	}
}
