/*
 * Starts one of two channel SDKs, JXAd or Octopus, chosen by SdkVersionChecker, and keeps its
 * personalized-ads setting in step with the host. Both init paths build a controller whose
 * callbacks answer device and privacy questions from CustomControllerManager, call that SDK's
 * init, then apply the current personal-recommend flag through onSwitchChanged. onSwitchChanged
 * checks the same selector on each call, so it targets whichever SDK the selector names at that
 * moment.
 */
package com.zj.zjsdkplug.internal.sdkinit2;

import com.zj.zjsdkplug.internal.version.SdkVersionChecker;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.octopus.ad.Octopus;
import com.octopus.ad.OctopusAdSdkController;
import com.octopus.ad.model.OctLocation;
import com.zj.zjdsp.ad.JXAd;
import com.zj.zjdsp.ad.JXAdSdkController;
import com.zj.zjdsp.ad.model.JxLocation;
import com.zj.zjsdkplug.internal.ad.SdkInitCallback;
import com.zj.zjsdkplug.internal.config.SdkManager;
import com.zj.zjsdkplug.internal.device.CustomControllerManager;
import com.zj.zjsdkplug.internal.settings.SdkConfig2;
import com.zj.zjsdkplug.internal.util.Logger;
import com.zj.zjsdkplug.internal.config2.AdnConfig;

public class SdkInitializer extends SdkInitCallback {

	public static final String TAG = "init-21";

	@Override
	public void init2(@NonNull AdnConfig adnConfig, boolean isMainProcess) {
		// configs with a non-zero weight are only initialized in the main process
		if (adnConfig.weight == 0 || isMainProcess) {
			// An empty appId is only logged; initialization still goes ahead with it.
			if (TextUtils.isEmpty(adnConfig.appId)) {
				Logger.error("ZjSdk", Logger.formatTag(TAG, "appId is empty"));
			}
			if (SdkVersionChecker.Holder.getInstance().isJxAdSelected()) {
				initJxSdk(adnConfig);
			} else {
				initOctopusSdk(adnConfig);
			}
		}
	}

	@Override
	public void onSwitchChanged(boolean isOn) {
		if (SdkVersionChecker.Holder.getInstance().isJxAdSelected()) {
			try {
				// The SDKs take a limit flag, so the value is inverted: switching personalization
				// on passes false.
				JXAd.setLimitPersonalAds(!isOn);
			} catch (Throwable t) {
				Logger.errorWithStack(TAG, "onPSRChanged error", t);
			}
		} else {
			try {
				Octopus.setLimitPersonalAds(!isOn);
			} catch (Throwable t) {
				Logger.errorWithStack(TAG, "onPSRChanged error", t);
			}
		}
	}

	public final void initJxSdk(AdnConfig adnConfig) {
		try {
			// Read once and captured by the controller, so isCanShake keeps this value, while the
			// other callbacks query CustomControllerManager afresh on every call and follow later
			// changes.
			boolean isSupportPerRecommend = adnConfig.supportPersonalized;

			JXAdSdkController adSdkController = new JXAdSdkController() {

				@Override
				public String getImei() {
					return CustomControllerManager.getInstance().getControllerWrapper().getImei();
				}

				@Override
				public JxLocation getLocation() {
					CustomControllerManager.DeviceLocation deviceLocation = CustomControllerManager.getInstance().getControllerWrapper().getLocation();
					// The coordinates are passed longitude first, then latitude, with 0 as the
					// third argument and the location's time last.
					JxLocation jxlocation = new JxLocation(deviceLocation.longitude, deviceLocation.latitude,
							0, deviceLocation.time);
					return jxlocation;
				}

				@Override
				public String getOaid() {
					return CustomControllerManager.getInstance().getControllerWrapper().getOaid();
				}

				@Override
				public boolean isCanShake() {
					// Shaking is allowed only when the host permits the sensor and this config
					// supports personalized ads.
					return CustomControllerManager.getInstance().getControllerWrapper().canUseSensor()
							&& isSupportPerRecommend;//传感器(摇一摇)
				}

				@Override
				public boolean isCanUseAppList() {
					return CustomControllerManager.getInstance().getControllerWrapper().canReadInstalledPackages();//读取应用列表
				}

				@Override
				public boolean isCanUseLocation() {
					return CustomControllerManager.getInstance().getControllerWrapper().canReadLocation();//位置
				}

				@Override
				public boolean isCanUseOaid() {
					return CustomControllerManager.getInstance().getControllerWrapper().canUseOaid();
				}

				@Override
				public boolean isCanUsePhoneState() {
					CustomControllerManager.ControllerWrapper c = CustomControllerManager.getInstance().getControllerWrapper();
					// Phone state counts as usable only when all five checks pass; any one refused
					// makes it false.
					return c.canUsePhoneState() && c.canUseAndroidId() && c.canUseNetworkState() && c.canUseSimOperator() && c.canUseMacAddress();
				}

				@Override
				public boolean isUseHttps() {
					return SdkManager.InstanceHolder.INSTANCE.isPaused();
				}
			};
			// When OAID use is allowed the SDK gets no OAID argument; otherwise the OAID from the
			// controller wrapper is passed to init.
			if (CustomControllerManager.getInstance().getControllerWrapper().canUseOaid()) {
				JXAd.init(SdkManager.InstanceHolder.INSTANCE.getAppContext(),
						adnConfig.appId, adSdkController);
			} else {
				JXAd.init(SdkManager.InstanceHolder.INSTANCE.getAppContext(),
						adnConfig.appId, adSdkController, CustomControllerManager.getInstance().getControllerWrapper().getOaid());
			}

			// Runs after init so the SDK starts with the current personal-recommend setting; if
			// building the controller or init throws, this is skipped and the error is logged.
			onSwitchChanged(SdkConfig2.SdkConfigHolder.INSTANCE.isPersonalRecommend());
		} catch (Throwable t) {
			Logger.errorWithStack(TAG, "init error", t);
		}
	}

