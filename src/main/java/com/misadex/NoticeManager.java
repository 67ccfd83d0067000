package com.misadex;

import java.util.ArrayList;
import java.util.List;

/**
 * The notices (system notice notifications) the app is holding for display; cleared together with
 * the notifications when they are all cancelled (NotificationHelper.cancelAll). No code of the
 * app adds to it at present.
 */
public class NoticeManager {
    private static final NoticeManager INSTANCE = new NoticeManager();

    public final List<Object> notices = new ArrayList<>();

    public static NoticeManager getInstance() {
        return INSTANCE;
    }

    /**
     * This clears under the manager's own lock.
     */
    public synchronized void clear() {
        notices.clear();
    }
}
