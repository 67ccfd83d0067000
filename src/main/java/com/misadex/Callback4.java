package com.misadex;

/** Told when a popup picker is dismissed (PopupPicker.setOnDismissListener). */
public interface Callback4 {
    /**
     * Receives the dismissed picker, so one listener can serve several pickers.
     */
    void onResult(PopupPicker picker);
}
