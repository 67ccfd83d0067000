package com.misadex;

/** Told when a PickerDialog closes, whether it was confirmed or cancelled. */
public interface OnPickerDismissListener {
    /**
     * dialog is typed Object, so callers cast to the picker they opened.
     */
    void onDismiss(Object dialog);
}
