/*
 * List view contract that can also record a named event, alone or with a long value.
 */
package com.misadex;

public interface ChatHistoryPresenter extends BaseListView {

    void recordLongEvent(String key, long value);

    void recordEvent(String str);

}
