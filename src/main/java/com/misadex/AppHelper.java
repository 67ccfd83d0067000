package com.misadex;

import android.content.Context;

/**
 * Small app-level helpers of the family list: opening a server tag, the device maker check, and
 * whether the nearby/same-city family lists check the location permission.
 */
public class AppHelper {

    /** Opens a server tag (an app route or a link) from the given screen. */
    public static void openTag(Context context, String tag) {
        // A null context or an empty tag does nothing.
        if (context != null && !StringUtils.isEmpty(tag)) {
            CommonUtils.handleTag(context, tag);
        }
    }

    /** The nearby and same-city family lists need the location permission; they always check it. */
    public static boolean isLocationCheckEnabled() {
        return true;
    }

    public static boolean isHuawei() {
        // Only an exact "sys_emui" ROM name counts.
        return "sys_emui".equals(RomUtils.getRomName());
    }
}
