package com.misadex;

/**
 * Result of a request task, delivered on the main thread: onSuccess with the parsed result, or
 * onFailure with the server's or the network's error.
 */
public interface TaskCallback<T> {
    void onSuccess(T result);

    void onFailure(ApiError error);
}
