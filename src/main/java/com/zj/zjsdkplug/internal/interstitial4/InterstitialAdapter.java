/*
 * Requests an interstitial from the KsLoadManager for one ad unit and acts as its load listener.
 * load turns the unit name into a numeric placement id and submits a scene built with the
 * configured orientation; the SDK then answers through onError or onInterstitialAdLoad. A
 * successful result is wrapped in an adapter chosen by ad type, placed in an AdController and
 * passed to onAdLoaded.
 */
package com.zj.zjsdkplug.internal.interstitial4;

import androidx.annotation.Nullable;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsInterstitialAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.zj.zjsdkplug.internal.loader.AdWrapper;
import com.zj.zjsdkplug.internal.loader.BaseAdLoader;
import com.zj.zjsdkplug.internal.adcontrol.AdController;
import com.zj.zjsdkplug.internal.adcontrol.RequestHandler;
import com.zj.zjsdkplug.internal.ad2.AdUnit;
import com.zj.zjsdkplug.internal.banner.ErrorMessages;
import com.zj.zjsdkplug.internal.frequency.FrequencyLimiter;
import com.zj.zjsdkplug.internal.params.AdReportParams;

import java.util.List;

public class InterstitialAdapter extends BaseAdLoader implements KsLoadManager.InterstitialAdListener {
	public static final String ERROR_CODE = "-2010";

	public InterstitialAdapter(RequestHandler requestHandler, AdUnit adUnit, AdReportParams reportParams) {
		super(requestHandler, adUnit, reportParams);
	}

	@Override
	public void load() {
		final KsLoadManager loadManager = KsAdSDK.getLoadManager();
		// Fails with 992006 when the SDK has no load manager yet.
		if (loadManager == null) {
			onLoadFailed(992006, "渠道初始化未完成");
			return;
		}

		long placementId;
		// The unit name must parse as a decimal long, so "12345" gives 12345. A non-numeric name
		// fails with 992007.
		try {
			placementId = Long.parseLong(adUnit.name);
		} catch (NumberFormatException e) {
			onLoadFailed(992007, "渠道配置错误");
			return;
		}

		// Orientation comes from the unit's ext and defaults to 1 when absent. Any exception from
		// the request becomes a 992002 failure.
		try {
			loadManager.loadInterstitialAd(new KsScene.Builder(placementId)
					.screenOrientation(adUnit.ext.optInt("orientation", 1))
					.build(), this);
		} catch (Throwable throwable) {
			onLoadFailed(992002, ErrorMessages.buildErrorMessage(ERROR_CODE, "loadInterstitialAd error", throwable, ERROR_CODE + "_"));
		}
	}

	@Override
	public void onRequestResult(int i) {

	}

	@Override
	public void onError(int code, String msg) {
		FrequencyLimiter.recordEventDetail(adUnit, 4, code, msg);
		onLoadFailed(code, msg);
	}

	@Override
	public void onInterstitialAdLoad(@Nullable List<KsInterstitialAd> list) {
		AdController controller = null;
		// Only the first ad of the list is used. A null or empty list, a null first ad, or a wrap
		// that throws all end in a 992008 failure.
		if (list != null && !list.isEmpty()) {
			KsInterstitialAd ksInterstitialAd = list.get(0);
			if (ksInterstitialAd != null) {
				try {
					controller = new AdController(this, createAdapter(ksInterstitialAd));
				} catch (Throwable ignore) {
				}
			}
		}

		if (controller != null) {
			onAdLoaded(controller);
		} else {
			onLoadFailed(992008, "渠道返回为空");
		}
	}

	public final AdWrapper createAdapter(KsInterstitialAd ks) {
		// Types 2 and 3 get KsInterstitialAdapter, and type 1 gets the close variant that also
		// calls onCancel. Any other type gives null.
		switch (adType) {
			case 2:
			case 3:
				return new KsInterstitialAdapter(ks);
			case 1:
				return new KsInterstitialWithCloseAdapter(ks);
			default:
				return null;
		}
	}
}