	public final void initOctopusSdk(AdnConfig adnConfig) {
		try {
			// Same flow as initJxSdk with the Octopus types; only the controller and init calls
			// differ.
			boolean isSupportPerRecommend = adnConfig.supportPersonalized;

			OctopusAdSdkController adSdkController = new OctopusAdSdkController() {

				@Override
				public String getImei() {
					return CustomControllerManager.getInstance().getControllerWrapper().getImei();
				}

				@Override
				public OctLocation getLocation() {
					CustomControllerManager.DeviceLocation deviceLocation = CustomControllerManager.getInstance().getControllerWrapper().getLocation();
					OctLocation octlocation = new OctLocation(deviceLocation.longitude, deviceLocation.latitude,
							0, deviceLocation.time);
					return octlocation;
				}

				@Override
				public String getOaid() {
					return CustomControllerManager.getInstance().getControllerWrapper().getOaid();
				}

				@Override
				public boolean isCanShake() {
					// As in the JXAd controller, shaking needs both the sensor permission and
					// personalization support.
					return CustomControllerManager.getInstance().getControllerWrapper().canUseSensor()
							&& isSupportPerRecommend;//传感器(摇一摇)
				}

				@Override
				public boolean isCanUseAppList() {
					return CustomControllerManager.getInstance().getControllerWrapper().canReadInstalledPackages();
				}

				@Override
				public boolean isCanUseLocation() {
					return CustomControllerManager.getInstance().getControllerWrapper().canReadLocation();
				}

				@Override
				public boolean isCanUseOaid() {
					return CustomControllerManager.getInstance().getControllerWrapper().canUseOaid();
				}

				@Override
				public boolean isCanUsePhoneState() {
					CustomControllerManager.ControllerWrapper c = CustomControllerManager.getInstance().getControllerWrapper();
					// All five checks must pass, as in the JXAd controller.
					return c.canUsePhoneState() && c.canUseAndroidId() && c.canUseNetworkState() && c.canUseSimOperator() && c.canUseMacAddress();
				}

				@Override
				public boolean isUseHttps() {
					return SdkManager.InstanceHolder.INSTANCE.isPaused();
				}
			};
			// The OAID argument follows the same rule as in initJxSdk.
			if (CustomControllerManager.getInstance().getControllerWrapper().canUseOaid()) {
				Octopus.init(SdkManager.InstanceHolder.INSTANCE.getAppContext(),
						adnConfig.appId, adSdkController);
			} else {
				Octopus.init(SdkManager.InstanceHolder.INSTANCE.getAppContext(),
						adnConfig.appId, adSdkController, CustomControllerManager.getInstance().getControllerWrapper().getOaid());
			}

			onSwitchChanged(SdkConfig2.SdkConfigHolder.INSTANCE.isPersonalRecommend());
		} catch (Throwable t) {
			Logger.errorWithStack(TAG, "init error", t);
		}
	}

}
