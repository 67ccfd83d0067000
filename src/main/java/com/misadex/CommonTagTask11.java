/*
 * Fetches tag data for a user and tag type on the background thread through
 * HttpApi.praiseVideoRoom and returns it as HBaseBean<CommonTagBean>. A failed request, a status
 * other than 200 or an empty body all return null.
 */
package com.misadex;

import com.misadex.HttpClient.HttpResult;

import com.google.gson.reflect.TypeToken;
import com.obdario.me.model.bean.CommonTagBean;
import com.obdario.model.entity.HBaseBean;

import java.lang.reflect.Type;

import org.json.JSONException;

/**
 * Requests common tag data in the background.
 */
public class CommonTagTask11 extends BaseAsyncTask<Void ,Integer, HBaseBean<CommonTagBean>> {

    public String userId;
    public int tagType;

    public CommonTagTask11(ResultCallback7<HBaseBean<CommonTagBean>> taskCallback, String userId, int tagType){
        super(taskCallback);
        this.userId = userId;
        this.tagType = tagType;
    }

    @Override
    public HBaseBean<CommonTagBean> doInBackground(Void... voids) throws JSONException {
        HttpClient.HttpResult httpResult = HttpApi.praiseVideoRoom(userId, tagType);
        String result = null;
        if (httpResult.success && httpResult.statusCode == 200) {
            result = httpResult.body;
        }
        // A TypeToken subclass keeps the generic argument CommonTagBean, which a plain class
        // literal would lose, so JsonUtils can build the nested type.
        if (StringUtils2.isNotEmpty(result)) {
            Type type = new TypeToken<HBaseBean<CommonTagBean>>() {
            }.getType();
            HBaseBean<CommonTagBean> hBaseBean = (HBaseBean<CommonTagBean>)JsonUtils.fromJson(result, type);
            return hBaseBean;
        }
        return null;
    }
}
