/*
 * Drives a once-per-second tick on the main thread for any number of registered views. attach
 * records a view with its TickListener and posts the tick runnable if none is scheduled. Each tick
 * calls onTick for views that are attached and shown, then reposts itself at the next whole second
 * of uptime. Views leave the registry through detachByView, including when they detach from the
 * window, and the tick stops once the map is empty; the WeakHashMap does not itself keep a view
 * alive.
 */
package com.misadex;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public class ViewCountdownManager {
    public static volatile ViewCountdownManager instance;

    public final Handler handler = new Handler(Looper.getMainLooper());
    public final Map<View, TickListener> viewTasks = new WeakHashMap<>();
    /**
     * True while tickRunnable is posted; read and written on the main thread by attach and by the
     * runnable.
     */
    public boolean scheduled = false;

    public final Runnable tickRunnable = new Runnable() {
        @Override
        public void run() {
            if (viewTasks.isEmpty()) {
                scheduled = false;
                return;
            }

            notifyViews();

            // 对齐到下一个整秒
            long now = SystemClock.uptimeMillis();
            // At an uptime of 12345 ms the next run is at 13000; at exactly 13000 it is 14000, so
            // the tick never reposts for the same instant.
            long next = now + (1000 - (now % 1000));
            handler.postAtTime(this, next);
        }
    };

    public interface TickListener {
        void onTick();
    }

    /**
     * Double-checked locking; the volatile field makes the published instance fully visible to
     * other threads.
     */
    public static ViewCountdownManager getInstance() {
        if (instance == null) {
            synchronized (ViewCountdownManager.class) {
                if (instance == null) {
                    instance = new ViewCountdownManager();
                }
            }
        }
        return instance;
    }

    /**
     * 绑定 View 和回调
     *
     * @param view     View
     * @param listener 回调
     */
    @MainThread
    public void attach(@NonNull View view, @NonNull TickListener listener) {
        // Re-attaching a view first removes its old tick listener and attach-state listener, so
        // each view has at most one of each here.
        detachByView(view);

        viewTasks.put(view, listener);

        View.OnAttachStateChangeListener attachListener =
                new View.OnAttachStateChangeListener() {
                    @Override
                    public void onViewAttachedToWindow(View view) {
                    }

                    @Override
                    public void onViewDetachedFromWindow(View view) {
                        detachByView(view);
                    }
                };

        view.addOnAttachStateChangeListener(attachListener);
        // The attach-state listener is kept in a view tag so that detachByView can find and remove
        // it later.
        view.setTag(com.makx.liv.R.id.view_countdown_tag, attachListener);

        // The first tick runs right away through post, and later ticks land on whole seconds.
        if (!scheduled) {
            scheduled = true;
            handler.post(tickRunnable);
        }
    }

    @MainThread
    public void detachByView(View view) {
        if (view == null) return;

        Object tag = view.getTag(com.makx.liv.R.id.view_countdown_tag);
        if (tag instanceof View.OnAttachStateChangeListener) {
            view.removeOnAttachStateChangeListener(
                    (View.OnAttachStateChangeListener) tag);
            view.setTag(com.makx.liv.R.id.view_countdown_tag, null);
        }

        viewTasks.remove(view);
    }

    public final void notifyViews() {
        if (viewTasks.isEmpty()) return;
        // Loops over a snapshot of the keys, so entries can be removed during the loop, including
        // by an onTick that detaches a view, without a ConcurrentModificationException.
        List<View> views = new ArrayList<>(viewTasks.keySet());
        for (View v : views) {
            TickListener l = viewTasks.get(v);
            // A null listener, as for a view detached earlier in this loop, drops the entry.
            if (l == null) {
                viewTasks.remove(v);
                continue;
            }
            // Hidden or off-window views stay registered but skip this tick.
            if (v.isAttachedToWindow() && v.isShown()) {
                l.onTick();
            }
        }
    }
}
