/*
 * Sends one profile-submission request off the main thread: the constructor fixes the register
 * status, sex type and profile, and doInBackground sends them in one call and turns a usable
 * answer into the task's result.
 */
package com.misadex;

import com.obdario.login.data.bean.LoginResultBean;
import com.obdario.user.model.UserInfo;

import org.json.JSONException;

/**
 * Sends a new user's profile after registration (HttpApi.setUserInfo: register status, profile,
 * sex type) and parses the answer as a LoginResultBean.
 */
public class RegisterTask extends AsyncTaskBase<Void, Integer, LoginResultBean> {
    public String registerStatus;
    public int sexType;
    public UserInfo userInfo;

    public RegisterTask(String registerStatus, int sexType, UserInfo userInfo, ResultCallback7<LoginResultBean> callback) {
        super(callback);
        this.registerStatus = registerStatus;
        this.sexType = sexType;
        this.userInfo = userInfo;
    }

    @Override
    public LoginResultBean doInBackground(Void... voids) throws JSONException {
        HttpClient.HttpResult result = HttpApi.setUserInfo(registerStatus, userInfo, sexType);
        // Only a successful HTTP 200 answer with a non-empty body is parsed; every other case
        // returns null instead of a bean.
        if (result.success && result.statusCode == 200 && StringUtils2.isNotEmpty(result.body)) {
            return JsonUtils.fromJson(result.body, LoginResultBean.class);
        }
        return null;
    }
}
