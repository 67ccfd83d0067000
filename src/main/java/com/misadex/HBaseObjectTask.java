/*
 * Background task that calls receiveTaskReward with the session id, owner id and extra parameter,
 * then parses a status-200 body into an HBaseBean<Object>. A failed call or an empty body returns
 * null.
 */
package com.misadex;

import com.google.gson.reflect.TypeToken;
import com.obdario.model.entity.HBaseBean;

import org.json.JSONException;

public class HBaseObjectTask extends BaseAsyncTask<String, String, HBaseBean<Object>> {
    public String  sessionId;
    public String  ownerId;
    public String  extraParam;

    public HBaseObjectTask(String sessionId, String ownerId,String extraParam, ResultCallback7<HBaseBean<Object>> callback) {
        super(callback);
        this.sessionId = sessionId;
        this.ownerId = ownerId;
        this.extraParam = extraParam;
    }

    @Override
    public HBaseBean<Object> doInBackground(String... params) throws JSONException {
        HttpClient.HttpResult httpResult = HttpApi.receiveTaskReward(sessionId, ownerId,extraParam);
        String result = "";
        if (httpResult.success && httpResult.statusCode == 200) {
            result = httpResult.body;
        }
        if (StringUtils2.isNotEmpty(result)) {
            // The anonymous TypeToken subclass keeps the full generic type at runtime, so the
            // parser can build HBaseBean<Object>; the cast is unchecked.
            return (HBaseBean<Object>) JsonUtils.parseByType(result, new TypeToken<HBaseBean<Object>>() {}.getType());
        }
        return null;
    }
}
