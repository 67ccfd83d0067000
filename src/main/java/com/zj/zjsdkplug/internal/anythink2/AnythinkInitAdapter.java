/*
 * Initializes the ATSDK ad network from an AdnConfig. init2 first applies the global
 * personalized-recommend switch, then onBeforeInit turns each device-info permission that the
 * CustomControllerManager wrapper refuses into a field name ATSDK must not upload. After that it
 * sets network log debugging from SdkManager.isDebug, calls ATSDK.init with the config's app id
 * and key, and starts the SDK. Any Throwable thrown during this sequence is logged and swallowed,
 * so a failed init never reaches the caller.
 */
package com.zj.zjsdkplug.internal.anythink2;

import androidx.annotation.NonNull;

import com.anythink.core.api.ATSDK;
import com.anythink.core.api.ATSDKGlobalSetting;
import com.anythink.core.api.ATUserDeviceInfo;
import com.zj.zjsdkplug.internal.ad.SdkInitCallback;
import com.zj.zjsdkplug.internal.config.SdkManager;
import com.zj.zjsdkplug.internal.config2.AdnConfig;
import com.zj.zjsdkplug.internal.device.CustomControllerManager;
import com.zj.zjsdkplug.internal.settings.SdkConfig2;
import com.zj.zjsdkplug.internal.util.Logger;

import java.util.ArrayList;
import java.util.List;

public class AnythinkInitAdapter extends SdkInitCallback {
    public static final String TAG = "init-27";

    @Override
    public void init2(@NonNull AdnConfig config, boolean hasOnly) {
        // A config with a nonzero weight is skipped unless hasOnly is true; a weight of 0 always
        // proceeds, whatever hasOnly is.
        if (config.weight != 0 && !hasOnly) {
            return;
        }
        try {
            // Configure personalized recommend
            onSwitchChanged(SdkConfig2.SdkConfigHolder.INSTANCE.isPersonalRecommend());
            
            // Pre-init configuration
            onBeforeInit(config);
            
            SdkManager sdkManager = SdkManager.InstanceHolder.INSTANCE;
            
            // Configure network logging
            ATSDK.setNetworkLogDebug(sdkManager.isDebug());
            
            // Initialize
            ATSDK.init(sdkManager.getAppContext(), config.appId, config.appKey);
            
            // Start SDK
            ATSDK.start();
            
        } catch (Throwable e) {
            Logger.errorWithStack(TAG, "init error", e);
        }
    }

    @Override
    public void onSwitchChanged(boolean enabled) {
        // Maps the boolean onto ATSDK's integer status: true gives 1 and false gives 2.
        ATSDK.setPersonalizedAdStatus(enabled ? 1 : 2);
    }

    @Override
    public void onBeforeInit(AdnConfig config) {
        // Holds the names of device fields the wrapper forbids; it stays empty when every check
        // passes.
        List<String> deniedFields = new ArrayList<>();
        
        // Check all device info permissions
        CustomControllerManager manager = CustomControllerManager.getInstance();
        CustomControllerManager.ControllerWrapper wrapper = manager.getControllerWrapper();
        
        if (!wrapper.canUseAndroidId()) {
            deniedFields.add("android_id");
        }
        if (!wrapper.canUseMacAddress()) {
            deniedFields.add("mac");
        }
        if (!wrapper.canUsePhoneState()) {
            deniedFields.add("imei");
            deniedFields.add("imsi");
        }
        if (!wrapper.canUseOaid()) {
            deniedFields.add("oaid");
            deniedFields.add("gaid");
        }
        // wifi_name is denied if either nearby-wifi or network-state access is refused, so a
        // network-state denial adds both wifi_name and network_type.
        if (!wrapper.canReadNearbyWifiList() || !wrapper.canUseNetworkState()) {
            deniedFields.add("wifi_name");
        }
        if (!wrapper.canUseSimOperator()) {
            deniedFields.add("mcc");
            deniedFields.add("mnc");
        }
        if (!wrapper.canUseNetworkState()) {
            deniedFields.add("network_type");
        }
        
        // Set denied fields if any
        if (!deniedFields.isEmpty()) {
            // Copies the list into an array in insertion order; for example, denying only phone
            // state yields {"imei","imsi"}.
            String[] fields = new String[deniedFields.size()];
            for (int i = 0; i < deniedFields.size(); i++) {
                fields[i] = deniedFields.get(i);
            }
            ATSDK.deniedUploadDeviceInfo(fields);
            
            // The IMEI and OAID values from the wrapper are handed to ATSDK only when at least one
            // field was denied; otherwise no ATUserDeviceInfo is set.
            ATUserDeviceInfo deviceInfo = new ATUserDeviceInfo();
            deviceInfo.setDevImei(wrapper.getImei());
            deviceInfo.setDevOaid(wrapper.getOaid());
            ATSDK.setATUserDeviceInfo(deviceInfo);
        }
        
        // Configure shake/sensor control based on permission
        if (!wrapper.canUseSensor() || !config.supportPersonalized) {
            try {
                ATSDKGlobalSetting.setShakeControl(
                        ATSDKGlobalSetting.SHAKE_TYPE.FORBID_ALL,
                        new ArrayList<String>()
                );
            } catch (Throwable ignored) {
                // Ignore errors
            }
        }
    }
}
