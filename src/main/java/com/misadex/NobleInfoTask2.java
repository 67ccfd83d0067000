/*
 * Refreshes the current user's nobility data in the background and caches the response in shared
 * preferences. doInBackground requests it for the userid stored in preferences. onPostExecute
 * reports the boolean outcome in a map under "suc", but only when the callback is a
 * MyNobleActivity, using that activity's taskCodeNoble.
 */
package com.misadex;

import com.obdario.common.asynctask.AsyncTask;
import com.obdario.control.init.ApplicationBase;
import com.obdario.more.view.MyNobleActivity;
import com.dorrerel.tools.SharePreferenceHelp;

import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class NobleInfoTask2 extends AsyncTask<Void, Void, Boolean> {
    /**
     * Held as a strong reference for the task's lifetime.
     */
    public AsyncTaskCallback callback;

    public NobleInfoTask2(AsyncTaskCallback listener) {
        this.callback = listener;
    }

    @Override
    public Boolean doInBackground(Void... params) {
        String userid = SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("userid");
        HttpClient.HttpResult result = HttpApi.getMyNobility(userid);
        if (result.success && result.statusCode == HttpURLConnection.HTTP_OK) {
            if (result.body != null && !StringUtils.isEmpty(result.body)) {
                try {
                    JSONObject jsonObject = new JSONObject(result.body);
                    // When an errno field is present the task returns true: errno 0 stores the raw
                    // body under "MY_NOBLE_INFO" plus the in-memory user's id, and any other errno
                    // stores "". A missing errno, unparsable JSON, an empty body or a failed
                    // request returns false and leaves the stored value unchanged.
                    if (jsonObject.has("errno")) {
                        if (jsonObject.getInt("errno") == 0) {
                            SharePreferenceHelp.getInstance(ApplicationBase.instance).setStringValue("MY_NOBLE_INFO" + ApplicationBase.userInfo.getUserid(), result.body);
                            return true;
                        } else {
                            SharePreferenceHelp.getInstance(ApplicationBase.instance).setStringValue("MY_NOBLE_INFO" + ApplicationBase.userInfo.getUserid(), "");
                            return true;
                        }
                    }
                } catch (JSONException e) {
                }
            }

        }
        return false;
    }

    @Override
    public void onPostExecute(Boolean obj) {
        Map<String, Object> resultMap = new HashMap<String, Object>();
        resultMap.put("suc", obj);
        if (callback != null) {
            if (callback instanceof MyNobleActivity) {
                callback.doAfterAscTask(MyNobleActivity.taskCodeNoble, resultMap);
            }
        }
    }

}
