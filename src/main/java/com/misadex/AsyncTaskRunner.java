package com.misadex;

/**
 * EventExecutor under the names the album viewer calls: the request (params) goes to the fallback
 * callback on a worker thread; with two callbacks the first also gets what the worker sends back.
 */
public class AsyncTaskRunner extends EventExecutor {
    public void execute() {
        startWorker();
    }

    /**
     * A single callback becomes the fallback, the one that receives the request.
     */
    public void setCallback(ResultListener3 callback) {
        setFallbackListener(callback);
    }

    public void setCallbacks(ResultListener3 listener, ResultListener3 fallbackListener) {
        setListeners(listener, fallbackListener);
    }

    /**
     * Queues the request for the worker to hand to the fallback callback.
     */
    public void setParams(ApiResult params) {
        pushPending(params);
    }
}
