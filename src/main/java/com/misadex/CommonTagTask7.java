package com.misadex;

import com.google.gson.reflect.TypeToken;
import com.obdario.me.model.bean.CommonTagBean;
import com.obdario.model.entity.HBaseBean;

import org.json.JSONException;

/**
 * Mutes (or unmutes, by type) a user's messages in a video room (video_room_forbid_msg); the
 * answer's content is the text to show. Null when the request fails or the body is empty.
 */
public class CommonTagTask7 extends AsyncTaskBase<Void, Integer, HBaseBean<CommonTagBean>> {
    public final String roomId;
    public final String toUserId;
    public final String type;

    public CommonTagTask7(ResultCallback7<HBaseBean<CommonTagBean>> callback, String roomId, String toUserId, String type) {
        super(callback);
        this.roomId = roomId;
        this.toUserId = toUserId;
        this.type = type;
    }

    @Override
    public HBaseBean<CommonTagBean> doInBackground(Void... voids) throws JSONException {
        // type is passed through as given, and it decides between mute and unmute.
        HttpClient.HttpResult result = HttpApi.forbidVideoRoomMsg(roomId, toUserId, type);
        // A failed request, any status other than 200, or an empty body all give null instead of
        // an error, so the callback must handle a null result.
        if (result.success && result.statusCode == 200 && StringUtils2.isNotEmpty(result.body)) {
            // The anonymous TypeToken subclass keeps the generic type HBaseBean<CommonTagBean> for
            // Gson.
            return JsonUtils.fromJsonByType(result.body, new TypeToken<HBaseBean<CommonTagBean>>() {
            }.getType());
        }
        return null;
    }
}
