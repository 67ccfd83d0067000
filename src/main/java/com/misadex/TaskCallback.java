package com.misadex;

/**
 * Result of a request task, delivered on the main thread: onSuccess with the parsed result, or
 * onFailure with the server's or the network's error (ResultCallback7 under the tasks' name).
 */
public interface TaskCallback<T> extends ResultCallback7<T> {
    @Override
    void onSuccess(T result);

    @Override
    void onFailure(ApiError error);
}
