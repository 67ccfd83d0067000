/*
 * Requests tag data for a user and tag type on a background thread and parses the reply into an
 * HBaseBean of CommonTagBean for the callback. The request goes through
 * HttpApi.refuseVideoRoomInviteMic with the stored userId and tagType, and any failed, non-200 or
 * empty reply gives null.
 */
package com.misadex;

import com.google.gson.reflect.TypeToken;
import com.obdario.me.model.bean.CommonTagBean;
import com.obdario.model.entity.HBaseBean;

import java.lang.reflect.Type;

import org.json.JSONException;

public class CommonTagFetchTask extends BaseAsyncTask<Void, Integer, HBaseBean<CommonTagBean>> {
    public String userId;
    public String tagType;

    public CommonTagFetchTask(ResultCallback7<HBaseBean<CommonTagBean>> callback, String userId, String tagType) {
        super(callback);
        this.userId = userId;
        this.tagType = tagType;
    }

    @Override
    public HBaseBean<CommonTagBean> doInBackground(Void... voids) throws JSONException {
        String body = null;
        HttpClient.HttpResult httpResult = HttpApi.refuseVideoRoomInviteMic(userId, tagType);
        if (httpResult.success && httpResult.statusCode == 200) {
            body = httpResult.body;
        }
        if (StringUtils2.isNotEmpty(body)) {
            // The anonymous TypeToken subclass keeps the generic argument at runtime, which a
            // plain class literal would lose, so the nested CommonTagBean can be built.
            Type tType = new TypeToken<HBaseBean<CommonTagBean>>() {
            }.getType();
            return (HBaseBean<CommonTagBean>) JsonUtils.fromJsonType(body, tType);
        }
        return null;
    }
}
