package com.misadex;

import android.content.Context;

/**
 * The launch tracker the app starts after login's SDK setup: init takes its LaunchConfig (and sends the
 * launch event at once unless the config turns auto-sending off); sendLaunchEvent records one launch
 * per process with the device id the config's listener gives. There is no tracking server, so the
 * event stays here.
 */
public final class LaunchTracker {

    public static final LaunchTracker instance = new LaunchTracker();

    public LaunchConfig config;
    public String deviceId;
    public boolean launchSent;

    public synchronized void init(Context context, LaunchConfig config) {
        this.config = config;
        // config must not be null. It is marked started before any send.
        config.started = true;
        if (config.getAutoSendLaunchEvent()) {
            sendLaunchEvent(context);
        }
    }

    public synchronized void sendLaunchEvent(Context context) {
        // Before init nothing is marked sent, so a later call can still send. Once sent, further
        // calls do nothing.
        if (config == null || !config.isEnabled() || launchSent) {
            return;
        }
        LaunchListener listener = config.getListener();
        deviceId = listener != null ? listener.getDeviceId() : null;
        launchSent = true;
    }
}
