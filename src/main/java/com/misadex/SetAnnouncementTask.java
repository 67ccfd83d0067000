package com.misadex;

import com.obdario.common.asynctask.AsyncTask;

import java.util.HashMap;
import java.util.Map;

/**
 * Saves a family's (or, when room is true, its chat room's) announcement (params: id, text) and
 * answers code 8 with the body under "resultStr".
 */
public class SetAnnouncementTask extends AsyncTask<String, Integer, String> {
    public AsyncTaskCallback callback;
    public boolean room;

    public SetAnnouncementTask(AsyncTaskCallback callback, boolean room) {
        this.callback = callback;
        this.room = room;
    }

    @Override
    public String doInBackground(String... params) {
        // params[0] is the id and params[1] the text; fewer than two params throws.
        HttpClient.HttpResult result = HttpApi.familyAnnounce(params[0], params[1], room);
        if (result != null && result.success && result.statusCode == 200) {
            // A null body becomes "", so resultStr is never null; a failure also gives "", like an
            // empty answer.
            return StringUtils.nullToEmpty(result.body);
        }
        return "";
    }

    @Override
    public void onPostExecute(String result) {
        Map<String, Object> resultMap = new HashMap<>();
        resultMap.put("resultStr", result);
        if (callback != null) {
            // Code 8 tells this task's answer apart in the shared callback.
            callback.doAfterAscTask(8, resultMap);
        }
    }
}
