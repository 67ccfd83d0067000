/*
 * Callback that delivers either a result of type T on success or an ApiError on failure.
 */
package com.misadex;

public interface ResultCallback3<T> {
    void onSuccess(T result);

    void onFailure(ApiError error);
}
