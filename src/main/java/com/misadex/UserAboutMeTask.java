/*
 * Background task that fetches the about-me data for userId through HttpApi.getUserAboutMe. It
 * parses the body with JsonUtils into a UserAboutMeDataBean and returns it to the callback.
 */
package com.misadex;

import com.obdario.me.model.bean.UserAboutMeDataBean;

import org.json.JSONException;

import java.net.HttpURLConnection;

public class UserAboutMeTask extends AsyncTaskBase<String, Integer, UserAboutMeDataBean> {

    public String userId;

    public UserAboutMeTask(ResultCallback7<UserAboutMeDataBean> callback, String userId) {
        super(callback);
        this.userId = userId;
    }

    @Override
    public UserAboutMeDataBean doInBackground(String... strings) throws JSONException {
        HttpClient.HttpResult result = HttpApi.getUserAboutMe(userId);
        String body = null;
        // A body is used only from a successful HTTP 200 response; otherwise, or when the body is
        // blank, the task returns null without parsing.
        if (result.success && result.statusCode == HttpURLConnection.HTTP_OK) {
            body = result.body;
        }
        if (StringUtils.isBlank(body)) {
            return null;
        }
        UserAboutMeDataBean userAboutMeInfo = JsonUtils.fromJson(body, UserAboutMeDataBean.class);
        // When parsing yields a bean, its data goes to the inherited networkError handler before
        // the bean is returned; a null result skips that step.
        if (userAboutMeInfo != null) {
            networkError.handle(userAboutMeInfo.getData());
        }

        return userAboutMeInfo;
    }
}
