package com.misadex;

import com.obdario.common.asynctask.AsyncTask;

import java.util.HashMap;
import java.util.Map;

/**
 * Sends the feedback screen's contact and text (params[0], params[1]) and hands the answer's body
 * back with code 1 under "result" (empty when the request failed).
 */
public class FeedbackSubmitTask extends AsyncTask<String, Void, String> {
    public AsyncTaskCallback callback;

    public FeedbackSubmitTask(AsyncTaskCallback callback) {
        this.callback = callback;
    }

    @Override
    public String doInBackground(String... params) {
        HttpClient.HttpResult result = ApiRequests.sendFeedback(params[0], params[1]);
        if (result != null && result.success && result.statusCode == 200 && result.body != null) {
            return result.body;
        }
        return "";
    }

    @Override
    public void onPostExecute(String body) {
        Map<String, Object> map = new HashMap<>();
        map.put("result", body);
        if (callback != null) {
            callback.doAfterAscTask(1, map);
        }
    }
}
