/*
 * Background task that requests the nearby list for the stored request and passes the raw response
 * text to a callback, tagged with a task id, on completion.
 */
package com.misadex;

import com.obdario.common.asynctask.AsyncTask;
import com.obdario.nearby.model.bean.NearlistRequest;

import java.util.HashMap;
import java.util.Map;

public class NearlistFetchTask extends AsyncTask<String, Integer, String> {
    public AsyncTaskCallback2 callback;
    public int taskId;
    public NearlistRequest request;

    public NearlistFetchTask(AsyncTaskCallback2 callback, int taskId, NearlistRequest request) {
        this.callback = callback;
        this.taskId = taskId;
        this.request = request;
    }

    @Override
    public String doInBackground2(String... strings) {
        String content = null;
        HttpNet.HttpResult result = ApiRequests.getNearList(request);
        // content stays null unless the call succeeded with status 200, and whatever
        // TextCheck.isEmpty reports as empty is returned as an empty string.
        if (result.success && result.statusCode == 200) {
            content = result.body;
        }

        return TextCheck.isEmpty(content) ? "" : content;
    }

    @Override
    public void onPostExecute(String result) {
        // Results go out under the keys resultStr and isLocalRefresh; a null request gives false,
        // and a null callback drops the result.
        Map<String, Object> resultMap = new HashMap<>();
        resultMap.put("resultStr", result);
        resultMap.put("isLocalRefresh", request != null && request.isLocalRefresh());
        if (callback != null) {
            callback.doAfterAscTask(taskId, resultMap);
        }
    }
}
