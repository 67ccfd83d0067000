/*
 * Calls ApiRequests.controlVideoRoomField in the background with the stored user id, tag id and
 * source, and parses a successful body into a CommonTagBean. A failed request, a status other than
 * 200 or an empty body returns null. The Void parameters are ignored.
 */
package com.misadex;

import com.obdario.me.model.bean.CommonTagBean;

import org.json.JSONException;

import java.net.HttpURLConnection;

public class CommonTagTask8 extends AsyncTaskBase<Void, Integer, CommonTagBean> {
    public String userId, tagId, source;

    public CommonTagTask8(ResultCallback7<CommonTagBean> callback, String user_id, String tag_id, String source) {
        super(callback);
        userId = user_id;
        tagId = tag_id;
        this.source = source;
    }

    @Override
    public CommonTagBean doInBackground(Void... params) throws JSONException {
        HttpUtil.HttpResult result = ApiRequests.controlVideoRoomField(userId, tagId, source);
        // Both the success flag and HTTP 200 must hold, or the body is discarded.
        if (result.success && result.statusCode == HttpURLConnection.HTTP_OK) {
        } else {
            result = null;
        }
        String responseStr = null;
        if (result != null) {
            responseStr = result.body;
        }
        if (StringUtils2.isNotEmpty(responseStr)) {
            CommonTagBean resultBean = JsonUtils.fromJson(responseStr, CommonTagBean.class);
            return resultBean;
        } else {
            return null;
        }
    }


}
