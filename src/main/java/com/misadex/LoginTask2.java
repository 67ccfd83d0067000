/*
 * Background task that fetches the nickname record for a phone number through
 * HttpApi.fetchNickname and parses it into a LoginResultBean for the callback.
 */
package com.misadex;

import com.obdario.login.data.bean.LoginResultBean;

import org.json.JSONException;

public class LoginTask2 extends AsyncTaskBase<String, Integer, LoginResultBean> {

    public String phone;

    public LoginTask2(String phone, ResultCallback7<LoginResultBean> taskCallback) {
        super(taskCallback);
        this.phone = phone;
    }

    @Override
    public LoginResultBean doInBackground(String... params) throws JSONException {
        String body = null;
        HttpClient.HttpResult autoLoginHttpResult = HttpApi.fetchNickname(this.phone);
        if (autoLoginHttpResult.success && autoLoginHttpResult.statusCode == 200) {
            body = autoLoginHttpResult.body;
        }
        // A null or empty body, from a failed or non-200 response, yields null.
        if (StringUtils2.isNotEmpty(body)) {
           return new GsonParser().fromJson(body, LoginResultBean.class);
        }
        return null;
    }
}
