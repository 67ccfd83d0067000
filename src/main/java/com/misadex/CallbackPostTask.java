/*
 * Fetches live users in the background and hands the response body to a callback, tagged with an
 * integer type.
 */
package com.misadex;

import com.obdario.common.asynctask.AsyncTask;

import java.util.HashMap;
import java.util.Map;

public class CallbackPostTask extends AsyncTask<String, Integer, String> {
    public AsyncTaskCallback2 callback = null;
    public int callbackType = -1;//回调标识

    public CallbackPostTask(AsyncTaskCallback2 callback, int callbackType) {
        this.callback = callback;
        this.callbackType = callbackType;
    }

    @Override
    public String doInBackground(String... params) {

        String requestRslt;
        // params[0] is required; the second to fourth arguments fall back to an empty string when
        // not supplied.
        HttpNet.HttpResult httpResult = HttpApi.getLiveUsers(params[0],params != null && params.length > 1 ? params[1]:"", params != null && params.length > 2 ? params[2]:""
        ,params != null && params.length > 3 ? params[3]:"");

        // A failed request or any status other than 200 yields an empty string, the same as an
        // empty body.
        if (!httpResult.success || !(httpResult.statusCode == 200)) {
            requestRslt = null;
        } else {
            requestRslt = httpResult.body;
        }

        if (StringUtils.isEmpty(requestRslt)) {
            return "";
        } else {
            return requestRslt;
        }
    }

    @Override
    public void onPostExecute(String rslt) {
        Map<String, Object> resultHash = new HashMap<String, Object>();
        resultHash.put("resultStr", rslt);
        // The result is wrapped under "resultStr"; a negative callbackType, such as the field's -1
        // default, suppresses the callback.
        if (callback != null && callbackType > -1) {
            callback.doAfterAscTask(callbackType, resultHash);
        }
    }
}
