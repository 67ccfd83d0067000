/*
 * Fetches a value over HTTP on a background thread and passes it to the callback under the key
 * "resultStr" with code 1. The callback gets "" instead of null when the request fails, returns a
 * status other than 200 or has an empty body.
 */
package com.misadex;

import com.obdario.common.asynctask.AsyncTask;

import java.util.HashMap;
import java.util.Map;

public class InviteCodeFetchTask extends AsyncTask<String, Integer, String> {
    public AsyncTaskCallback2 callback = null;

    public InviteCodeFetchTask(AsyncTaskCallback2 callback) {
        this.callback = callback;
    }

    @Override
    public String doInBackground(String... params) {
        String inviteCode = null;
        HttpNet.HttpResult result = HttpApi.getUserPerm("");
        if (result.success && result.statusCode == 200) {
            inviteCode = result.body;
        }
        return StringUtils.isEmpty(inviteCode) ? "" : inviteCode;
    }

    @Override
    public void onPostExecute(String result) {
        Map<String, Object> resultMap = new HashMap<>();
        resultMap.put("resultStr", result);
        if (callback != null) {
            callback.doAfterAscTask(1, resultMap);
        }
    }
}
