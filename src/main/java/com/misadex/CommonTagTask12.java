/*
 * Background task that sends one request through HttpApi.cancelVideoRoomApplyMic with the user id
 * and tag group set at construction. It turns a 200 response body into HBaseBean<CommonTagBean>.
 */
package com.misadex;

import com.google.gson.reflect.TypeToken;
import com.obdario.me.model.bean.CommonTagBean;
import com.obdario.model.entity.HBaseBean;

import java.lang.reflect.Type;

import org.json.JSONException;

public class CommonTagTask12 extends BaseAsyncTask<Void, Integer, HBaseBean<CommonTagBean>> {

    public String userId;
    public String tagGroup;

    public CommonTagTask12(ResultCallback7<HBaseBean<CommonTagBean>> callback, String userId, String tagGroup) {
        super(callback);
        this.userId = userId;
        this.tagGroup = tagGroup;
    }

    @Override
    public HBaseBean<CommonTagBean> doInBackground(Void... voids) throws JSONException {
        String json = null;
        HttpClient.HttpResult result = HttpApi.cancelVideoRoomApplyMic(userId, tagGroup);
        if (result.success) {
            if (result.statusCode == 200) {
                json = result.body;
            }
        }
        if (StringUtils2.isNotEmpty(json)) {
            // A Gson TypeToken carries the full generic type so the inner CommonTagBean is parsed
            // too.
            Type type = new TypeToken<HBaseBean<CommonTagBean>>() {
            }.getType();
            HBaseBean<CommonTagBean> response = JsonUtils.fromJson(json, type);
            return response;
        }
        // Reached on a failed call, a non-200 status or an empty body.
        return null;
    }

}
