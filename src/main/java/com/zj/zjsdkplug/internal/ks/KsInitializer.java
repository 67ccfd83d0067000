/*
 * Sets up the KsAdSDK ad SDK from an AdnConfig and keeps its two recommendation switches in step
 * with the app's settings. init2 first decides whether to run at all. It then builds an SdkConfig
 * whose init and start callbacks only log, and installs a KsCustomController that asks
 * CustomControllerManager for each permission and device value at the moment the SDK queries it.
 * Next it pushes the current recommendation flags from SdkConfig2 through onSwitchChanged and
 * onStateChanged, calls KsAdSDK.init, and calls start only after init succeeds. Each SDK call sits
 * in its own try block, so a failing step is logged or skipped and never thrown to the caller.
 */
package com.zj.zjsdkplug.internal.ks;

import androidx.annotation.NonNull;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsCustomController;
import com.kwad.sdk.api.KsInitCallback;
import com.kwad.sdk.api.KsLocation;
import com.kwad.sdk.api.SdkConfig;
import com.zj.zjsdkplug.internal.ad.SdkInitCallback;
import com.zj.zjsdkplug.internal.config2.AdnConfig;
import com.zj.zjsdkplug.internal.config.SdkManager;
import com.zj.zjsdkplug.internal.device.CustomControllerManager;
import com.zj.zjsdkplug.internal.settings.SdkConfig2;
import com.zj.zjsdkplug.internal.util.Logger;

import java.util.List;

public class KsInitializer extends SdkInitCallback {
    public static final String TAG = "init-1";

    /**
     * Forwards the flag to KsAdSDK.setProgrammaticRecommend; init2 calls this with
     * SdkConfig2.isPersonalGuideRecommend before init, and any SDK error is logged instead of
     * propagated.
     */
    @Override // com.zj.zjsdkplug.internal.ad.SdkInitCallback
    public void onStateChanged(boolean enabled) {
        try {
            KsAdSDK.setProgrammaticRecommend(enabled);
        } catch (Throwable th) {
            Logger.errorWithStack(TAG, "setProgrammaticRecommend error", th);
        }
    }

    /**
     * Forwards the flag to KsAdSDK.setPersonalRecommend; init2 calls it with
     * SdkConfig2.isPersonalRecommend before init, and errors are only logged.
     */
    @Override // com.zj.zjsdkplug.internal.ad.SdkInitCallback
    public void onSwitchChanged(boolean enabled) {
        try {
            KsAdSDK.setPersonalRecommend(enabled);
        } catch (Throwable th) {
            Logger.errorWithStack(TAG, "setPersonalRecommend error", th);
        }
    }

