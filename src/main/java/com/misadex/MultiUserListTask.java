/*
 * Background task that requests one page of users for a room from HttpApi.sendDolphinAction. It
 * sends the given user ids as a JSON array, or "" when the list is null or empty. It parses the
 * response body into HBaseBean<MultiUserListBean>, returning null when the request fails, the
 * status is not 200, or the body is empty.
 */
package com.misadex;

import com.google.gson.reflect.TypeToken;
import com.obdario.live.entity.MultiUserListBean;
import com.obdario.model.entity.HBaseBean;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONException;

public class MultiUserListTask extends BaseAsyncTask<Void, Integer, HBaseBean<MultiUserListBean>> {

    public String userId;
    public List<?> userIds;
    public int page;
    public String roomId;

    public MultiUserListTask(ResultCallback7<HBaseBean<MultiUserListBean>> callback, String userId, String roomId, int page, List<?> userIds) {
        super(callback);
        this.userId = userId;
        this.roomId = roomId;
        this.page = page;
        this.userIds = userIds;
    }

    @Override
    public HBaseBean<MultiUserListBean> doInBackground(Void... params) throws JSONException {
        String userIds = this.userIds != null && !this.userIds.isEmpty() ? JsonUtils.toJson(this.userIds) : "";
        HttpRequest.HttpResult httpResult = HttpApi.sendDolphinAction(userId, roomId, page, userIds);
        String result = null;
        if (httpResult.success && httpResult.statusCode == 200) {
            result = httpResult.body;
        }
        if (TextHelper.isNotEmpty(result)) {
            // The anonymous TypeToken subclass keeps the full generic type at runtime, so the
            // nested MultiUserListBean inside HBaseBean is deserialized too.
            Type type = new TypeToken<HBaseBean<MultiUserListBean>>(){}.getType();
            return (HBaseBean<MultiUserListBean>) JsonUtils.fromJson(result, type);
        }
        return null;
    }
}
