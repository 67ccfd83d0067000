package com.misadex;

import com.obdario.common.asynctask.AsyncTask;

import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.Map;

/**
 * Sends the answer picked for a chat room's sincere-words question (truth answer.php: params are
 * {question-answer id, answer id}); answers the callback with the body under "resultStr".
 */
public class PrivateChatOpenTask extends AsyncTask<String, Integer, String> {
    public final AsyncTaskCallback2 callback;

    public PrivateChatOpenTask(AsyncTaskCallback2 callback) {
        this.callback = callback;
    }

    @Override
    public String doInBackground(String... params) {
        // Missing params become empty ids instead of throwing, and the request is still sent.
        String qaid = params.length > 0 ? params[0] : "";
        String aid = params.length > 1 ? params[1] : "";
        HttpClient.HttpResult result = HttpApi.getTruthAnswer(qaid, aid);
        // A null result, a failure or any status other than 200 yields "", so the callback always
        // gets a string.
        if (result != null && result.success && result.statusCode == HttpURLConnection.HTTP_OK) {
            return result.body;
        }
        return "";
    }

    @Override
    public void onPostExecute(String result) {
        // With no callback, the reply is dropped.
        if (callback != null) {
            Map<String, Object> map = new HashMap<>();
            map.put("resultStr", result);
            callback.doAfterAscTask(0, map);
        }
    }
}
