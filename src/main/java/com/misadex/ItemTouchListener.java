package com.misadex;

import android.view.MotionEvent;
import android.view.View;

/**
 * The touch listener of a list row (the post viewer's video page) that hands the row's touches to
 * its screen's callback; without a callback the touch is left to the row.
 */
public class ItemTouchListener implements View.OnTouchListener {

    public interface Callback {
        boolean onTouch(View view, MotionEvent event);
    }

    public final Callback callback;

    public ItemTouchListener(Callback callback) {
        this.callback = callback;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // False when callback is null; otherwise the callback's return decides whether the touch
        // is consumed.
        return callback != null && callback.onTouch(v, event);
    }
}
