/*
 * Fetches dialog information for a request URL off the main thread and reads the reply's info
 * object into a DialogInfo with Gson. On completion it hands the result and the URL to the
 * listener under code 1. The URL is saved in doInBackground so onPostExecute can report which
 * request the result answers.
 */
package com.misadex;

import com.google.gson.Gson;
import com.obdario.common.asynctask.AsyncTask;
import com.obdario.live.entity.DialogInfo;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class DialogInfoTask extends AsyncTask<String, Integer, DialogInfo> {

    public AsyncTaskCallback2 listener = null;
    public String requestUrl;

    public DialogInfoTask(AsyncTaskCallback2 listener) {
        this.listener = listener;
        requestUrl = "";
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    public DialogInfo doInBackground(String... params) {
        requestUrl = params[0];
        DialogInfo dialogInfo = null;
        String returnStr = "";
        HttpNet.HttpResult httpResult = ApiRequests.getGiftInfo(params[0]);
        if (httpResult.success && httpResult.statusCode == 200) {
            returnStr = httpResult.body;
            try {
                JSONObject json_result = new JSONObject(returnStr);
                // The reply is parsed only when it has an errno key, whatever that key's value. A
                // missing info object or malformed JSON leaves the result null, and the
                // JSONException is dropped.
                if (json_result.has("errno")) {
                    Gson gson = new Gson();
                    dialogInfo = gson.fromJson(json_result.getJSONObject("info").toString(), DialogInfo.class);
                }
            } catch (JSONException e) {
            }
        }
        return dialogInfo;
    }

    @Override
    public void onPostExecute(DialogInfo dialogInfo) {
        Map<String, Object> data = new HashMap<>();
        data.put("dialogInfo", dialogInfo);
        data.put("type", requestUrl);
        // The listener is called even when dialogInfo is null. It must have been supplied, because
        // it is used without a null check.
        listener.doAfterAscTask(1, data);
    }
}
