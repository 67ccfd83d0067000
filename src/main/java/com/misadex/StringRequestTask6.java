/*
 * Async task that fetches credit data for its first string parameter and hands the response body
 * to an AsyncTaskCallback when it completes.
 */
package com.misadex;

import com.obdario.common.asynctask.AsyncTask;

import java.util.HashMap;
import java.util.Map;

public class StringRequestTask6 extends AsyncTask<String, Integer, String> {
    public AsyncTaskCallback callback = null;

    public StringRequestTask6(AsyncTaskCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    public String doInBackground(String... params) {
        // Only params[0] is read, so execute must be given at least one argument.
        HttpClient.HttpResult result = HttpApi.getCredit(params[0]);
        String resultStr = null;
        if (result.success && result.statusCode == 200) {
            resultStr = result.body;
        }
        // A failed call or an empty body gives "" rather than null.
        return StringUtils.isEmpty(resultStr) ? "" : resultStr;
    }

    @Override
    public void onPostExecute(final String resultStr) {

        Map<String, Object> params = new HashMap<>();
        params.put("resultStr", resultStr);
        if (null != callback) {
            // The result is delivered under the key "resultStr" with code 12; with a null callback
            // it is dropped.
            callback.doAfterAscTask(12, params);
        }
    }
}
