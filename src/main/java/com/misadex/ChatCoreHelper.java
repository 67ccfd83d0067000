package com.misadex;

import android.text.method.MovementMethod;

/**
 * The movement method the chat room's text rows use so their link spans react to taps (the
 * shared LinkTouchMovementMethod, as LinkMovementFactory gives the private chat).
 */
public class ChatCoreHelper {
    /**
     * Returns the shared instance, so every text row uses the same movement method.
     */
    public static MovementMethod getInstance() {
        return LinkTouchMovementMethod.getInstance();
    }
}
