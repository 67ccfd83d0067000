/*
 * Background task that calls HttpApi.agreeMic with a user ID and a session ID, then passes the
 * response body to the callback under code 102 and key resultStr.
 */
package com.misadex;

import com.obdario.common.asynctask.AsyncTask;

import java.util.HashMap;
import java.util.Map;

public class StringRequestTask2 extends AsyncTask<String, Integer, String> {
    public AsyncTaskCallback callback = null;

    public StringRequestTask2(AsyncTaskCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    public String doInBackground(String... params) {
        String result = "";
        // params must hold at least two values: the user ID, then the session ID.
        String userid = params[0];
        String sessionid = params[1];
        HttpClient.HttpResult httpResult = HttpApi.agreeMic(userid,sessionid);
        // A failed or non-200 response leaves the result as the empty string.
        if (httpResult.success && httpResult.statusCode == 200) {
            result = httpResult.body;
        }
        if (StringUtils.isEmpty(result)) {
            result = "";
        }
        return result;
    }

    @Override
    public void onPostExecute(String result) {
        Map<String, Object> map = new HashMap<>();
        map.put("resultStr", result);
        if (callback != null) {
            callback.doAfterAscTask(102, map);
        }
    }
}
