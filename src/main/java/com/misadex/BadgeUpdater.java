package com.misadex;

import com.obdario.common.model.bean.EventMsg;
import com.obdario.view.activity.MainTabActivity;

/**
 * Tells the main screen how many red points the Me page counts (event 1008): the Me tab shows its
 * dot while there is any.
 */
public class BadgeUpdater {
    public static void update(int count) {
        // The count goes to the bus under MainTabActivity's class name, the tag the main screen
        // receives by.
        RxEventBus.getInstance().post(MainTabActivity.class.getName(), new EventMsg<>(1008, count));
    }

    /**
     * Another name for update, with the same event and count.
     */
    public static void updateBadge(int count) {
        update(count);
    }
}
