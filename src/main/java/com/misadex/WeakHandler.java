/*
 * A Handler that holds its target only weakly, so queued messages do not keep it alive.
 */
package com.misadex;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 *
 * Class extending Handler with weak reference
 *
 */
public abstract class WeakHandler<T> extends Handler {

    public WeakReference<T> ref;

    public WeakHandler(T r){
        ref = new WeakReference<>(r);
    }

    @Override
    public final void handleMessage(Message msg) {
        // Once the target has been collected, messages go to onReferenceLost instead of onMessage.
        if(ref.get() == null) {
            onReferenceLost(msg);
        } else {
            onMessage(msg,ref.get());
        }
    }

    public abstract void onMessage(Message msg,T ref);
    public void onReferenceLost(Message msg) { }

}
