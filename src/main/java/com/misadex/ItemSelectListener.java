/*
 * Reports a clicked item's text and supplies the current selection.
 */
package com.misadex;

public interface ItemSelectListener {
    void onItemClick(String content);
    String getSelectedItem();
}
