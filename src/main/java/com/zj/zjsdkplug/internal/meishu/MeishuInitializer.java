/*
 * Starts the Meishu ad SDK with the app context and the app id from its network config, when the
 * init gate lets it through.
 */
package com.zj.zjsdkplug.internal.meishu;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.meishu.sdk.core.AdSdk;
import com.zj.zjsdkplug.internal.ad.SdkInitCallback;
import com.zj.zjsdkplug.internal.config.SdkManager;
import com.zj.zjsdkplug.internal.config2.AdnConfig;
import com.zj.zjsdkplug.internal.util.Logger;

/** Meishu (network 30): started with the app id of its config. */
public class MeishuInitializer extends SdkInitCallback {
    public static final String TAG = "init-30";

    @Override
    public void init2(@NonNull AdnConfig config, boolean isInitActually) {
        // Goes on only when the weight is 0 or an actual init is asked for. For example, weight 3
        // with isInitActually false returns without init.
        if (config.weight != 0 && !isInitActually) return;
        // A null or empty app id is logged under TAG and skips init.
        if (TextUtils.isEmpty(config.appId)) {
            Logger.error("ZjSdk", Logger.formatTag(TAG, "appId is empty"));
            return;
        }
        AdSdk.init(SdkManager.InstanceHolder.INSTANCE.getAppContext(), config.appId);
    }
}
