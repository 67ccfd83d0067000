package com.misadex;

/**
 * The app's event bus under the name some views and helpers use.
 */
public final class AppEventBus {

    /**
     * Both getters return the same default bus.
     */
    public static EventBus getDefault() {
        return EventBus.getDefault();
    }

    public static EventBus getInstance() {
        return EventBus.getDefault();
    }
}
