/*
 * Drains queued events on the EventBus executor with at most one running task per runner. post
 * enqueues under the lock and submits this runner only when it is not already scheduled. run keeps
 * handing events to invokeSubscriber until the queue stays empty. Because the final empty check
 * and the reset of scheduled share the lock with post, an event posted while run is exiting is
 * either picked up or starts a new run.
 */
package com.misadex;

import java.util.logging.Level;

/** 发送任务实现Runnable */
public final class EventDispatchRunner implements Runnable, EventPoster {

    // 持有消息队列
    public final PendingPostQueue queue;
    // 用于保存调度器
    public final EventBus dispatcher;
    // 当前运行状态
    public volatile boolean scheduled;

    public EventDispatchRunner(EventBus p_scheduler) {
        dispatcher = p_scheduler;
        queue = new PendingPostQueue();
    }

    @Override
    public void post(Subscription subscription, Object event) {
        // 获取代表的消息对象
        PendingPost pendingPost = PendingPost.obtain(subscription, event);
        // Enqueueing and checking scheduled happen together so no event is left queued with
        // nothing running.
        synchronized (this) {// 进入队列
            queue.enqueue(pendingPost);
            // 未在运行时提交执行
            if (!scheduled) {
                scheduled = true;
                dispatcher.getExecutor().execute(this);
            }
        }
    }


    @Override
    public void run() {
        try {
            try {
                while (true) {
                    // Waits with a timeout of 1000 before treating the queue as idle.
                    PendingPost pendingPost = queue.poll(1000);
                    if (pendingPost == null) {
                        synchronized (this) {
                            // This re-check under the lock catches an event posted between the
                            // timed poll and taking the lock.
                            pendingPost = queue.pollImmediately();
                            if (pendingPost == null) {
                                scheduled = false;
                                return;
                            }
                        }
                    }
                    dispatcher.invokeSubscriber(pendingPost);
                }
            } catch (InterruptedException e) {
                dispatcher.getLogger().log(Level.WARNING, Thread.currentThread().getName() + " was interruppted", e);
            }
        } finally {
            // Also resets after an interruption, so a later post can start the runner again.
            scheduled = false;
        }
    }
}
