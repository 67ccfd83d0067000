/*
 * Adapts the EventHandler callback to EventRouter by handing each received event, with the stored
 * router, to the static EventRouter.route method.
 */
package com.ishumei.smantifraud.model;

import com.ishumei.smantifraud.event.Event;
import com.ishumei.smantifraud.internal.tasks.callbacks.EventHandler;

public final class EventForwarder implements EventHandler {
    public EventRouter router;

    public EventForwarder(EventRouter router) {
        this.router = router;
    }

    public final void forward(Event event) {
        EventRouter.route(this.router, event);
    }

    @Override
    public final void onEvent(Object obj) {
        // The cast throws ClassCastException if an object that is not an Event arrives.
        Event event = (Event) obj;
        EventRouter.route(this.router, event);
    }
}
