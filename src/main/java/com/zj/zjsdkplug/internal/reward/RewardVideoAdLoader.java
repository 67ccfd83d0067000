/*
 * Requests one PTG rewarded video for an ad unit and acts as the SDK's load listener itself. load
 * builds a slot from the unit name and starts the request. For adType 1 it also adds the user id
 * and media extra when the report parameters allow. On success the ad is wrapped by adType into an
 * AdController and passed to onAdLoaded. SDK errors and build failures go to onLoadFailed.
 */
package com.zj.zjsdkplug.internal.reward;

import com.zj.adsdk.lib.PtgAdSdk;
import com.zj.adsdk.lib.interf.PtgRewardVideoAd;
import com.zj.adsdk.lib.model.AdError;
import com.zj.adsdk.lib.model.AdSlot;
import com.zj.adsdk.lib.provider.PtgAdNative;
import com.zj.zjsdkplug.internal.loader.AdWrapper;
import com.zj.zjsdkplug.internal.loader.BaseAdLoader;
import com.zj.zjsdkplug.internal.adcontrol.AdController;
import com.zj.zjsdkplug.internal.adcontrol.RequestHandler;
import com.zj.zjsdkplug.internal.ad2.AdUnit;
import com.zj.zjsdkplug.internal.banner.ErrorMessages;
import com.zj.zjsdkplug.internal.config.SdkManager;
import com.zj.zjsdkplug.internal.frequency.FrequencyLimiter;
import com.zj.zjsdkplug.internal.params.AdReportParams;

public class RewardVideoAdLoader extends BaseAdLoader implements PtgAdNative.RewardVideoAdListener {
	public static final String ERROR_CODE = "-1350";

	public RewardVideoAdLoader(RequestHandler requestHandler, AdUnit unit, AdReportParams reportParams) {
		super(requestHandler, unit, reportParams);
	}

	@Override
	public void load() {
		try {
			AdSlot.Builder builder =
					new AdSlot.Builder()
					.setPtgSlotId(adUnit.name);
			AdReportParams adReportParams = adInfo;
			// Extra user data is added only for adType 1 when the parameters were reported and
			// their version is above 1. For example, reportVersion 1 skips it.
			if (adType == 1 && adReportParams.reported && adReportParams.reportVersion > 1) {
				builder.setUserID(adReportParams.userId).setMediaExtra(adReportParams.reportJson);
			}
			AdSlot adSlot = builder.build();
			PtgAdSdk.get().loadRewardVideoAd(SdkManager.getInstance().getAppContext(), adSlot, this);
		} catch (Throwable e) {
			// Any exception while building or requesting becomes a load failure tagged with
			// ERROR_CODE.
			onLoadFailed(992002, ErrorMessages.buildErrorMessage(ERROR_CODE, "loadRewardVideoAd error", e, "-1350_"));
		}
	}

	@Override
	public void onError(AdError error) {
		// The error is recorded with the frequency limiter before the failure is reported.
		FrequencyLimiter.recordEventDetail(adUnit, 4, error.getErrorCode(), error.getMessage());
		onLoadFailed(error.getErrorCode(), error.getMessage());
	}

	@Override
	public void onRewardVideoAdLoad(PtgRewardVideoAd ad) {
		AdController delegate = null;
		//创建
		try {
			// If wrapping throws, delegate stays null and the failure branch below runs.
			AdWrapper adapter = createAdapter(ad);
			delegate = new AdController(this, adapter);
		} catch (Throwable ignore) {
		}

		if (delegate != null) {
			//回调
			onAdLoaded(delegate);
		} else {
			//渠道返回为空
			onLoadFailed(992008, "渠道返回为空");
		}
	}

	public final AdWrapper createAdapter(PtgRewardVideoAd ad) {
		AdWrapper adapter;
		// adType 1 gives the non-bidding wrapper, and 2 or 3 give the bidding one. Other values
		// return null.
		switch (adType) {
			case 1 :
				adapter = new PtgRewardVideo(ad);
				break;
			case 2 :
			case 3 :
				adapter = new PtgBiddingRewardVideo(ad);
				break;
			default:
				return null;
		}
		return adapter;
	}
}
