package com.misadex;

/**
 * The city and province AppConfig starts with before a location is known: none (empty), the app
 * sets no place of its own.
 */
public final class LocationDefaults {

    /**
     * Empty rather than null: no place is known yet, and callers need no null check.
     */
    public static final String CITY = "";
    public static final String PROVINCE = "";

    private LocationDefaults() {
    }
}
