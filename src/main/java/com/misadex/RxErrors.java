package com.misadex;

import android.util.Log;

import io.reactivex.functions.Consumer;

/**
 * The shared error handler of the app's Rx subscriptions: a failed stream is logged, nothing else
 * happens.
 */
public final class RxErrors {

    /** Logs the throwable of a failed subscription. */
    public static final Consumer<Throwable> Consumer = throwable -> Log.e("RxErrors", "stream failed", throwable);

    /**
     * Only a holder for the static Consumer, so no instance is ever made.
     */
    private RxErrors() {
    }
}
