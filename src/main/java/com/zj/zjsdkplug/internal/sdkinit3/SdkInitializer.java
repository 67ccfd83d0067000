/*
 * Initializes AiClkAdManager with device data supplied by CustomControllerManager, then applies
 * the personal-recommendation setting. init2 builds a QMConfig whose QMCustomControl callbacks
 * query the controller wrapper each time the SDK asks. It also attaches a completion listener that
 * only logs, builds the config against the app context and calls init. onSwitchChanged pushes the
 * consent flag to the SDK, and init2 calls it last with the value from SdkConfig2. Each SDK call
 * is wrapped so that a failure is logged or ignored and the later steps still run.
 */
package com.zj.zjsdkplug.internal.sdkinit3;

import android.content.pm.PackageInfo;
import android.util.Log;

import androidx.annotation.NonNull;

import com.qumeng.advlib.api.AiClkAdManager;
import com.qumeng.advlib.core.IQLocation;
import com.qumeng.advlib.core.ISdkInitListener;
import com.qumeng.advlib.core.QMConfig;
import com.qumeng.advlib.core.QMCustomControl;
import com.zj.zjsdkplug.internal.ad.SdkInitCallback;
import com.zj.zjsdkplug.internal.config.SdkManager;
import com.zj.zjsdkplug.internal.config2.AdnConfig;
import com.zj.zjsdkplug.internal.settings.SdkConfig2;
import com.zj.zjsdkplug.internal.device.CustomControllerManager;
import com.zj.zjsdkplug.internal.util.Logger;

import java.util.ArrayList;
import java.util.List;

public class SdkInitializer extends SdkInitCallback {
    public static final String TAG = "init-24";

    @Override
    public void init2(@NonNull AdnConfig config, boolean delayed) {
        // Initialization proceeds only when the weight is 0 or delayed is true. For example,
        // weight 5 with delayed false returns at once, while weight 5 with delayed true
        // initializes.
        if (config.weight != 0 && !delayed) {
            return;
        }
        QMConfig.Builder builder = new QMConfig.Builder();
        try {
            builder.customControl(new QMCustomControl() {
                @Override
                public String getDevImsi() {
                    // No IMSI is ever given to the SDK.
                    return null;
                }

                @Override
                public String getDevImei() {
                    // The getters read the wrapper at call time rather than once during init2, so
                    // the SDK gets whatever the wrapper returns when it asks.
                    return CustomControllerManager.getInstance().getControllerWrapper().getImei();
                }

                @Override
                public String getOaid() {
                    return CustomControllerManager.getInstance().getControllerWrapper().getOaid();
                }

                @Override
                public String getAndroidId() {
                    return CustomControllerManager.getInstance().getControllerWrapper().getAndroidId();
                }

                @Override
                public String getMacAddress() {
                    return CustomControllerManager.getInstance().getControllerWrapper().getMacAddress();
                }

                @Override
                public List<PackageInfo> getAppList() {
                    // Builds bare PackageInfo objects with only packageName set. A null package
                    // list yields an empty list, never null; for example, a.b and c.d give two
                    // entries.
                    List<PackageInfo> list = new ArrayList<>();
                    List<String> packages = CustomControllerManager.getInstance().getControllerWrapper().getInstalledPackages();
                    if (packages != null) {
                        for (final String packageName : packages) {
                            PackageInfo pi = new PackageInfo();
                            pi.packageName = packageName;
                            list.add(pi);
                        }
                    }
                    return list;
                }

                @Override
                public IQLocation getQLocation() {
                    // Expects a non-null location, since reading its fields on null throws
                    // NullPointerException. The coordinates are copied into finals, so the
                    // returned IQLocation is a snapshot taken when getQLocation runs.
                    CustomControllerManager.DeviceLocation location = CustomControllerManager.getInstance().getControllerWrapper().getLocation();
                    final double latitude = location.latitude;
                    final double longitude = location.longitude;
                    return new IQLocation() {
                        @Override
                        public int getType() {
                            return 0;
                        }

                        @Override
                        public double getLongitude() {
                            return longitude;
                        }

                        @Override
                        public double getLatitude() {
                            return latitude;
                        }
                    };
                }

                @Override
                public boolean isCanUseAppList() {
                    return CustomControllerManager.getInstance().getControllerWrapper().canReadInstalledPackages();
                }

                @Override
                public boolean isCanUseBootId() {
                    return CustomControllerManager.getInstance().getControllerWrapper().canReadBootId();
                }

                @Override
                public boolean isCanUsePhoneState() {
                    return CustomControllerManager.getInstance().getControllerWrapper().canUsePhoneState() && CustomControllerManager.getInstance().getControllerWrapper().canUsePhoneState();
                }

                @Override
                public boolean isCanUseAndroidId() {
                    return CustomControllerManager.getInstance().getControllerWrapper().canUseAndroidId();
                }

                @Override
                public boolean isCanUseOaid() {
                    return CustomControllerManager.getInstance().getControllerWrapper().canUseOaid();
                }
            });
        } catch (Throwable e) {
            // If this step fails, it is logged and the builder continues without the custom
            // control.
            Logger.errorWithStack(TAG, "QMConfig.customControl error", e);
        }

        // 添加初始化回调
        try {
            // The listener only logs completion, and init2 does not wait for it.
            builder.sdkInitListener(new ISdkInitListener() {
                @Override
                public void onSdkInitCompleted() {
                    Log.v("ZjSdk", Logger.formatTag(TAG, "onSdkInitCompleted"));
                }
            });
        } catch (Throwable ignore) {
        }

        try {
            // build needs the application context from SdkManager. A failure in build or init is
            // logged, and the consent step below still runs.
            QMConfig qmConfig = builder.build(SdkManager.InstanceHolder.INSTANCE.getAppContext());
            AiClkAdManager.getInstance().init(qmConfig);
        } catch (Throwable e) {
            Logger.errorWithStack(TAG, "init error", e);
        }

        // update consent
        boolean value = SdkConfig2.SdkConfigHolder.INSTANCE.isPersonalRecommend();
        // Applies the stored choice immediately after init, so the SDK starts with the current
        // setting.
        onSwitchChanged(value);
    }

    @Override
    public void onSwitchChanged(boolean personalRecommended) {
        try {
            // As the SdkInitCallback override, this can also be called apart from init2. Errors
            // are logged, never thrown.
            AiClkAdManager.getInstance().setPersonalRecommend(personalRecommended);
        } catch (Throwable e) {
            Logger.errorWithStack(TAG, "AiClkAdManager.setPersonalRecommend error", e);
        }
    }
}
