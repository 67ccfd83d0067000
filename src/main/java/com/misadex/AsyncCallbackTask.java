/*
 * Fetches credit data in the background and hands the parsed JSON to a callback. doInBackground
 * uses its first parameter as the url with an empty token, and keeps the body only for a
 * successful 200 response. onPostExecute wraps the result with requestCode.
 */
package com.misadex;

import com.obdario.common.asynctask.AsyncTask;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class AsyncCallbackTask extends AsyncTask<String, Void, JSONObject> {

    public AsyncTaskCallback callback;
    public int requestCode = 0;

    public AsyncCallbackTask(AsyncTaskCallback callback, int requestCode) {
        this.callback = callback;
        this.requestCode = requestCode;
    }

    @Override
    public JSONObject doInBackground(String... params) {
        JSONObject jsonObject = null;
        String jsonString = null;
        HttpClient.HttpResult result = HttpApi.getCredit(params[0], "");
        if (result.success && result.statusCode == 200) {
            jsonString = result.body;
        }
        if (jsonString != null) {
            jsonObject = new ResponseParser().parseData(jsonString);
        }
        return jsonObject;
    }

    @Override
    public void onPostExecute(JSONObject jsonObject) {
        Map<String, Object> returnMap = new HashMap<>();
        // The map is built even for a null result, so on failure the callback still receives a
        // "result" key mapped to null.
        returnMap.put("result", jsonObject);
        if (callback != null) {
            callback.doAfterAscTask(requestCode, returnMap);
        }
    }
}
