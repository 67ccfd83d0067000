/*
 * Delivers queued events on a given Looper's thread through an Android Handler. enqueue adds a
 * post under the object lock and sends a message only when no drain is active; handleMessage loops
 * over queue.b() results, passing each to eventBus, until the queue is empty or maxDurationMs has
 * passed, in which case it sends another message and returns so the looper can serve other work.
 * handlerActive, guarded by the same lock, keeps to one pending drain message.
 */
package com.misadex;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

import org.greenrobot.eventbus.EventBusException;

public class HandlerPoster extends Handler implements EventPoster {

    public final PendingPostQueue queue;
    public final int maxDurationMs;
    public final EventBus eventBus;

    public boolean handlerActive;

    public HandlerPoster(EventBus eventBus, Looper looper, int maxDurationMs) {
        super(looper);
        this.eventBus = eventBus;
        this.maxDurationMs = maxDurationMs;
        queue = new PendingPostQueue();
    }

    @Override
    public void enqueue(EventSubscriber subscription, Object event) {
        PendingPost pendingPost = PendingPost.a(subscription, event);
        synchronized (this) {
            queue.a(pendingPost);
            if (!handlerActive) {
                handlerActive = true;
                if (!sendMessage(obtainMessage())) {
                    throw new EventBusException("Could not send handler message");
                }
            }
        }
    }

    @Override
    public void handleMessage(Message msg) {
        boolean rescheduled = false;
        try {
            long started = SystemClock.uptimeMillis();
            while (true) {
                PendingPost pendingPost = queue.b();
                if (pendingPost == null) {
                    // Rechecking under the lock means a post enqueued between the two reads is
                    // handled now, and one enqueued later finds handlerActive false and sends a
                    // fresh message, so no post is left waiting.
                    synchronized (this) {
                        // Check again, this time in synchronized
                        pendingPost = queue.b();
                        if (pendingPost == null) {
                            handlerActive = false;
                            return;
                        }
                    }
                }
                eventBus.g(pendingPost);
                long timeInMethod = SystemClock.uptimeMillis() - started;
                // With maxDurationMs 10, a batch that has run 12 ms stops here and resumes on the
                // next message; time is checked only after each delivery, so one slow delivery can
                // overrun the limit.
                if (timeInMethod >= maxDurationMs) {
                    if (!sendMessage(obtainMessage())) {
                        throw new EventBusException("Could not send handler message");
                    }
                    rescheduled = true;
                    return;
                }
            }
        } finally {
            // The flag stays true only when a follow-up message was sent; after an empty queue or
            // an exception it is false, so the next enqueue starts draining again.
            handlerActive = rescheduled;
        }
    }
}
