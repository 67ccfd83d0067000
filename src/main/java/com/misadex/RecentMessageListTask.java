package com.misadex;

import com.obdario.common.asynctask.AsyncTask;

import java.util.HashMap;
import java.util.Map;

/**
 * Loads the chat room list shown at the head of the message list (HttpApi.getRoomList) and hands
 * the answer body to the callback as "resultStr" under its task id.
 * Params: offset, limit, channel ("0" the recommended rooms).
 */
public class RecentMessageListTask extends AsyncTask<String, Void, String> {
    public final AsyncTaskCallback2 callback;
    public final int taskId;

    public RecentMessageListTask(AsyncTaskCallback2 callback, int taskId) {
        this.callback = callback;
        this.taskId = taskId;
    }

    @Override
    public String doInBackground(String... params) {
        // With no params the task asks for offset "0", limit "20" and an empty channel, so
        // execute() alone loads the first twenty rooms.
        String offset = params.length > 0 ? params[0] : "0";
        String limit = params.length > 1 ? params[1] : "20";
        String channel = params.length > 2 ? params[2] : "";
        HttpClient.HttpResult result = HttpApi.getRoomList(channel, offset, limit);
        // A missing, failed or non-200 answer becomes null, so callbacks must accept a null
        // resultStr.
        return result != null && result.success && result.statusCode == 200 ? result.body : null;
    }

    @Override
    public void onPostExecute(String body) {
        if (callback != null) {
            Map<String, Object> map = new HashMap<>();
            map.put("resultStr", body);
            callback.doAfterAscTask(taskId, map);
        }
    }
}
