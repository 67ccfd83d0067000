/*
 * Runs the joinLiveRoom HTTP call in the background and hands the response body to
 * AsyncTaskCallback2 as map entry "resultStr" with code 102.
 */
package com.misadex;

import com.misadex.HttpClient.HttpResult;

import com.obdario.common.asynctask.AsyncTask;
import com.obdario.control.tools.AppLogs;

import java.util.HashMap;
import java.util.Map;

/**
 * 加入房间的异步请求任务
 */

public class JoinLiveRoomTask extends AsyncTask<String, Integer, String> {

    public AsyncTaskCallback2 callback = null;
    public JoinLiveRoomTask(AsyncTaskCallback2 aCallback) {
        callback = aCallback;
    }
    @Override
    public String doInBackground(String... params) {

        String	resultBody = null;

        // Three parameters are expected; with fewer, indexing params throws.
        HttpClient.HttpResult res = HttpApi.joinLiveRoom(params[0],params[1],params[2]);
        if (res.success && res.statusCode == 200) {
            resultBody = res.body;
        }
        // A failed request, a non-200 status or an empty body all become an empty string, so
        // onPostExecute never receives null.
        return StringUtils.isEmpty(resultBody) ? "" : resultBody;

    }
    @Override
    public void onPostExecute(String result) {

        AppLogs.e("JoinLiveRoomAsynctask","result="+result);
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("resultStr", result);
        // The callback is optional; without it the result is only logged.
        if (callback != null) {
            callback.doAfterAscTask(102, map);
        }
    }

}
