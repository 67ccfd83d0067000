package com.misadex;

import com.obdario.common.asynctask.AsyncTask;

import java.util.HashMap;
import java.util.Map;

/**
 * The PK gift list, a page of it (params: offset, page size); the reply body comes back as resultStr with code 101.
 */
public class ResultFetchTask extends AsyncTask<String, Integer, String> {
    public AsyncTaskCallback2 callback;

    public ResultFetchTask(AsyncTaskCallback2 callback) {
        this.callback = callback;
    }

    @Override
    public String doInBackground(String... params) {
        // params[0] is the offset and params[1] the page size; both must be given.
        HttpClient.HttpResult result = HttpApi.fetchPkGiftList(StringUtils.parseInt(params[0]), StringUtils.parseInt(params[1]));
        // A failed request gives an empty string, not null.
        return result != null && result.success && result.statusCode == 200 ? result.body : "";
    }

    @Override
    public void onPostExecute(String response) {
        Map<String, Object> map = new HashMap<>();
        map.put("resultStr", response);
        if (callback != null) {
            // The fixed code 101 lets a callback shared by several tasks recognise this one.
            callback.doAfterAscTask(101, map);
        }
    }
}
