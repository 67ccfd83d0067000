/*
 * Fetches the quick-message data for a key and source and stores the response's data string in
 * preferences under quick_message. It then reports whether anything was stored to a weakly held
 * callback.
 */
package com.misadex;

import com.obdario.common.asynctask.AsyncTask;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class QuickMessageTask3 extends AsyncTask<String, Integer, Boolean> {
    /**
     * Held weakly so a pending task doesn't keep the callback alive; if the callback was
     * collected, the result is dropped.
     */
    public WeakReference<AsyncTaskCallback> callback;
    public String key;
    public String source;

    public QuickMessageTask3(AsyncTaskCallback asyncTaskCallback, String key, String source) {
        this.callback = new WeakReference<>(asyncTaskCallback);
        this.key = key;
        this.source = source;
    }

    @Override
    public Boolean doInBackground(String... params) {
        HttpClient.HttpResult httpResult = HttpApi.getQuickMessage(source, this.key, "", "");
        if (httpResult.success && httpResult.statusCode == 200 && !StringUtils.isBlankOrNull(httpResult.body)) {
            String body = httpResult.body;
            try {
                JSONObject jsonObject = JsonUtil.parseJsonObject(body, false);
                // Stored only when errno exists and equals 0 and data is present. A malformed body
                // or a failing getInt or getString ends in FALSE.
                if (jsonObject != null && jsonObject.has("errno") && jsonObject.getInt("errno") == 0 && jsonObject.has("data")) {
                    PrefsUtils.put("quick_message", jsonObject.getString("data"));
                    return Boolean.TRUE;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return Boolean.FALSE;
    }

    @Override
    public void onPostExecute(Boolean saved) {
        super.onPostExecute(saved);
        Map<String, Object> hashMap = new HashMap<>();
        hashMap.put("result", saved);
        WeakReference<AsyncTaskCallback> callbackRef = this.callback;
        if (callbackRef != null) {
            AsyncTaskCallback asyncTaskCallback = callbackRef.get();
            if (asyncTaskCallback != null) {
                // Reports result code 1 with a map whose result entry holds the saved flag.
                asyncTaskCallback.doAfterAscTask(1, hashMap);
            }
        }
    }
}
