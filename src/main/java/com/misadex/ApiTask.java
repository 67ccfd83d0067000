package com.misadex;

/**
 * Runs one background request: the listener gets the request (its params) on a worker thread,
 * with an executor through which it can send results back to the main thread.
 */
public class ApiTask {
    public final EventExecutor executor = new EventExecutor();
    public ApiResult params;
    public ResultListener3 listener;

    public void setParams(ApiResult params) {
        this.params = params;
    }

    public void setListener(ResultListener3 listener) {
        this.listener = listener;
    }

    public void start() {
        // The same listener gets the results sent back to the main thread.
        executor.setListener(listener, null);
        // The same listener also gets the request params as its fallback result.
        executor.setFallbackListenerWithResult(listener, params);
        // Called last, so the listener and params are in place before the worker runs.
        executor.startWorker();
    }
}
