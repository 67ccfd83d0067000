/*
 * Fetches a contribution list in the background and gives the raw response string to a listener.
 * The result is tagged with the task type the caller chose, so one listener can tell several tasks
 * apart.
 */
package com.misadex;

import com.obdario.common.asynctask.AsyncTask;

import java.util.HashMap;
import java.util.Map;

public class HttpStringTask extends AsyncTask<String, Integer, String> {
    public AsyncTaskCallback listener = null;
    public int taskType = 0;

    public HttpStringTask(AsyncTaskCallback listener, int taskType) {
        this.listener = listener;
        this.taskType = taskType;
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    public String doInBackground(String... params) {
        String contributionListStr = null;
        // At least one parameter is required; a missing page, duration or mode defaults to an
        // empty string.
        String uid = params[0];
        String page = params.length > 1 ? params[1] : "";
        String duration = params.length > 2 ? params[2] : "";
        String mode = params.length > 3 ? params[3] : "";
        HttpClient.HttpResult result = HttpApi.contributionList(uid, page, duration, mode);
        String responseStr = null;
        if (result.success) {
            if (result.statusCode == 200) {
                responseStr = result.body;
                contributionListStr = responseStr;
            }
        }
        // A failed call or a non-200 status yields "" rather than null.
        if (StringUtils.isEmpty(contributionListStr)) {
            return "";
        }
        return contributionListStr;
    }

    @Override
    public void onPostExecute(String result) {
        // The listener gets the string under the key "resultStr"; with no listener the result is
        // dropped.
        Map<String, Object> resultMap = new HashMap<>();
        resultMap.put("resultStr", result);
        if (listener != null) {
            listener.doAfterAscTask(taskType, resultMap);
        }
    }
}
