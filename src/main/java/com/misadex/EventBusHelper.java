package com.misadex;

/**
 * Access to the app's event bus under the name some views use.
 */
public class EventBusHelper {

    /** Whether the love-story list screen is up (it sets this on create and on destroy). */
    private static volatile boolean registered;

    /**
     * The field is volatile, so a value written on one thread is seen by all other threads.
     */
    public static void setRegistered(boolean value) {
        registered = value;
    }

    /**
     * Returns the shared default bus, the same one as EventBus.getDefault().
     */
    public static EventBus getDefault() {
        return EventBus.getDefault();
    }
}
