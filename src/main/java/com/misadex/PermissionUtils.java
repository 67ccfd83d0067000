/*
 * Checks whether runtime permissions are granted, taking either one permission name or one of
 * several fixed hyphen-joined combinations. hasPermissions matches the string against those
 * combinations and splits each into single checks, some by calling itself, and falls back to one
 * ContextCompat check for anything else; hasPermission only forwards to it.
 */
package com.misadex;

import android.content.Context;

import androidx.core.content.ContextCompat;

public class PermissionUtils {
    public static boolean granted;

    /**
     * Returns the platform result code, where 0 is PERMISSION_GRANTED; the callers below compare
     * with 0 directly.
     */
    public static int checkPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission);
    }

    public static boolean hasPermissions(Context context, String permissions) {
        if ("android.permission.CAMERA-android.permission.RECORD_AUDIO".equals(permissions)) {
            return checkPermission(context,"android.permission.RECORD_AUDIO") == 0 && checkPermission(context,"android.permission.CAMERA") == 0;
        } else if ("android.permission.WRITE_EXTERNAL_STORAGE-android.permission.RECORD_AUDIO".equals(permissions)) {
            return checkPermission(context,"android.permission.WRITE_EXTERNAL_STORAGE") == 0 && hasPermissions(context,"android.permission.RECORD_AUDIO");
        } else if ("android.permission.CAMERA-android.permission.RECORD_AUDIO-android.permission.WRITE_EXTERNAL_STORAGE".equals(permissions)) {
            return checkPermission(context,"android.permission.WRITE_EXTERNAL_STORAGE") == 0 && hasPermissions(context,"android.permission.CAMERA-android.permission.RECORD_AUDIO");
        } else if ("android.permission.CAMERA-android.permission.WRITE_EXTERNAL_STORAGE".equals(permissions)) {
            // This combination also requires READ_EXTERNAL_STORAGE though it is not in the string;
            // each single name falls through to the last branch.
            return hasPermissions(context,"android.permission.CAMERA") && hasPermissions(context,"android.permission.WRITE_EXTERNAL_STORAGE") && hasPermissions(context,"android.permission.READ_EXTERNAL_STORAGE");
        } else if ("android.permission.READ_CALENDAR-android.permission.WRITE_CALENDAR".equals(permissions)) {
            return checkPermission(context,"android.permission.WRITE_CALENDAR") == 0 && hasPermissions(context,"android.permission.READ_CALENDAR");
        } else if ("android.permission.RECORD_AUDIO-android.permission.WRITE_EXTERNAL_STORAGE".equals(permissions)) {
            // This branch checks only the two storage permissions; RECORD_AUDIO in the string is
            // not checked here.
            if (!hasPermissions(context,"android.permission.WRITE_EXTERNAL_STORAGE")) {
                return false;
            }
            return hasPermissions(context,"android.permission.READ_EXTERNAL_STORAGE");
        } else {
            // Any string not listed above, hyphen-joined or not, is checked whole as one
            // permission name.
            return checkPermission(context, permissions) == 0;
        }
    }

    /** hasPermissions under the name most screens call (one permission or a hyphen-joined set). */
    public static boolean hasPermission(Context context, String permissions) {
        return hasPermissions(context, permissions);
    }
}
