/*
 * Fetches the packets list for the first task argument in the background and hands the body to the
 * callback on completion. The body is wrapped in a map under "resultStr" together with the request
 * code given at construction, so one callback can tell requests apart.
 */
package com.misadex;

import com.obdario.common.asynctask.AsyncTask;

import java.util.HashMap;
import java.util.Map;

public class CallbackAsyncTask3 extends AsyncTask<String, Integer, String> {

    public AsyncTaskCallback callback = null;

    public int requestCode = 0;

    public CallbackAsyncTask3(AsyncTaskCallback parmCallback, int reqCode) {
        this.callback = parmCallback;
        this.requestCode = reqCode;
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    public String doInBackground(String... args) {
        String resultStr = null;
        // Needs at least one argument, and args[0] is the only one read.
        HttpClient.HttpResult httpResult =  HttpApi.packetsList(args[0]);

        if (httpResult.success) {
            int httpStatus = httpResult.statusCode;
            if (httpStatus == 200) {
                resultStr = httpResult.body;
            }
        }
        if (!StringUtils.isEmpty(resultStr)) {
            return resultStr;
        }
        // Failures return the empty string, so the callback never receives null.
        return "";
    }

    @Override
    public void onPostExecute(String result) {
        Map<String, Object> objMap = new HashMap<String, Object>();
        objMap.put("resultStr", result);
        if (this.callback != null) {
            this.callback.doAfterAscTask(requestCode, objMap);
        }
    }
}
