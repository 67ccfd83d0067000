package com.misadex;

/**
 * Loads the user's quick messages into the "quick_message" setting and answers code 1 with the
 * outcome: QuickMessageTask3 under the name the quick message list uses (keyword, filter type).
 */
public class QuickMessageQueryTask extends QuickMessageTask3 {
    public QuickMessageQueryTask(AsyncTaskCallback callback, String keyword, String filterType) {
        // This adds nothing: the keyword and filter type reach QuickMessageTask3 unchanged.
        super(callback, keyword, filterType);
    }
}
