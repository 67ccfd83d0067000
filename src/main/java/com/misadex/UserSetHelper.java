package com.misadex;

import com.obdario.model.entity.UserSet;

/**
 * The settings of UserSetStore as the more-settings screen reads and changes them.
 */
public final class UserSetHelper {

    private UserSetHelper() {
    }

    public static UserSet getUserSet(String userId) {
        return UserSetStore.get(userId);
    }

    /**
     * Always writes the logged-in user's settings; false when nobody is logged in.
     */
    public static boolean updateNotDisturb(int isOpen, int type, String startTime, String endTime) {
        return UserSetDao.saveNotDisturb(isOpen, type, startTime, endTime);
    }
}
