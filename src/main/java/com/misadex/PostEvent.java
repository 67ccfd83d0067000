/*
 * Reusable event records that link a payload to an EventSubscriber, with a next link for chaining.
 * obtain takes the most recently recycled instance from a shared static list under its lock and
 * resets all three fields; if the list is empty it allocates a new one. recycle clears the fields
 * and returns the instance to the pool until the pool holds 10000 entries.
 */
package com.misadex;

import java.util.ArrayList;
import java.util.List;

public final class PostEvent {
    public static final List<PostEvent> pool = new ArrayList<>();

    public PostEvent next;
    public Object payload;
    public EventSubscriber target;

    public PostEvent(Object payload, EventSubscriber subscriber) {
        this.payload = payload;
        this.target = subscriber;
    }

    public static PostEvent obtain(EventSubscriber subscriber, Object o) {
        synchronized (pool) {
            int size = pool.size();
            if (size > 0) {
                PostEvent event = pool.remove(size - 1);
                event.payload = o;
                event.target = subscriber;
                event.next = null;
                return event;
            }
        }
        return new PostEvent(o, subscriber);
    }

    public static void recycle(PostEvent event) {
        // obtain may hand this instance out again, so callers must stop using an event once it is
        // recycled.
        event.payload = null;
        event.target = null;
        event.next = null;
        synchronized (pool) {
            // Don't let the pool grow indefinitely
            if (pool.size() < 10000) {
                pool.add(event);
            }
        }
    }
}
