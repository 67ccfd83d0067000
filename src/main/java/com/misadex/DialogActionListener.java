/*
 * Callback with two choices a dialog can report: cancel or ok.
 */
package com.misadex;

public interface DialogActionListener {
    void cancel();

    void ok();
}
