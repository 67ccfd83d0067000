/*
 * Exposes one eagerly created shared instance; cancel accepts any object and has no body.
 */
package com.misadex;

public class CallNotifier {
    public static final CallNotifier instance = new CallNotifier();

    public static CallNotifier getInstance() {
        return instance;
    }
    public void cancel(Object p0) {}
}
