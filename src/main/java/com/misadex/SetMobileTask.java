/*
 * Sends a bind-mobile request with the given profile fields on a background thread and parses the
 * reply into a SetMobileBean. On errno 0 it updates the cached user's mobile, preferring the
 * number the server returns and otherwise an encrypted form of the number that was sent.
 */
package com.misadex;

import android.text.TextUtils;

import com.obdario.control.init.ApplicationBase;
import com.obdario.view.model.bean.SetMobileBean;
import com.dorrerel.http.MyCrpty;

/**
 * 绑定手机号请求
 */
public class SetMobileTask extends CallbackAsyncTask<String, Void, SetMobileBean> {
    public String token = "";
    public String mobile = "";
    public String code = "";
    public String password = "";
    public String nickname = "";
    public String avatar = "";
    public String signText = "";
    public String birthday = "";
    public String gender = "";

    public SetMobileTask(AsyncTaskCallback callBack, String token, String mobile, String code, String password,String nickname, String avatar,String signText,String birthday,String gender) {
        super(callBack);
        this.token = token;
        this.mobile = mobile;
        this.code = code;
        this.password = password;
        this.nickname = nickname;
        this.avatar = avatar;
        this.signText = signText;
        this.birthday = birthday;
        this.gender = gender;
    }

    @Override
    public void onCancelled2() {
        super.onCancelled2();

    }

    @Override
    public SetMobileBean doInBackground(String... params) {
        String result = null;
        HttpClient.HttpResult httpResult = HttpApi.setMobile(token, mobile, code, password, nickname, avatar, signText, birthday, gender);
        // Only a successful call with status 200 yields a body; otherwise result stays null and
        // the method returns null.
        if (httpResult.success == true && httpResult.statusCode == 200) {
            result = httpResult.body;
        }

        SetMobileBean response = null;
        if (!StringUtils.isEmpty(result)) {
            response = gson.fromJson(result, SetMobileBean.class);
            // A parsed bean with any other errno is still returned, but the cached user is left
            // unchanged.
            if (response != null && response.getErrno() == 0) {// 获取数据成功
                if (!TextUtils.isEmpty(response.getMobile())) {
                    ApplicationBase.getUserInfo().setMobile(response.getMobile());
                } else {
                    if (!TextUtils.isEmpty(mobile)) {
                        // The mobile field itself is replaced by its encrypted form before it is
                        // stored on the user.
                        mobile = MyCrpty.serverCrptyEncrypt(mobile, "ENCRYPTION_KEY_PLACEHOLDER");
                        ApplicationBase.getUserInfo().setMobile(mobile);
                    }
                }
            }
        }
        return response;
    }
}
