package com.misadex;

import com.obdario.common.asynctask.AsyncTask;
import com.rensavio.obdario.commonlibrary.bean.BaseBean;

import org.json.JSONException;

/**
 * Request task with a result callback. doInBackground runs the request and parses the answer;
 * on the main thread the callback then gets onSuccess(result) when there is a result whose errno is
 * 0, else onFailure(networkError): errno and content of the answer, or 404 when nothing came back.
 * A subclass may put a payload into networkError (handle) for the failure path.
 */
public abstract class AsyncTaskBase<Params, Progress, Result> extends AsyncTask<Params, Progress, Result> {

    /**
     * May be null; onPostExecute then reports nothing at all.
     */
    public ResultCallback7<Result> callback;
    public final GsonParser jsonParser = new GsonParser();
    /** The same parser under the names the older tasks use. */
    public final GsonParser jsonUtils = jsonParser;
    public final com.google.gson.Gson gson = GsonParser.gson();
    /** The task's name, the tag of its log lines. */
    public final String className = getClass().getSimpleName();
    /**
     * A subclass may fill this beforehand, but onPostExecute overwrites its errno and content on
     * each failure.
     */
    public final ApiError networkError = new ApiError();

    public AsyncTaskBase(ResultCallback7<Result> callback) {
        this.callback = callback;
    }

    public AsyncTaskBase() {
        this(null);
    }

    /**
     * Runs on the worker thread. A null result or a BaseBean with errno other than 0 becomes a
     * failure.
     */
    public abstract Result doInBackground(Params... params) throws JSONException;

    /**
     * Bridges the base class's hook to the abstract doInBackground that subclasses write.
     */
    @Override
    public Result doInBackground2(Params... params) throws JSONException {
        return doInBackground(params);
    }

    /** Runs the task on the default executor. */
    public void executeTask(Params... params) {
        execute2(params);
    }

    @Override
    public void onPostExecute(Result result) {
        if (callback == null) {
            return;
        }
        // No result means no usable answer. It is reported as errno 404 with the no-network
        // message.
        if (result == null) {
            networkError.setErrno(404);
            networkError.setContent("网络异常，请检查网络");
            callback.onFailure(networkError);
        } else if (result instanceof BaseBean && ((BaseBean) result).getErrno() != 0) {
            // The server's own errno and content are passed to the callback unchanged.
            BaseBean bean = (BaseBean) result;
            networkError.setErrno(bean.getErrno());
            networkError.setContent(bean.getContent());
            callback.onFailure(networkError);
        } else {
            // This is reached by a result that is not a BaseBean, or by a BaseBean whose errno is
            // 0.
            callback.onSuccess(result);
        }
    }
}
