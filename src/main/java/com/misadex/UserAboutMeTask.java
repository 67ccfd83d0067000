package com.misadex;

import com.obdario.me.model.bean.KXQUserAboutMeInfo;

import org.json.JSONException;

import java.net.HttpURLConnection;

public class UserAboutMeTask extends AsyncTaskBase<String, Integer, KXQUserAboutMeInfo> {

    public String userId;

    public UserAboutMeTask(ResultCallback7<KXQUserAboutMeInfo> callback, String userId) {
        super(callback);
        this.userId = userId;
    }

    @Override
    public KXQUserAboutMeInfo doInBackground(String... strings) throws JSONException {
        HttpClient.HttpResult result = HttpApi.getUserAboutMe(userId);
        String body = null;
        if (result.success && result.statusCode == HttpURLConnection.HTTP_OK) {
            body = result.body;
        }
        if (StringUtils.isBlank(body)) {
            return null;
        }
        KXQUserAboutMeInfo userAboutMeInfo = JsonUtils.fromJson(body, KXQUserAboutMeInfo.class);
        if (userAboutMeInfo != null) {
            networkError.handle(userAboutMeInfo.getData());
        }

        return userAboutMeInfo;
    }
}
