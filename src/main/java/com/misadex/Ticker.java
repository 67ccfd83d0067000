/*
 * Supplies self-rescheduling tickers as AdManager subclasses: create picks a Choreographer-based
 * ticker on API 16 and above and a Handler-based one below it. Both keep a running flag and the
 * last tick time from SystemClock.uptimeMillis. Each tick passes the elapsed milliseconds to the
 * listener inherited from AdManager and then schedules itself again. start begins ticking and stop
 * ends it, and the loop also halts if the listener is null when a tick fires.
 */
package com.misadex;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Handler;
import android.os.SystemClock;
import android.view.Choreographer;

public abstract class Ticker {
    public static AdManager create() {
        // Choreographer.FrameCallback exists only from API 16, hence the version check.
        return Build.VERSION.SDK_INT >= 16 ? (AdManager) ChoreographerTicker.create() : (AdManager) HandlerTicker.create();
    }

    @TargetApi(16)
    public static class ChoreographerTicker extends AdManager {

        public final Choreographer choreographer;
        public boolean running;
        /**
         * Uptime in milliseconds of the previous tick. start resets it, so the first delta
         * measures only the time since start.
         */
        public long lastFrameTime;
        public final Choreographer.FrameCallback frameCallback;

        @Override
        public void start() {
            // Calling start while already running does nothing. Removing any pending callback
            // before posting keeps at most one callback queued.
            if (!this.running) {
                this.running = true;
                this.lastFrameTime = SystemClock.uptimeMillis();
                this.choreographer.removeFrameCallback(this.frameCallback);
                this.choreographer.postFrameCallback(this.frameCallback);
            }
        }

        @Override
        public void stop() {
            // Clearing the flag also stops a callback that is already dispatched from
            // rescheduling, because doFrame checks it first.
            this.running = false;
            this.choreographer.removeFrameCallback(this.frameCallback);
        }

        public static ChoreographerTicker create() {
            Choreographer choreographer = Choreographer.getInstance();
            return new ChoreographerTicker(choreographer);
        }

        public ChoreographerTicker(Choreographer choreographer) {
            super();
            this.choreographer = choreographer;
            this.frameCallback = (new Choreographer.FrameCallback() {
                @Override
                public void doFrame(long frameTimeNanos) {
                    // The callback re-posts itself only while running with a listener set; if
                    // either is missing, nothing is posted and ticking stops.
                    if (ChoreographerTicker.this.running && ChoreographerTicker.super.listener != null) {
                        long time = SystemClock.uptimeMillis();
                        // The delta is uptime since the previous tick, so ticks at 1000 and 1016
                        // ms report 16; the frameTimeNanos argument is not used.
                        ChoreographerTicker.super.listener.onTick(time - ChoreographerTicker.this.lastFrameTime);
                        ChoreographerTicker.this.lastFrameTime = time;
                        ChoreographerTicker.this.choreographer.postFrameCallback(((Choreographer.FrameCallback)this));
                    }

                }
            });
        }
    }

    public static class HandlerTicker extends AdManager {

        public final Handler handler;
        public boolean running;
        public long lastFrameTime;
        public final Runnable tickRunnable;

        @Override
        public void start() {
            // Same guard as the Choreographer version: a second start does nothing, and at most
            // one runnable stays queued.
            if (!this.running) {
                this.running = true;
                this.lastFrameTime = SystemClock.uptimeMillis();
                this.handler.removeCallbacks(this.tickRunnable);
                this.handler.post(this.tickRunnable);
            }
        }

        @Override
        public void stop() {
            this.running = false;
            this.handler.removeCallbacks(this.tickRunnable);
        }

        public static AdManager create() {
            // A Handler built with no arguments binds to the calling thread's Looper, so create
            // must run on a thread that has one.
            Handler handler = new Handler();
            return new HandlerTicker(handler);
        }

        public HandlerTicker(Handler handler) {
            super();
            this.handler = handler;
            this.tickRunnable = (new Runnable() {
                @Override
                public void run() {
                    if (HandlerTicker.this.running && HandlerTicker.super.listener != null) {
                        long time = SystemClock.uptimeMillis();
                        HandlerTicker.super.listener.onTick(time - HandlerTicker.this.lastFrameTime);
                        HandlerTicker.this.lastFrameTime = time;
                        // The runnable is re-posted with no delay, so ticks come as fast as the
                        // handler's queue turns over rather than at display frame rate.
                        HandlerTicker.this.handler.post((Runnable)this);
                    }

                }
            });
        }
    }
}
