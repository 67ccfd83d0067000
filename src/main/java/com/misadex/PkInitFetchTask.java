/*
 * Loads the server root response in the background. When errno is 0, it caches the data field
 * under preference key pkInit. The raw body is reported to callback with code 105 under key
 * resultStr.
 */
package com.misadex;

import com.obdario.common.asynctask.AsyncTask;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * pk初始化
 */
public class PkInitFetchTask extends AsyncTask<String, Integer, String> {
    public AsyncTaskCallback2 callback = null;

    public PkInitFetchTask(AsyncTaskCallback2 callback) {
        this.callback = callback;
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    public String doInBackground(String... objects) {
        String result = null;
        HttpNet.HttpResult httpResult = HttpApi.getServerRoot();
        if (httpResult.success && httpResult.statusCode == 200) {
            result = httpResult.body;
        }
        if (StringUtils.isEmpty(result)) {
            result = "";
        }

        // Only a JSON object with errno 0 and a data field is cached. Malformed JSON is ignored,
        // and the unparsed body is returned either way.
        if (!StringUtils.isEmpty(result)) {
            try {
                JSONObject object = new JSONObject(result);
                if (object.has("errno") && object.getInt("errno") == 0) {
                    if (object.has("data")) {
                        PrefsUtils.put("pkInit", object.getString("data"));
                    }
                }
            } catch (JSONException e) {
            }
        }
        return result;
    }

    @Override
    public void onPostExecute(String response) {
        Map<String, Object> requestResult = new HashMap<>();
        requestResult.put("resultStr", response);

        if (callback != null) {
            // The code is fixed at 105, unlike DataFetchTask, where the caller chooses it.
            callback.doAfterAscTask(105, requestResult);
        }
    }
}
