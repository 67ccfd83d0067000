/*
 * Background task that calls HttpApi.setConsumeTips with the room, user and token given at
 * construction. It parses the reply into an HBaseBean of LiveRoomConsumeTipsBean for the callback.
 */
package com.misadex;

import com.google.gson.reflect.TypeToken;
import com.obdario.live.entity.LiveRoomConsumeTipsBean;
import com.obdario.model.entity.HBaseBean;

import java.lang.reflect.Type;
import java.net.HttpURLConnection;

import org.json.JSONException;

/**
 * @Description 直播间显示Tips
 */
public class LiveRoomConsumeTipsTask extends CallbackAsyncTask2<String, Integer, HBaseBean<LiveRoomConsumeTipsBean>> {
    public String roomId;
    public String userId;
    public String token;

    public LiveRoomConsumeTipsTask(ResultCallback7<HBaseBean<LiveRoomConsumeTipsBean>> callback, String roomId, String userId, String token) {
        super(callback);

        this.roomId = roomId;
        this.userId = userId;
        this.token = token;
    }

    @Override
    public HBaseBean<LiveRoomConsumeTipsBean> doInBackground(String... strings) throws JSONException {
        HttpHelper.HttpResult httpResult = HttpApi.setConsumeTips(roomId,userId,token);
        // Only the body of a successful HTTP 200 response is parsed. Any other outcome, or a blank
        // body, returns null.
        String json = httpResult.success && httpResult.statusCode == HttpURLConnection.HTTP_OK ? httpResult.body : "";
        if (StringUtils2.isBlank(json)) {
            return null;
        }else {
            // The TypeToken subclass keeps the generic parameter, so jsonParser can build the
            // nested bean type.
            Type type = new TypeToken<HBaseBean<LiveRoomConsumeTipsBean>>() {
            }.getType();
            return jsonParser.fromJson(json, type);
        }
    }
}
