package com.zj.zjsdkplug.internal.util;

import android.content.Context;

import com.zj.zjsdkplug.internal.config.SdkManager;

import java.util.UUID;

/** The app's context as the SDK holds it, and the ids it generates. */
public class AppContext {

    /**
     * The context held by SdkManager's single instance, so it is whatever context that manager was
     * given.
     */
    public static Context get() {
        return SdkManager.InstanceHolder.INSTANCE.getAppContext();
    }

    /** A new random id (a UUID without dashes). */
    public static String generateUuid() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    /**
     * Same as generateUuid: 32 lowercase hex characters, a different value each call.
     */
    public static String newId() {
        return generateUuid();
    }
}
