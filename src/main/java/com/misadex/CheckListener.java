/*
 * Callback through which an adapter reports that the item at a position was checked or changed.
 */
package com.misadex;

public interface CheckListener {
    void onItemChecked(int position, Object checked);

    void onItemChanged(int position, Object first, Object second, Object third);
}
