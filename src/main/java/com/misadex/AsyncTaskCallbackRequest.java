package com.misadex;

import com.obdario.common.asynctask.AsyncTask;

import java.util.HashMap;
import java.util.Map;

/**
 * The income page's balance request (credit.php for the given types, e.g. "goldcoin,jifen"): the
 * body goes back to the caller's doAfterAscTask as "resultStr" under task 12, empty when the
 * request failed.
 */
public class AsyncTaskCallbackRequest extends AsyncTask<String, Void, String> {
    /**
     * The mark the caller gets, so it can tell this answer from its other tasks.
     */
    public static final int TASK_ID = 12;

    public final AsyncTaskCallback callback;

    public AsyncTaskCallbackRequest(AsyncTaskCallback callback) {
        this.callback = callback;
    }

    @Override
    public String doInBackground(String... params) {
        // Needs at least one param: the comma-separated types, for example "goldcoin,jifen".
        HttpClient.HttpResult result = HttpApi.getCredit(params[0]);
        if (result != null && result.success && result.statusCode == 200) {
            return result.body;
        }
        // A failed request or any status other than 200 gives an empty string, never null.
        return "";
    }

    @Override
    public void onPostExecute(String result) {
        // Without a callback the answer is dropped.
        if (callback != null) {
            Map<String, Object> map = new HashMap<>();
            map.put("resultStr", result);
            callback.doAfterAscTask(TASK_ID, map);
        }
    }
}
