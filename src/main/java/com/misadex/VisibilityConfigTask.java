/*
 * Fetches the nobility setting in the background, stores its page number and per-user config, and
 * reports success in a map to a weakly held callback.
 */
package com.misadex;

import com.obdario.common.asynctask.AsyncTask;
import com.obdario.control.init.ApplicationBase;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class VisibilityConfigTask extends AsyncTask<String, Void, Boolean> {
    /**
     * The weak reference lets the callback be collected before the task finishes, in which case
     * the report is skipped.
     */
    public WeakReference<AsyncTaskCallback> listenerRef;

    public VisibilityConfigTask(AsyncTaskCallback callback) {
        this.listenerRef = new WeakReference(callback);
    }

    @Override
    public Boolean doInBackground(String... params) {
        boolean result = false;

        try {
            HttpClient.HttpResult httpResult = HttpApi.getNobilitySetting();
            if (httpResult.success && httpResult.statusCode == 200 && httpResult.body != null && !StringUtils.isEmpty(httpResult.body)) {
                JSONObject root = new JSONObject(httpResult.body);
                // Success needs errno 0 and a config key; a missing return_page_no throws before
                // anything is stored.
                if (root.has("errno") && root.getInt("errno") == 0 && root.has("config")) {
                    PrefsUtils.putString("return_page_no", root.getString("return_page_no"));
                    // The config is stored under a key ending with the current user id.
                    PrefsUtils.putString("settingVisibleInfo" + ApplicationBase.userInfo.getUserid(), root.getJSONObject("config").toString());
                    result = true;
                }
            }
        } catch (JSONException e) {
        }

        return result;
    }

    @Override
    public void onPostExecute(Boolean result) {
        Map<String, Object> resultMap = new HashMap();
        resultMap.put("suc", result);
        if (this.listenerRef != null) {
            AsyncTaskCallback callback = this.listenerRef.get();
            if (callback != null) {
                // The map carries the boolean under suc and is sent with code 1.
                callback.doAfterAscTask(1, resultMap);
            }

        }
    }
}
