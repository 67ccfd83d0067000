package com.misadex;

import android.content.Context;

/**
 * The permission checks under the name most screens import; the checks themselves live in
 * PermissionUtils, so both names share one {@code granted} flag and one set of rules.
 */
public class PermissionUtil extends PermissionUtils {

    /**
     * One permission, or a "-"-joined combination that PermissionUtils knows.
     */
    public static boolean hasPermission(Context context, String permission) {
        // This is the same check as hasPermissions, so the two names can never disagree.
        return hasPermissions(context, permission);
    }
}
