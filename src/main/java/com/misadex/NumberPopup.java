package com.misadex;

import android.content.Context;

/**
 * The gift-count popup (GiftNumberPopup) under the name the chat gift panels use.
 */
public class NumberPopup extends GiftNumberPopup {

    public NumberPopup(Context context, int selectedIndex) {
        super(context, selectedIndex);
    }

    /**
     * Another name for dismiss(); it adds no behaviour of its own.
     */
    public void dismissPopup() {
        dismiss();
    }
}
