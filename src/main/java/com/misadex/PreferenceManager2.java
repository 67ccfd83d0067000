/*
 * Wraps PreferenceHelper2 in a lazily made singleton and gives its differently named readers and
 * writers the get/put names callers use; each method here forwards to an inherited one.
 * getInstance fills in the context and prefsName fields that name the preferences file before
 * returning.
 */
package com.misadex;

/**
 * The app's default preferences (the same file as PreferenceHelper2, whose members it has), with
 * the plain get/put forms of its callers. put* and save* write asynchronously.
 */
public class PreferenceManager2 extends PreferenceHelper2 {

    /**
     * volatile so the double-checked locking in getInstance hands other threads a fully built
     * instance.
     */
    private static volatile PreferenceManager2 manager;

    public static PreferenceManager2 getInstance() {
        if (manager == null) {
            synchronized (PreferenceManager2.class) {
                if (manager == null) {
                    manager = new PreferenceManager2();
                }
            }
        }
        // Checked on every call, outside the lock, so an instance made while CoreContext returned
        // null picks up a context on a later call; package a.b gives the file name
        // a.b_preferences.
        if (manager.context == null) {
            // made before the application context was known: take it now
            android.content.Context c = CoreContext.get();
            if (c != null) {
                manager.context = c;
                manager.prefsName = c.getPackageName() + "_preferences";
            }
        }
        return manager;
    }

    /**
     * A missing key reads as the empty string.
     */
    public String getString(String key) {
        return getStringWithDefault(key, "");
    }

    public String getString(String key, String defaultVal) {
        return getStringWithDefault(key, defaultVal);
    }

    public String readString(String key) {
        return getString(key);
    }

    public boolean getBoolean(String key, boolean defaultVal) {
        return getBoolean3(key, defaultVal);
    }

    public int getInt(String key) {
        return getInt2(key);
    }

    public int getInt(String key, int defaultVal) {
        return getIntWithDefault(key, defaultVal);
    }

    public long getLong(String key, long defaultVal) {
        return getLongWithDefault(key, defaultVal);
    }

    public void putString(String key, String value) {
        putStringAsync(key, value);
    }

    public void saveString(String key, String value) {
        putStringAsync(key, value);
    }

    public void setString(String key, String value) {
        putStringAsync(key, value);
    }

    public void putBoolean(String key, boolean value) {
        putBooleanAsync(key, value);
    }

    public void saveBoolean(String key, boolean value) {
        putBooleanAsync(key, value);
    }

    public void putInt(String key, int value) {
        putIntAsync(key, value);
    }

    public void putLong(String key, long value) {
        putLongAsync(key, value);
    }

    /**
     * Removes the key by handing putValue a null value for it.
     */
    public void remove(String key) {
        putValue(context, prefsName, key, null, true);
    }
}
