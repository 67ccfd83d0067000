package com.misadex;

/**
 * Listener of a list of selectable items (gifts, members ...): which item was checked, and which
 * item changed with its old and new values.
 */
public interface CallListener {
    void onItemChecked(int position, Object item);

    void onItemChanged(int position, Object item, Object oldValue, Object newValue);
}
