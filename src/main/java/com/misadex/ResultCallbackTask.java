/*
 * Fetches the invite list in the background and hands the body to the listener in a map under
 * "resultStr", together with callbackId. The body becomes "" when the request failed, returned a
 * non-200 status or had an empty body. No callback runs without a listener or with a negative id,
 * which is the default -1.
 */
package com.misadex;

import com.obdario.common.asynctask.AsyncTask;

import java.util.HashMap;
import java.util.Map;

/**
 * Description: Async task with result callback
 */
public class ResultCallbackTask extends AsyncTask<String, Integer, String> {

    public AsyncTaskCallback listener = null;
    public int callbackId = -1;      // 该任务在AsyncTaskCallback中的回调id

    public ResultCallbackTask(AsyncTaskCallback listener, int callbackId) {
        super();
        this.listener = listener;
        this.callbackId = callbackId;
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    public String doInBackground2(String... params) {
        HttpClient.HttpResult response = HttpApi.getInviteList();
        String resultStr = null;
        // Both the success flag and status 200 are required.
        if (response.success && response.statusCode == 200) {
            resultStr = response.body;
        }

        if (StringUtils.isEmpty(resultStr)) {
            resultStr = "";
        }
        return resultStr;
    }


    @Override
    public void onPostExecute(final String result) {
        final Map<String, Object> para = new HashMap<String, Object>();
        para.put("resultStr", result);
        if (null != listener && callbackId > -1) {
            listener.doAfterAscTask(callbackId, para);
        }
    }

}
