/*
 * Fetches intimacy float-window info for one user in the background and parses the JSON reply into
 * a list of ChatIntimacyFloatInfo wrapped in HBaseBean. The callback goes to the
 * CallbackAsyncTask2 superclass, and the task's params are not read.
 */
package com.misadex;

import com.google.gson.reflect.TypeToken;
import com.obdario.chat.entity.ChatIntimacyFloatInfo;
import com.obdario.model.entity.HBaseBean;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONException;

/**
 * 描述：获取亲密度浮窗信息
 */
public class IntimacyFloatTask extends CallbackAsyncTask2<String, Integer, HBaseBean<List<ChatIntimacyFloatInfo>>> {

    public String userId;

    public IntimacyFloatTask(ResultCallback7<HBaseBean<List<ChatIntimacyFloatInfo>>> callback, String userId) {
        super(callback);
        this.userId = userId;
    }

    @Override
    public HBaseBean<List<ChatIntimacyFloatInfo>> doInBackground(String... params) throws JSONException {

        HttpNet.HttpResult httpResult = HttpApi.fetchIntimacyFloatInfo(userId);
        // A failed request or any status other than 200 becomes an empty string, so both cases
        // fall into the null return below.
        String result = (httpResult.success && httpResult.statusCode == 200) ? httpResult.body : "";
        if (StringUtils2.isBlank((result))) {
            return null;
        }
        // The anonymous TypeToken subclass keeps the full generic type, which a plain class
        // literal would erase, so the list element type survives parsing.
        Type eType = new TypeToken<HBaseBean<List<ChatIntimacyFloatInfo>>>() {}.getType();
        return JsonUtils.parseType(result, eType);
    }
}
