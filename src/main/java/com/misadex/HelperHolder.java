/*
 * Lazily creates one PackageHelper in the INSTANCE holder, built on the application context when
 * one exists.
 */
package com.misadex;

import android.content.Context;

public class HelperHolder {
    public static HelperHolder INSTANCE = new HelperHolder();

    public static PackageHelper getHelper(Context context) {
        return INSTANCE.getOrCreateHelper(context);
    }

    public PackageHelper cachedHelper = null;

    /**
     * Synchronized so that concurrent first calls create only one helper; later calls return the
     * cached helper, whatever context they pass.
     */
    public synchronized PackageHelper getOrCreateHelper(Context context) {
        if (this.cachedHelper == null) {
            // Falls back to the given context when getApplicationContext returns null.
            Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
            this.cachedHelper = new PackageHelper(appContext);
        }
        return this.cachedHelper;
    }
}
