/*
 * Fetches a page of a quit-family list in the background and passes the raw response body to the
 * callback under the key "resultStr", with code 101. A failed request, a non-200 status or an
 * empty body all give "".
 */
package com.misadex;

import com.obdario.common.asynctask.AsyncTask;

import java.util.HashMap;
import java.util.Map;

public class FetchResultTask extends AsyncTask<Integer, Integer, String> {

    public AsyncTaskCallback callback = null;

    public FetchResultTask(AsyncTaskCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    public String doInBackground(Integer... integers) {
        // The first two arguments go to the request, so execute must be called with at least two
        // integers.
        HttpClient.HttpResult result = HttpApi.getQuitFamilyList(integers[0], integers[1]);
        String body = null;
        if (result.success && result.statusCode == 200) {
            body = result.body;
        }
        return StringUtils.isEmpty(body) ? "" : body;
    }

    @Override
    public void onPostExecute(String s) {
        // The map is built even when no callback is set, and in that case it is discarded.
        Map<String, Object> entityMap = new HashMap<String, Object>();
        entityMap.put("resultStr", s);
        if (this.callback != null) {
            this.callback.doAfterAscTask(101, entityMap);
        }
    }
}
