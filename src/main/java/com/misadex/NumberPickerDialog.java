package com.misadex;

import android.content.Context;

/**
 * The gift-count popup under the name the live gift panel uses; see GiftNumberPopup.
 */
public class NumberPickerDialog extends NumberPopup {

    /**
     * Declares no method of its own; implementers get only OnNumberItemClickListener's callbacks.
     */
    public interface NumberItemClickListener extends OnNumberItemClickListener {
    }

    public NumberPickerDialog(Context context, int selectedIndex) {
        super(context, selectedIndex);
    }

    public void close() {
        dismiss();
    }
}
