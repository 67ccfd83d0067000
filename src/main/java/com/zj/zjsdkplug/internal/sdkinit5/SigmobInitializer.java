/*
 * Configures and starts the Sigmob WindAds SDK from an AdnConfig and the host's privacy settings.
 * init2 acts only when the config's weight is 0 or bd is true. It first sets personalization, age,
 * sensor and debug options on the shared WindAds instance, then initWindAds builds options with a
 * custom controller and starts the SDK. Each device-data question the controller receives is
 * answered through CustomControllerManager's wrapper at the moment it is asked. Each stage has its
 * own catch, so a failing option is logged and the remaining steps still run.
 */
package com.zj.zjsdkplug.internal.sdkinit5;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.location.Location;
import android.util.Log;

import androidx.annotation.NonNull;

import com.sigmob.windad.OnStartListener;
import com.sigmob.windad.WindAdOptions;
import com.sigmob.windad.WindAds;
import com.sigmob.windad.WindCustomController;
import com.zj.zjsdkplug.internal.ad.SdkInitCallback;
import com.zj.zjsdkplug.internal.config.SdkManager;
import com.zj.zjsdkplug.internal.config2.AdnConfig;
import com.zj.zjsdkplug.internal.device.CustomControllerManager;
import com.zj.zjsdkplug.internal.settings.SdkConfig2;
import com.zj.zjsdkplug.internal.util.Logger;
import com.zj.zjsdkplug.internal.util.StringUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.LinkedList;
import java.util.List;

public class SigmobInitializer extends SdkInitCallback {

    /**
     * Log tag for start success, start failure and init errors.
     */
    public static final String TAG = "init-6";

    @Override
    public void init2(@NonNull AdnConfig config, boolean bd) {
        // With any other weight and bd false, the call returns having done nothing.
        if (config.weight == 0 || bd) {
            try {
                WindAds sdkSigmob = WindAds.sharedAds();


                final SdkConfig2 doPv = SdkConfig2.SdkConfigHolder.INSTANCE;

                // Personalized ads follow the host's personal-recommendation setting in
                // SdkConfig2.
                sdkSigmob.setPersonalizedAdvertisingOn(doPv.isPersonalRecommend());

                int userAge = doPv.getAge();
                // An age of 0 or below is treated as unknown and sends neither age nor adult flag;
                // otherwise adult means 18 or older, e.g. 17 gives false and 18 gives true.
                if (userAge > 0) {
                    sdkSigmob.setUserAge(userAge);

                    sdkSigmob.setAdult(userAge > 17);
                }

                try {
                    // Has its own catch so a failed controller lookup skips only the sensor flag;
                    // sensors are enabled only when the host allows them and the config supports
                    // personalized ads.
                    boolean isCanUseSensor = CustomControllerManager.getInstance()
                            .getControllerWrapper().canUseSensor();
                    sdkSigmob.setSensorStatus(isCanUseSensor && config.supportPersonalized);
                } catch (Throwable t) {
                    // skip
                }

                // The debug switch follows the SDK debug setting.
                sdkSigmob.setDebugEnable(SdkManager.InstanceHolder.INSTANCE.isDebug());
            } catch (Throwable t) {
                Logger.logThrowable(t);
            }
            // Runs even when the option setup above threw.
            initWindAds(config.appId, config.appKey, bd);
        }
    }

