/*
 * Sends tagId through HttpApi.useVideoRoomCard and parses a 200 response body into one
 * CommonTagBean, returning null when the call fails, the status differs or the body is empty.
 */
package com.misadex;

import com.misadex.HttpClient.HttpResult;

import com.obdario.me.model.bean.CommonTagBean;

import java.net.HttpURLConnection;

import org.json.JSONException;

public class CommonTagTask13 extends AsyncTaskBase<Void, Integer, CommonTagBean> {
    public String tagId;

    public CommonTagTask13(ResultCallback7<CommonTagBean> callback, String tagId) {
        super(callback);
        this.tagId = tagId;
    }

    @Override
    public CommonTagBean doInBackground(Void... params) throws JSONException {
        String data = null;
        HttpResult httpResult = HttpApi.useVideoRoomCard(tagId);
        if (httpResult.success && httpResult.statusCode == HttpURLConnection.HTTP_OK) {
            data = httpResult.body;
        }
        if (StringUtils2.isNotEmpty(data)) {
            // The result type is not generic, so a class literal is enough here, unlike the
            // TypeToken the list task needs.
            return JsonUtils.fromJson(data, CommonTagBean.class);
        }
        return null;
    }
}
