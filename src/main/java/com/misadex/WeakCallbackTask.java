/*
 * Base for background tasks whose results go to a weakly held callback, so the task does not keep
 * that callback reachable. onPostExecute delivers a result only when it is a BaseBean and the
 * callback is still reachable. Subclasses supply doInBackground and may use the shared Gson.
 */
package com.misadex;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.google.gson.Gson;
import com.obdario.common.asynctask.AsyncTask;

import java.lang.ref.WeakReference;

/**
 * 使用弱引用处理Activity耦合，数据交给子类处理，缓存Gson对象并处理通用逻辑
 *
 */
public abstract class WeakCallbackTask<Params, Progress, Result> extends AsyncTask<Params, Progress, Result> {
    public Gson gson3 = new Gson();

    public WeakReference<AsyncTaskCallback> callbackRef = null;

    public WeakCallbackTask(AsyncTaskCallback callback){
        callbackRef = new WeakReference<AsyncTaskCallback>(callback);
    }

    @Override
    public void onPostExecute(Result result) {
        if (null != callbackRef && result instanceof BaseBean) {
            AsyncTaskCallback callback = callbackRef.get();
            if (null != callback){
                callback.doAfterAscTask((BaseBean)result);
            }
        }
    }
}
