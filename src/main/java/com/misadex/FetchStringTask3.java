/*
 * Fetches a family list through ApiRequests.getFamilyList and hands the response to a callback.
 * doInBackground keeps the body only when the result reports success with status 200, and turns
 * null or empty into an empty string. onPostExecute puts that string into a map under resultStr
 * and reports it to the listener with code 101.
 */
package com.misadex;

import com.misadex.HttpClient.HttpResult;

import com.obdario.common.asynctask.AsyncTask;

import java.util.HashMap;
import java.util.Map;

public class FetchStringTask3 extends AsyncTask<String, Integer, String> {

    // 异步任务执行完后的回调接口
    public AsyncTaskCallback2 listener = null;

    public FetchStringTask3(AsyncTaskCallback2 taskCallback){
        this.listener = taskCallback;
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    public String doInBackground(String... params) {
        // params needs at least three entries; a fourth is optional and defaults to an empty
        // string.
        HttpClient.HttpResult result = ApiRequests.getFamilyList(params[0], params[1], params[2], params.length > 3 ? params[3] : "");
        String resStr = null;
        if (result.success && result.statusCode == 200) {
            resStr = result.body;
        }
        if (StringUtils.isEmpty(resStr)){
            resStr = "";
        }
        return resStr;
    }

    @Override
    public void onPostExecute(String resStr){
            Map<String, Object> result = new HashMap<String, Object>();
            result.put("resultStr", resStr);
            // 调用异步任务执行结束的回调，相当于Handler。
            if (listener != null){
                listener.doAfterAscTask(101, result);
            }
    }

}
