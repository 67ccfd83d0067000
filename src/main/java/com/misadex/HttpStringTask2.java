package com.misadex;

import com.obdario.common.asynctask.AsyncTask;

import java.util.HashMap;
import java.util.Map;

/**
 * Starts a PK against another anchor (params: room id, rival user id, PK time, theme, punishment, punishment time); the reply body comes back as resultStr with code 100.
 */
public class HttpStringTask2 extends AsyncTask<String, Integer, String> {
    public AsyncTaskCallback2 callback;

    public HttpStringTask2(AsyncTaskCallback2 callback) {
        this.callback = callback;
    }

    @Override
    public String doInBackground(String... params) {
        // Needs six params in this order; fewer throw before any request.
        HttpClient.HttpResult result = HttpApi.createPk(params[0], params[1], params[2], params[3], params[4], params[5]);
        // Any failure gives "" rather than null.
        return result != null && result.success && result.statusCode == 200 ? result.body : "";
    }

    @Override
    public void onPostExecute(String response) {
        Map<String, Object> map = new HashMap<>();
        map.put("resultStr", response);
        if (callback != null) {
            // Always code 100, whatever the outcome.
            callback.doAfterAscTask(100, map);
        }
    }
}
