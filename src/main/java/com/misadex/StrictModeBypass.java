package com.misadex;

import android.os.StrictMode;

import java.util.concurrent.Callable;

public class StrictModeBypass {

    /**
     * Runs the given callable with a LAX StrictMode policy and restores the original policy after.
     * This allows the callable to perform actions that might normally trigger a StrictModeViolation
     * without actually crashing or logging.
     *
     * @param <T> The return type of the callable.
     * @param callable The operation to run that may trigger StrictModeViolation.
     * @return The result of the callable, or null if an exception occurred.
     */
    public static <T> T runWithLaxPolicy(Callable<T> callable) {
        // The current policy is saved first so that finally can restore it, even when the callable
        // throws.
        StrictMode.ThreadPolicy originalPolicy = StrictMode.getThreadPolicy();
        T result = null;
        try {
            // Allow everything (Network on Main Thread, Disk Writes, etc.)
            StrictMode.setThreadPolicy(StrictMode.ThreadPolicy.LAX);
            // Any Throwable, Errors included, ends up as null. A callable that really returns null
            // cannot be told apart from a failure.
            result = callable.call();
        } catch (Throwable t) {
            // Swallow any exception and return null.
        } finally {
            // Always restore the original policy so we don't disable checks for the rest of the app
            StrictMode.setThreadPolicy(originalPolicy);
        }
        return result;
    }
}
