package com.misadex;

import android.content.Context;

/**
 * The gift-count popup under the name the chat-room gift panel uses; see GiftNumberPopup.
 */
public class NumInputDialog extends NumberPopup {

    public NumInputDialog(Context context, int selectedIndex) {
        super(context, selectedIndex);
    }

    /**
     * This closes the popup through dismiss instead of only hiding it.
     */
    public void hide() {
        dismiss();
    }
}
