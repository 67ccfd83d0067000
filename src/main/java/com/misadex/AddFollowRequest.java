package com.misadex;

import com.obdario.nearby.entity.AddComFollowBean;

import org.json.JSONException;

/**
 * Follows a user from a room (HttpApi.addFollowWithRoom: user, room, where from).
 */
public class AddFollowRequest extends AsyncTaskBase<Void, Integer, AddComFollowBean> {
    public String userId;
    public String roomId;
    public String comeFrom;

    public AddFollowRequest(ResultCallback7<AddComFollowBean> callback, String userId, String roomId, String comeFrom) {
        super(callback);
        this.userId = userId;
        this.roomId = roomId;
        this.comeFrom = comeFrom;
    }

    @Override
    public AddComFollowBean doInBackground(Void... voids) throws JSONException {
        HttpClient.HttpResult result = HttpApi.addFollowWithRoom(userId, roomId, comeFrom);
        if (result.success && result.statusCode == 200 && StringUtils2.isNotEmpty(result.body)) {
            return JsonUtils.fromJson(result.body, AddComFollowBean.class);
        }
        return null;
    }
}
