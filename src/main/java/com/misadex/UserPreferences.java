package com.misadex;

/**
 * A user's saved parameters (ConfigCache), and the amount the chat room keeps between visits.
 */
public final class UserPreferences {

    public static final String KEY_STORED_AMOUNT = "common_key_stored_amount_";

    private UserPreferences() {
    }

    public static ConfigCache getInstance(String userId) {
        return ConfigCache.getInstance(userId);
    }

    /**
     * The logged-in user's stored amount, 0 when none is stored or it is no number.
     */
    public static float getStoredAmount() {
        // Keyed per login user, e.g. user 42 reads "common_key_stored_amount_42"; the default "0"
        // parses to 0.
        String value = PreferenceManager2.getInstance().getString(KEY_STORED_AMOUNT + AppConfig.getInstance().getLoginUserId(), "0");
        try {
            return Float.parseFloat(value);
        } catch (RuntimeException e) {
            // Catches NumberFormatException for a non-number and NullPointerException for a stored
            // null.
            return 0f;
        }
    }

    public static void setStoredAmount(String amount) {
        // The amount is not checked; getStoredAmount reads a non-number back as 0.
        PreferenceManager2.getInstance().putString(KEY_STORED_AMOUNT + AppConfig.getInstance().getLoginUserId(), amount);
    }
}
