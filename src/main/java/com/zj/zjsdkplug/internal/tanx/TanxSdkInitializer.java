/*
 * Initializes the Tanx SDK from an AdnConfig. init2 copies the app credentials and device
 * identifiers into a TanxConfig, sets each privacy switch from the custom controller wrapper, and
 * calls TanxSdk.init with the application context, logging the result. onBeforeInit forwards a
 * non-null config with allowLog false.
 */
package com.zj.zjsdkplug.internal.tanx;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alimm.tanx.core.TanxInitListener;
import com.alimm.tanx.core.config.TanxConfig;
import com.alimm.tanx.ui.TanxSdk;
import com.zj.zjsdkplug.internal.ad.SdkInitCallback;
import com.zj.zjsdkplug.internal.config.SdkManager;
import com.zj.zjsdkplug.internal.config2.AdnConfig;
import com.zj.zjsdkplug.internal.device.CustomControllerManager;
import com.zj.zjsdkplug.internal.device.DeviceId;
import com.zj.zjsdkplug.internal.util.Logger;

/**
 * 初始化Tanx sdk统一入口
 */
public class TanxSdkInitializer extends SdkInitCallback {

    public static final String TAG = "init-22";

    @Override
    public void init2(@NonNull AdnConfig config, boolean allowLog) {
        String appId = config.appId;
        String appKey = config.appKey;
        String extra = config.extraParam;

        // With allowLog false, as onBeforeInit passes, initialization goes ahead only when the
        // config weight is 0.
        if (!allowLog && config.weight != 0) {
            return;
        }

        // Initialization is skipped when there is no appId. appKey and extraParam are passed on
        // even if empty, and extraParam is used as the app secret.
        if (TextUtils.isEmpty(appId)) {
            Logger.error("ZjSdk", Logger.formatTag(TAG, "appId is empty"));
            return;
        }

        try {
            final CustomControllerManager.ControllerWrapper wrapper = CustomControllerManager.getInstance().getControllerWrapper();

            TanxConfig.Builder b = new TanxConfig.Builder();
            b.appId(appId).appKey(appKey).appSecret(extra);
            b.imei(DeviceId.getImei());
            b.oaid(DeviceId.resolveOaid(null));
            // A missing controller wrapper allows every switch; otherwise each switch follows it.
            // The OAID switch follows canUseOaid, the combined id switch needs both
            // canUsePhoneState and canUseOaid, and sensors also need supportPersonalized.
            b.oaidSwitch(wrapper == null || wrapper.canUseOaid());
            b.idAllSwitch((wrapper == null || wrapper.canUsePhoneState()) && (wrapper == null || wrapper.canUseOaid()));

            b.netDebug(false);
            SdkManager sdkManager = SdkManager.InstanceHolder.INSTANCE;
            // The debug flag follows the SDK debug setting.
            b.debug(sdkManager.isDebug());
            b.setEnableSensor(config.supportPersonalized && (wrapper == null || wrapper.canUseSensor()));

            TanxConfig tanxConfig = b.build();

            // A context that is not an Application instance is replaced by its
            // getApplicationContext before the cast to Application below.
            Context context = sdkManager.getAppContext();
            if (!(context instanceof Application)) {
                context = context.getApplicationContext();
            }

            TanxSdk.init((Application) context, tanxConfig, new TanxInitListener() {
                public void error(int errCode, String msg) {
                    Logger.error("ZjSdk", Logger.formatTag(TAG, "error: " + errCode + msg));
                }

                public void succ() {
                    Log.v("ZjSdk", Logger.formatTag(TAG, "succ"));
                }
            });
        } catch (Throwable t) {
            // Any exception during configuration or init is logged and not rethrown.
            Logger.errorWithStack(TAG, "init error", t);
        }
    }

    @Override
    public void onBeforeInit(@Nullable AdnConfig config) {
        if (null != config) {
            init2(config, false);
        }
    }
}
