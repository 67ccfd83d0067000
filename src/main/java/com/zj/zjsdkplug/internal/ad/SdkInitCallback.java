/*
 * Base hook for initializing one ad network from its AdnConfig: subclasses must implement init2,
 * while the before-init, switch and state callbacks default to doing nothing.
 */
package com.zj.zjsdkplug.internal.ad;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zj.zjsdkplug.internal.config2.AdnConfig;

public abstract class SdkInitCallback {

    public void onBeforeInit(@Nullable AdnConfig config) {
        return;
    }

    public abstract void init2(@NonNull AdnConfig config, boolean bd);

    public void onSwitchChanged(boolean enabled) {
        return;
    }

    public void onStateChanged(boolean enabled) {
        return;
    }
}
