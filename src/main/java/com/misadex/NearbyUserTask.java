/*
 * Background task that loads one page of the follower list and hands it to an AsyncTaskCallback.
 * doInBackground fetches the list with an empty keyword, stores the response's "time" value in
 * backTime and parses the body into UserBaseInfo records. onPostExecute then packs the list and
 * backTime into a map and passes it with taskType, which lets one callback tell several tasks
 * apart.
 */
package com.misadex;

import com.obdario.common.asynctask.AsyncTask;
import com.obdario.nearby.entity.UserBaseInfo;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class NearbyUserTask extends AsyncTask<String, Integer, ArrayList<UserBaseInfo>> {
    private AsyncTaskCallback listener;
    /**
     * Stays "" when the request fails, and is read again in onPostExecute.
     */
    private String       backTime;
    private int taskType;

    public NearbyUserTask(AsyncTaskCallback callback, int type) {
        listener = null;
        backTime = "";
        this.listener = callback;
        taskType = type;
    }

    @Override
    public ArrayList<UserBaseInfo> doInBackground(String... args) {
        // Expects at least two arguments: args[0] is the offset, args[1] is the back-time value.
        String     offset  = args[0];
        String     lastTime  = args[1];
        String     keyword  = "";
        // Starts as an empty list, so a failed request still delivers a non-null list.
        ArrayList<UserBaseInfo> recordArray = new ArrayList<>();

        // 取得最新user list
        HttpClient.HttpResult result = HttpApi.getFunsList(keyword, offset, lastTime);

        if (result.success && result.statusCode == 200 && null != result.body) {

            // With defaultEmpty true the result is never null, so optString is safe; a missing
            // "time" key gives "".
            JSONObject jsonObject = JsonUtils2.parseJsonObject(result.body, true);
            backTime = jsonObject.optString("time");

            recordArray = new ResponseParser().parseFollowerList(result.body);
        }
        return recordArray;
    }

    @Override
    public void onPostExecute(ArrayList<UserBaseInfo> recordArray) {
        // Map keys are "list" and "backtime"; the callback reads results under these names.
        Map<String, Object> map = new HashMap<>();
        map.put("list", recordArray);
        map.put("backtime", backTime);
        if (listener != null) {
            listener.doAfterAscTask(taskType, map);
        }
    }

}
