package com.misadex;

import android.app.Activity;

/**
 * Binds a screen that shares (the love-story detail) to its share listener.
 */
public class ShareBinder {

    /** A screen that shares; told when its emoji/picture panel is used (with the count picked). */
    public interface OnShareListener {
        void onExpressToggled(boolean isEmojiOrPicture, int count);
    }

    /**
     * The activity stays referenced as long as the binder lives.
     */
    private final Activity activity;
    private OnShareListener listener;

    public ShareBinder(Activity activity) {
        this.activity = activity;
    }

    /**
     * Only the latest bound listener is kept; binding null clears it.
     */
    public void bind(OnShareListener listener) {
        this.listener = listener;
    }
}
