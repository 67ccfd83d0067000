package com.misadex;

public class SharedInstances {
    public static final Object getDefaultInstance() {
        // Returns the shared suspended marker object from CoroutineSuspendedKt.
        return CoroutineSuspendedKt.getCoroutineSuspended();
    }
}
