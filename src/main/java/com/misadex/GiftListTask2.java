/*
 * Fetches the gift list for a room in the background and stores a few display settings from the
 * reply in preferences. It caches the raw body per login user and room, then hands the body to the
 * callback under id 11.
 */
package com.misadex;

import android.content.Context;

import com.obdario.common.asynctask.AsyncTask;

import java.util.HashMap;

import org.json.JSONObject;

public class GiftListTask2 extends AsyncTask<String, Integer, String> {
    public AsyncTaskCallback callback     = null;
    public Context           context;
    public String            roomId;
    public boolean           forceRefresh = false;

    public GiftListTask2(Context context, AsyncTaskCallback asyncTaskCallback, String sceneCode) {
        this.callback = asyncTaskCallback;
        this.context = context;
        this.roomId = sceneCode;
    }

    public GiftListTask2(Context context, AsyncTaskCallback asyncTaskCallback, String sceneCode, boolean isGiftMall) {
        this.callback = asyncTaskCallback;
        this.context = context;
        this.roomId = sceneCode;
        this.forceRefresh = isGiftMall;
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    public String doInBackground2(String... objects) {
        // Parameters are positional: gift type as a number, then target id, then live mode; fewer
        // than three throw.
        int giftAnchoredType = StringHelper.toInt(objects[0]);
        String targetId = objects[1];
        String liveMode = objects[2];
        HttpNet.HttpResult httpResult = HttpApi.getGiftList(this.roomId, giftAnchoredType, targetId, liveMode, this.forceRefresh);
        // Anything other than a successful 200 reply counts as empty and returns "" without
        // caching.
        String body = (httpResult.success && httpResult.statusCode == 200) ? httpResult.body : null;
        if (StringHelper.isEmpty(body)) {
            return "";
        }
        try {
            JSONObject json = new JSONObject(body);
            // window_type is stored only when errno is 0; a missing errno reads as -1.
            if (json.optInt("errno", -1) == 0) {
                PrefsUtils.putString("window_type", json.optString("window_type"));
            }
            if (json.has("gift_tag_img")) {
                JSONObject tagImage = json.optJSONObject("gift_tag_img");
                PrefsUtils.putString("gift_tag_img", tagImage.toString());
            }
        } catch (Exception unused) {
        }
        // Caching still happens when the JSON parsing above failed, because those failures are
        // swallowed; the key joins a fixed prefix to the room id.
        ConfigCache.getInstance(AppConfig.getInstance().getLoginUserId()).saveParam("KEY_LIVE_GIFT_LIST_CACHE_" + this.roomId, body);
        return body;
    }

    @Override
    public void onPostExecute(String result) {
        HashMap<String, Object> resultMap = new HashMap<>();
        resultMap.put("resultStr", result);
        if (this.callback != null) {
            this.callback.doAfterAscTask(11, resultMap);
        }
    }
}
