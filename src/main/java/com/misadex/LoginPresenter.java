/*
 * Connects login and sign-up screens to background tasks and to stored sign-up configuration. Each
 * public constructor binds one view interface and passes it this presenter through setPresenter,
 * leaving the other view fields null. Each task callback checks its view field before forwarding,
 * so results reach only the bound view and are dropped after detachViews. Network work runs
 * through task objects whose callbacks report a result or an ApiError. The config getters read
 * JSON strings from preferences and parse them with JsonParser or org.json, and register sends its
 * outcome to every sign-up view that is set.
 */
package com.misadex;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.obdario.login.data.bean.LoginResultBean;
import com.obdario.login.data.model.EducationConfigModel;
import com.obdario.login.data.model.GenderConfigModel;
import com.obdario.login.data.model.ImageConfigModel;
import com.obdario.login.data.model.InvitionCodeConfigModel;
import com.obdario.login.data.model.NicknameConfigModel;
import com.obdario.me.model.bean.CommonTagBean;
import com.obdario.user.model.UserInfo;
import com.obdario.user.model.UserLoginInfo;
import com.obdario.view.asynctask.CheckLoginAsyncTask;
import com.obdario.view.asynctask.VerifyCodeComparisonAsyncTask;
import com.obdario.view.model.bean.VerifycodeBean;

import java.util.Calendar;

import org.json.JSONObject;

/**
 * 登录注册
 */
public class LoginPresenter implements DetailPresenter {
    /**
     * 生日配置
     */
    private static final String BIRTHDAY_CONFIG = "{}";

    /**
     * Each public constructor sets exactly one of these fields. detachViews clears them all, and a
     * task may finish afterwards, which is why every callback null-checks its view.
     */
    public DataCallback mainView;
    public ResultView registerView;
    public RegisterInfoView registerInfoView;
    public ActionCallback3 registerSuccessView;
    public UserLoginListener loginResultView;
    public VerifyCodeView verifyCodeView;
    public CheckLoginView checkLoginView;

    /**
     * For a presenter that reuses the sign-up config getters with a view of its own
     * (UserDetailPresenterImpl).
     */
    protected LoginPresenter() {
    }

    /**
     * Every constructor calls setPresenter on its argument, so passing null throws a
     * NullPointerException.
     */
    public LoginPresenter(UserLoginListener loginResultView) {
        this.loginResultView = loginResultView;
        this.loginResultView.setPresenter(this);
    }

    public LoginPresenter(DataCallback mainView) {
        this.mainView = mainView;
        this.mainView.setPresenter(this);
    }

    public LoginPresenter(ResultView registerView) {
        this.registerView = registerView;
        this.registerView.setPresenter(this);
    }

    public LoginPresenter(RegisterInfoView registerInfoView) {
        this.registerInfoView = registerInfoView;
        this.registerInfoView.setPresenter(this);
    }

    public LoginPresenter(ActionCallback3 registerSuccessView) {
        this.registerSuccessView = registerSuccessView;
        this.registerSuccessView.setPresenter(this);
    }

    public LoginPresenter(VerifyCodeView verifyCodeView) {
        this.verifyCodeView = verifyCodeView;
        this.verifyCodeView.setPresenter(this);
    }

    public LoginPresenter(CheckLoginView checkLoginView) {
        this.checkLoginView = checkLoginView;
        this.checkLoginView.setPresenter(this);
    }

    /**
     * 登录接口
     */
    @Override
    public void login(String token, String processId, String authCode, String operatorToken, String operator) {
        // A null result is dropped on success; a failure goes to the login view's attachView.
        new LoginTask(new ResultCallback7<UserLoginInfo>() {
            @Override
            public void onSuccess(UserLoginInfo result) {
                if (result != null) {
                    if (loginResultView != null) {
                        loginResultView.onUserLoginInfo(result);
                    }
                }
            }

            @Override
            public void onFailure(ApiError e) {
                if (loginResultView != null) {
                    loginResultView.attachView(e);
                }
            }
        }, token, processId, authCode, operatorToken, operator).execute();
    }

