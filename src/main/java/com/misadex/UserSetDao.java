package com.misadex;

import com.obdario.control.init.ApplicationBase;
import com.obdario.model.entity.UserSet;

/**
 * Reads and changes the settings of UserSetStore.
 */
public final class UserSetDao {

    /**
     * Only holder of static lookups; never instantiated.
     */
    private UserSetDao() {
    }

    public static UserSet find(String userId) {
        return UserSetStore.get(userId);
    }

    public static UserSet findByUserId(String userId) {
        return UserSetStore.get(userId);
    }

    public static UserSet getUserSet(String userId) {
        return UserSetStore.get(userId);
    }

    public static boolean save(UserSet userSet) {
        return UserSetStore.save(userSet);
    }

    /**
     * Sets system sound and vibration of userId's stored settings (new settings when none are
     * stored).
     */
    public static synchronized boolean updateSoundAndShake(String userId, int systemSound, int shake) {
        // Read, change and save run under this class's lock, so two updates through this class
        // cannot lose each other's fields.
        UserSet userSet = UserSetStore.get(userId);
        if (userSet == null) {
            // With nothing stored, the other fields keep a new UserSet's defaults.
            userSet = new UserSet();
            userSet.m_UserId = userId;
        }
        userSet.m_system_sound = systemSound;
        userSet.m_shake = shake;
        // False when there is no app context or userId is null or empty.
        return UserSetStore.save(userSet);
    }

    /**
     * Do-not-disturb of the logged-in user: isOpen 1 on, type 1 for everyone and 0 for strangers,
     * times as "HH:mm".
     */
    public static synchronized boolean saveNotDisturb(int isOpen, int type, String startTime, String endTime) {
        // Nobody logged in: nothing is stored and the call answers false.
        if (ApplicationBase.getUserInfo() == null) {
            return false;
        }
        String userId = ApplicationBase.getUserInfo().getUserid();
        UserSet userSet = UserSetStore.get(userId);
        if (userSet == null) {
            userSet = new UserSet();
            userSet.m_UserId = userId;
        }
        userSet.Not_Disturb_Start_Boolean = isOpen;
        userSet.m_not_disturb_all = type;
        // A null time leaves the stored one as it was.
        if (startTime != null) {
            userSet.m_not_disturb_start = startTime;
        }
        if (endTime != null) {
            userSet.m_not_disturb_end = endTime;
        }
        return UserSetStore.save(userSet);
    }
}
