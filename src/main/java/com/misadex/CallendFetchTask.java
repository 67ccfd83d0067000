/*
 * Calls ApiRequests.endCall in the background for the stored user id and start date, and parses
 * the response body into a CallendBean. A failed request, a status other than 200 or an empty body
 * returns null. The varargs parameters are not read.
 */
package com.misadex;

import com.obdario.chat.entity.CallendBean;

import org.json.JSONException;

import java.net.HttpURLConnection;

public class CallendFetchTask extends CallbackAsyncTask2<String, String, CallendBean> {
    public String userId;
    public String date;

    public CallendFetchTask(ResultCallback7<CallendBean> callback, String user_id, String start_date) {
        super(callback);
        userId = user_id;
        date = start_date;
    }

    @Override
    public CallendBean doInBackground(String... params) throws JSONException {
        HttpUtil.HttpResult result = ApiRequests.endCall(userId, date);
        // Both the success flag and HTTP 200 are required. Otherwise the result is dropped and its
        // body is never parsed.
        if (result.success && result.statusCode == HttpURLConnection.HTTP_OK) {
        } else {
            result = null;
        }
        String responseStr = null;
        if (result != null) {
            responseStr = result.body;
        }
        if (StringUtils2.isNotEmpty(responseStr)) {
            CallendBean resultBean = JsonUtils.fromJson(responseStr, CallendBean.class);
            return resultBean;
        } else {
            return null;
        }
    }
}
