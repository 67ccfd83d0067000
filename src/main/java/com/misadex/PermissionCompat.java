/*
 * Static pass-throughs: the permission check goes to ContextCompat, and the request and the
 * settings dialog go to PermissionRequester.
 */
package com.misadex;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

/**
 * Runtime permission checks and requests, with the settings dialog of PermissionRequester for
 * permissions the user has denied.
 */
public final class PermissionCompat {

    /**
     * Only static methods, so it is never instantiated.
     */
    private PermissionCompat() {
    }

    /**
     * Returns PackageManager.PERMISSION_GRANTED or PERMISSION_DENIED, as ContextCompat reports.
     */
    public static int checkSelfPermission(@NonNull Context context, @NonNull String permission) {
        return ContextCompat.checkSelfPermission(context, permission);
    }

    public static void requestPermissions(@NonNull Activity activity, @NonNull String[] permissions, int requestCode) {
        PermissionRequester.requestPermissionsCompat(activity, permissions, requestCode);
    }

    public static void showPermissionSettingDialog(Context context, int type, String message, String[] permissions) {
        PermissionRequester.showPermissionDialog(context, type, message, permissions);
    }
}
