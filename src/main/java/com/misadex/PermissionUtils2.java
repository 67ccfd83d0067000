package com.misadex;

import android.app.Activity;
import android.content.Context;

/**
 * Permission checks and requests (PermissionRequester) under the names its callers also use.
 */
public class PermissionUtils2 extends PermissionRequester {

    /**
     * The result is checkPermission's value as it stands.
     */
    public static int checkSelfPermission(Context context, String permission) {
        return checkPermission(context, permission);
    }

    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        requestPermissionsCompat(activity, permissions, requestCode);
    }

    /** Explains why the permissions are needed (type as for showPermissionDialog) and asks for them. */
    public static void requestPermission(Context context, int type, String message, String[] permissions) {
        // This shows the explanation dialog; the request itself goes through PermissionRequester.
        showPermissionDialog(context, type, message, permissions);
    }

    /**
     * This is the same dialog as requestPermission, kept under the name denial paths call.
     */
    public static void showPermissionDeniedDialog(Context context, int type, String message, String[] permissions) {
        showPermissionDialog(context, type, message, permissions);
    }
}
