/*
 * The xUtils request outcomes it hears: cancellation, error, finish, and success as text.
 */
package com.misadex;

public interface JsonResponseCallback<T> {
    void onCancelled(org.xutils.common.Callback.CancelledException e);

    void onError(Throwable e, boolean isOnCallback);

    void onFinished();

    void onSuccess2(String result);
}
