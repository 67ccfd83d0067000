/*
 * Loads the video room list in the background, caches the reply per user, and reports it to the
 * callback under the id given at construction.
 */
package com.misadex;

import com.obdario.common.asynctask.AsyncTask;

import java.util.HashMap;
import java.util.Map;

/**
 * 视频房间列表
 */
public class LiveListTask extends AsyncTask<String, Integer, String> {
    public AsyncTaskCallback callback   = null;
    public int               callbackId;

    public LiveListTask(AsyncTaskCallback callback, int callbackId) {
        this.callback = callback;
        this.callbackId = callbackId;
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    public String doInBackground2(String... params) {
        String                          result = null;
        String uid       = params[0];
        String type      = params[1];
        String page_id   = params[2];
        String floor_chance_weight = params[3];
        // Parameters arrive as uid, type, page id, weight, but the API takes the page id before
        // the type.
        HttpNet.HttpResult httpResult = HttpApi.fetchVideoRoomList(uid, page_id, type, floor_chance_weight);
        if (httpResult.success) {
            if (httpResult.statusCode == 200) {
                result = httpResult.body;
            }
        }
        //缓存数据
        UserCacheStore.getInstance().put("liveListInfo_" + uid, result);
        // The cache is written even when the request failed, storing null under liveListInfo_ plus
        // the uid, while the caller still gets "".
        return StringHelper.isEmpty(result) ? "" : result;
    }

    @Override
    public void onPostExecute(String result) {
        Map<String, Object> map = new HashMap<>();
        map.put("resultStr", result);
        // The callback must be non-null at this point.
        callback.doAfterAscTask(callbackId, map);
    }
}
