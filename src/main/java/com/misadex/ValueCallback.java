package com.misadex;

/**
 * Receives one value, e.g. the user's answer in a confirm dialog or loaded accost data.
 */
public interface ValueCallback {
    /**
     * The value is untyped; sender and receiver must agree on its type.
     */
    void accept(Object value);
}
