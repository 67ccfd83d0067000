/*
 * Holds a callback of type c in a final field while acting as an Android back-invocation callback.
 */
package com.misadex;

import android.window.OnBackInvokedCallback;

public final class BackCallbackHolder implements OnBackInvokedCallback {
    public final com.garlaren.dsp.internal.z0.c callback;

    public BackCallbackHolder(com.garlaren.dsp.internal.z0.c callback) {
        this.callback = callback;
    }
}
