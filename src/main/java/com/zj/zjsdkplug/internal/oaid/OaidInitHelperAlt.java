package com.zj.zjsdkplug.internal.oaid;

import android.content.Context;

import com.zj.zjsdkplug.internal.deviceid.OaidCallbacks;

/**
 * The newer MSA OAID SDK (MdidSdkHelper): used when the app ships it. This build does not, so it
 * reports itself unsupported and OaidCallbacks falls back to the device providers.
 */
public class OaidInitHelperAlt {

    public static boolean isSupported() {
        // Only the class's presence is checked. Any Throwable, including a linkage error, counts
        // as unsupported.
        try {
            Class.forName("com.bun.miitmdid.core.MdidSdkHelper");
            return true;
        } catch (Throwable t) {
            return false;
        }
    }

    public static void initOaid(Context context, OaidCallbacks.OaidCallback oaidCallback) {
        // Without the SDK there is no OAID to hand on; the callers' fallback runs instead.
    }
}
