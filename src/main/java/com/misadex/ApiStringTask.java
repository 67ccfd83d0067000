/*
 * Sends an add-follow request from params[0] in the background and keeps the response body only
 * for a successful 200 reply, using the empty string otherwise. onPostExecute passes that string
 * to the callback under "resultStr" with result code 100.
 */
package com.misadex;

import com.obdario.common.asynctask.AsyncTask;

import java.util.HashMap;
import java.util.Map;

public class ApiStringTask extends AsyncTask<String, Integer, String> {

    public AsyncTaskCallback callback = null;

    public ApiStringTask(AsyncTaskCallback callback) {
        this.callback = callback;
    }

    @Override
    public String doInBackground(String... params) {
        String temp = null;
        HttpClient.HttpResult result = HttpApi.addFollowByQuery(params[0]);
        if (result.success && result.statusCode == 200) {
            temp = result.body;
        }
        // A failed or non-200 response leaves temp null, and it is collapsed to "" so the callback
        // always gets a string.
        temp = StringUtils.isEmpty(temp) ? "" : temp;
        return temp;
    }

    // 位于doInBackground(Params...)之后
    @Override
    public void onPostExecute(String result) {
        Map<String, Object> resultMap = new HashMap();
        resultMap.put("resultStr", result);
        if (callback != null) {
            // Result code 100 identifies this task's result to the shared callback.
            callback.doAfterAscTask(100, resultMap);
        }
    }
}
