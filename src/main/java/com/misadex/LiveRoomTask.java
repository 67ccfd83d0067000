/*
 * Creates a video room for roomId on a background thread and parses the response into an HBaseBean
 * of LiveRoomEntity. Delivery to the callback is left to BaseAsyncTask.
 */
package com.misadex;

import com.google.gson.reflect.TypeToken;
import com.obdario.live.streaming.entity.LiveRoomEntity;
import com.obdario.model.entity.HBaseBean;

import java.lang.reflect.Type;

import org.json.JSONException;

public class LiveRoomTask extends BaseAsyncTask<Void, Integer, HBaseBean<LiveRoomEntity>> {

    public String roomId;

    public LiveRoomTask(ResultCallback7<HBaseBean<LiveRoomEntity>> callback, String roomId) {
        super(callback);
        this.roomId = roomId;
    }

    @Override
    public HBaseBean<LiveRoomEntity> doInBackground(Void... params) throws JSONException {
        HttpNet.HttpResult httpResult = HttpApi.createVideoRoom(roomId);
        String json = null;
        if (httpResult.success && 200 == httpResult.statusCode) {
            json = httpResult.body;
        }
        // A failed call, a non-200 status or an empty body all yield null instead of a parsed
        // bean.
        if (StringUtils2.isNotEmpty(json)) {
            Type type = new TypeToken<HBaseBean<LiveRoomEntity>>() {}.getType();
            return (HBaseBean<LiveRoomEntity>) JsonUtils.fromJson(json, type);
        }
        return null;
    }
}
