/*
 * Loads a rewarded or interstitial ad for a slot and shows it as soon as it loads, with every
 * result going through one callback. The matching load listener shows the ad and hands the
 * callback to an interaction listener, which sends the ecpm with a null message on show and a
 * negative code on close. A failed load sends ERROR_LOAD_FAILED.
 */
package com.zj.zjsdkplug.internal.adloader2;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.zj.adsdk.lib.utils.TextUtil;
import com.zj.zjsdk.api.v2.interstitial.ZJInterstitialAd;
import com.zj.zjsdk.api.v2.rewarded.ZJRewardedAd;
import com.zj.zjsdkplug.internal.config.SdkManager;
import com.zj.zjsdkplug.internal.config3.ConfigManager;
import com.zj.zjsdkplug.internal.util.Callbacks;

/**
 * 加载广告
 */
public class AdLoader {

	/**
	 * 广告已关闭
	 */
	public static final int ERROR_DISMISSED = -1;

	/**
	 * 发奖失败
	 */
	public static final int ERROR_REWARD_FAILED = -2;
	public static final String ERROR_REWARD_FAILED_MSG = "发奖失败";

	/**
	 * 广告位ID不存在
	 */
	public static final int ERROR_NO_SLOT = -3;
	public static final String ERROR_NO_SLOT_MSG = "广告位ID不存在，或广告位类型不匹配";

	/**
	 * 加载失败
	 */
	public static final int ERROR_LOAD_FAILED = -4;
	public static final String ERROR_LOAD_FAILED_MSG = "广告加载失败";

	/**
	 * 用户主动取消
	 */
	public static final int ERROR_CANCEL = -5;
	public static final String ERROR_CANCEL_MSG = "用户主动取消";

	/**
	 * 加载激励或插屏广告
	 */
	public static void load(@NonNull Activity activity, @NonNull String slotId, String appId, @NonNull Callbacks.BiCallback<Void, Integer, String> callback) {
		// The slot's configured kind picks the path. An unknown slot gets the default -1 and, like
		// any kind other than 1 or 2, ends in ERROR_NO_SLOT.
		switch (ConfigManager.InstanceHolder.INSTANCE.getConfigValue(slotId, -1)) {
			case 1: // 激励
				// Only the rewarded path takes an appId, and an empty one is replaced by the SDK's
				// app key.
				ZJRewardedAd.loadAd(activity, slotId, TextUtil.isEmpty(appId) ? SdkManager.InstanceHolder.INSTANCE.getAppKey() : appId, new RewardedLoadListener(callback, activity));
				break;
			case 2: // 插屏
				ZJInterstitialAd.loadAd(activity, slotId, new InterstitialLoadListener(callback, activity));
				break;
			default:
				callback.apply(ERROR_NO_SLOT, ERROR_NO_SLOT_MSG);
				break;
		}
	}

}
