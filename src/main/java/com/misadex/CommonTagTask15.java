/*
 * Posts a list of tag ids with a type string and a user id off the main thread and parses the
 * reply into a CommonTagBean. It returns null when the request fails or the body is empty.
 */
package com.misadex;

import com.obdario.control.init.ApplicationBase;
import com.obdario.me.model.bean.CommonTagBean;

import java.util.List;

import org.json.JSONException;

public class CommonTagTask15 extends AsyncTaskBase<Void, Integer, CommonTagBean> {
    public final List<?> tagIds;
    public final String tagType;
    public final String userId;

    public CommonTagTask15(ResultCallback7<CommonTagBean> callback, List<?> events, String scene) {
        super(callback);
        this.tagIds = events;
        this.tagType = scene;
        // The user id is captured at construction, so a login change after the task is created
        // does not affect it.
        this.userId = ApplicationBase.getUserInfo().getUserid();
    }

    @Override
    public CommonTagBean doInBackground(Void... voids) throws JSONException {
        String jsonStr = "";
        // A null or empty list is sent as "[]".
        String json = (this.tagIds == null || this.tagIds.isEmpty()) ? "[]" : JsonUtils.toJson(this.tagIds);
        HttpNet.HttpResult httpResult = HttpApi.reportClickEvents(json, this.tagType, this.userId);
        if (httpResult.success && httpResult.statusCode == 200) {
            jsonStr = httpResult.body;
        }
        if (StringUtils2.isNotEmpty(jsonStr)) {
            return JsonUtils.fromJson(jsonStr, CommonTagBean.class);
        }
        return null;
    }
}
