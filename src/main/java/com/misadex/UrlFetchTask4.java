/*
 * Background task that sends a red-packet request through HttpApi.putRedPacket with the stored
 * channel and hands the raw response text, keyed as "resultStr", to the callback along with the
 * task id.
 */
package com.misadex;

import com.obdario.common.asynctask.AsyncTask;

import java.util.HashMap;
import java.util.Map;

public class UrlFetchTask4 extends AsyncTask<String, Integer, String> {
    public String channel;
    public AsyncTaskCallback listener = null;
    public int taskId = 0;

    public UrlFetchTask4(AsyncTaskCallback listener, int taskId, String channel) {
        this.listener = listener;
        this.taskId = taskId;
        this.channel = channel;
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    public String doInBackground(String... params) {
        String resultStr = null;
        // Expects at least four params in this order: gift id, source room id, package id, target
        // user id.
        String giftId = params[0];
        String sorceRoomId = params[1];
        String packageId = params[2];
        String toUserID = params[3];

        HttpHelper.HttpResult httpResult = HttpApi.putRedPacket(giftId, sorceRoomId, packageId, toUserID, channel, "");
        if (httpResult.isSuccess && httpResult.statusCode==200) {
            resultStr = httpResult.body;
        }
        // Failure, a non-200 status or an empty body all become an empty string, so the callback
        // never receives null.
        if (StringUtils.isEmpty(resultStr)) {
            resultStr = "";
        }

        return resultStr;
    }

    @Override
    public void onPostExecute(String result) {
        // The result is wrapped in a map under "resultStr"; taskId lets one callback tell several
        // tasks apart.
        Map<String, Object> resultMap = new HashMap<>();
        resultMap.put("resultStr", result);
        if (listener != null)
            listener.doAfterAscTask(taskId, resultMap);
    }
}
