/*
 * Sends three string parameters through HttpApi.packetsDetail in the background and, once done,
 * hands the reply to the callback in a map under "resultStr" together with requestId, so one
 * callback can tell several requests apart.
 */
package com.misadex;

import com.obdario.common.asynctask.AsyncTask;

import java.util.HashMap;
import java.util.Map;

public class HttpPostTask2 extends AsyncTask< String, Integer, String > {
    public AsyncTaskCallback callback = null;
    public int requestId = 0;

    public HttpPostTask2(AsyncTaskCallback callback, int requestId) {
        this.callback = callback;
        this.requestId = requestId;
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    public String doInBackground(String... params) {
        String resultStr = null;
        // execute must be given at least three strings; fewer throw
        // ArrayIndexOutOfBoundsException.
        HttpClient.HttpResult ret = HttpApi.packetsDetail(params[0], params[1], params[2]);
        if(ret.success && ret.statusCode == 200){
            resultStr = ret.body;
        }
        // Failure or an empty body becomes "", so the callback never receives null.
        return StringUtils.isEmpty(resultStr)?"":resultStr;
    }
    @Override
    public void onPostExecute(String result) {
        Map<String, Object> map = new HashMap<>();
        map.put("resultStr", result);
        // With no callback the result is dropped.
        if(callback != null){
            callback.doAfterAscTask(requestId, map);
        }
    }
}
