package com.misadex;

import com.obdario.common.asynctask.AsyncTask;

import java.util.HashMap;
import java.util.Map;

/**
 * Runs agreeQuitFamily (userid, family id, type, reason) off the main thread and hands the raw body
 * to the callback with code 103, as HttpRequestTask3 does for a join request with 102.
 */
public class QuitHandleTask extends AsyncTask<String, Integer, String> {
    public AsyncTaskCallback callback;

    public QuitHandleTask(AsyncTaskCallback callback) {
        this.callback = callback;
    }

    @Override
    public String doInBackground(String... params) {
        // params must hold four values in this order: userid, family id, type, reason. Fewer than
        // four throws ArrayIndexOutOfBoundsException.
        HttpClient.HttpResult result = HttpApi.agreeQuitFamily(params[0], params[1], params[2], params[3]);
        if (result != null && result.success && result.statusCode == 200) {
            // A null body becomes "", so the callback always gets a string.
            return StringUtils.nullToEmpty(result.body);
        }
        return "";
    }

    @Override
    public void onPostExecute(String result) {
        Map<String, Object> resultMap = new HashMap<>();
        resultMap.put("resultStr", result);
        if (callback != null) {
            // Code 103 tells this reply apart from the join request's 102.
            callback.doAfterAscTask(103, resultMap);
        }
    }
}
