/*
 * Downloads the gift list for one live room in the background and caches the raw response per
 * logged-in user and room. It then gives the response to a listener under a fixed result code. If
 * the response holds a "gift_tag_img" object, that object is also saved to preferences on the way.
 */
package com.misadex;

import android.content.Context;

import com.obdario.common.asynctask.AsyncTask;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class NobleGiftListTask extends AsyncTask<String, Integer, String> {
    public AsyncTaskCallback2 listener = null;
    public Context context;
    public String liveId;
    /**
     * Passed through to HttpApi.getGiftList; it stays false unless the four-argument constructor
     * sets it.
     */
    public boolean forceRefresh = false;

    public NobleGiftListTask(Context context, AsyncTaskCallback2 listener, String liveId) {
        this.listener = listener;
        this.context = context;
        this.liveId = liveId;
    }

    public NobleGiftListTask(Context context, AsyncTaskCallback2 listener, String liveId, boolean forceRefresh) {
        this.listener = listener;
        this.context = context;
        this.liveId = liveId;
        this.forceRefresh = forceRefresh;
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    public String doInBackground(String... params) {
        // Requires three parameters: a numeric type string, a target id and a source value.
        int type = StringUtils.parseInt(params[0]);
        String targetId = params[1];
        String fromWhere = params[2];
        HttpClient.HttpResult result = HttpApi.getGiftList(liveId, type, targetId, fromWhere, forceRefresh);
        String responseStr = null;
        if (result.success) {
            if (result.statusCode == 200) {
                responseStr = result.body;
            }
        }
        // A failed or non-200 call returns "" and skips both the preference write and the cache.
        if (StringUtils.isEmpty(responseStr)) {
            return "";
        }
        try {
            // Any parse error is swallowed so the list is still cached and returned. This includes
            // a "gift_tag_img" value that is not an object, where optJSONObject returns null.
            JSONObject banner = new JSONObject(responseStr);
            if (banner.has("gift_tag_img")) {
                PrefsUtils.putString("gift_tag_img", banner.optJSONObject("gift_tag_img").toString());
            }
        } catch (Exception ignored) {
        }
        // The key is the prefix plus liveId, e.g. "KEY_LIVE_NOBLE_GIFT_LIST_CACHE_42" for room 42,
        // stored in the logged-in user's cache.
        ConfigCache.getInstance(UserSession.getInstance().getLoginUserId())
                .saveParam("KEY_LIVE_NOBLE_GIFT_LIST_CACHE_" + liveId, responseStr);
        return responseStr;
    }

    @Override
    public void onPostExecute(String result) {
        Map<String, Object> hashMap = new HashMap<>();
        hashMap.put("resultStr", result);
        if (listener != null) {
            listener.doAfterAscTask(13, hashMap);
        }
    }
}
