// Stand-in for the NetEase IM (NIM) SDK, which no registry serves: in-memory, no server.
package com.netease.nimlib.sdk;

import com.netease.nimlib.LocalNimCore;

/** Entry point: every service is answered by the one in-memory core. */
public final class NIMClient {
    private static boolean initialized;
    private static boolean notificationEnabled = true;

    private NIMClient() {
    }

    public static void initSDK() {
        initialized = true;
    }

    public static void toggleNotification(boolean on) {
        notificationEnabled = on;
    }

    public static StatusCode getStatus() {
        return LocalNimCore.get().getStatus();
    }

    public static <T> T getService(Class<T> clazz) {
        if (!initialized) {
            throw new IllegalStateException("SDK not initialized");
        }
        if (clazz.isInstance(LocalNimCore.get())) {
            return clazz.cast(LocalNimCore.get());
        }
        if (clazz.isInstance(LocalNimCore.get().rooms())) {
            return clazz.cast(LocalNimCore.get().rooms());
        }
        throw new IllegalArgumentException("no service " + clazz.getName());
    }
}
