package com.misadex;

/**
 * Reports named events with a label (the page or source) to the analytics service through
 * StatisticsUtil; nothing is sent before the user agreed to the privacy terms.
 */
public class StatisticsManager {

    /**
     * Made once when the class loads.
     */
    private static final StatisticsManager INSTANCE = new StatisticsManager();

    public static StatisticsManager getInstance() {
        return INSTANCE;
    }

    /**
     * Sent without a label.
     */
    public void onEvent(String event) {
        StatisticsUtil.onEvent(event);
    }

    public void onEvent(String event, String label) {
        StatisticsUtil.onEvent(event, label);
    }

    /**
     * These names all forward to onEvent(event, label) unchanged; trackPage sends a page as an
     * ordinary event.
     */
    public void trackEvent(String event, String label) { onEvent(event, label); }

    public void track(String event, String label) { onEvent(event, label); }

    public void trackPage(String event, String label) { onEvent(event, label); }

    public void record(String event, String label) { onEvent(event, label); }

    public void reportEvent(String event, String label) { onEvent(event, label); }

    /** Events are sent as they happen; nothing is held back. */
    public void flush() {
    }
}
