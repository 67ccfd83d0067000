/*
 * Sends a login request in the background and turns the returned FlashLoginBean into the
 * UserLoginInfo passed to the callback. When errno is 0 and both a user id and a token are
 * present, it decrypts the mobile number and the password, writes list settings and gender flags
 * to preferences, and tags crash reports with the user id. It then publishes the user app-wide,
 * calls DorrerelInterface.loginSip, and either updates or saves the LoginStore. Errno 612 with an
 * appeal URL only stores that URL. A transport failure, an empty body, or errno 0 without id or
 * token returns null.
 */
package com.misadex;

import android.text.TextUtils;

import com.obdario.common.asynctask.ShanyanLoginAsyncTaskNew;
import com.obdario.control.init.ApplicationBase;
import com.obdario.user.model.UserLoginInfo;
import com.tencent.bugly.crashreport.CrashReport;
import com.dorrerel.http.MyCrpty;
import com.dorrerel.interfaces.DorrerelInterface;
import com.dorrerel.tools.SharePreferenceHelp;

public class LoginTask extends CallbackAsyncTask2<String, Integer, UserLoginInfo> {
    /**
     * 登录帐号
     */
    public String account;
    /**
     * 登录密码
     */
    public String password;
    /**
     * 区域代码
     */
    public String area;
    /**
     * 渠道
     */
    public String channel;
    public String version;

