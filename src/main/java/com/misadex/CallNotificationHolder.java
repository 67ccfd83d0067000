package com.misadex;

public class CallNotificationHolder {
    public static final CallNotificationHolder instance = new CallNotificationHolder();

    public static CallNotificationHolder getInstance() {
        return instance;
    }
    public void clear() {}

    public void setPendingIntent(Object p0) {}
}
