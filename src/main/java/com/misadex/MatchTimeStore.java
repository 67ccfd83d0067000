package com.misadex;

/**
 * When the last video match started (System.currentTimeMillis(), 0 before any), set by the
 * searching screen when the server accepts the start.
 */
public final class MatchTimeStore {
    /**
     * Written by the searching screen; 0 means no match has started yet.
     */
    public static long lastMatchTime;

    private MatchTimeStore() {
    }
}
