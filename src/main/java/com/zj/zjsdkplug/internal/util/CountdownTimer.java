/*
 * Abstract countdown driven by a Handler bound to the looper of the thread that creates the timer.
 * start() fixes a deadline on the elapsed-realtime clock and posts a tick. Each tick calls onTick
 * with the time left and reschedules itself until the deadline passes, then calls onFinish. The
 * tick handler, cancel, start and resume all lock the timer instance, so the flags and the
 * deadline change under one monitor. pause only sets a volatile flag, and any tick that sees
 * cancelled or paused returns without rescheduling, which ends the chain.
 */
package com.zj.zjsdkplug.internal.util;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;

public abstract class CountdownTimer {

    /**
     * 毫秒
     */
    public final long duration;
    /**
     * 定时间隔
     */
    public final long interval;

    public boolean cancelled = false;

    public volatile boolean paused = false;

    public CountdownTimer(long duration, long interval) {
        this.duration = duration;
        this.interval = interval;
    }

    public static final int MSG_TICK = 1;

    public long deadline;
    /**
     * Time left as seen at the last tick, or as set by restartWithRemaining. resume rebuilds the
     * deadline from it.
     */
    public long remainingTime;

    @SuppressLint("HandlerLeak")
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            synchronized (CountdownTimer.this) {
                if (cancelled || paused) {
                    return;
                }

                // The elapsed-realtime clock is monotonic, so wall-clock changes do not shift the
                // deadline.
                final long millisLeft = deadline - SystemClock.elapsedRealtime();

                if (millisLeft <= 0) {
                    onFinish();
                } else {
                    long lastTickStart = SystemClock.elapsedRealtime();
                    remainingTime = millisLeft;
                    onTick(millisLeft);

                    // take into account user's onTick taking time to execute
                    long tickDuration = SystemClock.elapsedRealtime() - lastTickStart;
                    long delay = 0;

                    // 特殊情况: 用户提供的 onTick() 需要更长时间才能执行完成，因此一个或多个滴答声已经出现,已经跳过。
                    // 尝试在未来“interval”毫秒的整数倍中找到最小数量的延迟值，这具有在未来interval毫秒内完成的倒计时的最大机会。

                    if (millisLeft < interval) {
                        // 假设我们已经完成倒计！
                        delay = millisLeft - tickDuration;

                        // Example: 600 ms left and an onTick of 50 ms give a 550 ms delay, so the
                        // next tick lands at the deadline and calls onFinish. A negative result is
                        // clamped to zero so the tick fires at once.
                        if (delay < 0) delay = 0;
                    } else {
                        // Example: interval 1000 and an onTick of 2300 ms give -1300, then -300,
                        // then 700. Skipped ticks are dropped and the next one stays on the
                        // interval grid.
                        delay = interval - tickDuration;
                        while (delay < 0) delay += interval;
                    }

                    // Rescheduling from inside the handler keeps the chain going. Only this post
                    // and the posts in start and resume create ticks.
                    sendMessageDelayed(obtainMessage(MSG_TICK), delay);
                }
            }
        }
    };

    public final synchronized void cancel() {
        // The flag also stops a tick that was already dequeued and is waiting for this lock,
        // because it re-checks cancelled once it gets in.
        cancelled = true;
        if (handler != null) {
            handler.removeMessages(MSG_TICK);
        }
    }

    public final synchronized CountdownTimer start() {
        // Clears an earlier cancel so the same instance can be started again. paused is left
        // unchanged, so a paused timer stays silent after start.
        cancelled = false;
        // A non-positive duration calls onFinish synchronously inside start, without posting a
        // tick or setting the deadline.
        if (duration <= 0) {
            onFinish();
            return this;
        }
        deadline = SystemClock.elapsedRealtime() + duration;
        handler.sendMessage(handler.obtainMessage(MSG_TICK));
        return this;
    }

    public final synchronized boolean isInactive() {
        return paused || cancelled;
    }

    public final void pause() {
        // Not synchronized. Queued tick messages stay in the queue and return early when they run.
        this.paused = true;
    }

    public final synchronized void resume() {
        if (remainingTime > 0) {
            // Example: 5000 ms remaining and a 1000 ms interval put the deadline 4000 ms ahead, so
            // the tick posted below reports one interval less than was left. With remainingTime at
            // 0, the deadline from start is kept.
            deadline = SystemClock.elapsedRealtime() + remainingTime - interval;
        }
        paused = false;
        // Any queued tick is dropped before a new one is posted, so resuming never runs two tick
        // chains at once.
        handler.removeMessages(MSG_TICK);
        handler.sendMessage(handler.obtainMessage(MSG_TICK));
    }

    public abstract void onTick(long millisUntilFinished);

    public abstract void onFinish();

    public final void restartWithRemaining(long millisUntilFinished) {
        this.remainingTime = millisUntilFinished;
        // Only stores the value and calls onTick directly. The deadline and queued ticks are
        // unchanged until resume rebuilds the deadline from this value.
        onTick(millisUntilFinished);
    }
}
