package com.misadex;

/**
 * The app preferences of PreferenceManager2 under the name some screens call.
 */
public final class SharedPrefHelper {

    private SharedPrefHelper() {
    }

    /**
     * Returns the PreferenceManager2 singleton itself; no separate instance is made.
     */
    public static PreferenceManager2 getInstance() {
        return PreferenceManager2.getInstance();
    }
}
