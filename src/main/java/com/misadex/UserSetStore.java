package com.misadex;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.obdario.control.init.ApplicationBase;
import com.obdario.model.entity.UserSet;

/**
 * Each user's settings (UserSet) kept on the device, one JSON record per user id.
 */
public final class UserSetStore {

    public static final String PREFS = "user_set";
    private static final Gson GSON = new Gson();

    private UserSetStore() {
    }

    /**
     * The stored settings of userId, or null when none are stored.
     */
    public static synchronized UserSet get(String userId) {
        SharedPreferences prefs = prefs();
        // Before the app context exists every lookup answers null, as for an unknown user.
        if (prefs == null || userId == null) {
            return null;
        }
        String json = prefs.getString(userId, null);
        if (json == null) {
            return null;
        }
        try {
            // A record that does not parse counts as absent, so the next save overwrites it.
            return GSON.fromJson(json, UserSet.class);
        } catch (RuntimeException e) {
            return null;
        }
    }

    public static UserSet getUserSet(String userId) {
        return get(userId);
    }

    /**
     * Stores the settings under their m_UserId; settings without a user id are not stored.
     */
    public static synchronized boolean save(UserSet userSet) {
        SharedPreferences prefs = prefs();
        if (prefs == null || userSet == null || userSet.m_UserId == null || userSet.m_UserId.isEmpty()) {
            return false;
        }
        // apply() updates memory at once and writes the file later, so true means queued, not on
        // disk.
        prefs.edit().putString(userSet.m_UserId, GSON.toJson(userSet)).apply();
        return true;
    }

    private static SharedPreferences prefs() {
        Context context = ApplicationBase.appContext;
        // MODE_PRIVATE: the file is readable by this app only.
        return context == null ? null : context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