    public LoginTask(ResultCallback7<UserLoginInfo> callback, String account,
                     String password, String area, String channel, String version) {
        super(callback);
        this.account = account;
        this.password = password;
        this.area = area;
        this.channel = channel;
        this.version = version;
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    public UserLoginInfo doInBackground(String... strings) {
        // The varargs are unused; every request parameter comes from the fields.
        HttpHelper.HttpResult httpResult = HttpApi.flashLogin(account,password,area,channel,version);
        // data stays null unless the request succeeded with status 200, so the isEmpty check below
        // also covers a transport failure.
        String data =  null;
        if (httpResult.success
                && httpResult.statusCode == 200) {
            data = httpResult.body;
        }
        if (StringUtils.isEmpty(data)) {
            return null;
        }
        ShanyanLoginAsyncTaskNew.FlashLoginBean flashLoginBean = JsonUtils.fromJson(data,
                ShanyanLoginAsyncTaskNew.FlashLoginBean.class);

        // When flashLoginBean is null no field is copied, and the errno check below then runs on
        // UserLoginInfo's default errno.
        UserLoginInfo userInfo = new UserLoginInfo();
        if (flashLoginBean != null) {
            userInfo.setErrno(flashLoginBean.getErrno());
            userInfo.setContent(flashLoginBean.getContent());
            if (flashLoginBean.getErrno() == 0) {
                // Both userid and token are required; without them this whole setup is skipped and
                // the errno check below returns null.
                if (!TextUtils.isEmpty(flashLoginBean.getUserid()) && !TextUtils.isEmpty(flashLoginBean.getToken())) {
                    // Both start empty, so if the mobile number is absent, decrypts to empty or
                    // throws, the preference write below stores "" as the user name.
                    String mobile = "",password = "";
                    userInfo.setUserid(flashLoginBean.getUserid());
                    userInfo.setToken(flashLoginBean.getToken());
                    userInfo.setGender(flashLoginBean.getGender());
                    userInfo.setAvatar(flashLoginBean.getAvatar());

                    userInfo.setIsblank(flashLoginBean.getIsblank());
                    userInfo.setFont_size(flashLoginBean.getFont_size());

                    // A failure while decrypting the mobile number is caught and printed;
                    // loginUserName then stays unset and login carries on.
                    try {
                        if (StringUtils2.isNotEmpty(flashLoginBean.getMobile())) {
                            String decrypted = MyCrpty.serverCrptyDecryp(flashLoginBean.getMobile(), "DECRYPT_KEY_PLACEHOLDER");
                            if (StringUtils2.isNotEmpty(decrypted)) {
                                mobile = decrypted;
                                userInfo.setLoginUserName(mobile);
                            }
                        }

                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    // Written only when non-empty, so a value stored by an earlier login is kept
                    // when the reply leaves it out.
                    if (ObjectUtils.isNotEmpty(flashLoginBean.getNearlist())) {
                        PrefsUtils.putString("nearlist_1114", JsonUtils.toJson(flashLoginBean.getNearlist()));
                    }
                    if (ObjectUtils.isNotEmpty(flashLoginBean.getBlog_tabs())) {
                        PrefsUtils.putString("dynamiclist_type", JsonUtils.toJson(flashLoginBean.getBlog_tabs()));
                    }
                    // Not inside the try above, so an exception from this decryption propagates
                    // out of doInBackground.
                    password = MyCrpty.serverCrptyDecryp(flashLoginBean.getPassword(), "DECRYPT_KEY_PLACEHOLDER");
                    userInfo.setUserPassword(password);
                    if (!TextUtils.isEmpty(flashLoginBean.getIsblank())) {
                        // isblank is parsed as an integer: "1" stores isGirl false, any other
                        // number stores true, and a non-numeric value throws
                        // NumberFormatException.
                        PrefsUtils.putBoolean("isGirl", Integer.parseInt(flashLoginBean.getIsblank()) != 1);
                        ApplicationBase.defaultPrefs.edit().putInt("isblank", Integer.parseInt(flashLoginBean.getIsblank())).commit();
                    }
                    SharePreferenceHelp.getInstance(ApplicationBase.instance).setStringValue("open_attractlist", StringUtils2.nullToEmpty(flashLoginBean.getOpen_attractlist()));
                    // Key/value pairs: the decrypted password, an empty area and the mobile
                    // number.
                    SharePreferenceHelp.getInstance(ApplicationBase.instance).setStringValue("setPassword", password, "setArea", "", "setUserName", mobile);

                    PreferenceHelper2.getInstance()
                            .putBooleanSync("login_KEY_LOGIN_OUT_PWD", true);
                    PrefsUtils.putBoolean("last_login_type",false);
                    CrashReport.setUserId(ApplicationBase.instance,flashLoginBean.getUserid());
                    // The scene tag is set only when notifications are blocked, and any exception
                    // it throws is swallowed so login is not interrupted.
                    if (DeviceUtils2.isNotificationBlocked(ApplicationBase.instance)) {
                        try {
                            CrashReport.setUserSceneTag(ApplicationBase.instance, 7);
                        }catch (Exception e){}

                    }


                }
            } else if (flashLoginBean.getErrno() == 612 && flashLoginBean.getAppeal_url() != null) {
                PrefsUtils.putString("account_appeal_url",flashLoginBean.getAppeal_url());
            }
        }


        // Checks userInfo rather than the bean, so errno 0 without id or token returns null
        // instead of a half-filled login.
        if (userInfo.getErrno() == 0) {
            if (TextUtils.isEmpty(userInfo.getUserid()) || TextUtils.isEmpty(userInfo.getToken())) {
                return null;
            }
            ApplicationBase.userLoginInfo = userInfo;
            // isSameUser, updateUserInfo and saveUserInfo all find the LoginStore through this
            // userid preference, which now holds this login's id.
            SharePreferenceHelp.getInstance(ApplicationBase.instance).setStringValue("userid", ApplicationBase.getUserLoginInfo().getUserid());
            UserSession.getInstance().setLoginUserId(ApplicationBase.getUserLoginInfo().getUserid());
            UserSession.getInstance().setLoginToken(ApplicationBase.getUserLoginInfo().getToken());

            // loginUserName is set only when the mobile number decrypted to a non-empty value, so
            // the name passed here may be unset.
            DorrerelInterface.loginSip(userInfo.getLoginUserName(), userInfo.getToken(), userInfo.getUserid());

            //判断是否是刷新token
            if (isSameUser(userInfo.getUserid())) {
                //刷新token
                updateUserInfo(userInfo);
            } else {
                //保存用户信息
                saveUserInfo(userInfo);
            }
            // Sent only on the errno 0 path, after the LoginStore has been updated or saved.
            BroadcastSender.sendLoginWebSuccess();
        }
        return userInfo;
    }

    /**
     * 判断是否为已登录的同一用户
     *
     * @param userID 用户id
     */
    public boolean isSameUser(String userID) {
        // A null store counts as a different user, which sends the caller to saveUserInfo.
        LoginStore loginStore = LoginStore.forUser(SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("userid"));
        if (loginStore != null)
            return loginStore.isSameUser(userID);
        return false;
    }

    /**
     * 刷新用户token
     *
     * @param userLoginInfo 登录信息
     */
    public void updateUserInfo(UserLoginInfo userLoginInfo) {
        // Does nothing when no store exists for the saved user id.
        LoginStore loginStore = LoginStore.forUser(SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("userid"));
        if (loginStore != null)
            loginStore.update(userLoginInfo);
    }

    /**
     * 保存当前登录信息
     *
     * @param userLoginInfo 登录信息
     */
    public void saveUserInfo(UserLoginInfo userLoginInfo) {
        // As in updateUserInfo, nothing is saved when forUser returns null.
        LoginStore loginStore = LoginStore.forUser(SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("userid"));
        if (loginStore != null)
            loginStore.save(userLoginInfo);
    }

}
