package com.misadex;

import android.widget.TextView;

/**
 * The app-wide shower of server texts with face and link tags (one FaceGifHelper for the module
 * service): display puts a text into a view, release stops it and drops its cache.
 */
public final class TextDisplayManager {
    /**
     * There is one instance for the whole app, so every screen shares one helper and its cache.
     */
    private static final TextDisplayManager INSTANCE = new TextDisplayManager();

    public final FaceGifHelper helper = new FaceGifHelper();

    public static TextDisplayManager getInstance() {
        return INSTANCE;
    }

    public void display(String key, TextView view, String text) {
        helper.displayFace(key, view, text);
    }

    /**
     * This clears the shared helper, which affects every view that uses it, not only the caller's.
     */
    public void release() {
        helper.release();
    }
}
