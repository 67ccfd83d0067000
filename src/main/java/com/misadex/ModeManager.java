package com.misadex;

/**
 * The app's current mode, which the unread counts depend on (mode 4 leaves the system accounts
 * 8000/9000 out, mode 5 counts nothing). Nothing in the app switches it, so it stays 0 (normal).
 */
public class ModeManager {
    private static final ModeManager INSTANCE = new ModeManager();

    /**
     * Changing this changes which accounts the unread counts include.
     */
    public int mode = 0;

    public static ModeManager getInstance() {
        return INSTANCE;
    }

    public int getMode() {
        return mode;
    }
}
