package com.misadex;

import android.content.Context;

/**
 * Activity and app helpers under the name some screens use; the helpers are AppUtils'.
 */
public class ActivityUtil extends AppUtils {

    /** A finishing or destroyed activity, or no context at all. */
    public static boolean isDestroyed(Context context) {
        // Same answer as AppUtils.isContextDestroyed, offered under this class's name.
        return isContextDestroyed(context);
    }
}
