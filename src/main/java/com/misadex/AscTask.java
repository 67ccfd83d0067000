/*
 * Runs a quit-chat request on a background thread and reads the errno field from the JSON reply,
 * then on the main thread hands it to a BoySearchingActivity callback; errno 0 also clears the
 * activity's reconnect flag and broadcasts the quit-chat action.
 */
package com.misadex;

import android.content.Intent;
import android.os.AsyncTask;

import com.obdario.control.init.ApplicationBase;
import com.obdario.match.activity.BoySearchingActivity;

import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 后台请求接口，并把 errno 回调给 BoySearchingActivity
 */
public class AscTask extends AsyncTask<Void, Integer, Integer> {

    /**
     * Weak so the task does not keep the callback alive; if it has been collected, the result is
     * dropped.
     */
    public WeakReference<AsyncTaskCallback> activityRef;

    public AscTask(AsyncTaskCallback target) {
        this.activityRef = new WeakReference<>(target);
    }

    @Override
    public Integer doInBackground(Void... voids) {
        // Stays -1 when the request fails, the status is not 200, or the body is not valid JSON.
        int result = -1;
        HttpClient.HttpResult httpResult = HttpApi.quitChat();
        if (httpResult.success && httpResult.statusCode == HttpURLConnection.HTTP_OK) {
            try {
                JSONObject responseObject = new JSONObject(httpResult.body);
                result = (int) responseObject.get("errno");
            } catch (JSONException ignored) {
            }
        }
        return result;
    }

    @Override
    public void onPostExecute(Integer result) {
        if (null != activityRef) {
            AsyncTaskCallback callback = activityRef.get();
            if (null != callback) {
                Map<String, Object> mapIn = new HashMap<>();
                mapIn.put("result", result);
                if (callback instanceof BoySearchingActivity) {
                    // Task code 2, with a map holding the errno under "result".
                    callback.doAfterAscTask(2, mapIn);
                    if (result == 0) {
                        BoySearchingActivity.needsReconnect = false;
                        Intent intent = new Intent(CallActionConstants.ACTION_QUIT_CHAT);
                        ApplicationBase.instance.sendBroadcast(intent);
                    }
                }
            }
        }
    }
}
