/*
 * Connects the BeiZis SDK to the plugin's per-network init scheme. init2 checks the config,
 * applies the global personalized-ad switch, and then starts the SDK with a BeiZiPrivacyController
 * that answers the SDK's device-data questions. The controller keeps no permission state of its
 * own: each query goes to the CustomControllerManager wrapper at the moment the SDK asks, so later
 * changes there are seen without re-initializing. AdnConfigManager.notifyPsrChanged also calls
 * onSwitchChanged on its own, on a new instance, when the global switch changes.
 */
package com.zj.zjsdkplug.internal.beizi;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.beizi.ad.model.BeiZiLocation;
import com.beizi.fusion.BeiZiCustomController;
import com.beizi.fusion.BeiZis;
import com.zj.zjsdkplug.internal.ad.SdkInitCallback;
import com.zj.zjsdkplug.internal.config.SdkManager;
import com.zj.zjsdkplug.internal.config2.AdnConfig;
import com.zj.zjsdkplug.internal.device.CustomControllerManager;
import com.zj.zjsdkplug.internal.settings.SdkConfig2;
import com.zj.zjsdkplug.internal.util.Logger;

public class BeiZiAdapter extends SdkInitCallback {
    /**
     * The number in the tag matches key 15, under which AdnConfigManager registers this adapter.
     */
    public static final String TAG = "init-15";

    @Override
    public void onSwitchChanged(boolean hasInit) {
        // Any throwable from the SDK is logged and dropped, so a switch change never fails the
        // caller.
        try {
            BeiZis.setSupportPersonalized(hasInit);
        } catch (Throwable t) {
            Logger.errorWithStack(TAG, "setSupportPersonalized error", t);
        }
    }

    @Override
    public void init2(@NonNull AdnConfig config, boolean freshInit) {
        if (TextUtils.isEmpty(config.appId)) {
            Logger.error("ZjSdk", Logger.formatTag(TAG, "BeiZis.appId is empty"));
            return;
        }
        // A nonzero weight holds back the first init. With weight 5 and freshInit false (the
        // initAll path) this returns, while reInit passes true and goes on. Weight 0 always goes
        // on.
        if (config.weight != 0 && !freshInit) {
            return;
        }
        // The global personalized switch is set before init, so it is already in place when the
        // SDK starts.
        onSwitchChanged(SdkConfig2.SdkConfigHolder.INSTANCE.isPersonalRecommend());
        Context appContext = SdkManager.InstanceHolder.INSTANCE.getAppContext();
        try {
            // The network's own supportPersonalized flag goes to the controller. That flag
            // defaults to true when the config omits key o. Init errors are logged, not rethrown.
            BeiZis.init(appContext, config.appId, new BeiZiAdapter.BeiZiPrivacyController(config.supportPersonalized));
        } catch (Throwable t) {
            Logger.errorWithStack(TAG, "init error", t);
        }
    }

    public static final class BeiZiPrivacyController extends BeiZiCustomController {

        public final boolean personalized;

        public BeiZiPrivacyController(boolean personalized) {
            this.personalized = personalized;
        }

        /**
         * Returns true, forbidding sensors, when the host disallows sensors or this network's
         * config turned personalization off. Only when both allow it is the result false.
         */
        public boolean forbidSensor() {
            return !CustomControllerManager.getInstance().getControllerWrapper().canUseSensor() || !personalized;
        }

        public boolean isCanUsePhoneState() {
            return CustomControllerManager.getInstance().getControllerWrapper().canUsePhoneState()
                    && CustomControllerManager.getInstance().getControllerWrapper().canUsePhoneState();
        }

        public String getDevOaid() {
            return CustomControllerManager.getInstance().getControllerWrapper().getOaid();
        }

        public boolean isCanUseLocation() {
            return CustomControllerManager.getInstance().getControllerWrapper().canReadLocation();
        }

        public BeiZiLocation getLocation() {
            CustomControllerManager.DeviceLocation location = CustomControllerManager.getInstance().getControllerWrapper().getLocation();
            return new BeiZiLocation(String.valueOf(location.longitude),
                    String.valueOf(location.latitude), "", location.time);
        }

        public boolean isCanUseOaid() {
            return CustomControllerManager.getInstance().getControllerWrapper().canUseOaid();
        }

        public boolean isCanUseAppList() {
            return CustomControllerManager.getInstance().getControllerWrapper().canReadInstalledPackages();
        }

        public boolean isCanUseAndroidId() {
            return CustomControllerManager.getInstance().getControllerWrapper().canUseAndroidId();
        }

        public String getAndroidId() {
            return CustomControllerManager.getInstance().getControllerWrapper().getAndroidId();
        }

        /**
         * Wi-Fi state is allowed only when the host grants both network-state and MAC-address
         * access.
         */
        public boolean isCanUseWifiState() {
            return CustomControllerManager.getInstance().getControllerWrapper().canUseNetworkState()
                    && CustomControllerManager.getInstance().getControllerWrapper().canUseMacAddress();
        }

        public boolean isCanUseGaid() {
            return CustomControllerManager.getInstance().getControllerWrapper().canUseOaid();
        }

        @Override
        public String getOaidVersion() {
            return null;
        }

        public boolean isCanUseMacAddress() {
            return CustomControllerManager.getInstance().getControllerWrapper().canUseMacAddress();
        }

        public String getMacAddress() {
            return CustomControllerManager.getInstance().getControllerWrapper().getMacAddress();
        }
    }
}
