package com.misadex;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayDeque;

/**
 * Shows submitted values one after another on the main thread: each value is handed to the
 * callback and kept for DISPLAY_MILLIS before the next; once the queue has run dry the callback
 * gets null (nothing left to show). cancel drops what is still waiting.
 */
public class DelayedTextQueue<T> {
    public static final long DISPLAY_MILLIS = 3000L;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final ArrayDeque<T> pending = new ArrayDeque<>();
    private final ValueCallback2<T> callback;
    private boolean showing;

    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            T value = pending.poll();
            showing = value != null;
            callback.onResult(value);
            if (showing) {
                handler.postDelayed(this, DISPLAY_MILLIS);
            }
        }
    };

    public DelayedTextQueue(ValueCallback2<T> callback) {
        this.callback = callback;
    }

    public void submit(T value) {
        pending.add(value);
        if (!showing) {
            showing = true;
            handler.post(next);
        }
    }

    public void cancel() {
        handler.removeCallbacks(next);
        pending.clear();
        showing = false;
    }
}
