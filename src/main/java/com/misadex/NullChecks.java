package com.misadex;

/**
 * Argument checks: a null where a value is required fails at once with the given message.
 */
public final class NullChecks {
    private NullChecks() {
    }

    /**
     * The reference is returned so the check can wrap an assignment. A null throws
     * IllegalArgumentException, not a NullPointerException.
     */
    public static <T> T checkNotNull(T reference, String message) {
        if (reference == null) {
            throw new IllegalArgumentException(message);
        }
        return reference;
    }
}
