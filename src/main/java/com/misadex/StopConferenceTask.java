package com.misadex;

import com.obdario.common.asynctask.AsyncTask;

import java.util.HashMap;
import java.util.Map;

/**
 * Ends the room's current co-host link before a PK (params: room id); the reply body comes back as resultStr with code 104.
 */
public class StopConferenceTask extends AsyncTask<String, Integer, String> {
    public AsyncTaskCallback2 callback;

    public StopConferenceTask(AsyncTaskCallback2 callback) {
        this.callback = callback;
    }

    @Override
    public String doInBackground(String... params) {
        // Needs the room id as the first param; with no params this throws.
        HttpClient.HttpResult result = HttpApi.endMic(params[0]);
        // A null result, a failed call or a status other than 200 all give "", so the callback
        // never gets null.
        return result != null && result.success && result.statusCode == 200 ? result.body : "";
    }

    @Override
    public void onPostExecute(String response) {
        Map<String, Object> map = new HashMap<>();
        map.put("resultStr", response);
        // The callback is told even on failure; an empty resultStr marks it.
        if (callback != null) {
            callback.doAfterAscTask(104, map);
        }
    }
}
