/*
 * Background task that sends a medal light-up request and reads the gift list from the JSON reply.
 * It hands the list and the error number to the listener on the UI thread.
 */
package com.misadex;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.obdario.chat.entity.Gift;
import com.obdario.common.asynctask.AsyncTask;
import com.obdario.live.view.OneKeyLightMedalDialog;
import com.obdario.more.view.MedalDialogActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取礼物Task
 */
public class GiftListTask extends AsyncTask<String, Integer, List<Gift>> {

    // 需要回调UI的接口
    public AsyncTaskCallback listener = null;

    /**
     * Stays -1 when there is no usable reply or no "errno" field. Otherwise it holds the server's
     * errno, which onPostExecute reads after doInBackground has finished.
     */
    public int errorCode = -1;

    public GiftListTask(AsyncTaskCallback listener) {
        this.listener = listener;
    }

    @Override
    public List<Gift> doInBackground(String... params) {

        // Needs at least three params, passed in order; fewer throws an index exception.
        HttpClient.HttpResult result = HttpApi.litUpMedal(params[0], params[1], params[2]);

        String json = null;
        if (result.success && result.statusCode == 200) {
            json = result.body;
        }

        if (StringUtils.isEmpty(json)){
            return null;
        }

        JSONObject jsonObject = JsonUtil.parseJsonObject(json, false);
        Gson gson = new Gson();
        if (jsonObject != null && jsonObject.has("errno")) {
            try {
                errorCode = jsonObject.getInt("errno");
                // Only errno 0 yields a list, taken from data.gifts. Any other errno, or a JSON
                // error, returns null, and errorCode keeps the server's value.
                if (errorCode == 0) {
                    JSONObject data = jsonObject.getJSONObject("data");
                    JSONArray arr = data.getJSONArray("gifts");
                    return gson.fromJson(arr.toString(), new TypeToken<ArrayList<Gift>>() {
                    }.getType());
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    @Override
    public void onPostExecute(List<Gift> gifts) {
        // The map always carries "errno" and "gifts", even when gifts is null, so the listener
        // must check both.
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("errno", errorCode);
        map.put("gifts", gifts);
        // The task id depends on the listener's type: the dialog gets its own taskId and the
        // activity gets 1. Any other listener is never called.
        if (listener != null && listener instanceof OneKeyLightMedalDialog) {
            listener.doAfterAscTask(OneKeyLightMedalDialog.taskId, map);
        } else if (listener != null && listener instanceof MedalDialogActivity) {
            listener.doAfterAscTask(1, map);
        }

    }
}
