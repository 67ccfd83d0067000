/*
 * Lazily creates one shared manager that forwards requests to an EventHandler from
 * EventHandlerFactory. A handler is created and started on the first submit and again on the first
 * submit after each stop. All three methods synchronize, so a submit cannot interleave with stop.
 */
package com.ishumei.smantifraud.response;

import com.ishumei.smantifraud.storage.queue.EventHandler;
import com.ishumei.smantifraud.storage.queue.EventHandlerFactory;
import com.ishumei.smantifraud.storage.queue.Request;

/**
 * 请求队列管理.
 *
 */
public final class RequestManager {
    /**
     * 获得单例.
     * @return instance
     */
    public static synchronized RequestManager getInstance() {
        if (null == instance) {
            instance = new RequestManager();
        }
        return instance;
    }

    /**
     * 提交数据到队列，队列未启动时先启动.
     * @param resp Request
     */
    public synchronized void submit(Request<?> resp) {
        // A true flag means no live handler; stop sets it back to true.
        if (started) {
            queue = EventHandlerFactory.getHandler();
            queue.start();
            started = false;
        }
        queue.submit(resp);
    }

    /**
     * 停止队列.
     */
    public synchronized void stop() {
        if (queue != null) {
            queue.stop();
        }
        started = true;
    }

    public boolean started = true;
    public EventHandler queue;
    public static RequestManager instance;
}
