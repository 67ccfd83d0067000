package com.misadex;

import android.content.Context;

import com.obdario.common.asynctask.AsyncTask;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Asks what lighting up a medal takes (params: medal id, user id, room id; litup_medal_gifts.php)
 * and reports task 12 with the answer: errno, the medal's name, image and id, the gifts it takes
 * as a JSON list ("result") and their total price ("sumgold"). errno stays -1 when no answer came.
 * Sending those gifts in one go is GiftListTask's (onekey_litup_medal.php).
 */
public class GetMedalTask extends AsyncTask<String, Integer, Map<String, Object>> {
    public Context context;
    public AsyncTaskCallback callback;

    public GetMedalTask(Context context, AsyncTaskCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    @Override
    public Map<String, Object> doInBackground(String... params) {
        Map<String, Object> map = new HashMap<>();
        // Put in first so that every early return still carries errno -1, meaning no answer.
        map.put("errno", -1);
        // params must hold the medal id, the user id and the room id in that order. Fewer than
        // three throws ArrayIndexOutOfBoundsException.
        HttpClient.HttpResult result = HttpApi.litUpMedalGifts(params[0], params[1], params[2]);
        if (!result.success || result.statusCode != 200 || StringUtils.isEmpty(result.body)) {
            return map;
        }
        JSONObject json = JsonUtil.parseJsonObject(result.body, false);
        // When the body does not parse to a JSON object, errno stays -1, as if no answer came.
        if (json == null) {
            return map;
        }
        // An errno in the answer replaces -1; an answer without one leaves -1.
        map.put("errno", json.optInt("errno", -1));
        map.put("content", json.optString("content"));
        JSONObject data = json.optJSONObject("data");
        // name, image, id, result and sumgold are set only when data is present, so readers must
        // expect them to be absent.
        if (data != null) {
            map.put("name", data.optString("name"));
            map.put("image", data.optString("image"));
            map.put("id", data.optString("id"));
            JSONArray gifts = data.optJSONArray("gifts");
            // With no gifts array the value is the text "[]", so result is always a JSON list when
            // data exists.
            map.put("result", gifts != null ? gifts.toString() : "[]");
            map.put("sumgold", data.optString("sumgold"));
        }
        return map;
    }

    @Override
    public void onPostExecute(Map<String, Object> map) {
        if (callback != null) {
            // 12 marks this task's answer in the shared callback.
            callback.doAfterAscTask(12, map);
        }
    }
}
