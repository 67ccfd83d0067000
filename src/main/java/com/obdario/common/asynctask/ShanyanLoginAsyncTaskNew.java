/*
 * Logs a user in with a one-key auth token in the background. It sends the token through
 * HttpApi.flashLogin, parses the JSON body into FlashLoginBean and copies it into a UserLoginInfo.
 * Only when errno is 0 and both user id and token are present does it persist the list tabs,
 * flags, decrypted mobile and password, and crash-report tags. It then publishes the login to
 * ApplicationBase, UserSession and the SIP layer, and saves or updates it through UserLoginBiz. It
 * returns null for a failed request, an empty body, or errno 0 without id or token; otherwise it
 * returns the info, whose errno tells the caller the result.
 */
package com.obdario.common.asynctask;

import android.text.TextUtils;

import com.misadex.BaseAsyncTask;
import com.misadex.DeviceUtils2;
import com.misadex.HttpApi;
import com.misadex.HttpClient;
import com.misadex.JsonUtils;
import com.misadex.ListUtils;
import com.misadex.PreferenceHelper2;
import com.misadex.PrefsUtils;
import com.misadex.StringUtils;
import com.misadex.ResultCallback7;
import com.misadex.UserLoginBiz;
import com.misadex.UserSession;
import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.obdario.control.init.ApplicationBase;
import com.obdario.ranking.entity.RankingListType;
import com.obdario.user.model.UserLoginInfo;
import com.tencent.bugly.crashreport.CrashReport;
import com.dorrerel.http.MyCrpty;
import com.dorrerel.interfaces.DorrerelInterface;
import com.dorrerel.tools.SharePreferenceHelp;

import java.io.Serializable;
import java.util.List;

/**
 * One-key (flash) login with the carrier's auth token: posts it to flash_login.php, stores what
 * the answer carries (user id, token, list tabs, password) and logs the SIP side in. The answer
 * is the login info, with errno 0 on success; null when the request failed.
 */
public class ShanyanLoginAsyncTaskNew extends BaseAsyncTask<String, Integer, UserLoginInfo> {
    /**
     * The only non-empty argument sent to flashLogin; the varargs passed to execute are never
     * read.
     */
    public String authToken;
    public final UserLoginBiz userLoginBiz = new UserLoginBiz();

