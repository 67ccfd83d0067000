/*
 * Fetches the chat queue over HTTP on a background thread, saves the returned fm_channel in
 * preferences, and turns each queue entry into a UserInfo holding its id and avatar. The list then
 * goes to the callback on the main thread under the key "users" with code 1, but only when the
 * callback is a BoyStartMatchActivity.
 */
package com.misadex;

import android.os.AsyncTask;

import com.rensavio.obdario.commonlibrary.bean.MsUserInfoBean;
import com.obdario.control.tools.AppLogs;
import com.obdario.match.activity.BoyStartMatchActivity;
import com.obdario.user.model.UserInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FetchMatchQueueTask extends AsyncTask<Void, Integer, List<UserInfo>> {

    public AsyncTaskCallback2 callback;

    public FetchMatchQueueTask(AsyncTaskCallback2 callback) {
        this.callback = callback;
    }

    @Override
    public List<UserInfo> doInBackground(Void... params) {
        // A failed request, a non-200 status, an errno other than 0 or a JSON error all leave this
        // list empty, so the result is an empty list rather than null.
        List queue = new ArrayList<>();
        JSONObject jo = null;
        JSONObject paramsObject;
        HttpRequester.HttpResult httpResult = HttpApi.initChat();
        if (httpResult.success && httpResult.statusCode == 200) {
            try {
                jo = new JSONObject(httpResult.body);
                int errno = (int) jo.get("errno");
                if (errno == 0) {
                    // 获取channel
                    paramsObject = jo.getJSONObject("params");
                    PrefsUtils.putString("fm_channel", paramsObject.getString("fm_channel"));

                    JSONArray queueArray = jo.getJSONArray("queue");
                    for (int i = 0; i < queueArray.length(); i++) {
                        // jo is reused for each queue entry, so after this point it no longer
                        // holds the response root.
                        jo = (JSONObject) queueArray.get(i);
                        String userId = jo.getString("userid");
                        String avatar = jo.getString("avatar");

                        MsUserInfoBean userInfo = new UserInfo();
                        userInfo.setAvatar(avatar);
                        userInfo.setUserid(userId);
                        queue.add(userInfo);
                    }
                }
            } catch (JSONException e) {
                AppLogs.logException(e);
            }
        }
        return queue;
    }

    @Override
    public void onPostExecute(List<UserInfo> users) {
        if (null != callback) {
            Map<String, Object> map = new HashMap<>();
            map.put("users", users);
            // Other callback implementations get no call at all.
            if (this.callback instanceof BoyStartMatchActivity) {
                callback.doAfterAscTask(1, map);
            }
        }

    }

}
