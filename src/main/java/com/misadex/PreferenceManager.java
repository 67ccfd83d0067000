package com.misadex;

/**
 * The app's default preferences (PreferenceManager2's file and forms) under the name some dialogs
 * import. Every instance reads and writes the same file.
 */
public class PreferenceManager extends PreferenceManager2 {

    private static volatile PreferenceManager instance;

    /**
     * Double-checked locking: the volatile field makes the finished instance visible to other
     * threads. This instance is separate from PreferenceManager2's.
     */
    public static PreferenceManager getInstance() {
        if (instance == null) {
            synchronized (PreferenceManager.class) {
                if (instance == null) {
                    instance = new PreferenceManager();
                }
            }
        }
        return instance;
    }
}
