/*
 * Binds event delivery to an Android Looper: one method reports whether the caller already runs on
 * it, and the other builds a poster that queues events onto it.
 */
package com.misadex;

import android.os.Looper;

public interface LooperScheduler {

    boolean isOnLooperThread();

    EventPoster createTask(EventBus eventBus);
    
    class LooperSchedulerImpl implements LooperScheduler {
        public final Looper looper;

        public LooperSchedulerImpl(Looper looper) {
            this.looper = looper;
        }

        @Override
        public boolean isOnLooperThread() {
            return looper == Looper.myLooper();
        }

        @Override
        public EventPoster createTask(EventBus eventBus) {
            return new HandlerPoster(eventBus, looper, 10);
        }
    }
}
