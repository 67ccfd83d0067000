/*
 * Keeps the string under one key of a private SharedPreferences file, with both names supplied by
 * the subclass and the file reached through the context held in AppContextHolder. readValue and
 * writeValue run under LockedStringStore's lock and do nothing when either name is empty or no
 * context is set.
 */
package com.ishumei.smantifraud.storage;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.ishumei.smantifraud.storage2.AppContextHolder;

/**
 * Stores the value under a key in a named SharedPreferences file.
 */
public abstract class SharedPrefsStore extends LockedStringStore {
    public abstract String getPrefsName();
    public abstract String getKeyName();

    /**
     * Returns null until AppContextHolder.context has been set, so both callers check for it.
     */
    public static SharedPreferences getPrefs(String prefsName) {
        Context context = AppContextHolder.context;
        if (context == null) {
            return null;
        } else {
            return context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        }
    }

    @Override
    public String readValue() {
        try {
            String prefsName = getPrefsName();
            String keyName = getKeyName();
            if (TextUtils.isEmpty(prefsName) || TextUtils.isEmpty(keyName)) {
                // This null passes through getValue unchanged, unlike the empty string returned on
                // timeout or error.
                return null;
            }
            SharedPreferences prefs = getPrefs(prefsName);
            if (prefs == null) {
                return null;
            }

            // A key that was never written reads as an empty string, not null.
            return prefs.getString(keyName, "");
        } catch (Throwable t) {

        }

        return "";
    }

    @Override
    public void writeValue(String v) {
        try {
            String prefsName = getPrefsName();
            String keyName = getKeyName();
            if (TextUtils.isEmpty(prefsName) || TextUtils.isEmpty(keyName)) {
                return;
            }

            SharedPreferences prefs = getPrefs(prefsName);
            if (prefs == null) {
                return;
            }

            SharedPreferences.Editor editor = prefs.edit();
            editor.putString(keyName, v);
            // apply updates the in-memory copy at once and writes to disk in the background, so a
            // read right after sees the new value.
            editor.apply();
        } catch (Throwable t) {

        }
    }
}
