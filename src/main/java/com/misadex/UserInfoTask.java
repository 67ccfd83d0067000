/*
 * Background task that sends the user id and token given at construction to fetch the user's base
 * info. It parses a successful HTTP 200 body into a UserInfo, and yields null for a failed
 * request, another status or an empty body.
 */
package com.misadex;

import com.obdario.user.model.UserInfo;

import java.net.HttpURLConnection;

public class UserInfoTask extends AsyncTaskBase<String, Integer, UserInfo> {
    public String userId;
    public String token;

    public UserInfoTask(String userId, String token, ResultCallback7<UserInfo> taskCallback) {
        super(taskCallback);
        this.userId = userId;
        this.token = token;
    }

    @Override
    public void onPreExecute() {
        // Adds nothing and only defers to the base class.
        super.onPreExecute();
    }

    @Override
    public UserInfo doInBackground(String... params) {
        // The params passed to execute are ignored, and the fields set in the constructor are used
        // instead.
        com.misadex.HttpClient.HttpResult httpResult = HttpApi.getUserBaseInfoPost(this.userId, this.token);

        String jsonStr = null;
        if (httpResult.success && httpResult.statusCode == HttpURLConnection.HTTP_OK) {
            jsonStr = httpResult.body;
        }
        return StringUtils.isEmpty(jsonStr) ? null : JsonUtils.fromJson(jsonStr, UserInfo.class);
    }
}
