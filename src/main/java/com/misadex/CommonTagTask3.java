/*
 * Runs the mic-invite request off the UI thread with the room and user ids fixed at construction.
 * Only a 200 response with a non-empty body is parsed, into an HBaseBean of CommonTagBean; the
 * callback goes to the base class.
 */
package com.misadex;

import com.google.gson.reflect.TypeToken;
import com.obdario.me.model.bean.CommonTagBean;
import com.obdario.model.entity.HBaseBean;

import org.json.JSONException;

/**
 * Invites a user onto a video room's mic (video_room_invite_mic). Null when the request fails or
 * the body is empty.
 */
public class CommonTagTask3 extends AsyncTaskBase<Void, Integer, HBaseBean<CommonTagBean>> {
    public final String roomId;
    public final String userId;

    public CommonTagTask3(ResultCallback7<HBaseBean<CommonTagBean>> callback, String roomId, String userId) {
        super(callback);
        this.roomId = roomId;
        this.userId = userId;
    }

    @Override
    public HBaseBean<CommonTagBean> doInBackground(Void... voids) throws JSONException {
        HttpClient.HttpResult result = HttpApi.inviteVideoRoomMic(roomId, userId);
        if (result.success && result.statusCode == 200 && StringUtils2.isNotEmpty(result.body)) {
            // The anonymous TypeToken keeps the full generic type so that Gson also fills in the
            // nested CommonTagBean.
            return JsonUtils.fromJsonByType(result.body, new TypeToken<HBaseBean<CommonTagBean>>() {
            }.getType());
        }
        return null;
    }
}