    /**
     * One-key login: the carrier token (and the operator fields the SDK gives) go to the flash
     * login; the result reaches the login view.
     */
    public void loginByToken(String token, String processId, String authCode, String operatorToken, String operator) {
        login(token, processId, authCode, operatorToken, operator);
    }

    /**
     * Reports a failed one-key login step to the server, off the main thread.
     */
    public void reportError(final String message, final String loginType) {
        // Starts a new thread for each call, and nothing waits for or checks the report's outcome.
        new Thread(new Runnable() {
            @Override
            public void run() {
                HttpApi.reportFlashLoginError(message, loginType);
            }
        }).start();
    }

    /**
     * Sends the SMS (or, with codeType "2", voice) code for the phone number.
     */
    public void sendVerifyCode(String phoneNum, String smsType, String codeType) {
        // Argument order matches requestVerifyCode, whose result reaches verifyCodeView.
        requestVerifyCode(phoneNum, smsType, codeType);
    }

    /**
     * Checks the code the user typed for the phone number.
     */
    public void submitLogin(String areaCode, String phoneNum, String smsType, String verifyCode) {
        // Reorders the arguments into compareVerifyCode's (phone, area, token, code) order,
        // passing smsType in the verifyToken slot.
        compareVerifyCode(phoneNum, areaCode, smsType, verifyCode);
    }

    public void release() {
        // Only clears view references. Tasks already running still finish, and their callbacks
        // then find null views.
        detachViews();
    }

    /**
     * 根据手机号查询，结果回传昵称
     */
    @Override
    public void checkPhoneNumber(String phoneNum) {
        // On success, the result's nickname goes to registerView.onError; a failure goes to
        // attachView.
        new LoginTask2(phoneNum, new ResultCallback7<LoginResultBean>() {
            @Override
            public void onSuccess(LoginResultBean result) {
                if (registerView != null) {
                    registerView.onError(result.nickname);
                }
            }

            @Override
            public void onFailure(ApiError e) {
                if (registerView != null) {
                    registerView.attachView(e);
                }
            }
        }).executeTask();
    }

    /**
     * 校验验证码
     */
    @Override
    public void compareVerifyCode(String phoneNum, String areaCode, String verifyToken, String verifyCode) {
        // The result is forwarded only when it is a VerifyCodeComparisonBean. Any other type,
        // including null, is ignored.
        new VerifyCodeComparisonAsyncTask(new AsyncTaskCallback() {
            @Override
            public void doAfterAscTask(BaseBean result) {
                if (verifyCodeView != null) {
                    if (result instanceof VerifyCodeComparisonAsyncTask.VerifyCodeComparisonBean) {
                        VerifyCodeComparisonAsyncTask.VerifyCodeComparisonBean bean = (VerifyCodeComparisonAsyncTask.VerifyCodeComparisonBean) result;
                        verifyCodeView.onVerifyCodeCompared(bean);
                    }
                }
            }
        }).executeTask(phoneNum, areaCode, verifyToken, verifyCode);
    }

    /**
     * 获取验证码
     */
    @Override
    public void requestVerifyCode(String phoneNum, String smsType, String codeType) {
        // The first task argument is passed as empty. Results that are not a VerifycodeBean,
        // including null, are dropped.
        new VerifyTask(new AsyncTaskCallback() {
            @Override
            public void doAfterAscTask(BaseBean result) {
                if (verifyCodeView != null) {
                    if (result instanceof VerifycodeBean) {
                        VerifycodeBean bean = (VerifycodeBean) result;
                        verifyCodeView.onVerifyCodeResult(bean);
                    }
                }
            }
        }).executeTask("", phoneNum, smsType, codeType);
    }

