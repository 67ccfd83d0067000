package com.misadex;

import com.obdario.control.init.ApplicationBase;
import com.obdario.user.model.UserLoginInfo;
import com.dorrerel.interfaces.DorrerelInterface;
import com.dorrerel.tools.SharePreferenceHelp;

import org.json.JSONObject;

/**
 * Signs in with a third-party account (params: type "wx"/"qq"/"sina", access token, open id,
 * union id) through connect.php. A signed-in user is kept as the password login keeps one (the
 * global login info, "userid", the login store, the SIP login, "isblank") and the after-login
 * broadcast goes out. The callback always gets a UserLoginInfo: errno and content of the answer,
 * or the HTTP status when none came.
 */
public class ThirdLoginTask extends CallbackAsyncTask<String, Integer, UserLoginInfo> {

    public ThirdLoginTask(ActivityCallback callback) {
        super(callback);
    }

    @Override
    public UserLoginInfo doInBackground(String... params) {
        // params[0] to params[2] are required. The union id is optional, and when missing or null
        // it becomes "".
        return keepLogin(HttpApi.thirdPartyLogin(params[0], params[1], params[2], params.length > 3 ? StringUtils.nullToEmpty(params[3]) : ""));
    }

    /**
     * The login answer as a UserLoginInfo; a signed-in user is kept as the password login keeps
     * one and the after-login broadcast goes out (also the password reset's answer).
     */
    public static UserLoginInfo keepLogin(HttpClient.HttpResult result) {
        UserLoginInfo loginInfo = new UserLoginInfo();
        // With no usable answer, errno carries the HTTP status and content holds a fixed network
        // error message. Nothing is stored.
        if (!result.success || result.statusCode != 200 || StringUtils.isEmpty(result.body)) {
            loginInfo.setErrno(result.statusCode);
            loginInfo.setContent("网络异常，请检查网络");
            return loginInfo;
        }
        JSONObject json = JsonUtils2.parseJsonObject(result.body, false);
        // A missing errno reads as -1, so it counts as a failure.
        loginInfo.setErrno(JsonUtils2.getInt(json, "errno", -1));
        loginInfo.setContent(JsonUtils2.getString(json, "content"));
        // A non-zero errno returns the server's content without storing anything.
        if (loginInfo.getErrno() != 0) {
            return loginInfo;
        }
        String userId = JsonUtils2.getString(json, "userid");
        String token = JsonUtils2.getString(json, "token");
        // errno is still 0 here, but without both userid and token nothing is stored and no
        // broadcast goes out.
        if (StringUtils.isEmpty(userId) || StringUtils.isEmpty(token)) {
            return loginInfo;
        }
        String isBlank = JsonUtils2.getString(json, "isblank");
        loginInfo.setUserid(userId);
        loginInfo.setToken(token);
        loginInfo.setGender(JsonUtils2.getString(json, "gender"));
        loginInfo.setAvatar(JsonUtils2.getString(json, "avatar"));
        loginInfo.setIsblank(isBlank);
        loginInfo.setFont_size(JsonUtils2.getString(json, "font_size"));

        // The global info is set first, so code run by the later steps sees the new user.
        ApplicationBase.userLoginInfo = loginInfo;
        SharePreferenceHelp.getInstance(ApplicationBase.instance).setStringValue("userid", userId);
        AppConfig.getInstance().setUserId(userId);
        AppConfig.getInstance().setToken(token);
        ApplicationBase.defaultPrefs.edit().putInt("isblank", StringUtils.parseInt(isBlank)).apply();
        DorrerelInterface.loginSip(loginInfo.getLoginUserName(), token, userId);
        UserLoginBiz loginBiz = new UserLoginBiz();
        // For the user already in the login store the record is updated; any other user gets a new
        // record.
        if (loginBiz.isCurrentUser(userId)) {
            loginBiz.updateLoginInfo(loginInfo);
        } else {
            loginBiz.saveLoginInfo(loginInfo);
        }
        // The broadcast goes last, so receivers find the user fully stored and signed in to SIP.
        BroadcastSender.sendLoginWebSuccess();
        return loginInfo;
    }
}