    /**
     * A first-time init runs only for a config whose weight is 0, while a reinit runs for any
     * weight. Example: weight 3 with reinit false returns at once; weight 3 with reinit true goes
     * on to the app id check.
     */
    @Override // com.zj.zjsdkplug.internal.ad.SdkInitCallback
    public void init2(@NonNull AdnConfig adnConfig, boolean reinit) {
        if (adnConfig.weight != 0 && !reinit) {
            return;
        }
        if (reinit) {
            // Skip when the SDK is already initialized with the same app id
            try {
                // If reading the current app id throws, the exception is swallowed and init
                // proceeds as if the ids differed.
                String appId = KsAdSDK.getAppId();
                if (appId != null && appId.equals(adnConfig.appId)) {
                    return;
                }
            } catch (Throwable ignored) {
            }
        }
        SdkConfig.Builder builder;
        try {
            // The debug flag follows the SDK debug setting (isDebug); a failure
            // here aborts init because there is no builder to continue with.
            builder = new SdkConfig.Builder().appId(adnConfig.appId).showNotification(true).canReadNearbyWifiList(CustomControllerManager.getInstance().getControllerWrapper().canReadNearbyWifiList()).debug(SdkManager.InstanceHolder.INSTANCE.isDebug());
        } catch (Throwable th) {
            Logger.errorWithStack(TAG, "set SdkConfig error", th);
            return;
        }
        // Failures while registering the callbacks are swallowed so init still proceeds; both
        // callbacks only log the outcome and nothing waits on them.
        try {
            builder.setInitCallback(new KsInitCallback() {
                @Override // com.kwad.sdk.api.KsInitCallback
                public void onFail(int code, String msg) {
                    Logger.error("ZjSdk", Logger.formatTag(KsInitializer.TAG, "init.onFail: " + code + "-" + msg));
                }

                @Override // com.kwad.sdk.api.KsInitCallback
                public void onSuccess() {
                    Logger.logInfo("ZjSdk", Logger.formatTag(KsInitializer.TAG, "init.onSuccess"));
                }
            });
            builder.setStartCallback(new KsInitCallback() {
                @Override // com.kwad.sdk.api.KsInitCallback
                public void onFail(int code, String msg) {
                    Logger.error("ZjSdk", Logger.formatTag(KsInitializer.TAG, "start.onFail: " + code + "-" + msg));
                }

                @Override // com.kwad.sdk.api.KsInitCallback
                public void onSuccess() {
                    Logger.logInfo("ZjSdk", Logger.formatTag(KsInitializer.TAG, "start.onSuccess"));
                }
            });
        } catch (Throwable ignored) {
        }
        // Each controller method reads CustomControllerManager's current wrapper on every call
        // rather than a snapshot, so permission changes made after init are seen by later SDK
        // queries. A failure while installing the controller is ignored and init continues without
        // it.
        try {
            builder.customController(new KsCustomController() {
                @Override // com.kwad.sdk.api.KsCustomController
                public boolean canReadInstalledPackages() {
                    return CustomControllerManager.getInstance().getControllerWrapper().canReadInstalledPackages();
                }

                @Override // com.kwad.sdk.api.KsCustomController
                public boolean canReadLocation() {
                    return CustomControllerManager.getInstance().getControllerWrapper().canReadLocation();
                }

                @Override // com.kwad.sdk.api.KsCustomController
                public boolean canUseMacAddress() {
                    return CustomControllerManager.getInstance().getControllerWrapper().canUseMacAddress();
                }

                @Override // com.kwad.sdk.api.KsCustomController
                public boolean canUseNetworkState() {
                    return CustomControllerManager.getInstance().getControllerWrapper().canUseNetworkState();
                }

                @Override // com.kwad.sdk.api.KsCustomController
                public boolean canUseOaid() {
                    return CustomControllerManager.getInstance().getControllerWrapper().canUseOaid();
                }

                // Phone state counts as allowed only when phone-state, Android ID and SIM operator
                // access are all allowed; any one of them false makes this false.
                @Override // com.kwad.sdk.api.KsCustomController
                public boolean canUsePhoneState() {
                    CustomControllerManager.ControllerWrapper controllerWrapper = CustomControllerManager.getInstance().getControllerWrapper();
                    return controllerWrapper.canUsePhoneState() && controllerWrapper.canUseAndroidId() && controllerWrapper.canUseSimOperator();
                }

                @Override // com.kwad.sdk.api.KsCustomController
                public boolean canUseStoragePermission() {
                    return CustomControllerManager.getInstance().getControllerWrapper().canUseStoragePermission();
                }

                @Override // com.kwad.sdk.api.KsCustomController
                public String getAndroidId() {
                    return CustomControllerManager.getInstance().getControllerWrapper().getAndroidId();
                }

                @Override // com.kwad.sdk.api.KsCustomController
                public String getImei() {
                    return CustomControllerManager.getInstance().getControllerWrapper().getImei();
                }

                @Override // com.kwad.sdk.api.KsCustomController
                public String[] getImeis() {
                    return CustomControllerManager.getInstance().getControllerWrapper().getImeis();
                }

                @Override // com.kwad.sdk.api.KsCustomController
                public List<String> getInstalledPackages() {
                    return CustomControllerManager.getInstance().getControllerWrapper().getInstalledPackages();
                }

                // Builds a new KsLocation on each call from the wrapper's latitude and longitude,
                // then copies altitude, speed and bearing onto it.
                @Override // com.kwad.sdk.api.KsCustomController
                public KsLocation getKsLocation() {
                    CustomControllerManager.DeviceLocation deviceLocation = CustomControllerManager.getInstance().getControllerWrapper().getLocation();
                    KsLocation ksLocation = new KsLocation(deviceLocation.latitude, deviceLocation.longitude);
                    ksLocation.setAltitude(deviceLocation.altitude);
                    ksLocation.setSpeed(deviceLocation.speed);
                    ksLocation.setBearing(deviceLocation.bearing);
                    return ksLocation;
                }

                @Override // com.kwad.sdk.api.KsCustomController
                public String getMacAddress() {
                    return CustomControllerManager.getInstance().getControllerWrapper().getMacAddress();
                }

                @Override // com.kwad.sdk.api.KsCustomController
                public String getOaid() {
                    return CustomControllerManager.getInstance().getControllerWrapper().getOaid();
                }
            });
        } catch (Throwable ignored) {
        }
        // The recommendation flags are applied before KsAdSDK.init so the SDK starts with the
        // app's current choices; personal recommend goes through onSwitchChanged and the guide
        // flag through onStateChanged.
        SdkConfig2 sdkConfig2 = SdkConfig2.SdkConfigHolder.INSTANCE;
        onSwitchChanged(sdkConfig2.isPersonalRecommend());
        onStateChanged(sdkConfig2.isPersonalGuideRecommend());
        // A failed init returns here, so start is never attempted on an SDK that did not
        // initialize.
        try {
            KsAdSDK.init(SdkManager.InstanceHolder.INSTANCE.getAppContext(), builder.build());
        } catch (Throwable th2) {
            Logger.errorWithStack(TAG, "init error", th2);
            return;
        }
        // start() is looked up reflectively since not every SDK version exposes it
        try {
            // getDeclaredMethod with no parameter types finds a no-argument start, and invoke with
            // a null receiver calls it as a static method; a missing method surfaces as an
            // exception that is only logged.
            KsAdSDK.class.getDeclaredMethod("start", new Class[0]).invoke(null, new Object[0]);
        } catch (Throwable th3) {
            Logger.errorWithStack(TAG, "start error", th3);
        }
    }
}
