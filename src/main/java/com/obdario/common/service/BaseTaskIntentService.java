/*
 * Gives IntentService subclasses a main-thread Handler for posting work, immediately or delayed,
 * from the worker thread.
 */
package com.obdario.common.service;

import android.app.IntentService;
import android.os.Handler;

public abstract class BaseTaskIntentService extends IntentService {

    public Handler mainHandler;

    public BaseTaskIntentService(String name) {
        super(name);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // onCreate runs on the main thread, so this Handler binds to the main looper.
        mainHandler = new Handler();
    }

    public void runOnMainThread(Runnable runnable) {
        mainHandler.post(runnable);
    }

    public void runOnMainThread(Runnable runnable, long delay) {
        mainHandler.postDelayed(runnable, delay);
    }
}
