/*
 * Network checks pass the application context on to NetworkUtils2. The background-start state is
 * read only on Xiaomi and Redmi devices, by calling AppOpsManager's int-op checkOpNoThrow through
 * reflection; the other two state getters return this same value. A one-time "checked" flag is
 * kept in private SharedPreferences.
 */
package com.misadex;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Binder;

import com.obdario.control.init.ApplicationBase;
import com.obdario.pushlib.DeviceUtils;

import java.lang.reflect.Method;

/**
 * Connectivity, and the state of the "start in background" permission that some vendors (MIUI)
 * keep as an app op: -1 not supported on this device, 0 allowed, 1 denied.
 */
public final class NetworkUtils {

    /** MIUI's app op for starting activities from the background. */
    public static final int OP_BACKGROUND_START_ACTIVITY = 10021;
    public static final String PREFS = "network_utils";
    public static final String KEY_BACKGROUND_START_CHECKED = "background_start_checked";

    private NetworkUtils() {
    }

    public static boolean isNetworkAvailable() {
        return isNetworkAvailable(ApplicationBase.appContext);
    }

    public static boolean isNetworkAvailable(Context context) {
        return context != null && NetworkUtils2.isNetworkAvailable(context);
    }

    public static int getBackgroundStartState() {
        Context context = ApplicationBase.appContext;
        if (context == null) {
            return -1;
        }
        DeviceUtils.Brand brand = DeviceUtils.getBrand();
        // Every other brand reports -1 without any query.
        if (brand != DeviceUtils.Brand.XIAOMI && brand != DeviceUtils.Brand.REDMI) {
            return -1;
        }
        try {
            AppOpsManager ops = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
            // The int-op overload is looked up by reflection; any failure to look it up or invoke
            // it ends in -1.
            Method method = AppOpsManager.class.getMethod("checkOpNoThrow", int.class, int.class, String.class);
            // Outside a binder call, getCallingUid returns this process's own uid, so the check is
            // made for the app itself.
            Object result = method.invoke(ops, OP_BACKGROUND_START_ACTIVITY, Binder.getCallingUid(), context.getPackageName());
            // Only MODE_ALLOWED maps to 0; MODE_IGNORED, MODE_ERRORED or a result that is not an
            // Integer all give 1.
            return result instanceof Integer && (Integer) result == AppOpsManager.MODE_ALLOWED ? 0 : 1;
        } catch (Exception e) {
            return -1;
        }
    }

    public static int getBackgroundPermissionState() {
        return getBackgroundStartState();
    }

    /**
     * The background-start state sent with the permission report.
     */
    public static int getNetworkType() {
        return getBackgroundStartState();
    }

    public static boolean isBackgroundStartChecked() {
        SharedPreferences prefs = prefs();
        // This is false when there is no app context or before markBackgroundStartChecked has run.
        return prefs != null && prefs.getBoolean(KEY_BACKGROUND_START_CHECKED, false);
    }

    public static void markBackgroundStartChecked() {
        SharedPreferences prefs = prefs();
        if (prefs != null) {
            // apply writes to disk asynchronously, but isBackgroundStartChecked sees the new value
            // at once.
            prefs.edit().putBoolean(KEY_BACKGROUND_START_CHECKED, true).apply();
        }
    }

    private static SharedPreferences prefs() {
        Context context = ApplicationBase.appContext;
        return context == null ? null : context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
