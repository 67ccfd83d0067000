/*
 * Fetches call-invite details off the main thread: doInBackground sends the stored user id and
 * type to ApiRequests.getCallInviteInfo and parses a successful body into a CallInviteServerBean
 * for the callback held by the base class.
 */
package com.misadex;

import com.obdario.chat.entity.CallInviteServerBean;

import java.net.HttpURLConnection;

import org.json.JSONException;

public class CallInviteTask extends AsyncTaskBase<Void, Integer, CallInviteServerBean> {
    public String arg1;
    public String arg2;

    public CallInviteTask(ResultCallback7<CallInviteServerBean> callback, String userId, String type) {
        super(callback);
        this.arg1 = userId;
        this.arg2 = type;
    }

    public static volatile boolean running;

    @Override
    public CallInviteServerBean doInBackground(Void... voids) throws JSONException {
        String responseStr = null;
        CallInviteServerBean inviteBean = null;
        HttpHelper.HttpResult result = null;
        result = ApiRequests.getCallInviteInfo(arg1, arg2);
        // Only a successful request with HTTP 200 supplies a body; any other outcome leaves
        // responseStr null, and the blank check below then returns null.
        if (result.success && result.statusCode == HttpURLConnection.HTTP_OK) {
            responseStr = result.body;
        }
        if (TextUtil.isBlank(responseStr)) {
            return null;
        }
        inviteBean = JsonUtils.fromJson(responseStr, CallInviteServerBean.class);
        return inviteBean;
    }
}
