package com.misadex;

import com.google.gson.reflect.TypeToken;
import com.obdario.live.entity.LiveRoomExitDataBean;
import com.obdario.model.entity.HBaseBean;

import org.json.JSONException;

/**
 * Leaves a video room (HttpApi.exitVideoRoom: room id and the scene of the exit); the answer
 * carries what the room's exit screen shows.
 */
public class LiveRoomExitTask extends AsyncTaskBase<Void, Integer, HBaseBean<LiveRoomExitDataBean>> {
    public String roomId;
    public String scene;

    public LiveRoomExitTask(ResultCallback7<HBaseBean<LiveRoomExitDataBean>> callback, String roomId, String scene) {
        super(callback);
        this.roomId = roomId;
        this.scene = scene;
    }

    @Override
    public HBaseBean<LiveRoomExitDataBean> doInBackground(Void... voids) throws JSONException {
        HttpClient.HttpResult result = HttpApi.exitVideoRoom(roomId, scene);
        // A failed request, a status other than 200 or an empty body gives null. A parse error is
        // thrown as JSONException.
        if (result.success && result.statusCode == 200 && StringUtils2.isNotEmpty(result.body)) {
            return JsonUtils.fromJson(result.body, new TypeToken<HBaseBean<LiveRoomExitDataBean>>() {
            }.getType());
        }
        return null;
    }
}
