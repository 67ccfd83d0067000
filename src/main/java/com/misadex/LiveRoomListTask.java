package com.misadex;

import com.obdario.common.asynctask.AsyncTask;

import java.util.HashMap;
import java.util.Map;

/**
 * A page of the live room list (getstreamlist; params: live type such as "hot" or "private",
 * offset, limit); the reply body comes back as resultStr with code 101.
 */
public class LiveRoomListTask extends AsyncTask<String, Integer, String> {
    public final AsyncTaskCallback callback;

    public LiveRoomListTask(AsyncTaskCallback callback) {
        this.callback = callback;
    }

    @Override
    public String doInBackground(String... params) {
        // params must hold the type, offset and limit in that order; fewer than three throws.
        HttpClient.HttpResult result = HttpApi.getStreamList(params[0], StringUtils.parseInt(params[1]), StringUtils.parseInt(params[2]));
        // Any failure gives an empty body, never null.
        return result != null && result.success && result.statusCode == 200 ? result.body : "";
    }

    @Override
    public void onPostExecute(String body) {
        Map<String, Object> map = new HashMap<>();
        map.put("resultStr", body);
        if (callback != null) {
            // 101 is the code by which the callback knows this request's answer.
            callback.doAfterAscTask(101, map);
        }
    }
}
