package com.misadex;

import com.obdario.common.asynctask.AsyncTask;

import java.util.HashMap;
import java.util.Map;

/**
 * Loads one page of the family tab's ranking (params: offset, limit, ranking name) from
 * openfamily_list and answers flag 101 with the body under "resultStr" ("" on failure).
 */
public class FamilyHomeListTask extends AsyncTask<String, Integer, String> {
    public AsyncTaskCallback callback;

    public FamilyHomeListTask(AsyncTaskCallback callback) {
        this.callback = callback;
    }

    /** Starts the task on the pool (the family tab's name for executeTask). */
    public void startTask(String... params) {
        executeTask(params);
    }

    @Override
    public String doInBackground(String... params) {
        HttpClient.HttpResult result = HttpApi.getOpenFamilyList(params[2], null, params[0], params[1]);
        if (result != null && result.success && result.statusCode == 200) {
            return StringUtils.nullToEmpty(result.body);
        }
        return "";
    }

    @Override
    public void onPostExecute(String result) {
        Map<String, Object> map = new HashMap<>();
        map.put("resultStr", result);
        if (callback != null) {
            callback.doAfterAscTask(101, map);
        }
    }
}
