/*
 * Background task that sends one request through HttpApi.closeVideoRoomMike with the user id, tag
 * group and tag filter given at construction. It parses a 200 response body into
 * HBaseBean<CommonTagBean>.
 */
package com.misadex;

import com.google.gson.reflect.TypeToken;
import com.obdario.me.model.bean.CommonTagBean;
import com.obdario.model.entity.HBaseBean;

import java.lang.reflect.Type;

import org.json.JSONException;

public class CommonTagFilterTask extends BaseAsyncTask<Void, Integer, HBaseBean<CommonTagBean>> {

    public String userId;
    public String tagGroup;
    public String tagFilter;

    public CommonTagFilterTask(ResultCallback7<HBaseBean<CommonTagBean>> callback, String userId, String tagGroup, String tagFilter) {
        super(callback);
        this.userId = userId;
        this.tagGroup = tagGroup;
        this.tagFilter = tagFilter;
    }

    @Override
    public HBaseBean<CommonTagBean> doInBackground(Void... voids) throws JSONException {
        String json = null;
        HttpClient.HttpResult result = HttpApi.closeVideoRoomMike(userId, tagGroup, tagFilter);
        if (result.success) {
            if (result.statusCode == 200) {
                json = result.body;
            }
        }
        if (StringUtils2.isNotEmpty(json)) {
            // The anonymous TypeToken subclass keeps the generic argument CommonTagBean, which
            // HBaseBean.class alone would lose.
            Type type = new TypeToken<HBaseBean<CommonTagBean>>() {
            }.getType();
            HBaseBean<CommonTagBean> response = JsonUtils.fromJson(json, type);
            return response;
        }
        // Null covers a failed call, a non-200 status and an empty body alike.
        return null;
    }

}
