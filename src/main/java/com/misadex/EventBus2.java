package com.misadex;

/**
 * Sends EventMessages on the app's event bus (the same bus as EventBus.getDefault()).
 */
public class EventBus2 {

    /**
     * Holds no bus of its own. Every send goes to EventBus.getDefault().
     */
    private static final EventBus2 INSTANCE = new EventBus2();

    public static EventBus2 getInstance() {
        return INSTANCE;
    }

    public void sendEvent(EventMessage<?> eventMessage) {
        EventBus.getDefault().post(eventMessage);
    }
}
