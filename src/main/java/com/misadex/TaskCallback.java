package com.misadex;

/**
 * NOT USED ANY MORE: callers were pointed at ResultCallback7 (both names stood for one interface:
 * tasks declared TaskCallback and their callers passed ResultCallback7). Kept only so that code
 * written against it meanwhile still compiles; write ResultCallback7.
 *
 * Result of a request task, delivered on the main thread: onSuccess with the parsed result, or
 * onFailure with the server's or the network's error (ResultCallback7 under the tasks' name).
 */
public interface TaskCallback<T> extends ResultCallback7<T> {
    @Override
    void onSuccess(T result);

    @Override
    void onFailure(ApiError error);
}
