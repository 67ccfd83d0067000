/*
 * Logs a user in, keeps a per-user login record, and applies a start-up config sent by the server.
 * Both login methods call the login API. Only on errno 0 do they publish the result to
 * ApplicationBase, the "userid" preference and AppConfig, log in through DorrerelInterface, and
 * then update or insert the record in the LoginStore chosen by that freshly written "userid". Each
 * store method looks the store up again from that preference. applyRemoteConfig copies config
 * fields into PrefsUtils, PreferenceManager2, static fields and an ad store. If the agreement
 * preference is set, it also calls SDK initialisers that check their own gate and post their setup
 * to the main looper.
 */
package com.misadex;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.ishumei.smantifraud.SmAntiFraud;
import com.obdario.ad.entity.AdInfo;
import com.obdario.common.entity.AbcBean;
import com.obdario.common.model.bean.SvgaListBean;
import com.obdario.control.init.ApplicationBase;
import com.obdario.match.entity.MatchBean;
import com.obdario.more.entity.Upgrade;
import com.obdario.user.model.UserInfo;
import com.obdario.user.model.UserLoginInfo;
import com.netease.mobsec.InitCallback;
import com.netease.mobsec.WatchMan;
import com.netease.mobsec.WatchManConf;
import com.qq.gdt.action.GDTAction;
import com.dorrerel.interfaces.DorrerelInterface;
import com.dorrerel.tools.AppTool;
import com.dorrerel.tools.SharePreferenceHelp;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Has no fields of its own. Every store-facing method reads the "userid" preference at call time,
 * so its results change as soon as a login writes a new "userid".
 */
public class UserLoginBiz {

    /**
     * Inserts a new record into the store for the user id saved under "userid". When
     * LoginStore.forUser returns null, the info is not saved and the caller is not told.
     */
    public void saveLoginInfo(UserLoginInfo loginInfo) {
        LoginStore loginStore = LoginStore.forUser(SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("userid"));
        if (loginStore != null) {
            loginStore.insert(loginInfo);
        }
    }

    /**
     * Hands errno and areaType straight to HttpApi and returns its raw result; nothing is read or
     * written here.
     */
    public HttpRequester.HttpResult requestLoginPage(String errno, String areaType) {
        return HttpApi.requestLoginPage(errno, areaType);
    }

    /**
     * The same pass-through as requestLoginPage, for the register page request with ec and
     * needCaptch.
     */
    public HttpRequester.HttpResult requestRegisterPage(String ec, String needCaptch) {
        return HttpApi.requestRegisterPage(ec, needCaptch);
    }

    /**
     * Logs in with an auth or verify code and returns the API result unchanged, failures included.
     * Side effects happen only when the result is non-null with errno 0, so a caller must check
     * getErrno itself.
     */
    public UserLoginInfo loginWithParams(String area, String account, String authCode,
                                           String verifyCode, boolean needUploadPosition) {
        UserLoginInfo loginInfo = LoginApi.login(area, account, authCode, verifyCode);
        if (loginInfo != null && loginInfo.getErrno() == 0) {
            // The globals are set before the store calls because isCurrentUser, updateLoginInfo
            // and saveLoginInfo all read "userid" from preferences. Writing it first makes them
            // act on the new user's store rather than the previous user's.
            ApplicationBase.userLoginInfo = loginInfo;
            SharePreferenceHelp.getInstance(ApplicationBase.instance).setStringValue("userid", ApplicationBase.getUserLoginInfo().getUserid());
            // AppConfig is given the same id and token, keeping it in step with
            // ApplicationBase.userLoginInfo.
            AppConfig.getInstance().setUserId(ApplicationBase.getUserLoginInfo().getUserid());
            AppConfig.getInstance().setToken(ApplicationBase.getUserLoginInfo().getToken());

            // The SIP login uses the login user name, token and user id of the fresh result, not
            // of the stored copy. It runs before the local record is written.
            DorrerelInterface.loginSip(loginInfo.getLoginUserName(), loginInfo.getToken(),loginInfo.getUserid());

            // A record that already exists for this uid takes the update path. Otherwise a new one
            // is inserted, so a repeat login as the same user updates instead of inserting again.
            if (isCurrentUser(loginInfo.getUserid())) {
                updateLoginInfo(loginInfo);
            } else {
                saveLoginInfo(loginInfo);
            }

            // The position upload is optional and happens only after the session globals and the
            // stored record are in place.
            if (needUploadPosition) {
                UserSession.uploadPosition();
            }
        }
        return loginInfo;
    }

    /**
     * Password login that falls back to saved credentials. It returns null without any request
     * when ApplicationBase.instance is null, since every preference read below needs it.
     */
    public UserLoginInfo loginWithAutoFill(String area, String account, String password,
                                             boolean needUploadPosition,
                                             String smsSdkCode, String smsSdkId) {
        if (ApplicationBase.instance == null) {
            return null;
        }

        // Each empty argument is replaced on its own. With area "A" passed and account and
        // password empty, area stays "A", while account and password come from "setUserName" and
        // "setPassword". Values taken from preferences are sent without a second emptiness check.
        if (StringUtils.isEmpty(area) || StringUtils.isEmpty(account) || StringUtils.isEmpty(password)) {
            SharePreferenceHelp sharePreferenceHelp = SharePreferenceHelp.getInstance(ApplicationBase.instance);
            area = StringUtils.isEmpty(area) ? sharePreferenceHelp.getStringValue("setArea") : area;
            account = StringUtils.isEmpty(account) ? sharePreferenceHelp.getStringValue("setUserName") : account;
            password = StringUtils.isEmpty(password) ? sharePreferenceHelp.getStringValue("setPassword") : password;
        }
        // The fourth argument is the inverse of needUploadPosition. Passing true to this method
        // sends false to the API and also triggers the upload below.
        UserLoginInfo loginInfo = LoginApi.loginWithPassword(area, account, password, !needUploadPosition, smsSdkCode, smsSdkId);
        // On success the same sequence as loginWithParams follows, with "userid" written before
        // the store lookups for the same reason.
        if (loginInfo != null && loginInfo.getErrno() == 0) {
            ApplicationBase.userLoginInfo = loginInfo;
            SharePreferenceHelp.getInstance(ApplicationBase.instance).setStringValue("userid", ApplicationBase.getUserLoginInfo().getUserid());
            AppConfig.getInstance().setUserId(ApplicationBase.getUserLoginInfo().getUserid());
            AppConfig.getInstance().setToken(ApplicationBase.getUserLoginInfo().getToken());

            // Unlike loginWithParams, this SIP login passes an extra true as its fourth argument.
            DorrerelInterface.loginSip(loginInfo.getLoginUserName(), loginInfo.getToken(),loginInfo.getUserid(),true);

            if (isCurrentUser(loginInfo.getUserid())) {
                updateLoginInfo(loginInfo);
            } else {
                saveLoginInfo(loginInfo);
            }

            if (needUploadPosition) {
                UserSession.uploadPosition();
            }
        }
        return loginInfo;
    }

    /**
     * 获取登录信息
     */
    public UserLoginInfo getSavedLoginInfo() {
        // Reads from the store keyed by the saved "userid". It returns null when no store is
        // available, otherwise whatever query returns.
        LoginStore loginStore = LoginStore.forUser(SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("userid"));;
        if (loginStore != null) {
            return loginStore.query();
        }
        return null;
    }

    /**
     * Checks only the store opened for the saved "userid", not any other user's store. With no
     * store it answers false, which sends the login methods down the insert path.
     */
    public boolean isCurrentUser(String uid) {
        LoginStore loginStore = LoginStore.forUser(SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("userid"));;
        if (loginStore != null) {
            return loginStore.exists(uid);
        }
        return false;
    }

    /** The gender picked at sign-up, kept in the stored login info of the current user. */
    public void saveGender(String gender) {
        // Does nothing when no record is saved. Otherwise the gender is set on the loaded copy,
        // and that whole copy is written back through updateLoginInfo.
        UserLoginInfo loginInfo = getSavedLoginInfo();
        if (loginInfo != null) {
            loginInfo.setGender(gender);
            updateLoginInfo(loginInfo);
        }
    }

    /**
     * Writes loginInfo over the record in the saved user's store; a missing store makes this a
     * no-op.
     */
    public void updateLoginInfo(UserLoginInfo loginInfo) {
        LoginStore loginStore = LoginStore.forUser(SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("userid"));;
        if (loginStore != null) {
            loginStore.update(loginInfo);
        }
    }

    /**
     * The user id is read separately and passed along with the new password.
     */
    public void updateUserSetting(String password) {
        // The id passed along and the store both come from reads of the same "userid" preference,
        // so they refer to one user.
        String userid = SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("userid");
        LoginStore loginStore = LoginStore.forUser(SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("userid"));;
        if (loginStore != null) {
            loginStore.updateSettings(password, userid);
        }
    }

    /**
     * The parameter named gender is passed as the flag value to LoginStore.updateUserFlag,
     * together with the saved user id. Like the other store methods, it does nothing without a
     * store.
     */
    public void updateUserFlag(String gender) {
        String userid = SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("userid");
        LoginStore loginStore = LoginStore.forUser(SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("userid"));;
        if (loginStore != null) {
            loginStore.updateUserFlag(gender, userid);
        }
    }

