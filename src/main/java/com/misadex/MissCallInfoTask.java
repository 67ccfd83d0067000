/*
 * Fetches missed-call details for a numeric user id and a key from HttpApi.missCallInfo and parses
 * the JSON reply into an HBaseBean<MissCallInfoBean>. The Void varargs are not used.
 */
package com.misadex;

import com.google.gson.reflect.TypeToken;
import com.obdario.chat.entity.MissCallInfoBean;
import com.obdario.model.entity.HBaseBean;

import java.lang.reflect.Type;
import java.net.HttpURLConnection;

import org.json.JSONException;

/**
 * 功能描述：未接来电详情
 */

public class MissCallInfoTask extends AsyncTaskBase<Void, Integer, HBaseBean<MissCallInfoBean>> {

    public long userId;
    public String key;

    public MissCallInfoTask(ResultCallback7<HBaseBean<MissCallInfoBean>> callback, long userId, String key) {
        super(callback);
        this.userId = userId;
        this.key = key;
    }

    @Override
    public HBaseBean<MissCallInfoBean> doInBackground(Void... voids) throws JSONException {
        HttpHelper.HttpResult result = HttpApi.missCallInfo(userId, key);
        String result_body = null;
        // Only a successful call with status 200 keeps the body. Otherwise it stays null and
        // doInBackground returns null, which it also does when StringUtils2.isNotEmpty rejects the
        // body.
        if (result.success && result.statusCode == HttpURLConnection.HTTP_OK) {
            result_body = result.body;
        }
        if (StringUtils2.isNotEmpty(result_body)) {
            Type type = new TypeToken<HBaseBean<MissCallInfoBean>>() {
            }.getType();
            return (HBaseBean<MissCallInfoBean>) JsonUtils.fromJson(result_body, type);
        } else {
            return null;
        }
    }
}
