package com.misadex;

import com.obdario.common.asynctask.AsyncTask;

import java.util.HashMap;
import java.util.Map;

/**
 * Loads one page of the requests to join the user's family (join_family_list: offset, limit) and
 * answers code 100 with the body under "resultStr", as FetchResultTask does for the quit requests
 * with 101.
 */
public class JoinFamilyListTask extends AsyncTask<Integer, Integer, String> {
    public AsyncTaskCallback callback;

    public JoinFamilyListTask(AsyncTaskCallback callback) {
        this.callback = callback;
    }

    @Override
    public String doInBackground(Integer... params) {
        // Needs two params, offset then limit; fewer throws ArrayIndexOutOfBoundsException.
        HttpClient.HttpResult result = HttpApi.getJoinFamilyList(params[0], params[1]);
        if (result != null && result.success && result.statusCode == 200) {
            // A successful reply with no body reaches the callback as "", not null.
            return StringUtils.nullToEmpty(result.body);
        }
        // Failure also gives "", so the callback cannot tell it from an empty reply.
        return "";
    }

    @Override
    public void onPostExecute(String result) {
        Map<String, Object> map = new HashMap<>();
        map.put("resultStr", result);
        if (callback != null) {
            callback.doAfterAscTask(100, map);
        }
    }
}
