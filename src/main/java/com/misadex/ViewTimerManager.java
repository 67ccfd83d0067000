package com.misadex;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One shared one-second tick on the main thread for the countdowns shown in views (challenge
 * bars, red packet timers, dialog buttons): each view has at most one callback, ticking starts
 * with the first attached view and stops when none is left. A view is detached explicitly or once
 * it is no longer attached to a window.
 */
public class ViewTimerManager {
    public static final long TICK_MILLIS = 1000L;

    public interface TickCallback {
        void onTick();
    }

    /**
     * Volatile, so the double-checked lock in getInstance sees a fully built instance.
     */
    private static volatile ViewTimerManager instance;

    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Insertion order sets the tick order. Views are held strongly until detached.
     */
    private final Map<View, TickCallback> callbacks = new LinkedHashMap<>();
    /**
     * Whether a tick is posted; keeps a second attach from starting a second loop.
     */
    private boolean running;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            // Iterates over a copy, so onTick may attach or detach views without
            // ConcurrentModificationException.
            for (Map.Entry<View, TickCallback> entry : new ArrayList<>(callbacks.entrySet())) {
                // Skips a view an earlier callback of this round removed or gave a new callback.
                if (callbacks.get(entry.getKey()) != entry.getValue()) {
                    continue;
                }
                entry.getValue().onTick();
            }
            // Ends the loop when the last view left during this round.
            if (callbacks.isEmpty()) {
                running = false;
            } else {
                handler.postDelayed(this, TICK_MILLIS);
            }
        }
    };

    public static ViewTimerManager getInstance() {
        if (instance == null) {
            synchronized (ViewTimerManager.class) {
                if (instance == null) {
                    instance = new ViewTimerManager();
                }
            }
        }
        return instance;
    }

    /** Ticks callback every second for view, replacing the view's earlier callback. */
    public void attachByView(final View view, TickCallback callback) {
        if (view == null || callback == null) {
            return;
        }
        // One detach listener per view: replacing a callback keeps the listener already added.
        if (!callbacks.containsKey(view)) {
            view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                    // A view that is never attached to a window gets no detach event and stays
                    // until detachByView.
                    v.removeOnAttachStateChangeListener(this);
                    detachByView(v);
                }
            });
        }
        callbacks.put(view, callback);
        if (!running) {
            running = true;
            // The first tick comes one second after the first attach, not at once.
            handler.postDelayed(tick, TICK_MILLIS);
        }
    }

    public void detachByView(View view) {
        callbacks.remove(view);
        if (callbacks.isEmpty() && running) {
            // Cancels the already posted tick, so no empty round runs.
            handler.removeCallbacks(tick);
            running = false;
        }
    }
}
