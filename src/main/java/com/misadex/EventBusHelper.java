package com.misadex;

/**
 * Access to the app's event bus under the name some views use.
 */
public class EventBusHelper {

    public static EventBus getDefault() {
        return EventBus.getDefault();
    }
}
