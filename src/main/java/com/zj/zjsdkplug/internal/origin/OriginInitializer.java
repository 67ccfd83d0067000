/*
 * Initializes the Origin SDK when the ad-network config allows it. init2 runs only when the config
 * weight is 0 or the default app id is in use, and it skips once a call has succeeded. It passes
 * the application context, capability 2, and the GAID and OAID with their sources, read from
 * CustomControllerManager's controller wrapper.
 */
package com.zj.zjsdkplug.internal.origin;

import androidx.annotation.NonNull;

import com.zj.zjsdkplug.internal.ad.SdkInitCallback;
import com.zj.zjsdkplug.internal.config.SdkManager;
import com.zj.zjsdkplug.internal.config2.AdnConfig;
import com.zj.zjsdkplug.internal.device.CustomControllerManager;
import com.zj.zjsdkplug.internal.util.Logger;

import java.util.concurrent.atomic.AtomicBoolean;

import org.polygamma.android.origin.Origin;
import org.polygamma.android.origin.OriginOptions;

/**
 *          渠道初始化
 */
public class OriginInitializer extends SdkInitCallback {
    public static final String LOG_TAG = "init-32";
    /**
     * Set only after initializeWithOptions returns without throwing, so a failed attempt leaves it
     * false and a later init2 call tries again.
     */
    public static final AtomicBoolean initialized = new AtomicBoolean(false);

    @Override
    public void init2(@NonNull AdnConfig config, boolean defaultAppId) {
        // Example: weight 5 with defaultAppId false returns here, while weight 0 or defaultAppId
        // true continues.
        if (config.weight != 0 && !defaultAppId) {
            return;
        }
        if (initialized.get()) {
            return;
        }

        try {
            Origin.initializeWithOptions(SdkManager.InstanceHolder.INSTANCE.getAppContext(), new OriginOptions()
                    .addCapability(2)
                    .addStaticDeviceId("gaid", CustomControllerManager.getInstance().getControllerWrapper().getGaid(),
                            CustomControllerManager.getInstance().getControllerWrapper().getGaidSource())
                    .addStaticDeviceId("oaid", CustomControllerManager.getInstance().getControllerWrapper().getOaid(),
                            CustomControllerManager.getInstance().getControllerWrapper().getOaidSource()));

            initialized.set(true);
        } catch (Throwable e) {
            // Errors are only logged; init2 returns nothing, so callers are not told of the
            // failure.
            Logger.errorWithStack(LOG_TAG, "Origin.initializeWithOptions error", e);
        }

    }
}
