/*
 * Fetches intimacy good-number data for a user and session in the background and parses the reply
 * into an HBaseBean. The callback is handed to the AsyncTaskBase parent.
 */
package com.misadex;

import com.misadex.HttpClient.HttpResult;

import com.google.gson.reflect.TypeToken;
import com.obdario.chat.entity.IntimacyGoodNumInfo;
import com.obdario.model.entity.HBaseBean;

import org.json.JSONException;

public class IntimacyGoodNumTask2 extends AsyncTaskBase<Void, Integer, HBaseBean<IntimacyGoodNumInfo>> {
    public String sessionId;
    public String userId;

    public IntimacyGoodNumTask2(ResultCallback7<HBaseBean<IntimacyGoodNumInfo>> resultCallback, String userId, String sessionId) {
        super(resultCallback);
        this.userId = userId;
        this.sessionId = sessionId;
    }

    @Override
    public HBaseBean<IntimacyGoodNumInfo> doInBackground(Void... params) throws JSONException {
        HttpResult result = HttpApi.fetchIntimacyGoodNum(this.userId, this.sessionId);
        String body = null;
        // Only a successful request with status 200 yields a body. Any other result, or an empty
        // body, makes the task return null instead of parsing.
        if (result.success && result.statusCode == 200) {
            body = result.body;
        }
        if (!StringUtils2.isNotEmpty(body)) {
            return null;
        }
        return (HBaseBean) JsonUtils.fromJson(body, new TypeToken<HBaseBean<IntimacyGoodNumInfo>>() {}.getType());
    }
}
