package com.misadex;

import kotlin.coroutines.intrinsics.IntrinsicsKt;

public class SharedInstances {
    public static final Object getDefaultInstance() {
        // Returns the shared suspended marker object from kotlin.coroutines.intrinsics.
        return IntrinsicsKt.getCOROUTINE_SUSPENDED();
    }
}
