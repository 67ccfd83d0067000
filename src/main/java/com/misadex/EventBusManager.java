/*
 * getDefault returns the same shared bus as EventBus.getDefault.
 */
package com.misadex;

public class EventBusManager {
    public static EventBus getDefault() {
        return EventBus.getDefault();
    }
}
