package com.misadex;

import com.obdario.live.entity.LiveRoomInfoBaseBean;

import org.json.JSONException;

/**
 * Loads a video room's info (get_video_room_info) for a room, a user and the entry scene; the
 * fourth value (the caller's tracking label) is kept with the task. Null when the request fails or
 * the body is empty.
 */
public class LiveRoomInfoTask extends AsyncTaskBase<Void, Integer, LiveRoomInfoBaseBean> {
    public final String roomId;
    public final String userId;
    public final String comeFrom;
    public final String label;

    public LiveRoomInfoTask(ResultCallback7<LiveRoomInfoBaseBean> callback, String roomId, String userId, String comeFrom, String label) {
        super(callback);
        this.roomId = roomId;
        this.userId = userId;
        this.comeFrom = comeFrom;
        // label is not sent; only roomId, userId and comeFrom go into the request.
        this.label = label;
    }

    @Override
    public LiveRoomInfoBaseBean doInBackground(Void... voids) throws JSONException {
        HttpClient.HttpResult result = HttpApi.getVideoRoomInfo(roomId, userId, comeFrom);
        // A failed request, any status but 200, or an empty body gives null.
        if (result.success && result.statusCode == 200 && StringUtils2.isNotEmpty(result.body)) {
            return JsonUtils.fromJson(result.body, LiveRoomInfoBaseBean.class);
        }
        return null;
    }
}
