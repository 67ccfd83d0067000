package com.misadex;

/**
 * Which camera preview is running: the engine marks the start time of the preview it starts, and
 * stops a preview only when its start time is the one marked (not never started, not stopped).
 */
public class PreviewTimer {
    private static long startedAt;

    public static synchronized void markStarted(long startTime) {
        startedAt = startTime;
    }

    public static synchronized boolean isStarted(long startTime) {
        // Start times of 0 or less never match, so marking 0 leaves no preview counted as running.
        return startTime > 0 && startTime == startedAt;
    }
}
