/*
 * Base for background tasks whose Result is handed to a ResultCallback7 on completion: subclasses
 * build the Result, and onPostExecute sends it to onSuccess or onFailure by the errno of a
 * BaseBean result.
 */
package com.misadex;

import com.rensavio.obdario.commonlibrary.asynctask.AsyncTask;
import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.google.gson.Gson;

public abstract class CallbackAsyncTask2<Params, Progress, Result> extends AsyncTask<Params, Progress, Result> {
    public ResultCallback7<Result> callback = null;
    public final String className = this.getClass().getSimpleName();
    public ApiError networkError = new ApiError(404, "网络异常，请检查网络");
    @Deprecated
    public Gson gson = new Gson();
    public GsonParser jsonParser = new GsonParser();

    public CallbackAsyncTask2(ResultCallback7<Result> callback) {
        this.callback = callback;
    }

    @Override
    public void onPostExecute(Result result) {
        // Only a BaseBean result can succeed; a null result or any other type goes to onFailure
        // with networkError as it stands.
        if (callback != null && result != null && result instanceof BaseBean) {

            BaseBean bean = (BaseBean) result;
            int errno = bean.getErrno();
            if (errno == 0) {
                callback.onSuccess(result);
            } else {
                // The task's one networkError object is overwritten with the server's errno and
                // content, so its 404 default no longer holds afterwards.
                networkError.setErrno(bean.getErrno());
                networkError.setContent(bean.getContent());
                callback.onFailure(networkError);
            }

        } else if (callback != null) {
            callback.onFailure(networkError);
        }
    }


}
