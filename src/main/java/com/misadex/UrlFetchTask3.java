/*
 * Cancels a mic application through HttpApi in the background and hands the response body to a
 * listener under result code 103.
 */
package com.misadex;

import com.obdario.common.asynctask.AsyncTask;

import java.util.HashMap;
import java.util.Map;

public class UrlFetchTask3 extends AsyncTask<String, Integer, String> {

    public AsyncTaskCallback listener = null;

    public UrlFetchTask3(AsyncTaskCallback listener) {
        this.listener = listener;
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();

    }

    @Override
    public String doInBackground(String... arg) {
        String resultStr;
        HttpClient.HttpResult result = HttpApi.cancelApplyMic(arg[0]);
        resultStr = null;
        if (result.success && result.statusCode == 200) {
            resultStr = result.body;
        }

        if (StringUtils.isEmpty(resultStr)) {
            return "";
        }
        return resultStr;
    }


    @Override
    public void onPostExecute(String resultStr) {
        // The listener receives the body in a map under the key "resultStr"; a null listener skips
        // delivery.
        Map<String, Object> map = new HashMap<>();
        map.put("resultStr", resultStr);
        if (listener != null) {
            listener.doAfterAscTask(103, map);
        }
    }

}
