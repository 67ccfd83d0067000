package com.misadex;

import com.obdario.common.asynctask.AsyncTask;

import java.util.HashMap;
import java.util.Map;

/**
 * Fetches a chat room's gift senders (gift_users.php, params[0] the room id, params[1] the
 * offset) for the room's generosity list; the body goes to the callback under "resultStr" with
 * the caller's task id, an empty string on failure.
 */
public class FetchStringTask extends AsyncTask<String, Integer, String> {

    public AsyncTaskCallback callback;
    public int taskId;

    public FetchStringTask(AsyncTaskCallback callback, int taskId) {
        this.callback = callback;
        this.taskId = taskId;
    }

    public void start(String... params) {
        executeTask(params);
    }

    @Override
    public String doInBackground(String... params) {
        // params must hold at least two values: the room id, then the offset.
        HttpClient.HttpResult result = HttpApi.getGiftUsers(params[0], params[1]);
        // A null result, a failure, a non-200 status or an empty body all come back as "", so the
        // callback cannot tell a failure from an empty reply.
        String body = result != null && result.success && result.statusCode == 200 ? result.body : null;
        return StringUtils.isEmpty(body) ? "" : body;
    }

    @Override
    public void onPostExecute(String result) {
        // Without a callback, the result is dropped.
        if (callback != null) {
            Map<String, Object> resultMap = new HashMap<>();
            resultMap.put("resultStr", result);
            callback.doAfterAscTask(taskId, resultMap);
        }
    }
}
