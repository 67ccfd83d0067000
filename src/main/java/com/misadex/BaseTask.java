package com.misadex;

import com.obdario.common.asynctask.AsyncTask;

/**
 * A background request whose work is runInBackground (or doInBackground) and whose result goes to
 * the callback set with setCallback, on the main thread. start runs it.
 */
public class BaseTask<Params, Progress, Result> extends AsyncTask<Params, Progress, Result> {

    /** Told of the result; does nothing unless overridden. */
    public static class ResultCallback<Progress, Result> {
        /**
         * Called after the background work with its result, which may be null.
         */
        public void onResult(Result result) {
        }
    }

    public ResultCallback<Progress, Result> callback;

    public void setCallback(ResultCallback<Progress, Result> callback) {
        this.callback = callback;
    }

    /** The work, on the background thread; by default no result. */
    public Result runInBackground(Params... params) {
        return null;
    }

    @Override
    public Result doInBackground(Params... params) throws org.json.JSONException {
        return runInBackground(params);
    }

    @Override
    public void onPostExecute(Result result) {
        // With no callback the result is dropped. super.onPostExecute is not called.
        if (callback != null) {
            callback.onResult(result);
        }
    }

    public void start(Params... params) {
        execute(params);
    }
}
