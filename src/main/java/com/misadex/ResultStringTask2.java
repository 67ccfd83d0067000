/*
 * Background task that fetches room messages using four string parameters. It hands the raw body,
 * or an empty string on failure, to an AsyncTaskCallback2 under code 2000 in the "resultStr"
 * entry.
 */
package com.misadex;

import com.obdario.common.asynctask.AsyncTask;

import java.util.HashMap;
import java.util.Map;

public class ResultStringTask2 extends AsyncTask<String, Integer, String> {
    public AsyncTaskCallback2 callback;

    public ResultStringTask2(AsyncTaskCallback2 callback) {
        this.callback = callback;
    }

    @Override
    public String doInBackground(String... params) {
        // params[0], [2] and [3] must be integer text and params[1] is passed as-is; a non-numeric
        // value throws NumberFormatException before any request is made.
        HttpNet.HttpResult result = HttpApi.fetchRoomMessages(Integer.parseInt(params[0]), params[1], Integer.parseInt(params[2]), Integer.parseInt(params[3]));
        String reslut = null;
        if (result.success && result.statusCode == 200) {
            reslut = result.body;
        }
        // The result is never null: a failed request, a non-200 status and an empty body all
        // become "", so the callback can test for emptiness alone.
        return StringUtils.isEmpty(reslut) ? "" : reslut;
    }

    @Override
    public void onPostExecute(String resultStr) {
        Map<String, Object> data = new HashMap<>();
        data.put("resultStr", resultStr);
        AsyncTaskCallback2 asyncTaskCallback2 = this.callback;
        if (asyncTaskCallback2 != null) {
            asyncTaskCallback2.doAfterAscTask(2000, data);
        }
    }
}
