/*
 * Keeps one shared AppSingleton in an atomic reference that the first getInstance call sets; the
 * constructor and addListener ignore their arguments.
 */
package com.misadex;

import android.content.Context;

import androidx.annotation.NonNull;

import java.util.concurrent.atomic.AtomicReference;

public class AppSingleton {

    public static final AtomicReference<AppSingleton> INSTANCE_REF = new AtomicReference<>();

    public AppSingleton(Context context) {
    }

    public void addListener(@NonNull StateListener listener) {
    }

    public static AppSingleton getInstance(Context context) {
        // compareAndSet stores the new object only while the reference is still null, so
        // concurrent first calls agree on a single instance.
        INSTANCE_REF.compareAndSet(null, new AppSingleton(context));
        return INSTANCE_REF.get();
    }
}
