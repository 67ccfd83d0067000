package com.misadex;

import android.app.Activity;

/**
 * Held by the chat room screen while its input follows the keyboard (auto-scroll mode); it keeps the
 * screen and the listener it registers.
 */
public class EmojiHelper {
    /**
     * Fixed at construction. The listener is set separately and stays null until setListener is
     * called.
     */
    public final Activity activity;
    public Listener listener;

    public EmojiHelper(Activity activity) {
        this.activity = activity;
    }

    /**
     * Replaces any earlier listener; passing null clears it.
     */
    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /** A listener the chat room screen implements (named in its implements list). */
    public interface Listener {
    }
}
