package com.misadex;

/**
 * A source of the device's advertising id (OAID): it says whether the device supports it and
 * delivers the id, or the failure, to a callback.
 */
public interface IdProvider {
    default boolean isSupported() {
        // Unsupported by default; a provider must override this to offer an id.
        return false;
    }

    default boolean isAvailable() {
        return isSupported();
    }

    /** Delivers the id; a provider that cannot read it reports it unsupported. */
    default void fetchOaid(IdCallback callback) {
        onUnsupported(callback);
    }

    /** Tells the callback the id cannot be had on this device. */
    default void onUnsupported(IdCallback callback) {
        // callback must not be null.
        callback.onFailure();
    }
}
