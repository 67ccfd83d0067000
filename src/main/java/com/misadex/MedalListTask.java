/*
 * Background task that fetches a medal list using two request parameters. It succeeds only on HTTP
 * 200 with a JSON body whose errno is 0 and which has a data field. On success it saves the data
 * array as a string in prefs under "liveMyMedalList" plus the user id. Afterwards it reports
 * {"suc": result} to the callback as code 1, but only when the callback is a MyMedalDialog.
 */
package com.misadex;

import android.content.Context;

import com.obdario.common.asynctask.AsyncTask;
import com.obdario.control.init.ApplicationBase;
import com.obdario.live.view.MyMedalDialog;
import com.dorrerel.tools.SharePreferenceHelp;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MedalListTask extends AsyncTask<String, Integer, Boolean> {

    public AsyncTaskCallback callback = null;
    public Context context;
    public String userId = "";//用户ID

    public MedalListTask(Context context, AsyncTaskCallback callback) {
        this.callback = callback;
        this.context = context;
        // The id is read once at construction, so the prefs key belongs to whichever user was
        // stored at that moment.
        userId = SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("userid");
    }

    @Override
    public Boolean doInBackground(String... param) {
        // Requires at least two parameters; fewer throws ArrayIndexOutOfBoundsException before any
        // request is made.
        HttpRequest.HttpResult stream = HttpApi.medalList(param[0],param[1]);
        if (stream.success && stream.statusCode == 200) {
            String result = stream.body;
            JSONObject jsonObject;
            if ((!StringUtils.isEmpty(result) )
                    && (jsonObject = JsonUtil.parseJsonObject(result, false)) != null
                    && jsonObject.has("errno")) {
                try {
                    // A non-zero errno or a missing data field leaves prefs untouched and falls
                    // through to false.
                    if (jsonObject.getInt("errno") == 0
                            && jsonObject.has("data")) {
                        PrefsUtils.saveString("liveMyMedalList" + userId, jsonObject.getJSONArray("data").toString());
                        return true;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return false;
    }

    @Override
    public void onPostExecute(Boolean result) {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("suc", result);
        // Any other callback type gets no notification, even on success.
        if (callback != null && callback instanceof MyMedalDialog) {
            callback.doAfterAscTask(1, map);
        }
    }
}
