package com.misadex;

import com.obdario.family.data.bean.RoomUserStatusBean;

/**
 * A chat room member's current status (get_user_info.php: avatar, nickname, role, forbidden to
 * speak) for the room's member dialog; params are the room id and the user id.
 */
public class RoomUserStatusTask extends AsyncTaskBase<Void, Integer, RoomUserStatusBean> {
    public final String roomId;
    public final String userId;

    public RoomUserStatusTask(ResultCallback7<RoomUserStatusBean> callback, String roomId, String userId) {
        super(callback);
        this.roomId = roomId;
        this.userId = userId;
    }

    @Override
    public RoomUserStatusBean doInBackground(Void... params) {
        HttpClient.HttpResult result = HttpApi.getRoomUserInfo(roomId, userId);
        // Only a successful request with status 200 and a non-empty body is parsed; any other
        // answer gives null.
        if (result.success && result.statusCode == 200 && StringUtils2.isNotEmpty(result.body)) {
            return jsonParser.fromJson(result.body, RoomUserStatusBean.class);
        }
        return null;
    }
}
