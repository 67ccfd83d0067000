/*
 * Runs one of four favorite-list HTTP requests, chosen by a numeric task type, and hands the
 * response body to a callback. onPostExecute wraps the string under the key "result" and passes it
 * to doAfterAscTask along with the same taskType, so one callback can tell the requests apart.
 */
package com.misadex;

import com.obdario.common.asynctask.AsyncTask;
import com.misadex.HttpClient.HttpResult;

import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.Map;

public class ChatRequestTask extends AsyncTask<String, String, String> {
    public int taskType;
    public AsyncTaskCallback2 callback = null;

    public ChatRequestTask(AsyncTaskCallback2 callback, int taskType) {
        this.callback = callback;
        this.taskType = taskType;
    }

    @Override
    public String doInBackground(String... arg0) {
        HttpResult result = null;
        String resultStr = "";
        // Both arguments are read before the type check, so callers must pass at least two strings
        // even when only the profile id is used.
        String profileId = arg0[0];
        String uuids = arg0[1];
        if (taskType == 1001) {// 收藏
            result = HttpApi.getFavoriteList(profileId);
        } else if (taskType == 1002) {// 被收藏
            result = HttpApi.fetchFavoritedList("", profileId, uuids);
        } else if (taskType == 1003) {// 从收藏中删除
            result = HttpApi.deleteFavorite(profileId);
        } else if (taskType == 1004) {// 从被收藏中删除
            result = HttpApi.deleteFavorited(profileId);
        }

        // A failed call, a non-200 status, or an unmatched type (result still null) all yield the
        // empty string rather than null.
        if (null != result && result.success && result.statusCode == HttpURLConnection.HTTP_OK) {
            resultStr = result.body;
        }
        return resultStr;
    }

    @Override
    public void onPostExecute(String result) {
        Map<String, Object> hashMap = new HashMap<String, Object>();
        hashMap.put("result", result);
        if (null != callback) {
            callback.doAfterAscTask(taskType, hashMap);
        }
    }
}
