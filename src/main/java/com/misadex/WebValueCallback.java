package com.misadex;

/**
 * Receives one value from the web view (a script result, chosen files), whichever kernel runs.
 */
public interface WebValueCallback<T> {
    /**
     * One callback type for both kernels, so callers need neither kernel's own type.
     */
    void onReceiveValue(T value);
}
