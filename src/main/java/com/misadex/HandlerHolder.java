/*
 * Holds an Android Handler; the static accessor returns a given holder's handler.
 */
package com.misadex;

import android.os.Handler;

public final class HandlerHolder extends BaseDispatcher implements DispatcherDelay {
    public Handler handler;

    public static final Handler getHandler(HandlerHolder holder) {
        return holder.handler;
    }
}
