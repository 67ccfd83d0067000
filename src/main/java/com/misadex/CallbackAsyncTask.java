/*
 * Base for background tasks that hand their result to an ActivityCallback when they finish, with a
 * Gson instance that subclasses can use to parse responses.
 */
package com.misadex;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.google.gson.Gson;
import com.obdario.common.asynctask.AsyncTask;

/**
 * <p>
 * 描述：异步任务实现者
 * </p>
 */
public abstract class CallbackAsyncTask<Params, Progress, Result> extends AsyncTask<Params, Progress, Result> {
    public ActivityCallback callback = null;
    public         Gson     gson;

    public CallbackAsyncTask(ActivityCallback callback) {
        this.gson = new Gson();
        this.callback = callback;
    }

    @Override
    public void onPostExecute(Result result) {
        // The result reaches the callback only when both are non-null and the result is a
        // BaseBean; a result of any other type is dropped.
        if (callback != null && result != null) {
            if (result instanceof BaseBean) {
                callback.doAfterAscTask((BaseBean)result);
            }
        }
    }
}
