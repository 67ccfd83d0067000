/*
 * Self-reposting Runnable that calls onTick on a Handler every intervalMillis. schedule stores the
 * interval and posts the task once if it is not already running. run then ticks and reposts with
 * postDelayed for as long as isRunning stays true.
 */
package com.misadex;

import android.os.Handler;

import com.obdario.control.tools.AppLogs;

import java.util.IllegalFormatException;

public abstract class PeriodicTask implements Runnable {
    public final Handler handler;
    /**
     * Both fields are volatile, so writes made by schedule on any thread are visible to run on the
     * handler's thread.
     */
    public volatile boolean isRunning;
    public volatile long intervalMillis;

    public PeriodicTask(Handler handler) {
        this.handler = handler;
    }

    public abstract void onTick();

    /**
     * millis must be above 0, or IllegalArgumentException is thrown. Only a call while stopped posts;
     * later calls only change the interval, used at the next repost.
     */
    public final void schedule(long millis) {
        boolean isPositive = millis > 0L;
        String message = "intervalMillis must be greater than 0. Saw: " + millis;
        // The message has no format specifiers, so formatting returns it unchanged. For example,
        // millis 0 throws "intervalMillis must be greater than 0. Saw: 0".
        Object[] formatArgs = {""};
        if (isPositive) {
            this.intervalMillis = millis;
            if (!this.isRunning) {
                this.isRunning = true;
                this.handler.post(this);
            }
            return;
        }
        String formatted = String.valueOf(message);
        try {
            formatted = String.format(formatted, formatArgs);
        } catch (IllegalFormatException e) {
            // A format failure is only logged, and the unformatted message is still thrown.
            AppLogs.logError("sdk preconditions had a format exception: " + e.getMessage());
        }
        throw new IllegalArgumentException(formatted);
    }

    @Override // java.lang.Runnable
    public final void run() {
        if (this.isRunning) {
            onTick();
            // The delay is read at each run. If schedule(1000) is called and then schedule(500),
            // the first tick runs right away and later ticks run 500 ms apart.
            this.handler.postDelayed(this, this.intervalMillis);
        }
    }
}
