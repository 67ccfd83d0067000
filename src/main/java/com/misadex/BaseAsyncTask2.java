package com.misadex;

import com.obdario.common.asynctask.AsyncTask;
import com.rensavio.obdario.commonlibrary.bean.BaseBean;

/**
 * A background task whose result goes to an ActivityCallback. Subclasses either override
 * doInBackground, or the onPrepare/runInBackground pair; a BaseBean result is delivered through
 * callback.doAfterAscTask on the main thread.
 */
public abstract class BaseAsyncTask2<Params, Progress, Result> extends AsyncTask<Params, Progress, Result> {
    public ActivityCallback callback;

    public BaseAsyncTask2(ActivityCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onPreExecute() {
        // super runs first, then the subclass's onPrepare, before the background work starts.
        super.onPreExecute();
        onPrepare();
    }

    public void onPrepare() {
    }

    /**
     * The pool calls doInBackground2, which hands on to doInBackground, so subclasses may override
     * either one.
     */
    @Override
    public Result doInBackground2(Params... params) {
        return doInBackground(params);
    }

    public Result doInBackground(Params... params) {
        return runInBackground(params);
    }

    public Result runInBackground(Params... params) {
        return null;
    }

    @Override
    public void onPostExecute(Result result) {
        super.onPostExecute(result);
        // Only BaseBean results reach the callback. Null, any other type, or a missing callback
        // are dropped without notice.
        if (callback != null && result instanceof BaseBean) {
            callback.doAfterAscTask((BaseBean) result);
        }
    }
}
