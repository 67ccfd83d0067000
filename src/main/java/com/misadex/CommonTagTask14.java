/*
 * Background task that calls HttpApi.applyChallenge for a room and a user and parses the response
 * into a CommonTagBean.
 */
package com.misadex;

import com.obdario.me.model.bean.CommonTagBean;

import org.json.JSONException;

public class CommonTagTask14 extends BaseAsyncTask<Void, Integer, CommonTagBean> {

    public String roomId;
    public String userId;

    public CommonTagTask14(ResultCallback7<CommonTagBean> stateMachineCallback, String roomId, String userId) {
        super(stateMachineCallback);
        this.roomId = roomId;
        this.userId = userId;
    }

    @Override
    public CommonTagBean doInBackground(Void... voids) throws JSONException {
        HttpClient.HttpResult result = HttpApi.applyChallenge(roomId, userId);
        String resultStr = null;
        // The body is used only when the call succeeded with status 200; otherwise resultStr stays
        // null and the task returns null. Malformed JSON surfaces as a JSONException.
        if (result.success && result.statusCode == 200) {
            resultStr = result.body;
        }
        if (StringUtils2.isNotEmpty(resultStr)) {
            return JsonUtils.fromJson(resultStr, CommonTagBean.class);
        }
        return null;
    }
}
