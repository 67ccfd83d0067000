/*
 * Queues network requests and runs at most three at a time on the given executor. A request whose
 * key and url match a pending entry is dropped. Entry state 0 means waiting and 1 means running,
 * and dispatch() counts running entries before starting waiting ones in list order. All access to
 * pending synchronizes on the list itself.
 */
package com.misadex;

import java.util.LinkedList;

public final class RequestQueue {

    public final TaskExecutor2 executor;
    public final LinkedList<QueueEntry> pending =  new LinkedList<>();
    public final int maxConcurrent = 3;

    public RequestQueue(TaskExecutor2 executor) {
        this.executor = executor;
    }

    public final void enqueue(RequestData request, ResponseListener callback) {
        // A duplicate by key and url is ignored, and its callback is not attached to the existing
        // entry.
        QueueEntry existing = findRequest(request.key, request.url);
        if (existing == null) {
            QueueEntry newRequest = new QueueEntry(this, request, callback);
            synchronized (pending) {
                pending.add(newRequest);
            }
            dispatch();
        }

    }

    public final QueueEntry findRequest(String key, String url) {
        synchronized (pending) {

            for (QueueEntry queueEntry : pending) {
                if (queueEntry.data.key.equals(key) && queueEntry.data.url.equals(url)) {
                    return queueEntry;
                }

            }

        }

        return null;
    }

    public final void dispatch() {
        synchronized (this.pending) {
            int active = 0;

            // 状态 1：执行中
            for (QueueEntry queueEntry : this.pending) {
                if (queueEntry.state == 1) {
                    ++active;
                }

            }
            // Example: 2 entries running and 4 waiting means one more is started, and the loop
            // returns when started reaches 3.
            if (active >= this.maxConcurrent) {
                return;
            }
            int started = active;
            for (QueueEntry queueEntry : this.pending) {
                // 状态 0：等待执行
                if (queueEntry.state != 0) {
                    continue;
                }
                // Each started entry gets a CompletionCallback tied to it, wrapped with its data
                // in a RequestWrapper for the executor.
                CompletionCallback doneCallback = new CompletionCallback(queueEntry);
                RequestData data = queueEntry.data;

                RequestWrapper task = new RequestWrapper(data, doneCallback);
                queueEntry.state = 1;
                TaskExecutor2 taskExecutor2 = queueEntry.queue.executor;
                if (taskExecutor2 == null) {
                    continue;
                }
                taskExecutor2.execute(task);
                ++started;
                if (started == this.maxConcurrent) {
                    return;
                }
            }
        }

    }
}
