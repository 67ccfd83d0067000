/*
 * Fetches the gift list in an intent service and caches it through PrefsUtils. The response must
 * succeed, carry errno 0 and contain a "type" array and a "data" object. It then stores
 * window_type, the optional gift_tag_img object, and one entry per type key under "giftlist_" plus
 * that key. The new type array is compared with the stored copy under giftlist_type_array to
 * decide whether to reset the last chosen type and broadcast GIFT_LIST_REFRESH on the main thread.
 */
package com.obdario.chat.asynctask;

import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.obdario.common.service.BaseTaskIntentService;
import com.obdario.control.tools.AppLogs;
import com.misadex.BroadcastActions;
import com.misadex.PrefsUtils;
import com.misadex.HttpApi;
import com.misadex.HttpClient;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.net.HttpURLConnection;

public class GetGiftListIntentService extends BaseTaskIntentService {

    public GetGiftListIntentService() {
        super("GetGiftListIntentService");
    }

    @Override
    public void onHandleIntent(Intent intent) {

        HttpClient.HttpResult httpResult = HttpApi.getGiftList();
        AppLogs.e("GetGiftListIntentService",httpResult.body);
        String json = null;
        if (httpResult.success && httpResult.statusCode == HttpURLConnection.HTTP_OK) {
            json = httpResult.body;
        }

        if (json == null) {
            return;
        }

        JSONObject jsonObj = null;
        try {
            jsonObj = new JSONObject(json);
        } catch (JSONException e) {
            AppLogs.e(GetGiftListIntentService.class.getSimpleName(), "gift list json parse failed.");
        }
        // Covers a parse failure, which leaves jsonObj null, and a missing errno, which optInt
        // turns into -1.
        if (jsonObj == null || jsonObj.optInt("errno", -1) != 0) {
            return;
        }

        final JSONArray typeArray = jsonObj.optJSONArray("type");
        if (typeArray == null) {
            return;
        }

        JSONObject dataObj = jsonObj.optJSONObject("data");
        if (dataObj == null) {
            return;
        }

        // 礼物头部状态
        String window_type = jsonObj.optString("window_type");
        PrefsUtils.putString("window_type", window_type);
        try {
            if (jsonObj.has("gift_tag_img")){
                // If gift_tag_img is present but is not an object, optJSONObject returns null. The
                // exception that follows is caught, so the type data is still stored.
                PrefsUtils.putString("gift_tag_img", jsonObj.optJSONObject("gift_tag_img").toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        boolean giftListNeedRefresh = false;
        String key;
        String value;
        for (int i = 0; i < typeArray.length(); i++) {
            JSONObject typeObj = typeArray.optJSONObject(i);
            if (typeObj == null) {
                continue;
            }

            key = typeObj.optString("key");
            if ("".equals(key)) {
                continue;
            }

            value = dataObj.optString(key);
            AppLogs.e(GetGiftListIntentService.class.getSimpleName(), "key: " + key + "---value: " + value);
            // Example: a type entry {"key":"hot"} with data {"hot":[...]} stores that array's text
            // under giftlist_hot. A key absent from data stores an empty string.
            PrefsUtils.putString("giftlist_" + key, value);
        }

        // Cases: when no array is stored yet, or the stored one differs, last_chosen_giftlist_type
        // is reset and the broadcast is sent. An identical stored array sets the flag and sends
        // nothing.
        if (null != PrefsUtils.getString("giftlist_type_array",null)){
            giftListNeedRefresh = true;
        }
        if (!PrefsUtils.getString("giftlist_type_array", "").equals(typeArray.toString())) {
            PrefsUtils.putString("last_chosen_giftlist_type", "");
            giftListNeedRefresh = false;
        }
        PrefsUtils.putString("giftlist_type_array", typeArray.toString());
        if (!giftListNeedRefresh) {
            runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    // 礼物刷新
                    LocalBroadcastManager.getInstance(GetGiftListIntentService.this)
                            .sendBroadcast(new Intent(BroadcastActions.GIFT_LIST_REFRESH));
                }
            });
        }
    }
}
