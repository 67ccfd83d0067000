/*
 * Initialises two SDKs from the ad-network config. init2 builds a TTAdConfig with the app id,
 * download network types, debug flag, age group and optional mediation. It also adds a custom
 * controller that answers device-data and permission queries from CustomControllerManager and
 * SdkConfig2, plus a personalised-ads data entry, then calls startSdk. startSdk tries the init and
 * start pair and falls back to a reflective init overload with a proxied InitCallback when that
 * pair does not complete. initDjx separately sets up DJXSdk with a privacy controller backed by
 * the same managers and reports its start result through a callback.
 */
package com.zj.zjsdkplug.internal.pangle;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bytedance.sdk.djx.DJXSdk;
import com.bytedance.sdk.djx.DJXSdkConfig;
import com.bytedance.sdk.djx.DJXToastType;
import com.bytedance.sdk.djx.DJXUpdate;
import com.bytedance.sdk.djx.IDJXPrivacyController;
import com.bytedance.sdk.djx.IDJXToastController;
import com.bytedance.sdk.djx.model.DJXError;
import com.bytedance.sdk.openadsdk.LocationProvider;
import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTCustomController;
import com.bytedance.sdk.openadsdk.mediation.init.IMediationPrivacyConfig;
import com.zj.zjsdkplug.internal.ad.SdkInitCallback;
import com.zj.zjsdkplug.internal.config.SdkManager;
import com.zj.zjsdkplug.internal.config2.AdnConfig;
import com.zj.zjsdkplug.internal.device.CustomControllerManager;
import com.zj.zjsdkplug.internal.settings.SdkConfig2;
import com.zj.zjsdkplug.internal.util.Callbacks;
import com.zj.zjsdkplug.internal.util.Logger;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class PangleInitializer extends SdkInitCallback {
    public static final String INIT_TAG = "init-3";

    @Override
    public void init2(@NonNull AdnConfig adnConfig, boolean async) {
        // With a non-zero weight, init2 proceeds only when async is true; a zero weight proceeds
        // in either mode.
        if (adnConfig.weight != 0 && !async) {
            return;
        }

        TTAdConfig.Builder builder;
        try {
            builder = new TTAdConfig.Builder();
            builder.appId(adnConfig.appId)
                    .directDownloadNetworkType(1, 4)
                    .debug(SdkManager.InstanceHolder.INSTANCE.isDebug());

            int ageGroup = SdkConfig2.SdkConfigHolder.INSTANCE.getAge();
            // The age group is set only when positive, so 0 or a negative value leaves the SDK's
            // own default.
            if (ageGroup > 0) {
                builder.setAgeGroup(ageGroup);
            }
        } catch (Throwable th) {
            // A failure while building the base config aborts initialisation; the later optional
            // steps only log their errors and continue.
            Logger.errorWithStack(INIT_TAG, "set TTAdConfig error", th);

            return;
        }

        // Mediation is enabled only for an open config, and a failure here is ignored so init
        // still proceeds without it.
        if (adnConfig.isOpen) {
            try {
                builder.useMediation(true);
            } catch (Throwable th) {
                // ignored
            }
        }

        try {
            // Each callback calls CustomControllerManager.getInstance() whenever the SDK asks, so
            // no answer is captured at init time.
            builder.customController(new TTCustomController() {
                @Override
                public boolean alist() {
                    // alist answers with the wrapper's permission to read installed packages.
                    return CustomControllerManager.getInstance().getControllerWrapper().canReadInstalledPackages();
                }

                @Override
                @Nullable
                public String getAndroidId() {
                    return CustomControllerManager.getInstance().getControllerWrapper().getAndroidId();
                }

                @Override
                public String getDevImei() {
                    return CustomControllerManager.getInstance().getControllerWrapper().getImei();
                }

                @Override
                public String getDevOaid() {
                    return CustomControllerManager.getInstance().getControllerWrapper().getOaid();
                }

                @Override
                public String getMacAddress() {
                    return CustomControllerManager.getInstance().getControllerWrapper().getMacAddress();
                }

                @Override
                public IMediationPrivacyConfig getMediationPrivacyConfig() {
                    return new IMediationPrivacyConfig() {
                        @Override
                        @Nullable
                        public List<String> getCustomAppList() {
                            return CustomControllerManager.getInstance().getControllerWrapper().getInstalledPackages();
                        }

                        @Override
                        public List<String> getCustomDevImeis() {
                            // The primary IMEI comes first, followed by any extra ones. The list
                            // always contains that first entry, even when it is null.
                            List<String> imeis = new ArrayList<String>();

                            imeis.add(CustomControllerManager.getInstance().getControllerWrapper().getImei());
                            String[] otherImeiArray = CustomControllerManager.getInstance().getControllerWrapper().getImeis();
                            if (otherImeiArray != null) {
                                Collections.addAll(imeis, otherImeiArray);
                            }

                            return imeis;
                        }

                        @Override
                        public boolean isCanUseOaid() {
                            return CustomControllerManager.getInstance().getControllerWrapper().canUseOaid();
                        }

                        @Override
                        public boolean isLimitPersonalAds() {
                            // Personal ads are limited exactly when personal recommendation is
                            // off.
                            return !SdkConfig2.SdkConfigHolder.INSTANCE.isPersonalRecommend();
                        }

                        @Override
                        public boolean isProgrammaticRecommend() {
                            // Programmatic recommendation follows the separate personal-guide
                            // setting, independent of isPersonalRecommend.
                            return SdkConfig2.SdkConfigHolder.INSTANCE.isPersonalGuideRecommend();
                        }
                    };
                }

                @Override
                public LocationProvider getTTLocation() {
                    return new LocationProvider() {
                        @Override
                        public double getLatitude() {
                            // Latitude and longitude each fetch the location again from the
                            // wrapper on every call.
                            return CustomControllerManager.getInstance().getControllerWrapper().getLocation().latitude;
                        }

                        @Override
                        public double getLongitude() {
                            return CustomControllerManager.getInstance().getControllerWrapper().getLocation().longitude;
                        }
                    };
                }

                @Override
                public boolean isCanUseAndroidId() {
                    return CustomControllerManager.getInstance().getControllerWrapper().canUseAndroidId();
                }

                @Override
                public boolean isCanUseLocation() {
                    return CustomControllerManager.getInstance().getControllerWrapper().canReadLocation();
                }

                @Override
                public boolean isCanUseMessage() {
                    // The message permission is looked up by key on the manager itself, not on the
                    // controller wrapper.
                    return CustomControllerManager.getInstance().isEnabled("isCanUseMessage");
                }

                @Override
                public boolean isCanUsePermissionRecordAudio() {
                    return CustomControllerManager.getInstance().getControllerWrapper().canRecordAudio();
                }

                @Override
                public boolean isCanUsePhoneState() {
                    // Phone state is allowed only when both the SIM-operator check and the
                    // network-state check pass.
                    return CustomControllerManager.getInstance().getControllerWrapper().canUseSimOperator() &&
                            CustomControllerManager.getInstance().getControllerWrapper().canUseSimOperator() &&
                            CustomControllerManager.getInstance().getControllerWrapper().canUseNetworkState();
                }

                @Override
                public boolean isCanUseWifiState() {
                    // Wi-Fi state requires network state, MAC address and SIM operator all to be
                    // allowed.
                    return CustomControllerManager.getInstance().getControllerWrapper().canUseNetworkState() &&
                            CustomControllerManager.getInstance().getControllerWrapper().canUseMacAddress() &&
                            CustomControllerManager.getInstance().getControllerWrapper().canUseSimOperator();
                }

                @Override
                public boolean isCanUseWriteExternal() {
                    return CustomControllerManager.getInstance().getControllerWrapper().canUseStoragePermission();
                }

                @Override
                public Map<String, Object> userPrivacyConfig() {
                    return super.userPrivacyConfig();
                }
            });
        } catch (Throwable th) {
            Logger.errorWithStack(INIT_TAG, "customController error", th);
        }

        try {
            // Sends the personalised-ads choice as a one-entry JSON array: "1" when personal
            // recommendation is on and "0" when it is off, for example
            // [{"name":"personal_ads_type","value":"0"}].
            String dataJson = "[{\"name\":\"personal_ads_type\",\"value\":\"" + (SdkConfig2.SdkConfigHolder.INSTANCE.isPersonalRecommend() ? "1" : "0") + "\"}]";

            builder.data(dataJson);
        } catch (Throwable th) {
            Logger.errorWithStack(INIT_TAG, "data error", th);
        }

        try {
            // Any failure in startSdk, including the reflective fallback, is logged and init2
            // returns normally.
            startSdk(SdkManager.InstanceHolder.INSTANCE.getAppContext(), builder.build());
        } catch (Throwable th) {
            Logger.errorWithStack(INIT_TAG, "init error", th);
        }
    }

    /**
     * Only the final fallback can throw to the caller; errors from the first attempt are
     * swallowed.
     */
    public final void startSdk(Context context, TTAdConfig config) throws Throwable {
        try {
            try {
                TTAdSdk.init(context, config);
            } catch (Throwable th) {
                // If the direct call throws, the same two-argument init is retried through
                // reflection; if that also throws, the outer catch sends control to the fallback.
                TTAdSdk.class.getDeclaredMethod("init", Context.class, TTAdConfig.class).invoke(null, context, config);
            }
            try {
                // A normal return from start skips the fallback. If start throws, control falls
                // through to the callback-based init, so init can run a second time.
                TTAdSdk.start(new TTAdSdk.Callback() {
                    @Override
                    public void success() {
                        Log.v("ZjSdk", Logger.formatTag(INIT_TAG, "success"));
                    }

                    @Override
                    public void fail(int code, String msg) {
                        Logger.error("ZjSdk", Logger.formatTag(INIT_TAG, "fail: " + code + " - " + msg));
                    }
                });

                return;
            } catch (Throwable th) {
                // ignored
            }
        } catch (Throwable th) {
            // ignored
        }

        // Fall back to the init overload that takes an InitCallback
        final Class TTAdSdkCls = TTAdSdk.class;
        Method initMethod = TTAdSdkCls.getDeclaredMethod("init", Context.class, TTAdConfig.class, TTAdSdk.InitCallback.class);
        // The proxy logs fail with its first two arguments as code and message, and logs success
        // at verbose level. Any other method is ignored, and each call returns the proxy itself.
        initMethod.invoke(null, context, config, Proxy.newProxyInstance(TTAdSdk.InitCallback.class.getClassLoader(), new Class[]{TTAdSdk.InitCallback.class}, new InvocationHandler() {
            @Override
            public Object invoke(Object proxy, Method method, Object[] args) {
                if (method != null && "fail".equals(method.getName())) {
                    Logger.error("ZjSdk", Logger.formatTag(INIT_TAG, "fail: " + args[0] + " - " + args[1]));
                } else if (method != null && "success".equals(method.getName())) {
                    Log.v("ZjSdk", Logger.formatTag(INIT_TAG, "success"));
                }

                return proxy;
            }
        }));
    }

    /**
     * Calls callback.apply(result, error) once start completes, or apply(false, null) if any setup
     * step throws; callback may be null.
     */
    public static void initDjx(Context context, String appId, boolean isPersonalRecommend, final Callbacks.BiCallback<Void, Boolean, DJXError> callback) {
        try {
            DJXSdkConfig.Builder builder = new DJXSdkConfig.Builder().debug(SdkManager.InstanceHolder.INSTANCE.isDebug()).newUser(isPersonalRecommend);

            builder.privacyController(new IDJXPrivacyController() {
                @Override
                public boolean isCanUsePhoneState() {
                    // Phone state, operator info, serial number and ICCID all depend on the single
                    // SIM-operator permission.
                    return CustomControllerManager.getInstance().getControllerWrapper().canUseSimOperator();
                }

                @Override
                public String getImei() {
                    return CustomControllerManager.getInstance().getControllerWrapper().getImei();
                }

                @Override
                public boolean isCanUseOAID() {
                    return CustomControllerManager.getInstance().getControllerWrapper().canUseOaid();
                }

                @Override
                public boolean isCanUseGAID() {
                    // GAID use follows the OAID permission.
                    return CustomControllerManager.getInstance().getControllerWrapper().canUseOaid();
                }

                @Override
                public boolean isCanUseMac() {
                    return CustomControllerManager.getInstance().getControllerWrapper().canUseMacAddress();
                }

                @Override
                public boolean isCanUseOperatorInfo() {
                    return CustomControllerManager.getInstance().getControllerWrapper().canUseSimOperator();
                }

                @Override
                public String getImsi() {
                    return "";
                }

                @Override
                public boolean isCanUseSerialNumber() {
                    return CustomControllerManager.getInstance().getControllerWrapper().canUseSimOperator();
                }

                @Override
                public boolean isOnlyICPNumber() {
                    return false;
                }

                @Override
                public boolean isTeenagerMode() {
                    int ageGroup = SdkConfig2.SdkConfigHolder.INSTANCE.getAge();

                    // Teenager mode holds only for a non-zero age below 18, for example 16 gives
                    // true, while 0 and 18 give false.
                    return ageGroup != 0 && ageGroup < 18;
                }

                @Override
                public String getAndroidId() {
                    return CustomControllerManager.getInstance().getControllerWrapper().getAndroidId();
                }

                @Override
                public boolean isCanUseAndroidId() {
                    return CustomControllerManager.getInstance().getControllerWrapper().canUseAndroidId();
                }

                @Override
                public boolean isCanUseICCID() {
                    return CustomControllerManager.getInstance().getControllerWrapper().canUseSimOperator();
                }
            });

            builder.toastController(new IDJXToastController() {
                @Override
                public boolean onToast(Context context, String tips, DJXToastType type) {
                    // SDK toast requests are logged with their text and type, and true is returned
                    // for each of them.
                    Logger.logInfo("ZjSdk", Logger.formatTag("DJXSdk", "on toast[" + tips + "]-" + type.name()));

                    return true;
                }
            });

            // The personal-recommendation switch is pushed to DJXUpdate before init, with a null
            // listener.
            DJXUpdate.setPersonalRec(SdkConfig2.SdkConfigHolder.INSTANCE.isPersonalRecommend(), null);

            DJXSdk.init(context, appId, builder.build());

            DJXSdk.start(new DJXSdk.StartListener() {
                @Override
                public void onStartComplete(boolean result, String msg, DJXError djxError) {
                    if (callback != null) {
                        // The result and djxError are forwarded to the callback, and msg is not
                        // passed on.
                        callback.apply(result, djxError);
                    }
                }
            });
        } catch (Throwable th) {
            if (callback != null) {
                // A setup failure reports false with no error object.
                callback.apply(false, null);
            }
        }
    }
}
