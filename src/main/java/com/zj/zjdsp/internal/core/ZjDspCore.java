package com.zj.zjdsp.internal.core;

import android.content.Context;

/** The JX network's process-wide state: the app context it was started with (JXAd.init). */
public class ZjDspCore {
    private static final ZjDspCore INSTANCE = new ZjDspCore();
    private volatile Context context;

    public static ZjDspCore getInstance() {
        return INSTANCE;
    }

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        // Keeps the application context rather than an Activity, so the singleton holds no screen
        // past its life.
        this.context = context == null ? null : context.getApplicationContext();
    }
}
