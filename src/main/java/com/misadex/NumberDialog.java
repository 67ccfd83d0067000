package com.misadex;

import android.content.Context;

/**
 * The gift-count popup under the name the gift detail screen uses; see GiftNumberPopup. Its
 * listener gets the picked row as onItemClick.
 */
public class NumberDialog extends GiftNumberPopup {

    public interface OnNumberItemClickListener {
        void onItemClick(int position, Object value);
    }

    public NumberDialog(Context context) {
        super(context);
    }

    public void setOnNumberItemClickListener(final OnNumberItemClickListener listener) {
        // A null listener clears the popup's listener instead of being wrapped, so the wrapper
        // never calls a null. Row index and value are passed on unchanged.
        super.setOnNumberItemClickListener(listener == null ? null : new GiftNumberPopup.OnNumberItemClickListener() {
            @Override
            public void onNumberItemClick(int which, Object obj) {
                listener.onItemClick(which, obj);
            }
        });
    }
}
