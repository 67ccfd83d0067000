package com.misadex;

import android.text.method.MovementMethod;

/**
 * The movement method of chat bubbles with links: LinkTouchMovementMethod's shared instance.
 */
public final class LinkMovementFactory {

    /**
     * No instances; only the static getter is used.
     */
    private LinkMovementFactory() {
    }

    public static MovementMethod getInstance() {
        return LinkTouchMovementMethod.getInstance();
    }
}
