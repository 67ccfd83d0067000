/*
 * Shared sender that hands event messages to the default event dispatcher.
 */
package com.misadex;

/**
 * 事件发送者
 */

public class EventSender {

    public static volatile EventSender instance;

    public static EventSender getInstance() {
        if (instance == null) {
            instance = new EventSender();
            synchronized (EventSender.class) {
                if (instance == null) {
                    instance = new EventSender();
                }
            }
        }
        return instance;
    }

    /**
     * Delivery is left entirely to the dispatcher's post; this method adds no filtering or
     * threading.
     */
    public void sendEvent(EventMessage eventMessage) {
        EventDispatcher.getDefault().post(eventMessage);
    }

}
