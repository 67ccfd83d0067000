package com.misadex;

import com.rensavio.obdario.commonlibrary.asynctask.AsyncTask;

import org.json.JSONException;

/**
 * A one-off job run off the main thread (fire-and-forget requests such as the custom gift push):
 * runInBackground does the work on the task pool.
 */
public abstract class BackgroundTask extends AsyncTask<Object, Object, Object> {
    public abstract Object runInBackground(Object[] o) throws JSONException;

    /**
     * The pool calls this with execute's arguments as one array; a JSONException from the work is
     * thrown on out.
     */
    @Override
    public Object doInBackground(Object... params) throws JSONException {
        return runInBackground(params);
    }
}
