/*
 * Requests data for a user and a target from HttpApi.fetchGoodNumberList and parses the JSON reply
 * into an HBaseBean<IntimacyGoodNumResult>. The constructor stores the three request values and
 * passes the callback to AsyncTaskBase. The varargs strings are not read.
 */
package com.misadex;

import com.google.gson.reflect.TypeToken;
import com.obdario.chat.data.IntimacyGoodNumResult;
import com.obdario.model.entity.HBaseBean;

import java.lang.reflect.Type;
import java.net.HttpURLConnection;

import org.json.JSONException;

/**
 * 功能描述：获取靓号
 */

public class IntimacyGoodNumTask extends AsyncTaskBase<String, String, HBaseBean<IntimacyGoodNumResult>> {

    public String userId;
    public String targetId;
    public int type;

    public IntimacyGoodNumTask(ResultCallback7<HBaseBean<IntimacyGoodNumResult>> resultCallback, String userId, String targetId, int type) {
        super(resultCallback);
        this.userId = userId;
        this.targetId = targetId;
        this.type = type;
    }

    @Override
    public HBaseBean<IntimacyGoodNumResult> doInBackground(String... strings) throws JSONException {
        HttpHelper.HttpResult result = HttpApi.fetchGoodNumberList(userId, targetId, type);
        String result_body = null;
        // A failed call or any status other than 200 leaves the body null, so the task returns
        // null instead of parsing.
        if (result.success && result.statusCode == HttpURLConnection.HTTP_OK) {
            result_body = result.body;
        }
        if (StringUtils2.isNotEmpty(result_body)) {
            // This local Type hides the int field type, which has already been read by the request
            // call above.
            Type type = new TypeToken<HBaseBean<IntimacyGoodNumResult>>() {
            }.getType();
            return (HBaseBean<IntimacyGoodNumResult>) JsonUtils.fromJson(result_body, type);
        } else {
            return null;
        }
    }
}
