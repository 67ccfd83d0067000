/*
 * Background task that requests the red-packet bubble data for one user and parses the response
 * body into an HBaseBean of FloatTipsBean; the result callback is handed to AsyncTaskBase.
 */
package com.misadex;

import com.google.gson.reflect.TypeToken;
import com.obdario.find.entity.FloatTipsBean;
import com.obdario.model.entity.HBaseBean;

import java.lang.reflect.Type;

import org.json.JSONException;

public class FloatTipsTask extends AsyncTaskBase<Void, Integer, HBaseBean<FloatTipsBean>> {

    public String userId;

    public FloatTipsTask(ResultCallback7<HBaseBean<FloatTipsBean>> callback, String userId) {
        super(callback);
        this.userId = userId;
    }

    @Override
    public HBaseBean<FloatTipsBean> doInBackground(Void... params) throws JSONException {
        HttpNet.HttpResult result = ApiRequests.getRedPacketBubble(userId);
        String data = null;
        // A failed request or any status other than 200 leaves data null, and an empty body is
        // treated the same way, so both cases return null without parsing.
        if (result.success && result.statusCode == 200) {
            data = result.body;
        }
        if (StringUtils2.isNotEmpty(data)) {
            Type type = new TypeToken<HBaseBean<FloatTipsBean>>() {
            }.getType();
            HBaseBean<FloatTipsBean> response = JsonUtils.fromJson(data, type);
            return response;
        }
        return null;
    }
}
