package com.misadex;

import android.content.Context;

/**
 * The application context for the core utilities (preferences, toasts, HTTP headers) without a
 * compile-time tie to the application class: AppEnv.appContext when the app has set it, else the
 * running Application as the framework reports it (ActivityThread.currentApplication()).
 */
public final class CoreContext {
    private CoreContext() {
    }

    public static Context get() {
        if (AppEnv.appContext != null) {
            return AppEnv.appContext;
        }
        try {
            Object app = Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
            if (app instanceof Context) {
                return (Context) app;
            }
        } catch (Throwable ignored) {
            // not on a device (plain JVM) or the framework hides it: no context
        }
        return null;
    }
}
