/*
 * Reads the app's "channel" meta-data from the manifest, answering an empty string for a null
 * context, missing meta-data, a missing value or any lookup failure.
 */
package com.zj.zjsdkplug.internal.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

public class Base64Util {

    public static String decode(String message) { return null; }

    /** The app's distribution channel: its "channel" meta-data, "" when it has none. */
    public static String getChannel(Context context) {
        if (context == null) {
            return "";
        }
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle meta = info.metaData;
            // Any value type is accepted and turned into text through String.valueOf, so a numeric
            // channel comes back as its digits.
            Object value = meta != null ? meta.get("channel") : null;
            return value != null ? String.valueOf(value) : "";
        } catch (PackageManager.NameNotFoundException | RuntimeException e) {
            return "";
        }
    }
}
