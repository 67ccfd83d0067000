/*
 * Fetches a string over HTTP in the background and hands it to a callback on completion:
 * doInBackground reads the URL from its first parameter, and onPostExecute wraps the text in a map
 * under "resultStr" and reports it with code 1001.
 */
package com.misadex;

import com.obdario.common.asynctask.AsyncTask;

import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.Map;

public class FetchStringTask2 extends AsyncTask<String, Integer, String> {
    /**
     * AsyncTask任务结束后回调的对象
     */
    public WeakReference<AsyncTaskCallback> callbackRef;
    /**
     * Passed to HttpApi.getGroupInit; the one-argument constructor leaves it false.
     */
    public boolean useCache;

    public FetchStringTask2(AsyncTaskCallback callback, boolean useCache) {
        callbackRef = new WeakReference<AsyncTaskCallback>(callback);
        this.useCache = useCache;
    }

    public FetchStringTask2(AsyncTaskCallback callback) {
        callbackRef = new WeakReference<AsyncTaskCallback>(callback);
    }

    //访问网络
    @Override
    public String doInBackground(String... params) {
        String url = params[0];
        HttpClient.HttpResult result = HttpApi.getGroupInit(url, useCache);
        String resultStr = null;
        // Only a successful request with status 200 yields its body; any other outcome, or an
        // empty body, returns "" rather than null.
        if (result.success && result.statusCode == HttpURLConnection.HTTP_OK) {
            resultStr = result.body;
        }
        if (StringUtils.isEmpty(resultStr)) {
            return "";
        } else {
            return resultStr;
        }
    }

    @Override
    public void onPostExecute(String resultStr) {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("resultStr", resultStr);
        // The callback is held through a weak reference, so if it has been garbage-collected the
        // result is dropped silently.
        if (callbackRef == null) {
            return;
        }
        AsyncTaskCallback callback = callbackRef.get();
        if (callback == null) {
            return;
        }
        callback.doAfterAscTask(1001, map);
    }

}
