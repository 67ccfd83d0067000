/*
 * Fetches the user list of a multi-person video room for a user and parses it into HBaseBean of
 * MultiUserListBean. A failed call, a status other than 200 or an empty body returns null.
 */
package com.misadex;

import com.google.gson.reflect.TypeToken;
import com.obdario.live.entity.MultiUserListBean;
import com.obdario.model.entity.HBaseBean;

import java.lang.reflect.Type;

import org.json.JSONException;

/**
 * 多人直播用户列表请求任务
 */
public class MultiUserListTask3 extends AsyncTaskBase<Void, Integer, HBaseBean<MultiUserListBean>> {
    public String roomId;
    public String userId;

    public MultiUserListTask3(ResultCallback7<HBaseBean<MultiUserListBean>> callback, String roomId, String userId) {
        super(callback);
        this.roomId = roomId;
        this.userId = userId;
    }

    @Override
    public HBaseBean<MultiUserListBean> doInBackground(Void... params) throws JSONException {
        HttpNet.HttpResult httpResult = HttpApi.getVideoRoomUsers(roomId, userId);
        String body = null;
        // Only a successful 200 response fills the body; any other outcome leaves it null.
        if (httpResult.success && httpResult.statusCode == 200) {
            body = httpResult.body;
        }
        if (StringUtils2.isNotEmpty(body)) {
            // The anonymous TypeToken subclass captures the full generic type, so the nested
            // MultiUserListBean survives erasure when parsed.
            Type type = new TypeToken<HBaseBean<MultiUserListBean>>() {
            }.getType();
            return JsonUtils.fromJson(body, type);
        }
        return null;
    }
}