    /**
     * 注册接口
     */
    @Override
    public void register(final String registerStatus, UserInfo data) {
        // sex stays 0 unless registerStatus is "1", in which case it is read from preferences.
        int sex = 0;
        if ("1".equals(registerStatus)) {
            sex = PreferenceHelper2.getInstance().getInt2("login_KEY_REGISTER_INFO_A");
        } else if ("3".equals(registerStatus)) {
        }
        // Success and failure each reach every sign-up view still bound, in this order: success
        // view, register view, info view.
        new RegisterTask(registerStatus, sex, data, new ResultCallback7<LoginResultBean>() {
            @Override
            public void onSuccess(LoginResultBean result) {
                if (registerSuccessView != null) {
                    registerSuccessView.onSuccess();
                }
                if (registerView != null) {
                    registerView.onSuccess();
                }
                if (registerInfoView != null) {
                    registerInfoView.onSuccess();
                }
            }

            @Override
            public void onFailure(ApiError e) {
                if (registerSuccessView != null) {
                    registerSuccessView.attachView(e);
                }
                if (registerView != null) {
                    registerView.attachView(e);
                }
                if (registerInfoView != null) {
                    registerInfoView.attachView(e);
                }
            }
        }).executeTask();
    }

    @Override
    public void start() {}

    @Override
    public void detachViews() {
        if (registerView != null) {
            registerView = null;
        }
        if (registerInfoView != null) {
            registerInfoView = null;
        }
        if (registerSuccessView != null) {
            registerSuccessView = null;
        }
        if (mainView != null) {
            mainView = null;
        }
        if (loginResultView != null) {
            loginResultView = null;
        }
        if (verifyCodeView != null) {
            verifyCodeView = null;
        }
        if (checkLoginView != null) {
            checkLoginView = null;
        }
    }

    /**
     * 后台配置生日
     */
    @Override
    public String getDefaultBirthday(String sex) {
        // Stays "" if JSON parsing throws, because the catch below swallows the error.
        String birthday = "";
        // The default "{}" doubles as a sentinel: a missing key, or a stored literal "{}", selects
        // the computed fallback below instead of parsing.
        String birthdayConfigJson = PreferenceHelper2.getInstance().getStringWithDefault("login_KEY_CONFIG_BIRTHDAY_CFG", BIRTHDAY_CONFIG);
        JSONObject jsonObject;
        try {
            if (!BIRTHDAY_CONFIG.equals(birthdayConfigJson)) {
                jsonObject = new JSONObject(birthdayConfigJson);
                // A man reads "boy", a woman reads "girl", and any other value, including null,
                // reads "all". A missing key yields "".
                if (UserInfo.MAN.equals(sex)) {

                    birthday = jsonObject.optString("boy", "");
                } else if (UserInfo.WOMAN.equals(sex)) {

                    birthday = jsonObject.optString("girl", "");
                } else {
                    birthday = jsonObject.optString("all", "");
                }
            } else {

                // Only the year is fixed (1993 for a man, 1996 for a woman, 1995 otherwise). It is
                // followed by today's month and day, formatted with the "MM" and "dd" patterns.
                if (UserInfo.MAN.equals(sex)) {
                    birthday = "1993-"
                            + Stopwatch.formatCalendar(Calendar.getInstance(),
                            "MM")
                            + "-"
                            + Stopwatch.formatCalendar(
                            Calendar.getInstance(), "dd");
                } else if (UserInfo.WOMAN.equals(sex)) {
                    birthday = "1996-"
                            + Stopwatch.formatCalendar(Calendar.getInstance(),
                            "MM")
                            + "-"
                            + Stopwatch.formatCalendar(
                            Calendar.getInstance(), "dd");
                } else {
                    birthday = "1995-"
                            + Stopwatch.formatCalendar(Calendar.getInstance(),
                            "MM")
                            + "-"
                            + Stopwatch.formatCalendar(
                            Calendar.getInstance(), "dd");
                }
            }
        } catch (Exception e) {
        }
        return birthday;
    }

