/*
 * Runs HttpApi.fetchCallButton in the background and hands the body string to an
 * AsyncTaskCallback, under the map key resultStr, with the caller's callbackId.
 */
package com.misadex;

import com.obdario.common.asynctask.AsyncTask;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class ResultStringTask extends AsyncTask<String, Integer, String> {

    /**
     * Held weakly so a pending task does not keep the callback alive; once the callback is
     * collected, the result is dropped.
     */
    public WeakReference<AsyncTaskCallback> callbackRef;
    public int callbackId;

    /**
     * These are extra request values from the four-argument constructor; both stay null with the
     * two-argument one.
     */
    public String param1;
    public String param2;

    public ResultStringTask(AsyncTaskCallback callback, int callbackId) {
        this.callbackId = callbackId;
        this.callbackRef = new WeakReference<>(callback);
    }

    public ResultStringTask(AsyncTaskCallback callback, int callbackId, String callPage, String from) {
        this.callbackId = callbackId;
        this.callbackRef = new WeakReference<>(callback);
        this.param1 = callPage;
        this.param2 = from;
    }

    @Override
    public String doInBackground(String... params) {
        String response = null;
        // params must hold at least two values, which are passed first to the request.
        HttpClient.HttpResult httpResult = HttpApi.fetchCallButton(params[0], params[1], param1, param2);
        if (httpResult.success && httpResult.statusCode == 200) {
            response = httpResult.body;
        }
        // Failures and empty bodies both become "", so the callback never receives null.
        if (StringUtils.isEmpty(response)) {
            response = "";
        }
        return response;
    }

    @Override
    public void onPostExecute(String s) {
        Map<String, Object> result = new HashMap<>();
        result.put("resultStr", s);
        if (callbackRef != null) {
            AsyncTaskCallback callback = callbackRef.get();
            if (callback != null) {
                callback.doAfterAscTask(callbackId, result);
            }
        }
    }
}
