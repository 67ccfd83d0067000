/*
 * Fetches the visitor count in the background and returns the raw response body, or the string 0
 * when the request fails or the status is not 200. The result goes to the callback under
 * visitorNum, with the task's type as the action code.
 */
package com.misadex;

import com.obdario.common.asynctask.AsyncTask;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * 网络任务
 * 
 */
@Deprecated
public class VisitorNumTask extends AsyncTask<String, Void, String> {
    /**
     * Held weakly so a pending task does not keep its callback reachable; if the callback has been
     * collected, delivery is skipped.
     */
    public WeakReference<AsyncTaskCallback> callbackRef = null;
    public int type = 0;

    public VisitorNumTask(AsyncTaskCallback callback, int type) {
        this.callbackRef = new WeakReference<AsyncTaskCallback>(callback);
        this.type = type;
    }

    @Override
    public String doInBackground(String... params) {
        HttpHelper.HttpResult result = HttpApi.getVisitorBlogCount();

        String json = "0";
        if (result.success && result.statusCode == 200) {
            json = type == 1001 ? result.body : result.body;
        }
        return json;
    }

    @Override
    public void onPostExecute(String result) {
        Map<String, Object> param = new HashMap<String, Object>();
        param.put("visitorNum", result);

        if (null != callbackRef) {
            AsyncTaskCallback callback = callbackRef.get();
            if (null != callback) {
                callback.doAfterAscTask(type , param);
            }
        }
    }




}
