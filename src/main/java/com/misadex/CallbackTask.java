package com.misadex;

import com.obdario.common.asynctask.AsyncTask;

/**
 * A background task that tells its callback on the main thread: onSuccess(result) when it
 * produced a result, onError() when it produced none.
 */
public abstract class CallbackTask<Params, Progress, Result> extends AsyncTask<Params, Progress, Result> {
    public Callback<Progress, Result> callback;

    public void setCallback(Callback<Progress, Result> callback) {
        this.callback = callback;
    }

    @Override
    public void onPostExecute(Result result) {
        // Without a callback, the result is simply discarded.
        if (callback == null) {
            return;
        }
        // A null result is reported through onError, so a task cannot succeed with a null result.
        if (result != null) {
            callback.onSuccess(result);
        } else {
            callback.onError();
        }
    }

    public interface Callback<Progress, Result> {
        void onSuccess(Result result);

        void onError();
    }
}