    /**
     * 性别信息
     */
    @Override
    public GenderConfigModel getGenderConfig() {
        String sexMsg = LoginPrefs.getInstance().getSexConfigMsg();
        if (StringUtils.isNotEmpty(sexMsg)) {
            try {
                // Needs a "boy" and a "girl" object, each with "msg" and "type". org.json's get
                // methods throw on any missing key, and the catch turns that into null, as an
                // empty stored string also does.
                JSONObject jsonObject = new JSONObject(sexMsg);
                GenderConfigModel model = new GenderConfigModel();
                JSONObject boyObject = jsonObject.getJSONObject("boy");
                model.setBoyMsg(boyObject.getString("msg"));
                model.setBoyType(boyObject.getString("type"));
                JSONObject girlObject = jsonObject.getJSONObject("girl");
                model.setGirlMsg(girlObject.getString("msg"));
                model.setGirlType(girlObject.getString("type"));
                return model;
            } catch (Exception e) {

            }
        }
        return null;
    }

    /**
     * 推荐码配置信息
     */
    @Override
    public InvitionCodeConfigModel getInvitationCodeConfig() {
        // Returns null when nothing is stored, so callers must handle a missing config.
        String configJson = PreferenceHelper2.getInstance().getStringWithDefault("login_KEY_CONFIG_INVITATION_CODE_CFG", "");
        if (!StringHelper.isEmpty(configJson)) {
            return new JsonParser().fromJson(configJson, InvitionCodeConfigModel.class);
        }
        return null;
    }

    /**
     * 教育配置信息
     */
    @Override
    public EducationConfigModel getEducationConfig() {
        String eduMsg = PreferenceHelper2.getInstance().getStringWithDefault("login_KEY_REGISTER_EDUCATION_CONFIG", "");
        if (StringUtils.isNotEmpty(eduMsg)) {
            JsonParser parser = new JsonParser();
            // Unlike the other config getters, this one never returns null: an empty config or a
            // null parse result falls back to a fresh EducationConfigModel.
            EducationConfigModel model = parser.fromJson(eduMsg, EducationConfigModel.class);
            if (model != null) {
                return model;
            }
        }
        return new EducationConfigModel();
    }

    /**
     * 昵称配置信息
     */
    @Override
    public NicknameConfigModel getNicknameConfig() {
        // Same pattern as getInvitationCodeConfig: null when nothing is stored.
        String configJson = PreferenceHelper2.getInstance().getStringWithDefault("login_KEY_CONFIG_NICKNAME_CFG", "");
        if (!StringHelper.isEmpty(configJson)) {
            return new JsonParser().fromJson(configJson, NicknameConfigModel.class);
        }
        return null;
    }

    /**
     * 头像配置信息
     */
    @Override
    public ImageConfigModel getImageConfig() {
        String configJson = PreferenceHelper2.getInstance().getStringWithDefault("login_KEY_CONFIG_IMAGE_CFG", "");
        if (!StringHelper.isEmpty(configJson)) {
            return new JsonParser().fromJson(configJson, ImageConfigModel.class);
        }
        return null;
    }

    /**
     * 通用标签
     */
    @Override
    public void loadCommonTags(String area_code, String action) {
        new CommonTagTask(new ResultCallback7<CommonTagBean>() {
            @Override
            public void onSuccess(CommonTagBean result) {

            }

            @Override
            public void onFailure(ApiError e) {

            }
        }, area_code, action).executeTask();
    }

    /**
     * 登录检查
     */
    @Override
    public void checkLogin(String telephone, String verifyId) {
        // Sends the phone number and this device's id. The raw BaseBean result, whatever its type,
        // goes to checkLoginView.
        new CheckLoginAsyncTask(new AsyncTaskCallback() {
            @Override
            public void doAfterAscTask(BaseBean returnObj) {
                if (checkLoginView != null) {
                    checkLoginView.onCheckLoginResult(returnObj);
                }
            }
        }, telephone, DeviceInfo.getDeviceId()).executeTask();
    }
}
