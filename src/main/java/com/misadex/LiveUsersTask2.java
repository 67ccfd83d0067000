/*
 * Background task that requests one page of a live room's online users for the given live id, user
 * id and page index, and parses the response into an HBaseBean of LiveUsersEntity for the callback
 * handed to AsyncTaskBase.
 */
package com.misadex;

import com.google.gson.reflect.TypeToken;
import com.obdario.live.entity.LiveUsersEntity;
import com.obdario.model.entity.HBaseBean;

import java.lang.reflect.Type;

import org.json.JSONException;

/**
 * 在线用户列表
 */
public class LiveUsersTask2 extends AsyncTaskBase<Void, Integer, HBaseBean<LiveUsersEntity>> {

    public String liveId;
    public String userId;
    /**
     * Passed to the request as a string, unchanged.
     */
    public String pageIndex;

    public LiveUsersTask2(ResultCallback7<HBaseBean<LiveUsersEntity>> callback, String liveId, String userId, String pageIndex) {
        super(callback);
        this.liveId = liveId;
        this.userId = userId;
        this.pageIndex = pageIndex;
    }

    @Override
    public HBaseBean<LiveUsersEntity> doInBackground(Void... params) throws JSONException {
        HttpNet.HttpResult result = ApiRequests.getVideoRoomInfo(liveId, userId, pageIndex);
        String data = null;
        // A body is used only when the request succeeded with status 200; otherwise, or when the
        // body is empty, the task returns null.
        if (result.success && result.statusCode == 200) {
            data = result.body;
        }
        if (StringUtils2.isNotEmpty(data)) {
            Type type = new TypeToken<HBaseBean<LiveUsersEntity>>() {
            }.getType();
            return JsonUtils.fromJson(data, type);
        }
        return null;
    }
}