    public ShanyanLoginAsyncTaskNew(ResultCallback7<UserLoginInfo> resultCallback, String authToken) {
        super(resultCallback);
        this.authToken = authToken;
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    public UserLoginInfo doInBackground(String... args) {
        String jsonResult = null;
        HttpClient.HttpResult responseResult = HttpApi.flashLogin(authToken, "", "", "", "");
        // Any response other than a successful 200 leaves jsonResult null, so the task returns
        // null instead of an info carrying an errno.
        if (responseResult != null && responseResult.success && responseResult.statusCode == 200) {
            jsonResult = responseResult.body;
        }
        if (StringUtils.isEmpty(jsonResult)) {
            return null;
        }
        // If the body does not parse, the bean is null and retLoginInfo keeps its defaults, which
        // the errno check below then judges.
        FlashLoginBean flashLoginBean = JsonUtils.fromJson(jsonResult, FlashLoginBean.class);
        UserLoginInfo retLoginInfo = new UserLoginInfo();
        if (null != flashLoginBean) {
            retLoginInfo.setErrno(flashLoginBean.getErrno());
            retLoginInfo.setContent(flashLoginBean.getContent());
            // 鉴权通过
            if (flashLoginBean.getErrno() == 0 && !TextUtils.isEmpty(flashLoginBean.getUserid()) && !TextUtils.isEmpty(flashLoginBean.getToken())) {
                retLoginInfo.setUserid(flashLoginBean.getUserid());
                retLoginInfo.setToken(flashLoginBean.getToken());
                retLoginInfo.setGender(flashLoginBean.getGender());
                retLoginInfo.setAvatar(flashLoginBean.getAvatar());
                retLoginInfo.setIsblank(flashLoginBean.getIsblank());
                retLoginInfo.setIsinvite(flashLoginBean.getIsinvite());
                retLoginInfo.setFont_size(flashLoginBean.getFont_size());

                // 记录附近列表默认tab页
                if (StringUtils.isNotEmpty(flashLoginBean.getNearlist_default())) {
                    PrefsUtils.putString("login_KEY_NEARLIST_DEFAULT", flashLoginBean.getNearlist_default());
                }
                // 记录附近列表页顶部
                if (ListUtils.isNotEmpty(flashLoginBean.getNearlist())) {
                    // Lists are stored as JSON text. A null or empty list writes nothing, so a
                    // value stored by an earlier login stays.
                    PrefsUtils.putString("nearlist_1114", JsonUtils.toJson(flashLoginBean.getNearlist()));
                }
                // 记录广场列表页顶部
                if (ListUtils.isNotEmpty(flashLoginBean.getBlog_tabs())) {
                    PrefsUtils.putString("dynamiclist_type", JsonUtils.toJson(flashLoginBean.getBlog_tabs()));
                }
                // 记录关注列表页顶部
                String attract = flashLoginBean.getOpen_attractlist();
                // Unlike the lists, this key is always written, with null turned into an empty
                // string, so no earlier value survives.
                SharePreferenceHelp.getInstance(ApplicationBase.appContext).setStringValue("open_attractlist", attract == null ? "" : attract);

                String loginName = "";
                // Only the mobile decryption is guarded. If it throws, loginName stays empty, the
                // info gets no user name, and the login goes on.
                try {
                    if (StringUtils.isNotEmpty(flashLoginBean.getMobile())) {
                        String decryptedMobile = MyCrpty.serverCrptyDecryp(flashLoginBean.getMobile(), "PLACEHOLDER_DECRYPT_KEY");
                        if (StringUtils.isNotEmpty(decryptedMobile)) {
                            loginName = decryptedMobile;
                            retLoginInfo.setLoginUserName(decryptedMobile);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The decrypted password goes onto the returned info and, below, into preferences
                // next to the user name.
                String loginPwd = MyCrpty.serverCrptyDecryp(flashLoginBean.getPassword(), "PLACEHOLDER_DECRYPT_KEY");
                retLoginInfo.setUserPassword(loginPwd);

                if (!TextUtils.isEmpty(flashLoginBean.getIsblank())) {
                    // isblank must be integer text: 1 stores isGirl false, and any other number,
                    // e.g. 0 or 2, stores true. The raw number is also stored with commit.
                    PrefsUtils.putBoolean("isGirl", Integer.parseInt(flashLoginBean.getIsblank()) != 1);
                    ApplicationBase.sharedPreferences.edit().putInt("isblank", Integer.parseInt(flashLoginBean.getIsblank())).commit();
                }
                // A missing or empty isinvite is stored as 0.
                ApplicationBase.sharedPreferences.edit().putInt("isinvite", TextUtils.isEmpty(flashLoginBean.getIsinvite()) ? 0 : Integer.parseInt(flashLoginBean.getIsinvite())).apply();

                // Writes the password, an empty area and the decrypted mobile (or an empty string)
                // as the user name in one call.
                SharePreferenceHelp.getInstance(ApplicationBase.appContext).setStringValue("setPassword", loginPwd, "setArea", "", "setUserName", loginName);
                //表示密码免输标识
                PreferenceHelper2.getInstance().putBooleanSync("login_KEY_LOGIN_OUT_PWD", true);
                //标记本次登录的方式
                PrefsUtils.putBoolean("last_login_type", false);

                CrashReport.setUserId(ApplicationBase.appContext, flashLoginBean.getUserid());
                // The scene tag is set only when the app's notifications are blocked, and any
                // failure while setting it is ignored.
                if (DeviceUtils2.isNotificationBlocked(ApplicationBase.appContext)) {
                    try {
                        CrashReport.setUserSceneTag(ApplicationBase.appContext, 7);
                    } catch (Exception e) {
                    }
                }
                // 根据 reset_pw 记录是否显示设置密码功能
                PreferenceHelper2.getInstance().putBooleanSync("login_set_password", "0".equals(flashLoginBean.reset_pw));
            }
        }
        // The check is made on retLoginInfo rather than the bean, so a null bean and an answer
        // missing its id reach the same guard.
        if (retLoginInfo.getErrno() == 0) {
            if (TextUtils.isEmpty(retLoginInfo.getUserid()) || TextUtils.isEmpty(retLoginInfo.getToken())) {
                // errno 0 without a user id or token is treated like a failed request: nothing is
                // published and the caller gets null.
                return null;
            }
            // Both handles the callers read hold the same login.
            ApplicationBase.userLoginInfo = retLoginInfo;
            ApplicationBase.loginInfo = retLoginInfo;
            SharePreferenceHelp.getInstance(ApplicationBase.appContext).setStringValue("userid", retLoginInfo.getUserid());
            UserSession.getInstance().setLoginUserId(retLoginInfo.getUserid());
            UserSession.getInstance().setLoginToken(retLoginInfo.getToken());
            // The SIP name is the decrypted mobile, which is set only when decryption returned a
            // non-empty value.
            DorrerelInterface.loginSip(retLoginInfo.getLoginUserName(), retLoginInfo.getToken(), retLoginInfo.getUserid());
            // If the id matches the current user, the stored record is updated; otherwise the info
            // is saved through saveLoginInfo.
            if (userLoginBiz.isCurrentUser(retLoginInfo.getUserid())) {
                userLoginBiz.updateLoginInfo(retLoginInfo);
            } else {
                userLoginBiz.saveLoginInfo(retLoginInfo);
            }
        }
        // With a non-zero errno, the info carries only errno and content, and none of the
        // preferences above are written.
        return retLoginInfo;
    }

    /**
     * Filled by JsonUtils.fromJson from the response body. is_set, time and appeal_url are
     * carried, but doInBackground never reads them.
     */
    public static class FlashLoginBean extends BaseBean implements Serializable {
        public String userid;
        public String avatar;
        public String token;
        public String gender;
        public String mobile;
        public String password;
        public String is_set;
        /**
         * Integer text; 1 maps to isGirl false, and the parsed number is also stored under
         * isblank.
         */
        public String isblank;
        public String time;
        public List<RankingListType> nearlist;

        /**
         * doInBackground reads this directly as a field, not through its getter; "0" turns the
         * set-password flag on.
         */
        public String reset_pw;
        public String appeal_url;//申诉url
        public String open_attractlist;
        public List<RankingListType> blog_tabs;

        /**
         * Stored only when non-empty, under login_KEY_NEARLIST_DEFAULT.
         */
        public String nearlist_default;

        public String font_size; // 字体大小

        /**
         * Integer text; when it is null or empty, 0 is stored under isinvite.
         */
        public String isinvite;

        public String getAppeal_url() {
            return appeal_url;
        }

        public void setAppeal_url(String appeal_url) {
            this.appeal_url = appeal_url;
        }

        public String getFont_size() {
            return font_size;
        }

        public void setFont_size(String font_size) {
            this.font_size = font_size;
        }

        public String getReset_pw() {
            return reset_pw;
        }

        public void setReset_pw(String reset_pw) {
            this.reset_pw = reset_pw;
        }

        public String getIs_set() {
            return is_set;
        }

        public void setIs_set(String is_set) {
            this.is_set = is_set;
        }

        public String getNearlist_default() {
            return nearlist_default;
        }

        public void setNearlist_default(String nearlist_default) {
            this.nearlist_default = nearlist_default;
        }

        public List<RankingListType> getNearlist() {
            return nearlist;
        }

        public void setNearlist(List<RankingListType> nearlist) {
            this.nearlist = nearlist;
        }

        public String getOpen_attractlist() {
            return open_attractlist;
        }

        public void setOpen_attractlist(String open_attractlist) {
            this.open_attractlist = open_attractlist;
        }

        public List<RankingListType> getBlog_tabs() {
            return blog_tabs;
        }

        public void setBlog_tabs(List<RankingListType> blog_tabs) {
            this.blog_tabs = blog_tabs;
        }

        public String getUserid() {
            return userid;
        }

        public void setUserid(String userid) {
            this.userid = userid;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getPassword() {
            return password;
        }

        public void setPassword(String password) {
            this.password = password;
        }

        public String getIsblank() {
            return isblank;
        }

        public void setIsblank(String isblank) {
            this.isblank = isblank;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public String getGender() {
            return gender;
        }

        public void setGender(String gender) {
            this.gender = gender;
        }


        public String getIsinvite() {
            return isinvite;
        }

        public void setIsinvite(String isinvite) {
            this.isinvite = isinvite;
        }
    }

}
