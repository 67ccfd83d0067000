package com.misadex;

/**
 * Shared marker instances; compare by reference.
 */
public final class SentinelValues {
    public static final Sentinel nullValue = new Sentinel("NULL");
    public static final Sentinel doneValue = new Sentinel("DONE");
}
