package com.rensavio.obdario.commonlibrary.asynctask;

import com.rensavio.android.sdk.net.ErrorInfo;

/**
 * Callback of a request task: called before it runs, then with its result or its error.
 */
public interface ResultCallback<T> {

    /**
     * Runs first, before onResult or onError.
     */
    void dobeforeAscTask();

    void onResult(T result);

    void onError(ErrorInfo errorInfo);
}