    /**
     * 配置了字节跳动
     */
    public static void initBytedance() {
        // The flag defaults to "0", so this SDK stays off until a config response has stored
        // exactly "1". Any other value, such as "true", also counts as off and only logs.
        String bytedanceEnable = PrefsUtils.getString("bytedance_enable", "0");
        if (!"1".equals(bytedanceEnable)) {
            AppLog.log("UserLoginBiz","不启巨量广告归因");
            return;
        }
        // Setup is posted to the main looper, so this method returns at once. The work runs later
        // on the main thread, whatever thread the caller is on.
        Handler mainHandler = new Handler(Looper.getMainLooper());
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                LaunchConfig config;
                try{
                    config = new LaunchConfig();
                    // Automatic launch sending is turned off so that the single launch event is
                    // sent explicitly below, after init has completed.
                    config.setAutoSendLaunchEvent(false);
                    // The listener returns the Android id from AppTool whenever the tracker asks
                    // for it.
                    config.setListener(()->{return AppTool.getAndroidId();});
                    LaunchTracker.instance.init(ApplicationBase.instance, config);
                    LaunchTracker.instance.sendLaunchEvent(ApplicationBase.instance);
                    // This flag is set only when init and sendLaunchEvent both return without
                    // throwing. An exception skips it and is only printed.
                    ApplicationBase.isCrashReportEnabled = true;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * 启动阿里风控
     */
    public static void initAliRisk() {
        // The user's grant for third party 1 gates the initShuMei call.
        if (PrivacyAgreement.isGranted(1)) {
            initShuMei();
        } else {
            // Without grant 1, only a log line is written and no work is posted.
            AppLog.log("UserLoginBiz", "不启阿里风控 该服务");
        }
    }

    /**
     * 启动腾讯广告归因sdk
     */
    public static void initTencentGdt() {
        // The same gate as initBytedance, on the "tencent_enable" preference with default "0".
        String tencentEnable = PrefsUtils.getString("tencent_enable", "0");
        if (!"1".equals(tencentEnable)) {
            AppLog.log("UserLoginBiz","不启腾讯归因sdk");
            return;
        }
        Handler mainHandler = new Handler(Looper.getMainLooper());
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    // Id and key are read inside the posted runnable, when it runs. Values that
                    // applyRemoteConfig stored just before calling this method are therefore the
                    // ones used.
                    String gdtId = PrefsUtils.getString("tencent_id", "");
                    String gdtKey = PrefsUtils.getString("tencent_secret_key", "");
                    // Both values must be non-empty. If either is missing, the runnable ends
                    // without logging and the flags below keep their old values.
                    if (StringUtils2.isNotEmpty(gdtId) && StringUtils2.isNotEmpty(gdtKey)) {
                        // setAnidEnable(false) is called before init so the setting is already in
                        // place when GDTAction is initialised and started.
                        GDTAction.setAnidEnable(false);
                        GDTAction.init(ApplicationBase.instance, gdtId, gdtKey);
                        GDTAction.start();
                        // Once started, a single "START_APP" action is logged.
                        GDTAction.logAction("START_APP");
                        // lastSendTime holds whole seconds, since integer division drops the
                        // milliseconds: a clock of 4,990,500 ms gives 4990.
                        ApplicationBase.lastSendTime = System.currentTimeMillis() / 1000L;
                        // isGiftChecked becomes true only on this path. A throw from any GDTAction
                        // call above leaves it unchanged.
                        ApplicationBase.isGiftChecked = true;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 启动易盾设备初始化
     */
    public static void initYidun() {
        // The user's grant for third party 2 gates the initWatchMan call.
        if (PrivacyAgreement.isGranted(2)) {
            // initWatchMan posts the device init. Without grant 2, nothing is posted.
            initWatchMan();
        } else {
            AppLog.log("UserLoginBiz", "不启动易盾 该服务");
        }
    }

    /**
     * 请求分发信息接口
    */
    public static void applyRemoteConfig() {
        // Every config step below needs success, status 200 and a non-empty body. If any of these
        // fails, the config part is skipped without a log, and only the friend request at the end
        // runs.
        HttpRequester.HttpResult response = HttpApi.getDistributerConfig();
        if (response.success && response.statusCode == 200) {
            String body = response.body;
            if (!StringUtils.isNullOrEmpty(body)) {
                try {
                    // Any exception from here down lands in the catch at the end, including one
                    // caused by a missing required key. The catch logs it and skips the rest of
                    // this block, ConfigSaver.save, the upgrade check and the final event.
                    JSONObject rootJSON = ResponseParser.parseJsonObject(body, false);
                    // errno 0 is required for copying fields. A non-zero errno only clears
                    // isAppVisible, and the body is still passed to ConfigSaver below.
                    if (rootJSON.optInt("errno") == 0) {
                        // The fetch time is stored in milliseconds, unlike time_d_value below,
                        // which is in seconds.
                        PrefsUtils.putLong("reqLastGkTime", System.currentTimeMillis());
                        ApplicationBase.isAppVisible = true;

                        if (rootJSON.has("time")) {
                            // The stored offset is server time minus the local clock, both in
                            // seconds: a server time of 5000 and a local clock of 4,900,000 ms
                            // give 5000 − 4900 = 100. getLong throws if time is not numeric, which
                            // aborts the rest.
                            PrefsUtils.putLong("time_d_value", rootJSON.getLong("time")-System.currentTimeMillis()/1000);
                        }
                        // Most fields follow one pattern. When the key is present, its value is
                        // read with optString, optLong or optInt and copied under a preference
                        // key. When it is absent, whatever an earlier response stored is left
                        // alone.
                        if (rootJSON.has("reset_size")) {
                            String resetSize = rootJSON.optString("reset_size");
                            PreferenceManager2.getInstance().saveString("common_KEY_APP_RESET_SIZE", resetSize);
                        }
                        if (rootJSON.has("toast_config")) {
                            String toastConfig = rootJSON.optString("toast_config");
                            PreferenceManager2.getInstance().saveString("common_KEY_TOAST_CONFIG", toastConfig);
                        }

                        if (rootJSON.has("jy_skip")) {
                            // jy_skip is stored under a differently named key,
                            // KEY_FAST_LOGIN_FAIL_DO, so readers must use that key.
                            String login_jy_skip = rootJSON.optString("jy_skip");
                            PreferenceManager2.getInstance().saveString("KEY_FAST_LOGIN_FAIL_DO", login_jy_skip);
                        }

                        if (rootJSON.has("fix_yx_miss_delay")) {
                            String fixYxMissDelay = rootJSON.optString("fix_yx_miss_delay");
                            PreferenceManager2.getInstance().saveString("common_KEY_FIX_YX_MISS_DELAY", fixYxMissDelay);
                        }

                        // 用户刷新时间间隔
                        if (rootJSON.has("user_refresh_time")) {
                            // optLong yields 0 when the value is present but not numeric, so 0 can
                            // end up stored here.
                            long user_refresh_time = rootJSON.optLong("user_refresh_time");
                            PrefsUtils.putLong("user_refresh_time", user_refresh_time);
                        }
                        if (rootJSON.has("userinfo_deault_tab")) {
                            String userinfo_deault_tab = rootJSON.optString("userinfo_deault_tab");
                            PreferenceManager2.getInstance().putString("common_key_userinfo_deault_tab", userinfo_deault_tab);
                        }
                        if (rootJSON.has("permission_cache_time")) {
                            long permission_cache_time = rootJSON.optLong("permission_cache_time");
                            PrefsUtils.putLong("permission_cache_time", permission_cache_time);
                        }
                        if (rootJSON.has("visitor_interval_time")) {
                            long visitor_interval_time = rootJSON.optLong("visitor_interval_time");
                            PrefsUtils.putLong("visitor_interval_time", visitor_interval_time);
                        }

                        if (rootJSON.has("website_url")) {
                            String website_url = rootJSON.optString("website_url");
                            PreferenceManager2.getInstance().putString("website_url", website_url);
                        }
                        if (rootJSON.has("emoji_type")) {
                            String emojiType = rootJSON.optString("emoji_type");
                            // Fields are split between PrefsUtils and PreferenceManager2, so a
                            // reader has to use the same store as the write here.
                            PrefsUtils.putString("emoji_type", emojiType);
                        }

                        if (rootJSON.has("message_ad_refresh_time")) {
                            long messageAdRefreshTime = rootJSON.optLong("message_ad_refresh_time");
                            PrefsUtils.putLong("message_ad_refresh_time", messageAdRefreshTime);
                        }

                        if (rootJSON.has("accost_show_type")) {
                            String accostShowType = rootJSON.optString("accost_show_type");
                            PrefsUtils.putString("accost_show_type", accostShowType);
                        }
                        //附加数据 魅力值背景
                        if (rootJSON.has("charm_back")) {
                            String charmBack = rootJSON.optString("charm_back");
                            PrefsUtils.putString("charm_back", charmBack);
                        }
                        //附加数据 魅力值icon 女人
                        if (rootJSON.has("charm_icon_f")) {
                            String charmIconF = rootJSON.optString("charm_icon_f");
                            PrefsUtils.putString("charm_icon_f", charmIconF);
                        }
                        //附加数据 魅力值icon 男人
                        if (rootJSON.has("charm_icon_m")) {
                            String charmIconM = rootJSON.optString("charm_icon_m");
                            PrefsUtils.putString("charm_icon_m", charmIconM);
                        }
                        //附加数据 星光值背景
                        if (rootJSON.has("xingguang_back")) {
                            String xingguangBack = rootJSON.optString("xingguang_back");
                            PrefsUtils.putString("xingguang_back", xingguangBack);
                        }
                        //附加数据 土豪值背景
                        if (rootJSON.has("tuhao_back")) {
                            String tuhaoBack = rootJSON.optString("tuhao_back");
                            PrefsUtils.putString("tuhao_back", tuhaoBack);
                        }
                        if (rootJSON.has("onecity")) {
                            int onecity = rootJSON.optInt("onecity");
                            // The value arrives as onecity but is saved under "service_onecity".
                            PrefsUtils.putInt("service_onecity", onecity);
                        }
                        //附加数据 附近人列表是否展示切换列表按钮
                        if (rootJSON.has("nearlist_change_button")) {
                            int nearlistChangeButton = rootJSON.optInt("nearlist_change_button");
                            PrefsUtils.putInt("nearlist_change_button", nearlistChangeButton);
                        }
                        if (rootJSON.has("iicall_service")) {
                            String iicallService = rootJSON.optString("iicall_service", "0");
                            PreferenceManager2.getInstance().putString("common_key_iicall_service", iicallService);
                        }
                        // 充值弹窗样式 默认1
                        if (rootJSON.has("first_charge_popup_style")) {
                            // A missing field resets the key to "1" instead of keeping an older
                            // value. Dropping it from a response therefore restores the default on
                            // the next fetch.
                            PreferenceManager2.getInstance().putString("pay_KEY_PAY_RECHARGE_FIRST_STYLE", rootJSON.optString("first_charge_popup_style", "1"));
                        } else {
                            PreferenceManager2.getInstance().putString("pay_KEY_PAY_RECHARGE_FIRST_STYLE", "1");
                        }
                        if (rootJSON.has("go_link")) {
                            String goLink = rootJSON.optString("go_link", "0");
                            PreferenceManager2.getInstance().putString("common_KEY_ANDROID_LOCATION_REVIEW", goLink);
                        }
                        // 充值弹窗样式 默认1
                        if (rootJSON.has("charge_popup_style")) {
                            // The same reset to "1" when charge_popup_style is absent.
                            PreferenceManager2.getInstance().putString("pay_KEY_PAY_RECHARGE_NORMAL_STYLE", rootJSON.optString("charge_popup_style", "1"));
                        } else {
                            PreferenceManager2.getInstance().putString("pay_KEY_PAY_RECHARGE_NORMAL_STYLE", "1");
                        }
                        // 充值弹窗样式数据 json 数据
                        if (rootJSON.has("popup_new_conf")) {
                            // When popup_new_conf is absent, an empty string is written, which
                            // clears any earlier popup data.
                            PreferenceManager2.getInstance().putString("pay_KEY_PAY_RECHARGE_NORMAL_DATA", rootJSON.optString("popup_new_conf"));
                        } else {
                            PreferenceManager2.getInstance().putString("pay_KEY_PAY_RECHARGE_NORMAL_DATA", "");
                        }
                        //附加数据 直播间守护小图标配置
                        if (rootJSON.has("live_guard_icon")) {
                            String liveGuardIcon = rootJSON.optString("live_guard_icon");
                            PrefsUtils.putString("live_guard_icon", liveGuardIcon);
                        }

                        //附加数据 附近人默认列表
                        if (rootJSON.has("nearlist_default")) {
                            String nearlistDefault = rootJSON.optString("nearlist_default");
                            // nearlist_default is stored under "login_KEY_NEARLIST_DEFAULT", not
                            // under its own name.
                            PrefsUtils.putString("login_KEY_NEARLIST_DEFAULT", nearlistDefault);
                        }

                        if (rootJSON.has("nobility_default_level")) {
                            String nobilityDefaultLevel = rootJSON.optString("nobility_default_level");
                            PrefsUtils.putString("nobility_default_level", nobilityDefaultLevel);
                        }

                        if (rootJSON.has("delete_all_msg")) {
                            String delete_all_msg = rootJSON.optString("delete_all_msg");
                            PreferenceManager2.getInstance().putString("common_key_delete_all_msg", delete_all_msg);
                        }
                        // 视频播放类型
                        if (rootJSON.has("video_type")) {
                            String videoType = rootJSON.optString("video_type", "1");
                            PreferenceManager2.getInstance().putString("common_key_video_player_type", videoType);
                        }
                        if (rootJSON.has("photo_proportion")) {
                            String photo_proportion = rootJSON.optString("photo_proportion");
                            PreferenceManager2.getInstance().putString("KEY_PHOTO_PROPORTION", photo_proportion);
                        }
                        //穿山甲sdk初始化开关
                        if (rootJSON.has("init_pangolin")) {
                            // Only the exact string "1" turns the pangolin init on. Any other
                            // value, including the "0" fallback, turns it off.
                            String init_pangolin = rootJSON.optString("init_pangolin", "0");
                            PreferenceManager2.getInstance().putString("ad_KEY_AD_PANGOLIN_INIT", init_pangolin);
                            // The in-memory flag on AdCacheSync is set before the event is sent,
                            // so a receiver that reads it sees the new value.
                            AdCacheSync.setPangolinInit("1".equals(init_pangolin));
                            EventBus2.getInstance().sendEvent(new EventMessage<>("EVENT_CODE_0053", Boolean.TRUE));
                        }
                        // 穿山甲类型配置
                        if (rootJSON.has("pangolin_type")) {
                            PreferenceManager2.getInstance().putString("ad_KEY_AD_PANGOLIN_TYPE", rootJSON.getString("pangolin_type"));
                        }

                        if (rootJSON.has("avatar_verify")) {
                            // The server value is always saved as the default. It also replaces
                            // "avatarstatus", but only while "common_key_auth_clicked" reads 0.
                            // For example, auth_clicked 0 with avatar_verify 2 stores 2 under both
                            // keys, while auth_clicked 1 leaves "avatarstatus" untouched.
                            SharePreferenceHelp.getInstance(ApplicationBase.instance).setIntValue("nearby_KEY_AVATAR_VERIFY_DEFAULT", rootJSON.optInt("avatar_verify"));
                            int temAvatarVerify = PreferenceManager2.getInstance().getInt("common_key_auth_clicked");
                            if (temAvatarVerify == 0) {
                                SharePreferenceHelp.getInstance(ApplicationBase.instance).setIntValue("avatarstatus", rootJSON.optInt("avatar_verify"));
                            }
                        }
                        if (rootJSON.has("blog_refresh_time")) {
                            String blog_refresh_time = rootJSON.optString("blog_refresh_time");
                            PrefsUtils.putString("blog_refresh_time", blog_refresh_time);
                        }
                        //short_video_time 短视频刷新时间间隔
                        if (rootJSON.has("short_video_time")) {
                            String short_video_time = rootJSON.optString("short_video_time");
                            PrefsUtils.putString("short_video_time", short_video_time);
                        }
                        if (rootJSON.has("button_tab_message_type")) {
                            String button_tab_message_type = rootJSON.optString("button_tab_message_type");
                            PreferenceManager2.getInstance().putString("login_KEY_BUTTON_TAB_MESSAGE_TYPE", button_tab_message_type);
                        }

                        // 发送个推日志 0关 1开
                        if (rootJSON.has("push_errro_log")) {
                            String push_errro_log = rootJSON.optString("push_errro_log", "0");
                            // Stored as a boolean: "1" gives true, and any other value, including
                            // the "0" fallback, gives false.
                            PreferenceManager2.getInstance().putBoolean("im_KEY_PUSH_LOG", "1".equals(push_errro_log));
                        }
                        if (rootJSON.has("search_gender")) {
                            // optJSONObject returns null when search_gender is not an object. The
                            // next line then throws, which ends the whole parse in the catch.
                            JSONObject jsonObject = rootJSON.optJSONObject("search_gender");
                            String female = jsonObject.optString("female");
                            String male = jsonObject.optString("male");
                            PrefsUtils.putString("search_gender_female", female);
                            PrefsUtils.putString("search_gender_male", male);
                        }
                        if (rootJSON.has("lastlogin_times")) {
                            PreferenceManager2.getInstance().putString("im_KEY_LAST_LOGIN_TIME", rootJSON.optString("lastlogin_times"));
                        }
                        if (rootJSON.has("chat_quick_type")) {
                            PreferenceManager2.getInstance().putString("common_KEY_CHAT_QUICK_MESSAGE_TYPE", rootJSON.optString("chat_quick_type"));
                        }
                        if (rootJSON.has("flash_login_type")) {
                            PreferenceManager2.getInstance().saveString("common_key_login_config_type", rootJSON.optString("flash_login_type"));
                        }

                        // config is required. getJSONObject throws when it is missing or is not an
                        // object, so nothing from here on is stored.
                        JSONObject configJSON = rootJSON.getJSONObject("config");
                        if (configJSON.has("privacy_agreement_popup")) {
                            // Stored as a boolean that is true only for "1".
                            PreferenceManager2.getInstance().saveBoolean("common_KEY_SHOW_AGREEMENT_DIALOG_IN_MAIN", "1".equals(configJSON.optString("privacy_agreement_popup")));
                        }

                        if (configJSON.has("rtpserv_switch")) {
                            String rtpserv_switch = configJSON.optString("rtpserv_switch");
                            PreferenceManager2.getInstance().saveString("common_KEY_RTP_SERV_SWITCH", rtpserv_switch);

                        } else {
                            // Without the key, the switch is reset to "1" rather than keeping an
                            // earlier value.
                            PreferenceManager2.getInstance().saveString("common_KEY_RTP_SERV_SWITCH", "1");
                        }

                        // Both branches write, so any value other than "1" stores false. Only an
                        // absent key leaves the earlier boolean in place.
                        if (configJSON.has("recent_message_fix")) {
                            // 最近聊天记录问题修复
                            if ("1".equals(configJSON.optString("recent_message_fix"))) {
                                PreferenceManager2.getInstance().putBoolean("im_KEY_RECENT_MESSAGE_FIX", true);
                            } else {
                                PreferenceManager2.getInstance().putBoolean("im_KEY_RECENT_MESSAGE_FIX", false);
                            }
                        }

                        if (configJSON.has("chat_message_unread_fix")) {
                            // Only the static field is set here; nothing is written to preferences
                            // for this key.
                            ChatFlags.unreadFix = "1".equals(configJSON.optString("chat_message_unread_fix"));
                        }

                        if (configJSON.has("wait_upload_avatar")) {
                            PreferenceManager2.getInstance().putString("common_KEY_WAIT_UPLOAD_AVATAR", configJSON.optString("wait_upload_avatar"));
                        }

                        if (configJSON.has("check_new_message_id")) {
                            String check_new_message_id = configJSON.optString("check_new_message_id");
                            // The server value is written only when it differs from the stored
                            // one, which is read with a fallback of "1". With nothing stored and
                            // the server sending "1", no write happens; sending "1,2" stores it.
                            String temIds = PreferenceManager2.getInstance().getString("common_KEY_CHECK_NEW_MESSAGE_ID", "1");
                            if (!StringUtils2.nullToEmpty(check_new_message_id).equals(temIds)) {
                                PreferenceManager2.getInstance().putString("common_KEY_CHECK_NEW_MESSAGE_ID", check_new_message_id);
                            }
                        }
                        // 不可以给自己送礼用户id
                        if (configJSON.has("not_gift_to_self")) {
                            String not_gift_to_self = configJSON.optString("not_gift_to_self");
                            // The same change-only write, compared against an empty-string
                            // fallback for the stored value.
                            String temSendGiftToSelf = PreferenceManager2.getInstance().getString("KEY_INTERCEPTOR_GIFT_SEND_SELF", "");
                            if (!StringUtils2.nullToEmpty(temSendGiftToSelf).equals(not_gift_to_self)) {
                                PreferenceManager2.getInstance().putString("KEY_INTERCEPTOR_GIFT_SEND_SELF", not_gift_to_self);
                            }
                        }
                        // 聊天发送消息头type
                        if (configJSON.has("send_h_m")) {
                            // The header is kept both in the static ApplicationBase field and in
                            // preferences under KEY_SEND_CHAT_MESSAGE_HEADER.
                            ApplicationBase.sendMessageHeader = configJSON.optString("send_h_m");
                            PreferenceManager2.getInstance().saveString("KEY_SEND_CHAT_MESSAGE_HEADER", configJSON.optString("send_h_m"));
                        }
                        if (configJSON.has("custom_ring_channel")) {
                            String custom_ring_channel = configJSON.optString("custom_ring_channel");
                            PreferenceManager2.getInstance().saveString("common_KEY_CUSTOM_NOTIFICATION_OPEN", custom_ring_channel);
                        }

                        if (configJSON.has("phone_type")) {
                            String phone_type = configJSON.optString("phone_type");
                            PreferenceManager2.getInstance().saveString("common_KEY_PHONE_TYPE_OPEN", phone_type);
                        }

                        if (configJSON.has("download_delay")) {
                            String download_delay = configJSON.optString("download_delay");
                            PreferenceManager2.getInstance().saveString("common_KEY_DOWNLOAD_DELAY", download_delay);
                        }
                        if (configJSON.has("enable_new_advideo_logic")) {
                            String enable_new_advideo_logic = configJSON.optString("enable_new_advideo_logic");
                            PreferenceManager2.getInstance().putString("common_KEY_AD_VIDEO_PRELOAD_OPEN", enable_new_advideo_logic);
                        }
                        if (configJSON.has("right_slide_accost")) {
                            String right_slide_accost = configJSON.optString("right_slide_accost");
                            PreferenceManager2.getInstance().putString("common_right_slide_accost", right_slide_accost);
                        }
                        // 是否显示手动绑定手机号弹框
                        if (configJSON.has("show_manual_mobile")) {
                            PreferenceManager2.getInstance().putString("common_key_bind_phone_show_manual", configJSON.optString("show_manual_mobile"));
                        }
                        if (configJSON.has("msg_popup_config")) {
                            PreferenceManager2.getInstance().putString("common_key_msg_popup_config", configJSON.optString("msg_popup_config"));
                        }

                        // An absent use_compress_video_type_chat stores "1", overwriting any
                        // earlier value.
                        if (configJSON.has("use_compress_video_type_chat")) {
                            String use_compress_video_type_chat = configJSON.optString("use_compress_video_type_chat");
                            PreferenceManager2.getInstance().saveString("common_KEY_VIDEO_COMPRESS_TYPE_CHAT", use_compress_video_type_chat);
                        } else {
                            PreferenceManager2.getInstance().saveString("common_KEY_VIDEO_COMPRESS_TYPE_CHAT", "1");
                        }

                        if (configJSON.has("permission_phone_state_interval")) {
                            String permission_phone_state_interval = configJSON.optString("permission_phone_state_interval");
                            PreferenceManager2.getInstance().saveString("common_KEY_PHONE_STATE_PERMISSION", permission_phone_state_interval);
                        }

                        if (configJSON.has("permission_phone_state_login")) {
                            String permission_phone_state_login = configJSON.optString("permission_phone_state_login");
                            PreferenceManager2.getInstance().saveString("common_KEY_PHONE_STATE_PERMISSION_LOGIN", permission_phone_state_login);
                        }

                        if (configJSON.has("enable_flash_login")) {
                            // One value feeds two keys, common_key_login_config and
                            // common_key_phone_config.
                            PreferenceManager2.getInstance().putString("common_key_login_config", configJSON.optString("enable_flash_login"));
                            PreferenceManager2.getInstance().putString("common_key_phone_config", configJSON.optString("enable_flash_login"));
                        }

                        // 附近人列表右上角样式配置
                        if (configJSON.has("nearlist_right_icon_set")) {
                            // When absent, the stored icon set is cleared to an empty string.
                            String nearlist_right_icon_set = configJSON.optString("nearlist_right_icon_set");
                            PreferenceManager2.getInstance().putString("common_key_nearlist_right_icon_set", nearlist_right_icon_set);
                        } else {
                            PreferenceManager2.getInstance().putString("common_key_nearlist_right_icon_set", "");
                        }

                        // 直播间右上角样式配置
                        if (configJSON.has("living_room_right_icon_set")) {
                            // The same reset to an empty string applies to the living room
                            // setting.
                            String living_room_right_icon_set = configJSON.optString("living_room_right_icon_set");
                            PreferenceManager2.getInstance().putString("common_key_living_room_right_icon_set", living_room_right_icon_set);
                        } else {
                            PreferenceManager2.getInstance().putString("common_key_living_room_right_icon_set", "");
                        }

                        if (configJSON.has("message_read")) {
                            PreferenceManager2.getInstance().putString("common_key_message_read", configJSON.optString("message_read"));
                        }

                        //已读回执开关
                        if (configJSON.has("send_read_message")) {
                            PreferenceManager2.getInstance().putString("common_key_send_read_message", configJSON.optString("send_read_message"));
                        }

                        if (configJSON.has("avatar_size_limit")) {
                            // getJSONObject throws if avatar_size_limit is not an object. Its w
                            // and h are stored as strings, so a number such as 400 is kept as
                            // "400".
                            JSONObject jsonObjectAvatar = configJSON.getJSONObject("avatar_size_limit");
                            PreferenceManager2.getInstance().putString("common_key_avatar_size_limit_w", jsonObjectAvatar.optString("w"));
                            PreferenceManager2.getInstance().putString("common_key_avatar_size_limit_h", jsonObjectAvatar.optString("h"));
                        }
                        if (configJSON.has("shake_animation_time")) {
                            PreferenceManager2.getInstance().putString("common_key_shake_animation_time", configJSON.optString("shake_animation_time"));
                        }
                        //是否开启搭讪推荐弹窗
                        if (configJSON.has("accost_popup_show")) {
                            PreferenceManager2.getInstance().putString("nearby_KEY_ACCOST_POPUP_SHOW", configJSON.optString("accost_popup_show"));
                        }
                        //修改密码界面密码提示
                        if (configJSON.has("set_pwd_default_text")) {
                            PreferenceManager2.getInstance().putString("login_KEY_PWD_HINT", configJSON.optString("set_pwd_default_text"));
                        }
                        //修改密码界面密码最小长度
                        if (configJSON.has("set_pwd_length_min")) {
                            PreferenceManager2.getInstance().putString("login_KEY_PWD_MIN", configJSON.optString("set_pwd_length_min"));
                        }
                        //修改密码界面密码最大长度
                        if (configJSON.has("set_pwd_length_max")) {
                            PreferenceManager2.getInstance().putString("login_KEY_PWD_MAX", configJSON.optString("set_pwd_length_max"));
                        }

                        if (configJSON.has("web_type")) {
                            // web_type is handed to WebTypeHandler instead of being written to a
                            // preference key.
                            WebTypeHandler.setWebType(configJSON.optString("web_type"));
                        }
                        if (configJSON.has("real_name_desc")) {
                            PreferenceManager2.getInstance().putString("common_key_real_name_desc", configJSON.optString("real_name_desc"));
                        }
                        if (configJSON.has("login_input_desc")) {
                            PreferenceManager2.getInstance().putString("common_key_login_input_desc", configJSON.optString("login_input_desc"));
                        }

                        // 录制音频配置
                        if (configJSON.has("signsound_conf")) {
                            String signsound_conf = configJSON.optString("signsound_conf");
                            PrefsUtils.putString("signsound_conf", signsound_conf);
                        }

                        if (configJSON.has("sts_conf")) {
                            String sts_conf = configJSON.optString("sts_conf");
                            PreferenceManager2.getInstance().putString("sts_conf", sts_conf);
                        }

                        // 聊天发视频模式
                        if (configJSON.has("video_compress_type_chat")) {
                            // Present values are copied, and an absent key resets
                            // KEY_VIDEO_MODEL_TYPE_CHAT to "1".
                            String videoCompressTypeChat = configJSON.optString("video_compress_type_chat");
                            PreferenceManager2.getInstance().saveString("KEY_VIDEO_MODEL_TYPE_CHAT", videoCompressTypeChat);
                        } else {
                            PreferenceManager2.getInstance().saveString("KEY_VIDEO_MODEL_TYPE_CHAT", "1");
                        }

                        // 裁剪框弹出方式
                        if (configJSON.has("clip_type")) {
                            String clip_type = configJSON.optString("clip_type");
                            PreferenceManager2.getInstance().saveString("common_key_clip_type", clip_type);
                        }
                        // 裁剪框头像编辑弹出tips提示
                        if (configJSON.has("avatar_pic_edit_tips")) {
                            String avatar_pic_edit_tips = configJSON.optString("avatar_pic_edit_tips");
                            PreferenceManager2.getInstance().saveString("common_key_avatar_pic_edit_tips", avatar_pic_edit_tips);
                        }
                        // 裁剪框相册编辑弹出tips提示
                        if (configJSON.has("album_pic_edit_tips")) {
                            String album_pic_edit_tips = configJSON.optString("album_pic_edit_tips");
                            PreferenceManager2.getInstance().saveString("common_key_album_pic_edit_tips", album_pic_edit_tips);
                        }
                        if (configJSON.has("new_people_conf")) {
                            String new_people_conf = configJSON.optString("new_people_conf");
                            PreferenceManager2.getInstance().putString("nearby_KEY_NEW_PEOPLE_CONF", new_people_conf);
                        }
                        // These four keys are written on every successful response. optString
                        // yields an empty string for a missing key, so an absent field clears the
                        // earlier value.
                        PreferenceManager2.getInstance().setString("dynamic_blog_publish_position",configJSON.optString("blog_publish_position"));
                        PreferenceManager2.getInstance().setString("dynamic_blog_new_interval",configJSON.optString("blog_new_interval"));
                        //邀请码配置
                        PreferenceManager2.getInstance().setString("login_KEY_REGISTER_INFO_INVITATION_ENABLE",configJSON.optString("register_invitation_enable"));
                        PreferenceManager2.getInstance().setString("login_KEY_REGISTER_INFO_INVITATION_TIPS",configJSON.optString("invitation_default"));
                        // 第一次弹窗后才需要启动一些三方sdk
                        boolean isAlreadyAgree = PrefsUtils.getBoolean("agreement_dialog_show", false);
                        /* 启动易盾 */
                        if (configJSON.has("yidun_enable")) {
                            // The isAlreadyAgree flag read just above gates all four SDK starts
                            // below. With agreement_dialog_show unset it is false, and none of
                            // them start from here.
                            PrefsUtils.putString("yidun_enable", configJSON.optString("yidun_enable"));
                        }
                        if (isAlreadyAgree) {
                            // initYidun still applies its own check of grant 2, so both this flag
                            // and that grant are needed.
                            initYidun();
                        }
                        /* 启动阿里风控 */
                        if (configJSON.has("ali_enable")) {
                            PrefsUtils.putString("ali_enable", configJSON.optString("ali_enable"));
                        }
                        if (isAlreadyAgree) {
                            // initAliRisk likewise needs grant 1 as well as this flag.
                            initAliRisk();
                        }
                        /* 启动巨量广告SDK*/
                        if (configJSON.has("bytedance_enable")) {
                            // bytedance_enable is stored before initBytedance runs. That method
                            // reads the preference at call time, so the value from this response
                            // decides whether it starts.
                            PrefsUtils.putString("bytedance_enable", configJSON.optString("bytedance_enable"));
                        }
                        if (isAlreadyAgree) {
                            initBytedance();
                        }
                        /*请求位置信息定时时间*/
                        if (configJSON.has("get_position_time")) {
                            PrefsUtils.putString("get_position_time", configJSON.optString("get_position_time"));
                        }
                        if (configJSON.has("first_video_match")) {
                            PrefsUtils.putString("first_video_match", configJSON.optString("first_video_match"));
                        }
                        if (configJSON.has("first_live")) {
                            /*首屏直播广场开关*/
                            PrefsUtils.putString("first_live", configJSON.optString("first_live"));
                        }
                        if (configJSON.has("first_match")) {
                            PrefsUtils.putString("first_match", configJSON.optString("first_match"));
                        }
                        if (configJSON.has("chat_conf")) {
                            PrefsUtils.putString("chat_conf", configJSON.optString("chat_conf"));
                        }
                        /*分享类型*/
                        if (configJSON.has("share_type")) {
                            PrefsUtils.putString("share_type", configJSON.optString("share_type"));
                        }
                        if (configJSON.has("blog_detail_code")) {
                            PrefsUtils.putString("dynamic_blog_detail_code", configJSON.optString("blog_detail_code"));
                        }
                        if (configJSON.has("blog_list_code")) {
                            PrefsUtils.putString("dynamic_blog_list_code", configJSON.optString("blog_list_code"));
                        }
                        /* avatar_verify_type头像认证判断条件 */
                        if (configJSON.has("avatar_verify_type")) {
                            // avatar_verify_type is handed to AvatarVerifyManager rather than
                            // stored in preferences.
                            AvatarVerifyManager.getInstance().setVerifyType(configJSON.optString("avatar_verify_type"));
                        }
                        if (configJSON.has("gift_banner_show_times")) {
                            PreferenceManager2.getInstance().putString("chat_KEY_GIFT_BANNER_SHOW_TIMES",configJSON.getString("gift_banner_show_times"));
                        }
                        if (configJSON.has("is_show_between_couples")) {
                            PreferenceManager2.getInstance().putString("match_KEY_SHOW_BETWEEN_COUPLES",configJSON.getString("is_show_between_couples"));
                        }
                        if (configJSON.has("dynamic_emoji_url_prefix")) {
                            PreferenceManager2.getInstance().putString("common_key_emoji_url_prefix", configJSON.optString("dynamic_emoji_url_prefix"));
                        }

                        if (configJSON.has("log_level")) {
                            PreferenceManager2.getInstance().putString("common_key_log_level", configJSON.optString("log_level"));
                        }
                        if (configJSON.has("kits_icon_url_prefix")) {
                            PreferenceManager2.getInstance().putString("common_key_kits_icon_url_prefix", configJSON.optString("kits_icon_url_prefix"));
                        }

                        // svga 配置：名称与本地一致时保留本地状态，否则重置为0
                        if (configJSON.has("svga_list")) {
                            JsonParser gson = new JsonParser();
                            // svga_list arrives as a JSON string and is parsed into a list of
                            // SvgaListBean. A null list skips the loop and leaves every stored
                            // entry unchanged.
                            ArrayList<SvgaListBean> svgaList = (ArrayList<SvgaListBean>) gson.fromJsonType(configJSON.optString("svga_list"), new TypeToken<ArrayList<SvgaListBean>>() {}.getType());
                            if (svgaList != null) {
                                for (SvgaListBean bean : svgaList) {
                                    // Beans without a key are skipped, because the key names the
                                    // entry common_key_svga_json_ followed by that key.
                                    if (StringUtils2.isNotEmpty(bean.getKey())) {
                                        String commonVipSvgaJSON = PreferenceManager2.getInstance().readString("common_key_svga_json_" + bean.getKey());
                                        SvgaListBean localSvgaOld = gson.fromJson(commonVipSvgaJSON, SvgaListBean.class);
                                        // Example: the local entry has name "a" and status "2". A
                                        // server bean named "a" keeps "2", one named "b" gets "0",
                                        // and the bean is then saved over the old entry.
                                        if (localSvgaOld != null && StringUtils2.isNotEmpty(localSvgaOld.getName()) && localSvgaOld.getName().equals(bean.getName())) {
                                            bean.setStatus(localSvgaOld.getStatus());
                                        } else {
                                            bean.setStatus("0");
                                        }
                                        PreferenceManager2.getInstance().putString("common_key_svga_json_" + bean.getKey(), gson.toJson(bean));
                                    }
                                }
                            }
                        }

                        if (rootJSON.has("talk_refresh_time")) {
                            // talk_refresh_time is read from the root object, although it sits
                            // among config fields.
                            String talk_refresh_time = rootJSON.getString("talk_refresh_time");
                            PreferenceManager2.getInstance().putString("im_KEY_TALK_REFRESH_TIME", talk_refresh_time);
                        }

                        // Written on every success, so an absent gift_src_switch or
                        // gift_list_show_type stores an empty string.
                        PreferenceManager2.getInstance().putString("gift_KEY_GIFT_SRC_SWITCH", configJSON.optString("gift_src_switch"));
                        PrefsUtils.putString("gift_list_show_type", configJSON.optString("gift_list_show_type"));
                        /*首次付费*/
                        JSONObject temFirstPayment = configJSON.getJSONObject("first_payment");
                        // first_payment is read with getJSONObject just above. Its absence throws,
                        // and nothing from there on is stored.
                        PrefsUtils.putString("first_payment_img", temFirstPayment.optString("img"));
                        PrefsUtils.putString("first_payment_url", temFirstPayment.optString("url"));

                        // This run of fields is copied without presence checks. optString gives an
                        // empty string and optInt gives 0 for absent keys, so missing values
                        // overwrite earlier ones.
                        PrefsUtils.putString("allow_connect_login", configJSON.optString("allow_connect_login"));
                        PrefsUtils.putInt("showme", configJSON.optInt("showme"));
                        PrefsUtils.putString("slogan_title", configJSON.optString("slogan_title"));
                        PrefsUtils.putString("slogan", configJSON.optString("slogan"));
                        PrefsUtils.putInt("open_green_dao", configJSON.optInt("open_green_dao"));
                        PrefsUtils.putInt("ischinaip", configJSON.optInt("ischinaip"));
                        PrefsUtils.putInt("smscounts", configJSON.optInt("smscounts"));
                        PrefsUtils.putString("qqgroup", configJSON.optString("qqgroup"));
                        PrefsUtils.putString("user_tips", configJSON.optString("user_tips"));
                        PrefsUtils.putString("avatar_verify_enable", configJSON.optString("avatar_verify_enable"));
                        PrefsUtils.putString("angel_enable", configJSON.optString("angel_enable"));
                        PrefsUtils.putString("angel_enable", "0");
                        PrefsUtils.putString("watchme_enable", configJSON.optString("watchme_enable"));
                        PrefsUtils.putString("share_tips_interval", configJSON.optString("share_tips_interval"));
                        PrefsUtils.putString("force_share", configJSON.optString("force_share"));

                        JSONObject giftCustom;
                        // gift_custom_url changes only when gift_custom exists and contains a url.
                        // Otherwise the stored url stays.
                        if (configJSON.has("gift_custom")) {
                            giftCustom = configJSON.getJSONObject("gift_custom");
                            if (giftCustom.has("url")) {
                                PrefsUtils.putString("gift_custom_url", giftCustom.getString("url"));
                            }
                        }

                        if (configJSON.has("underage_tips")) {
                            PrefsUtils.putString("underage_tips", configJSON.optString("underage_tips"));
                        }

                        /* 未成年蒙层过期字段 */
                        if (configJSON.has("underage_tips_expire")) {
                            PreferenceManager2.getInstance().putString("common_key_underage_tips_expire", configJSON.optString("underage_tips_expire"));
                        }

                        if (configJSON.has("voip_conf")) {
                            PrefsUtils.putString("voip_conf", configJSON.optString("voip_conf"));
                        }

                        PrefsUtils.putString("gift_share_price", configJSON.optString("gift_share_price"));

                        MatchBean matchBean = new MatchBean();
                        int matchEnable = configJSON.optInt("match_enable");
                        matchBean.setMatch_enable(matchEnable);

                        int videoMatchEnable = configJSON.optInt("video_match_enable");
                        matchBean.setVideo_match_enable(videoMatchEnable);

                        PrefsUtils.putString("check_signsound", configJSON.optString("check_signsound"));


                        // The fallback "1" makes an absent wait_signsound_check_res store true;
                        // only an explicit other value stores false.
                        PreferenceManager2.getInstance().putBoolean("me_USER_PLAY_VOICE", "1".equals(configJSON.optString("wait_signsound_check_res","1")));
                        PrefsUtils.putString("rank_list_site", configJSON.optString("rank_list_site"));
                        PreferenceManager2.getInstance().setString("rank_rank_list_show_type",configJSON.optString("rank_list_show_type"));
                        // register_type comes from the root object. It is kept in registerFlag for
                        // the default gender check under regiser_conf below.
                        String registerFlag = rootJSON.optString("register_type");
                        PreferenceManager2.getInstance().putUserStringSync("login_KEY_REGISTER_INFO_FLAG",registerFlag);
                        // my_menu and its share field are required, because getJSONObject or
                        // getString throws when either is missing.
                        JSONObject myMenu = configJSON.getJSONObject("my_menu");
                        String shareMenu = myMenu.getString("share");
                        PrefsUtils.putString("my_menu_share", shareMenu);


                        if (configJSON.has("my_menu_new")) {
                            // The array is stored as its JSON text; nav below is stored the same
                            // way.
                            JSONArray myMenuJSONArray = configJSON.getJSONArray("my_menu_new");
                            if (myMenuJSONArray != null) {
                                PrefsUtils.putString("my_menu_new", myMenuJSONArray.toString());
                            }
                        }

                        if (configJSON.has("nav")) {
                            JSONArray myMenuJSONArray = configJSON.getJSONArray("nav");
                            if (myMenuJSONArray != null) {
                                PrefsUtils.putString("nav", myMenuJSONArray.toString());
                            }
                        }

                        // popup_conf is reset to an empty string when absent.
                        if (configJSON.has("popup_conf")) {
                            String popup_conf = configJSON.getString("popup_conf");
                            PrefsUtils.putString("popup_conf", popup_conf);
                        } else {
                            PrefsUtils.putString("popup_conf", "");
                        }

                        if(configJSON.has("msglist_chatroom_show")) {
                            PrefsUtils.putString("msglist_chatroom_show", configJSON.optString("msglist_chatroom_show"));
                        }
                        if (configJSON.has("hallid")) {
                            PrefsUtils.putString("hallid", configJSON.optString("hallid"));
                        }

                        if (configJSON.has("nearlist_cols")) {
                            int nearlistCols = configJSON.optInt("nearlist_cols");
                            PrefsUtils.putInt("nearlist_cols", nearlistCols);
                        }

                        if (rootJSON.has("nobility_icon")) {
                            // optJSONObject gives null if nobility_icon is not an object, and the
                            // toString call then throws into the catch.
                            PrefsUtils.putString("nobility_icon", rootJSON.optJSONObject("nobility_icon").toString());
                        }

                        if(configJSON.has("roomchat"))
                            PrefsUtils.putString("roomchat",configJSON.optString("roomchat"));

                        if(configJSON.has("showlive"))
                            PrefsUtils.putInt("showlive",configJSON.optInt("showlive"));
                        if(configJSON.has("homepage"))
                            PrefsUtils.putString("obdario_homepage",configJSON.optString("homepage"));

                        if (configJSON.has("upload_signsound_desc"))
                        {
                            PrefsUtils.putString("upload_signsound_desc", configJSON.optString("upload_signsound_desc"));
                        }

                        if (configJSON.has("accost_expired")) {
                            // The configured value is multiplied by 1000 in long arithmetic before
                            // storing, so 30 becomes 30000.
                            PrefsUtils.putLong("accost_expired", 1000 * configJSON.optLong("accost_expired"));
                        }

                        if (configJSON.has("blog_accost_expired")) {
                            // The same 1000-fold scaling applies to blog_accost_expired.
                            PrefsUtils.putLong("blog_accost_expired", 1000 * configJSON.optLong("blog_accost_expired"));
                        }

                        if (configJSON.has("friend_tips")) {
                            PrefsUtils.putString("friend_tips", configJSON.optString("friend_tips"));
                        }

                        if (configJSON.has("listpackets")) {
                            PrefsUtils.putString("obdario_listpackets", configJSON.optString("listpackets"));
                        }

                        if (configJSON.has("invite_code_enable")) {
                            PrefsUtils.putInt("invite_code_enable", configJSON.optInt("invite_code_enable"));
                        }

                        if (configJSON.has("show_weibo_register_port")) {
                            PreferenceManager2.getInstance().putString("login_KEY_SHOW_WEIBO_REGISTER_PORT", configJSON.optString("show_weibo_register_port"));
                        }

                        if (configJSON.has("show_wx_register_port")) {
                            PreferenceManager2.getInstance().saveString("login_KEY_SHOW_WX_REGISTER_PORT", configJSON.optString("show_wx_register_port"));
                        }

                        if (configJSON.has("show_phone_register_port")) {
                            PreferenceManager2.getInstance().putString("login_KEY_SHOW_PHONE_REGISTER_PORT", configJSON.optString("show_phone_register_port"));
                        }

                        if (configJSON.has("show_voice_video_set")) {
                            PreferenceManager2.getInstance().putString("common_key_show_voice_video_set", configJSON.optString("show_voice_video_set"));
                        }

                        if (configJSON.has("regiser_conf")) {
                            // The regiser_conf key is read as spelled. getJSONObject throws if it
                            // is not an object.
                            JSONObject registerConf = configJSON.getJSONObject("regiser_conf");
                            if (registerConf.has("gender_tips")) {
                                // Several sub-fields are objects serialised back to JSON text
                                // before storing. A non-object value throws.
                                String genderTips = registerConf.getJSONObject("gender_tips").toString();
                                PreferenceManager2.getInstance().putString("login_KEY_KEY_CONFIG_SEX_MSG", genderTips);
                            }
                        
                            if (registerConf.has("default_birthday")) {
                                String genderTips = registerConf.getJSONObject("default_birthday").toString();
                                PreferenceManager2.getInstance().putString("login_KEY_CONFIG_BIRTHDAY_CFG", genderTips);
                            }

                            if (registerConf.has("default_nickname")) {
                                String genderTips = registerConf.getJSONObject("default_nickname").toString();
                                PreferenceManager2.getInstance().putString("login_KEY_CONFIG_NICKNAME_CFG", genderTips);
                            }

                            if (registerConf.has("invitation_code")) {
                                String genderTips = registerConf.getJSONObject("invitation_code").toString();
                                PreferenceManager2.getInstance().putString("login_KEY_CONFIG_INVITATION_CODE_CFG", genderTips);
                            }
                            if (registerConf.has("default_image")) {
                                String defaultImage = registerConf.getJSONObject("default_image").toString();
                                PreferenceManager2.getInstance().putString("login_KEY_CONFIG_IMAGE_CFG", defaultImage);
                            }
                            
                            if (registerConf.has("upload_box")) {
                                String onlyMaleAvatar = registerConf.getString("upload_box");
                                PreferenceManager2.getInstance().putString("login_KEY_CONFIG_UPLOAD_BOX", onlyMaleAvatar);
                            }
                            
                            if (registerConf.has("main_title")) {
                                String mainTitle = registerConf.getString("main_title");
                                PreferenceManager2.getInstance().putString("login_KEY_CONFIG_MAIN_TITLE", mainTitle);
                            }
                            
                            if (registerConf.has("show_third_party")) {
                                String showThirdParty = registerConf.getString("show_third_party");
                                PreferenceManager2.getInstance().putString("login_KEY_CONFIG_SHOW_THIRD_PARTY", showThirdParty);
                            }
                            // 获取第三方昵称配置
                            if (registerConf.has("show_third_nickname")) {
                                PreferenceManager2.getInstance().putString("common_key_show_third_nickname", registerConf.optString("show_third_nickname"));
                            }
                            if (registerConf.has("sub_title")) {
                                String subTitle = registerConf.getString("sub_title");
                                PreferenceManager2.getInstance().putString("login_KEY_CONFIG_SUB_TITLE", subTitle);
                            }

                            if (registerConf.has("change_avatar_text")) {
                                String subTitle = registerConf.getString("change_avatar_text");
                                PreferenceManager2.getInstance().putString("login_KEY_CHANGE_AVATAR_TEXT", subTitle);
                            }

                            if (registerConf.has("education_conf")) {
                                String educationConf = registerConf.getJSONObject("education_conf").toString();
                                PreferenceManager2.getInstance().saveString("login_KEY_REGISTER_EDUCATION_CONFIG", educationConf);
                            }

                            // 邀请码展示位置
                            if (registerConf.has("invitation_code_position")) {
                                String invitation_code_position = registerConf.getString("invitation_code_position");
                                PreferenceManager2.getInstance().saveString("login_KEY_REGISTER_INVITATION_POSITION", invitation_code_position);
                            }
                            if (registerConf.has("education_tips_text")) {
                                String education_tips_text = registerConf.optString("education_tips_text");
                                PreferenceManager2.getInstance().saveString("login_KEY_EDUCATION_TIPS_TEXT", education_tips_text);
                            }

                            // A default gender applies only when registerFlag is "4", the key
                            // exists and the profile gender is blank. "1" sets MAN, "2" sets
                            // WOMAN, and anything else leaves the gender blank.
                            if ("4".equals(registerFlag)  && registerConf.has("default_gender") && StringUtils2.isBlank(UserProfileManager.getInstance().getGender())) {
                                String gender_tips_content = registerConf.optString("default_gender");
                                if ("1".equals(gender_tips_content)) {
                                    UserProfileManager.getInstance().setGender(UserInfo.MAN);
                                } else if ("2".equals(gender_tips_content)){
                                    UserProfileManager.getInstance().setGender(UserInfo.WOMAN);
                                }
                            }
                        }

                        if (configJSON.has("pwd_mobile")) {
                            String pwd_mobile = configJSON.optString("pwd_mobile");
                            // pwd_mobile is given to UserProfileManager rather than stored in
                            // preferences.
                            UserProfileManager.getInstance().setPwdMobile(pwd_mobile);
                        }

                        if (configJSON.has("adid")) {
                            // Each adid entry is reconciled with the local ad store. Absent fields
                            // default to an empty id, dateline 0 and status 0, so an entry without
                            // a status counts as a stop and removes that ad.
                            JSONArray jsonArray = configJSON.getJSONArray("adid");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject adid = jsonArray.getJSONObject(i);
                                String id = "";
                                if (adid.has("id")) {
                                    id = adid.getString("id");
                                }

                                long dateline = 0;
                                if (adid.has("dateline")) {
                                    dateline = adid.getLong("dateline");
                                }
                                int status = 0;
                                if (adid.has("status")) {
                                    status = adid.getInt("status");
                                }

                                // A new AdInfoStore is built for each entry, on the database that
                                // UserIdentity returns for the fixed name given here.
                                AdInfoStore adInfoStore = new AdInfoStore(UserIdentity.getInstance().getDatabase("1000000000"), ApplicationBase.instance);
                                // Entries with an empty id are ignored and change nothing.
                                if (!StringUtils.isEmpty(id)) {
                                    if (status == 0) {
                                        // 如果是0 则是停止该广告
                                        adInfoStore.removeAd(id);
                                        // An id whose status is 0 has its stored ad removed, and
                                        // the loop moves on to the next adid entry.
                                        continue;
                                    }

                                    AdInfo adInfo = adInfoStore.getAd(id);
                                    // An unknown id is added with fail time "0" and the server
                                    // dateline as its timestamp, then synced at once.
                                    if (adInfo == null) {
                                        AdInfo replaceAdInfo = new AdInfo();
                                        replaceAdInfo.setId(id);
                                        replaceAdInfo.setFailtime("0");
                                        replaceAdInfo.setTimestamp(dateline);
                                        adInfoStore.addAd(replaceAdInfo);
                                        // 立即同步数据
                                        new AdServerSync(null).sync(new String[] {replaceAdInfo.getId()});
                                    } else {
                                        // 判断时间戳是否一致 如果不一致 更新并立即同步数据
                                        if (adInfo.getTimestamp() != dateline) {
                                            // Only a changed dateline triggers a write and a sync.
                                            // A stored 100 with a server value of 120 updates to
                                            // 120, while 100 with 100 does nothing.
                                            adInfo.setTimestamp(dateline);
                                            adInfoStore.updateAd(adInfo);
                                            // 立即同步数据
                                            new AdServerSync(null).sync(new String[] {adInfo.getId()});
                                        }
                                    }
                                }
                            }
                        } else {
                            // Without an adid key, the store opened on the current "userid"
                            // database is cleared completely.
                            AdInfoStore adInfoStore = new AdInfoStore(UserIdentity.getInstance().getDatabase(SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("userid")), ApplicationBase.instance);
                            // 清除广告信息
                            adInfoStore.clearAds();
                        }

                        if (rootJSON.has("checkbox")) {
                            JSONObject cJSON = rootJSON.getJSONObject("checkbox");
                            // Both checkbox values go to UserProfileManager. check and show become
                            // empty strings when missing.
                            UserProfileManager.getInstance().setCheckboxCheck(cJSON.optString("check"));
                            UserProfileManager.getInstance().setCheckboxShow(cJSON.optString("show"));
                        }

                        // msg_unlock, randomchat, vip_img, priv_img, gift_tag_img, share_conf,
                        // nearlist, medal_img, and blog_conf with its video object are read
                        // without presence checks. If any is missing, the null from optJSONObject
                        // or optJSONArray makes the next call throw, and the rest is skipped.
                        JSONObject msgUnlock = rootJSON.optJSONObject("msg_unlock");
                        String desc = msgUnlock.optString("desc");
                        String m = msgUnlock.optString("m");
                        String n = msgUnlock.optString("n");
                        PrefsUtils.putString("msg_desc", desc);
                        PrefsUtils.putString("msg_m", m);
                        PrefsUtils.putString("msg_n", n);

                        JSONObject randomChat = rootJSON.optJSONObject("randomchat");
                        PrefsUtils.putString("chat_mode", randomChat.optString("mode"));
                        PrefsUtils.putString("chat_lock", randomChat.optString("lock"));
                        PrefsUtils.putString("chat_rate", randomChat.optString("rate"));
                        PrefsUtils.putString("waiting_btn_show", randomChat.optString("waiting_btn_show"));

                        if (rootJSON.has("gdt_sdk_config")) {
                            JSONObject gdtSDKConfig = rootJSON.optJSONObject("gdt_sdk_config");
                            if (gdtSDKConfig != null) {
                                // Each of enable, id and secret_key is stored only when present.
                                // initTencentGdt later reads them back from preferences.
                                if (gdtSDKConfig.has("enable")) {
                                    String gdtEnable = gdtSDKConfig.optString("enable");
                                    PrefsUtils.putString("tencent_enable", gdtEnable);
                                }
                                if (gdtSDKConfig.has("id")) {
                                    String gdtId = gdtSDKConfig.optString("id");
                                    PrefsUtils.putString("tencent_id", gdtId);
                                }
                                if (gdtSDKConfig.has("secret_key")) {
                                    String gdtKey = gdtSDKConfig.optString("secret_key");
                                    PrefsUtils.putString("tencent_secret_key", gdtKey);
                                }
                            }
                            // 第一次弹窗后才需要启动一些三方sdk
                            if (isAlreadyAgree) {
                                // initTencentGdt is started from here only when gdt_sdk_config
                                // exists and the agreement flag is set.
                                initTencentGdt();
                            }
                        }

                        String video_match_cfg = rootJSON.optString("video_match_cfg");
                        PrefsUtils.putString("video_match_cfg", TextUtils.isEmpty(video_match_cfg) ? "" : video_match_cfg);

                        PrefsUtils.putString("vip_img", rootJSON.optJSONObject("vip_img").toString());
                        PrefsUtils.putString("tuhao_icon", rootJSON.optString("tuhao_icon"));

                        if (rootJSON.has("refresh_time")) {
                            PrefsUtils.putInt("refresh_time", rootJSON.optInt("refresh_time"));
                        }
                        if (rootJSON.has("live_refresh_time")) {
                            PrefsUtils.putInt("live_refresh_time", rootJSON.optInt("live_refresh_time"));
                        }

                        PrefsUtils.putString("priv_img", rootJSON.optJSONObject("priv_img").toString());
                        PrefsUtils.putString("gift_tag_img", rootJSON.optJSONObject("gift_tag_img").toString());
                        // 分享图文内容
                        PrefsUtils.putString("share_conf", rootJSON.optJSONObject("share_conf").toString());

                        PrefsUtils.putString("nearlist_1114", rootJSON.optJSONArray("nearlist").toString());

                        PrefsUtils.putString("medal_img", rootJSON.optJSONArray("medal_img").toString());

                        //排行榜
                        PrefsUtils.putString("ranklist_type", rootJSON.optString("ranklist"));
                        //动态列表配置
                        PrefsUtils.putString("dynamiclist_type", rootJSON.optString("blog_tabs"));
                        // message_tabs goes to PreferenceManager2, while the neighbouring tab
                        // settings go to PrefsUtils.
                        PreferenceManager2.getInstance().saveString("common_KEY_MESSAGE_TABS_INFO",rootJSON.optString("message_tabs"));

                        PrefsUtils.putString("dynamiclist_type", rootJSON.optString("blog_tabs"));
                        //视频动态 时长
                        JSONObject blogConf = rootJSON.optJSONObject("blog_conf");
                        JSONObject videoConf =  blogConf.optJSONObject("video");
                        // Durations are stored as strings, exactly as received.
                        String min_duration = videoConf.optString("min_duration");
                        String max_duration = videoConf.optString("max_duration");
                        PrefsUtils.putString("min_duration", min_duration);
                        PrefsUtils.putString("max_duration", max_duration);

                        PrefsUtils.putString("button_tabs", rootJSON.optString("button_tabs"));
                        if (rootJSON.has("live_tabs")) {
                            PrefsUtils.putString("live_tabs", rootJSON.optJSONArray("live_tabs").toString());
                        }

                        if (rootJSON.has("userverify_model")) {
                            PreferenceManager2.getInstance().putString("common_userverify_model",rootJSON.optString("userverify_model"));
                        }

                        if (rootJSON.has("user_privacy_version")) {
                            String userPrivacyVersion = rootJSON.getString("user_privacy_version");
                            // 首次 不显示
                            String readUserPrivacyVersion = PrefsUtils.getString("read_user_privacy_version", "");
                            // The privacy version is recorded only when none is stored yet. With
                            // nothing stored and "3" sent, "3" is saved; with "2" stored, a later
                            // "3" leaves "2".
                            if (StringUtils2.isBlank(readUserPrivacyVersion)) {
                                PrefsUtils.putString("read_user_privacy_version", userPrivacyVersion);
                            }
                        }

                        if (configJSON.has("my_menu_vip")) {
                            PrefsUtils.putString("my_menu_vip", configJSON.optString("my_menu_vip"));
                        }

                        if (rootJSON.has("allow_entry_popup")) {
                            JSONObject allowEntryPopup = rootJSON.optJSONObject("allow_entry_popup");
                            if (allowEntryPopup != null) {
                                // putStrings takes alternating keys and values, here the switch
                                // and desc fields of allow_entry_popup.
                                PrefsUtils.putStrings("allow_entry_popup_switch", allowEntryPopup.optString("switch"), "allow_entry_popup_desc", allowEntryPopup.optString("desc"));
                            }
                        }

                        if (configJSON.has("my_menu_verify")) {
                            PrefsUtils.putString("my_menu_verify", configJSON.optString("my_menu_verify"));
                        }

                        if (rootJSON.has("friend_tabs")) {
                            PrefsUtils.putString("friend_tabs", rootJSON.optString("friend_tabs"));
                        }

                        // 上报用户活跃时间间隔
                        if (rootJSON.has("report_active_time_interval")) {

                            String reportActiveTimeInterval = rootJSON.optString("report_active_time_interval");
                            PrefsUtils.putString("report_active_time_interval", reportActiveTimeInterval);

                        }

                        // 下载动态资源配置
                        if (configJSON.has("download_resources")) {
                            // The raw download_resources string is passed to
                            // ResourceDownloadManager.loadModels, not stored here.
                            ResourceDownloadManager.getInstance().loadModels(configJSON.optString("download_resources"));
                        }

                        if (configJSON.has("use_screen_adapter")) {
                            PrefsUtils.putString("use_screen_adapter", configJSON.optString("use_screen_adapter"));
                        }
                        if (configJSON.has("screen_adapter_with_system")) {
                            PrefsUtils.putString("screen_adapter_with_system", configJSON.optString("screen_adapter_with_system"));
                        }
                        if (configJSON.has("use_screen_adapter_h5")) {
                            PrefsUtils.putString("use_screen_adapter_h5", configJSON.optString("use_screen_adapter_h5"));
                        }
                        if (rootJSON.has("fix_chat_repeat_join")) {
                            String fixChatRepeatJoin = rootJSON.optString("fix_chat_repeat_join");
                            PreferenceManager2.getInstance().saveString("im_KEY_FIX_CHAT_REPEAT_JOIN", fixChatRepeatJoin);
                        }

                        // 事件打点配置
                        if (rootJSON.has("event_track_config")) {
                            String eventTrackConfig = rootJSON.optString("event_track_config");
                            PreferenceManager2.getInstance().saveString("event_track_config", eventTrackConfig);
                        }

                        // The full body is parsed a second time into an AbcBean, and that one
                        // instance is given to both AbcManager and ApplicationBase.
                        AbcBean abcBean  = new JsonParser().fromJson(body, AbcBean.class);
                        AbcManager.getInstance().setAbcBean(abcBean);
                        ApplicationBase.setAbcBean(abcBean);
                    } else {
                        // A non-zero errno marks the app as not visible and copies no fields.
                        ApplicationBase.isAppVisible = false;
                    }
                    // The raw body is saved for any errno, but only when nothing above has thrown.
                    new ConfigSaver().save(body);

                    // Upgrade.update is a static value. 1 or 2 triggers UserSession.onUpgrade,
                    // after the config has been saved.
                    if (Upgrade.update == 1 || Upgrade.update == 2) {
                        UserSession.onUpgrade();
                    }
                    // The event, with a null payload, is sent last: after the preferences, the
                    // saved body and the upgrade step.
                    EventBus2.getInstance().sendEvent(new EventMessage<>("EVENT_CODE_0087", null));
                } catch (Exception e) {
                    // Failures are only printed and logged. The method still goes on to the friend
                    // request below.
                    e.printStackTrace();
                    AppLog.log("UserLoginBiz","ERROR=="+e.getLocalizedMessage());
                }
            }
        }
        // The friend init request runs whether or not the config request succeeded.
        HttpRequester.HttpResult result = HttpApi.initFriend();
        // Only a successful 200 result stores the body, unparsed. Otherwise the old
        // oneKeyAccostParameters value stays.
        if (result.success && result.statusCode == 200) {
            String body = result.body;
            // getSp_optimize decides which store receives the same key: CacheManager when true,
            // PrefsUtils otherwise.
            if (ApplicationBase.getAfterBean().getSp_optimize()) {
                CacheManager.getInstance().putString("oneKeyAccostParameters", body);
            } else {
                PrefsUtils.putString("oneKeyAccostParameters", body);
            }
        }
    }

    /**
     * Starts all four SDK initialisers without the agreement_dialog_show check used in
     * applyRemoteConfig. Each still applies its own grant or enable-flag check.
     */
    public static void initAllSdks(){
        initYidun();
        initAliRisk();
        initBytedance();
        initTencentGdt();
    }

    /**
     * 启动数美sdk
     */
    public static void initShuMei() {
        // Posted to the main looper like the other SDK starts. Exceptions during setup are logged
        // through AppLog2.error and not rethrown.
        Handler mainHandler = new Handler(Looper.getMainLooper());
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                AppLog.logModule("UserLoginBiz", "数美", "initShuMei");
                try {
                    SmAntiFraud.SmOption option = new SmAntiFraud.SmOption();
                    // These eight names form the set passed to setNotCollect on the option.
                    Set<String> notCollect = new HashSet();
                    notCollect.add("sn");
                    notCollect.add("apps");
                    notCollect.add("riskapp");
                    notCollect.add("adid");
                    notCollect.add("mac");
                    notCollect.add("sensor");
                    notCollect.add("sensorsData");
                    notCollect.add("oaid");
                    option.setNotCollect(notCollect);
                    // Organization, app id, public key and ainfo key are all set on the option
                    // before SmAntiFraud.create, which receives the finished option.
                    option.setOrganization("YOUR_SHUMEI_ORGANIZATION");
                    option.setAppId("default");
                    option.setPublicKey("YOUR_SHUMEI_PUBLIC_KEY");
                    option.setAinfoKey("YOUR_SHUMEI_AINFO_KEY");
                    SmAntiFraud.create(ApplicationBase.instance, option);
                } catch (Exception e) {
                    AppLog2.error("数美", "初始化异常->" + e.getLocalizedMessage());
                }
            }
        });
    }

    /**
     * 启动易盾设备初始化
     */
    public static void initWatchMan() {
        // Posted to the main looper. WatchMan.init receives the app instance, a product id, the
        // conf built here and a result callback.
        Handler mainHandler = new Handler(Looper.getMainLooper());
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                WatchManConf watchManConf = new WatchManConf();
                // The conf turns APK collection on and sensor collection off before it is passed
                // to init.
                watchManConf.setCollectApk(true);
                watchManConf.setCollectSensor(false);
                WatchMan.init(ApplicationBase.instance, "YOUR_YIDUN_PRODUCT_ID", watchManConf, new InitCallback() {
                    @Override
                    public void onResult(int code, String msg) {
                        // The callback logs the code and message it receives before asking
                        // CommonUtils for the token.
                        AppLog.log("UserLoginBiz","init OnResult , code = " + code + " msg = " + msg);
                        // The Yidun token is requested on every result code, not only on
                        // success.
                        CommonUtils.requestYidunToken();
                    }
                });
            }
        });

    }
}
