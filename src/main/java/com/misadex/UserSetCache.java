/*
 * Holds no state; save returns UserSetStore.save's answer, false when the settings were not
 * stored.
 */
package com.misadex;

import com.obdario.model.entity.UserSet;

/**
 * Saves settings into UserSetStore.
 */
public final class UserSetCache {

    private UserSetCache() {
    }

    public static boolean save(UserSet userSet) {
        return UserSetStore.save(userSet);
    }
}
