package com.misadex;

import com.obdario.common.asynctask.AsyncTask;

import java.util.HashMap;
import java.util.Map;

/**
 * The user's invited friends and their red packets (invite_list); the reply body comes back as
 * resultStr under the caller's code.
 */
public class InvitedListTask extends AsyncTask<String, Integer, String> {
    public final AsyncTaskCallback callback;
    public final int code;

    public InvitedListTask(AsyncTaskCallback callback, int code) {
        this.callback = callback;
        this.code = code;
    }

    @Override
    public String doInBackground(String... params) {
        HttpClient.HttpResult result = HttpApi.getInviteList();
        // A failed or missing reply gives ""; a successful one passes its body through as it is.
        return result != null && result.success && result.statusCode == 200 ? result.body : "";
    }

    @Override
    public void onPostExecute(String body) {
        // The map is built even without a callback; code lets one callback tell several tasks
        // apart.
        Map<String, Object> map = new HashMap<>();
        map.put("resultStr", body);
        if (callback != null) {
            callback.doAfterAscTask(code, map);
        }
    }
}
