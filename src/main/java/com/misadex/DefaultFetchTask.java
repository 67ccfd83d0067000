/*
 * Fetches the live configuration on a background thread and hands the response body to a callback
 * when done. doInBackground turns a failed, non-200 or empty response into an empty string, and
 * onPostExecute puts the result into a map under the key "resultStr" before calling the callback.
 */
package com.misadex;

import com.obdario.common.asynctask.AsyncTask;

import java.util.HashMap;
import java.util.Map;

public class DefaultFetchTask extends AsyncTask<String, Integer, String> {


    public AsyncTaskCallback callback = null;

    /**
     * Result code reported to the callback; -1 means none was given, so 103 is used instead.
     */
    public int resultCode = -1;


    public DefaultFetchTask(AsyncTaskCallback callback) {
        super();
        this.callback = callback;
    }

    public DefaultFetchTask(AsyncTaskCallback callback, int resultCode) {
        super();
        this.callback = callback;
        this.resultCode = resultCode;
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    public String doInBackground(String... params) {
        String resultStr = null;

        HttpNet.HttpResult result = HttpApi.initLiveConfig();
        if (result.success && result.statusCode == 200) {
            resultStr = result.body;
        }
        if (StringUtils.isEmpty(resultStr)) {
            return "";
        } else {
            return resultStr;
        }
    }

    @Override
    public void onPostExecute(String result) {

        Map<String, Object> params = new HashMap<String, Object>();
        params.put("resultStr", result);

        if (null != callback) {

            // Any code of 0 or above is used as given: new DefaultFetchTask(cb, 5) reports 5,
            // while new DefaultFetchTask(cb) reports 103.
            if(resultCode>-1){
                callback.doAfterAscTask(resultCode, params);
            }else
            callback.doAfterAscTask(103, params);
        }


    }
}
