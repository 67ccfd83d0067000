package com.misadex;

import android.content.Context;

/**
 * The gift-count popup under the name the common gift panel uses; see GiftNumberPopup.
 */
public class NumberPickerPopup extends NumberPopup {

    /**
     * The same popup as NumberPopup; selectedIndex goes unchanged to GiftNumberPopup.
     */
    public NumberPickerPopup(Context context, int selectedIndex) {
        super(context, selectedIndex);
    }
}
