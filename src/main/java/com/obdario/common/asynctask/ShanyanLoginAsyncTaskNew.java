package com.obdario.common.asynctask;

import android.text.TextUtils;

import com.app.user.db.LoginInfoDao;
import com.app.net.api.ApiRequest;
import com.app.net.api.ResponseHelper;
import com.app.net.session.SessionHelper;
import com.app.common.util.DensityUtils;
import com.app.common.util.StringUtil;
import com.app.storage.sp.SpUtils;
import com.misadex.StringUtils;
import com.misadex.BaseAsyncTask;
import com.misadex.ResultCallback;
import com.lib.common.framework.user.UserManager;
import com.misadex.PreferenceManager;
import com.misadex.ListUtils;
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

public class ShanyanLoginAsyncTaskNew extends BaseAsyncTask<String, Integer, UserLoginInfo> {
    public String authToken;
    public ShanyanLoginAsyncTaskNew(ResultCallback resultCallback, String authToken) {
        super(resultCallback);
        this.authToken = authToken;
    }

    public void updateLoginInfo(UserLoginInfo userLoginInfo) {
        LoginInfoDao userCache = LoginInfoDao.getInstance(SharePreferenceHelp.getInstance(ApplicationBase.appContext).getStringValue("userid"));
        if (userCache != null) {
            userCache.update(userLoginInfo);
        }
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    public UserLoginInfo doInBackground(String... args) {
        String jsonResult = null;
        ResponseHelper.ResponseResult responseResult = ApiRequest.requestFlashLogin(authToken);
        if (responseResult.success && responseResult.code == 200) {
            jsonResult = responseResult.content;
        }
        if(!StringUtil.isEmpty(jsonResult)) {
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
                        PrefsUtils.putString("nearlist_1114", JsonUtils.toJson(flashLoginBean.getNearlist()));
                    }

                    // 记录广场列表页顶部
                    if (ListUtils.isNotEmpty(flashLoginBean.getBlog_tabs())) {
                        PrefsUtils.putString("dynamiclist_type", JsonUtils.toJson(flashLoginBean.getBlog_tabs()));
                    }

                    // 记录关注列表页顶部
                    SharePreferenceHelp.getInstance(ApplicationBase.appContext).setStringValue("open_attractlist", StringUtils.orEmpty(flashLoginBean.getOpen_attractlist()));

                    String loginName = "";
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
                    String loginPwd = MyCrpty.serverCrptyDecryp(flashLoginBean.getPassword(), "PLACEHOLDER_DECRYPT_KEY");
                    retLoginInfo.setUserPassword(loginPwd);

                    if (!TextUtils.isEmpty(flashLoginBean.getIsblank())) {
                        if (Integer.parseInt(flashLoginBean.getIsblank()) == 1) {
                            PrefsUtils.putBoolean("isGirl", false);
                        } else {
                            PrefsUtils.putBoolean("isGirl", true);
                        }
                        ApplicationBase.sharedPreferences.edit().putInt("isblank", Integer.parseInt(flashLoginBean.getIsblank())).commit();
                    }
                    ApplicationBase.sharedPreferences.edit().putInt("isinvite", TextUtils.isEmpty(flashLoginBean.getIsinvite()) ? 0 : Integer.parseInt(flashLoginBean.getIsinvite())).apply();

                    SharePreferenceHelp.getInstance(ApplicationBase.appContext).setStringValue("setPassword", loginPwd, "setArea", "", "setUserName", loginName);
                    //表示密码免输标识
                    PreferenceManager.getInstance().putBoolean("login_KEY_LOGIN_OUT_PWD", true);
                    //标记本次登录的方式
                    PrefsUtils.putBoolean("last_login_type", false);

                    CrashReport.setUserId(ApplicationBase.appContext, flashLoginBean.getUserid());
                    if (DensityUtils.needsSceneTag(ApplicationBase.appContext)) {
                        try {
                            CrashReport.setUserSceneTag(ApplicationBase.appContext, 7);
                        } catch (Exception e) {
                        }
                    }

                    // 根据 reset_pw 记录是否显示设置密码功能
                    PreferenceManager.getInstance().putBoolean("login_set_password", "0".equals(flashLoginBean.reset_pw));
                }
            }
            if (retLoginInfo.getErrno() == 0) {
                ApplicationBase.loginInfo = retLoginInfo;
                SharePreferenceHelp.getInstance(ApplicationBase.appContext).setStringValue("userid", ApplicationBase.getLoginInfo().getUserid());
                UserManager.getInstance().setUserId(ApplicationBase.getLoginInfo().getUserid());
                UserManager.getInstance().setToken(ApplicationBase.getLoginInfo().getToken());
                DorrerelInterface.loginSip(retLoginInfo.getLoginUserName(), retLoginInfo.getToken(), retLoginInfo.getUserid());
                if (isUserExists(retLoginInfo.getUserid())) {
                    updateLoginInfo(retLoginInfo);
                } else {
                    saveLoginInfo(retLoginInfo);
                }
                SessionHelper.onLoginSuccess();
            }
            return retLoginInfo;
        }
        return null;
    }

    public void saveLoginInfo(UserLoginInfo userLoginInfo) {
        LoginInfoDao userCache = LoginInfoDao.getInstance(SharePreferenceHelp.getInstance(ApplicationBase.appContext).getStringValue("userid"));
        if (userCache != null) {
            userCache.insert(userLoginInfo);
        }
    }
    public boolean isUserExists(String userId) {
        LoginInfoDao userCache = LoginInfoDao.getInstance(SharePreferenceHelp.getInstance(ApplicationBase.appContext).getStringValue("userid"));
        if (userCache != null) {
            return userCache.exists(userId);
        }
        return false;
    }

    public static class FlashLoginBean extends BaseBean implements Serializable {
        public String userid;
        public String avatar;
        public String token;
        public String gender;
        public String mobile;
        public String password;
        public String is_set;
        public String isblank;
        public String time;
        public List<RankingListType> nearlist;

        public String reset_pw;
        public String appeal_url;//申诉url
        public String open_attractlist;
        public List<RankingListType> blog_tabs;

        public String nearlist_default;

        public String font_size; // 字体大小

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
