/*
 * Callback of an xUtils request: cancellation, error, finish and the success text.
 */
package com.misadex;

public interface HttpCallback<T> {
    void onCancelled(org.xutils.common.Callback.CancelledException cex);

    void onError(Throwable ex, boolean isOnCallback);

    void onFinished();

    void onSuccess2(String result);
}
