package com.misadex;

import com.obdario.common.asynctask.AsyncTask;

import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.Map;

/**
 * Loads one page of a family's members, or of a chat room's members ("room", sent as roomtype):
 * params are {id, offset, limit, sort} (ApiRequests.getFamilyMemberList); answers flag 101 with the
 * body under "resultStr".
 */
public class FamilyMemberListTask extends AsyncTask<String, Integer, String> {

    public AsyncTaskCallback callback;
    public String type;

    public FamilyMemberListTask(AsyncTaskCallback callback) {
        this(callback, "");
    }

    public FamilyMemberListTask(AsyncTaskCallback callback, String type) {
        this.callback = callback;
        this.type = type;
    }

    @Override
    public String doInBackground(String... params) {
        HttpClient.HttpResult result = ApiRequests.getFamilyMemberList(params[0],
                StringUtils.parseInt(params[1], 0), StringUtils.parseInt(params[2], 20), params[3], type);
        if (result != null && result.success && result.statusCode == HttpURLConnection.HTTP_OK) {
            return result.body;
        }
        return "";
    }

    @Override
    public void onPostExecute(String result) {
        Map<String, Object> map = new HashMap<>();
        map.put("resultStr", result);
        if (callback != null) {
            callback.doAfterAscTask(101, map);
        }
    }
}