    public final void initWindAds(String appId, String appKey, boolean bd) {
        try {
            // In bd mode, before options are built, two private Boolean fields of the WindAds
            // instance are set to false and a static field of an SDK class is set to null. The
            // second field has its own catch so its absence does not skip the third step, and any
            // other failure is logged without stopping initialization.
            if (bd) {
                try {
                    Field f = WindAds.class.getDeclaredField("b");
                    f.setAccessible(true);
                    f.set(WindAds.sharedAds(), Boolean.FALSE);
                    try {
                        Field f2 = WindAds.class.getDeclaredField("c");
                        f2.setAccessible(true);
                        f2.set(WindAds.sharedAds(), Boolean.FALSE);
                    } catch (Throwable tt) {
                        // skip
                    }
                    Field reportDataF = Class.forName("com.sigmob.sdk.b").getDeclaredField("b");
                    reportDataF.setAccessible(true);
                    reportDataF.set(null, null);
                } catch (Throwable t) {
                    Logger.logThrowable(t);
                }
            }
            // Options carry the app id and key from the config.
            WindAdOptions sigmobConfig = new WindAdOptions(appId, appKey);
            try {
                // Each method delegates to the current controller wrapper, so the host decides
                // every permission and value.
                WindCustomController wcc = new WindCustomController() {
                    @Override
                    public boolean isCanUseAndroidId() {
                        return CustomControllerManager.getInstance()
                                .getControllerWrapper().canUseAndroidId();
                    }

                    @Override
                    public String getAndroidId() {
                        return CustomControllerManager.getInstance()
                                .getControllerWrapper().getAndroidId();
                    }

                    @Override
                    public boolean isCanUseLocation() {
                        return CustomControllerManager.getInstance()
                                .getControllerWrapper().canReadLocation();
                    }

                    @Override
                    public Location getLocation() {
                        // Copies each field of the host location into a new Location with an empty
                        // provider name.
                        CustomControllerManager.DeviceLocation deviceLocation = CustomControllerManager.getInstance().getControllerWrapper().getLocation();
                        Location pl = new Location("");
                        pl.setLongitude(deviceLocation.longitude);
                        pl.setLatitude(deviceLocation.latitude);
                        pl.setAltitude(deviceLocation.altitude);
                        pl.setBearing(deviceLocation.bearing);
                        pl.setSpeed(deviceLocation.speed);
                        pl.setTime(deviceLocation.time);
                        return pl;
                    }

                    @Override
                    public boolean isCanUsePhoneState() {
                        CustomControllerManager.ControllerWrapper cw = CustomControllerManager.getInstance()
                                .getControllerWrapper();
                        // Phone state counts as usable only when phone state, SIM operator and
                        // network state are all allowed.
                        return cw.canUsePhoneState() && cw.canUseSimOperator()
                                && cw.canUseNetworkState();
                    }

                    @Override
                    public String getDevImei() {
                        return CustomControllerManager.getInstance()
                                .getControllerWrapper().getImei();
                    }

                    @Override
                    public boolean isCanUseOaid() {
                        return CustomControllerManager.getInstance()
                                .getControllerWrapper().canUseOaid();
                    }

                    @Override
                    public String getDevOaid() {
                        return CustomControllerManager.getInstance()
                                .getControllerWrapper().getOaid();
                    }

                    @Override
                    public boolean isCanUseAppList() {
                        return CustomControllerManager.getInstance()
                                .getControllerWrapper().canReadInstalledPackages();
                    }

                    @Override
                    public List<PackageInfo> getInstallPackageInfoList() {
                        // Each non-blank package name becomes a PackageInfo with only packageName
                        // set; a null or empty host list yields an empty list.
                        List<PackageInfo> infoList = new LinkedList<>();
                        List<String> list = CustomControllerManager.getInstance()
                                .getControllerWrapper().getInstalledPackages();
                        if (list != null && !list.isEmpty()) {
                            for (String name : list) {
                                if (StringUtils.isNotBlank(name)) {
                                    PackageInfo info = new PackageInfo();
                                    info.packageName = name;
                                    infoList.add(info);
                                }
                            }
                        }
                        return infoList;
                    }

                    @Override
                    public boolean isCanUseSimOperator() {
                        return CustomControllerManager.getInstance()
                                .getControllerWrapper().canUseSimOperator();
                    }

                    @Override
                    public String getDevSimOperatorName() {
                        return CustomControllerManager.getInstance()
                                .getControllerWrapper().getSimOperatorName();
                    }

                    @Override
                    public boolean isCanUseSpaceSize() {
                        return CustomControllerManager.getInstance()
                                .getControllerWrapper().canUseStoragePermission();
                    }

                    @Override
                    public String getDevSimOperatorCode() {
                        return CustomControllerManager.getInstance()
                                .getControllerWrapper().getSimOperatorCode();
                    }
                };
                // If the controller cannot be built or attached, initialization proceeds without
                // it.
                sigmobConfig.setCustomController(wcc);
            } catch (Throwable th) {
                // skip
            }
            try {
                // init and then start; the start result is only logged, as verbose on success and
                // error on failure.
                WindAds.sharedAds().init(SdkManager.InstanceHolder.INSTANCE.getAppContext(),
                        sigmobConfig, null);
                WindAds.sharedAds().start(new OnStartListener() {
                    @Override
                    public void onStartSuccess() {
                        Log.v("ZjSdk", Logger.formatTag(TAG, "onStartSuccess"));
                    }

                    @Override
                    public void onStartFail(final String msg) {
                        Logger.error("ZjSdk", Logger.formatTag(TAG, "onStartFail: " + msg));
                    }
                });
            } catch (Throwable tt) {
                // When init or start throws, the SDK is started through startWithOptions, looked
                // up by reflection, with the same context and options.
                try {
                    // fall back to startWithOptions(Context, WindAdOptions) via reflection
                    Method m = WindAds.class.getDeclaredMethod("startWithOptions",
                            Context.class, WindAdOptions.class);
                    m.invoke(WindAds.sharedAds(),
                            SdkManager.InstanceHolder.INSTANCE.getAppContext(), sigmobConfig);
                } catch (Throwable t2) {
                    Logger.errorWithStack(TAG, "init error", t2);
                }
            }
        } catch (Throwable t) {
            // Catches anything thrown outside the inner handlers, so initialization errors never
            // propagate to the caller.
            Logger.errorWithStack(TAG, "init error", t);
        }
    }
}
