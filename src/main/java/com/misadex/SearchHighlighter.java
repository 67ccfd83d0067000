package com.misadex;

/**
 * The search-hit highlighting of chat messages, MessageTracker under the name the chat adapter
 * calls.
 */
public final class SearchHighlighter {

    private SearchHighlighter() {
    }

    /**
     * Returns the MessageTracker singleton itself, not a separate instance.
     */
    public static MessageTracker getInstance() {
        return MessageTracker.getInstance();
    }
}
