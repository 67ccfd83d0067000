package com.misadex;

import org.greenrobot.eventbus.EventBus;

/**
 * The app-wide event bus, greenrobot's default EventBus, under the name some screens use.
 */
public final class MessageBus {

    private MessageBus() {
    }

    /**
     * This is the same instance as EventBus.getDefault(), so registrations and posts reach code
     * that uses either name.
     */
    public static EventBus getDefault() {
        return EventBus.getDefault();
    }
}
