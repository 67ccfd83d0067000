package com.misadex;

import android.text.TextUtils;

import com.obdario.dynamic.entity.DynamicPositionEntity;

/**
 * The place chosen for a post waiting to be published, kept in the preferences under the post's
 * local id until the upload reads it back.
 */
public class DynamicPositionStore {
    /**
     * Built when the class loads, so getInstance never returns null and needs no locking.
     */
    public static final DynamicPositionStore instance = new DynamicPositionStore();

    public static DynamicPositionStore getInstance() {
        return instance;
    }

    /**
     * For example, local id "42" gives "dynamic_position_42". A null id gives
     * "dynamic_position_null", the way Java joins null into a string.
     */
    public final String key(String localId) {
        return "dynamic_position_" + localId;
    }

    public void savePosition(String localId, DynamicPositionEntity position) {
        // A null position stores an empty string, which getPosition reads as no place chosen.
        // Saving null therefore clears an earlier choice.
        PrefsUtils.putString(key(localId), position == null ? "" : GsonParser.gson().toJson(position));
    }

    /** The saved place of the post, or null when none was chosen. */
    public DynamicPositionEntity getPosition(String localId) {
        String json = PrefsUtils.getString(key(localId), "");
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        // Stored text that Gson cannot parse counts as no place, and no exception reaches the
        // caller.
        try {
            return GsonParser.gson().fromJson(json, DynamicPositionEntity.class);
        } catch (RuntimeException e) {
            return null;
        }
    }
}
