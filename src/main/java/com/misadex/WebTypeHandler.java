/*
 * Stores the server's kernel choice as a string in its own preferences file and maps it back to an
 * int. While the application context is null, writes are skipped and reads give the system kernel.
 * initX5 is synchronized and clears x5InitPending before starting the SDK, so X5 setup runs at
 * most once per process.
 */
package com.misadex;

import android.content.Context;
import android.content.SharedPreferences;

import com.obdario.control.init.ApplicationBase;
import com.tencent.smtt.sdk.QbSdk;

/**
 * Which web kernel pages use, as the server config ("web_type") says: 1 is Tencent X5, anything
 * else the system WebView. X5 is initialised once, before the first X5 page.
 */
public final class WebTypeHandler {

    public static final int KERNEL_SYSTEM = 0;
    public static final int KERNEL_X5 = 1;
    public static final String PREFS = "web_type";
    public static final String KEY_WEB_TYPE = "web_type";

    public static volatile boolean x5InitPending = true;

    private WebTypeHandler() {
    }

    public static void setWebType(String webType) {
        SharedPreferences prefs = prefs();
        if (prefs != null) {
            // Null is stored as an empty string, which getKernelType later reads as the system
            // kernel.
            prefs.edit().putString(KEY_WEB_TYPE, webType == null ? "" : webType).apply();
        }
    }

    public static int getKernelType() {
        SharedPreferences prefs = prefs();
        String type = prefs == null ? "" : prefs.getString(KEY_WEB_TYPE, "");
        // Only the exact string "1" selects X5; "01", " 1" or a missing entry all give
        // KERNEL_SYSTEM.
        return String.valueOf(KERNEL_X5).equals(type) ? KERNEL_X5 : KERNEL_SYSTEM;
    }

    public static synchronized void initX5() {
        if (!x5InitPending || ApplicationBase.appContext == null) {
            return;
        }
        x5InitPending = false;
        QbSdk.initX5Environment(ApplicationBase.appContext, null);
    }

    private static SharedPreferences prefs() {
        Context context = ApplicationBase.appContext;
        return context == null ? null : context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
