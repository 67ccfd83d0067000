/*
 * Asks the server for gift share details using two string arguments, parses the data object of a
 * successful reply into GiftMessageShareInfo, and hands the result to the callback on the main
 * thread under code 1881.
 */
package com.misadex;

import com.google.gson.Gson;
import com.obdario.chat.entity.GiftMessageShareInfo;
import com.obdario.common.asynctask.AsyncTask;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class GiftShareTask extends AsyncTask<String, Integer, GiftMessageShareInfo> {

    /**
     * Held weakly so that a pending request does not keep the callback, such as a screen, alive.
     */
    public WeakReference<AsyncTaskCallback> callbackRef;

    public GiftShareTask(AsyncTaskCallback callback) {
        this.callbackRef = new WeakReference<>(callback);
    }

    @Override
    public GiftMessageShareInfo doInBackground(String... strings) {

        // execute must receive at least two strings, since both are read.
        HttpClient.HttpResult result = HttpApi.giftShare(strings[0], strings[1]);
        if (result.success && result.statusCode == 200) {
            String body = result.body;
            if (body != null && !StringUtils.isEmpty(body)) {
                try {
                    JSONObject jsonObject = JsonUtil.parseJsonObject(body, false);
                    // A missing errno, or any errno other than 0, falls through to null; a missing
                    // data object throws JSONException, which also ends in null.
                    if (jsonObject != null && jsonObject.has("errno") && jsonObject.getInt("errno") == 0) {
                        String data = jsonObject.getJSONObject("data").toString();
                        Gson gson = new Gson();
                        GiftMessageShareInfo info = gson.fromJson(data, GiftMessageShareInfo.class);
                        return info;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        return null;
    }

    @Override
    public void onPostExecute(GiftMessageShareInfo info) {
        super.onPostExecute(info);

        // The map is built and delivered even when info is null, so on failure the callback sees a
        // null value under the key.
        Map<String, Object> valueMaps = new HashMap<>();
        valueMaps.put("giftMessageShareInfo", info);
        if (callbackRef != null) {
            AsyncTaskCallback callback = callbackRef.get();
            if (callback != null) {
                callback.doAfterAscTask(1881, valueMaps);
            }
        }
    }
}
