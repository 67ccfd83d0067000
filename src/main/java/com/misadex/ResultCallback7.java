package com.misadex;

/**
 * Callback receiving either an ApiError or a typed result from a task.
 */
public interface ResultCallback7<T> {
    void onFailure(ApiError apiError);

    void onSuccess(T t);
}
