/*
 * getDefault returns the same shared bus as EventBus.getDefault.
 */
package com.misadex;

public class EventCenter {
    public static EventBus getDefault() {
        return EventBus.getDefault();
    }
}
