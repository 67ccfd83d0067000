/*
 * Drives the SMS verification-code screen for four flows chosen by the "type_code" extra:
 * registration (1), a code check before setting a password (2), password reset (3) and code login
 * (4). A code is requested on entry and again from the resend button. Task results come back
 * through doAfterAscTask, which on a successful send starts a 30-second ResendTimer; when that
 * timer finishes after the third send, the button switches to a voice-call request. Typing the
 * fourth character dispatches the code to the flow's task or HTTP request. Login and register
 * responses arrive on OkHttp callbacks, are handed to the UI thread, and on success store the
 * session in preferences, ApplicationBase and AppConfig before the screen opens the main page and
 * finishes.
 */
package com.obdario.login.activity;

import com.misadex.ConfigSaver;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.rensavio.obdario.commonlibrary.view.dialog.DialogEnum;
import com.makx.liv.R;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.AppLogs;
import com.obdario.user.model.UserLoginInfo;
import com.obdario.view.activity.MainTabActivity;
import com.obdario.view.asynctask.VerifyCodeComparisonAsyncTask;
import com.obdario.view.custom.LoginRegisterTitleView;
import com.obdario.view.model.bean.VerifycodeBean;
import com.tencent.bugly.crashreport.CrashReport;
import com.dorrerel.http.MyCrpty;
import com.dorrerel.interfaces.DorrerelInterface;
import com.dorrerel.tools.SharePreferenceHelp;
import com.misadex.ToastHelper;
import com.misadex.UserAccountHelper;
import com.misadex.AppLog;
import com.misadex.ResponseParser;
import com.misadex.BroadcastActions;
import com.misadex.StringUtils;
import com.misadex.KeyboardUtil;
import com.misadex.ErrorToast;
import com.misadex.SimpleTextWatcher;
import com.misadex.StringUtils;
import com.misadex.PrefsUtils;
import com.misadex.PreferenceManager2;
import com.misadex.PermissionUtil;
import com.misadex.EventBus2;
import com.misadex.DeviceUtils2;
import com.misadex.EventMessage;
import com.misadex.UserLoginBiz;
import com.misadex.DeviceInfo;
import com.misadex.DeviceIdUtils;
import com.misadex.ResetPasswordTask;
import com.misadex.BroadcastSender;
import com.misadex.CommonDialog;
import com.misadex.ApiRequests;
import com.misadex.CommonUtils;
import com.misadex.VerifyTask;
import com.misadex.HttpNet;
import com.misadex.PushRegistrar;
import com.misadex.ClickUtils;
import com.misadex.AppInfo2;
import com.misadex.StatisticsUtil;
import com.misadex.NavigationHelper;
import com.misadex.AsyncTaskCallback;
import com.misadex.FontScaleManager;
import com.misadex.StringUtils2;
import com.misadex.AppConfig;
import com.misadex.HttpSender;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * 验证码
 */

public class LoginEnterCodeActivity extends BaseLoginActivity implements View.OnClickListener, AsyncTaskCallback {
    /**
     * Header view. Its logo line carries the tip text, which doAfterAscTask replaces with the
     * voice-call notice after a voice send.
     */
    public LoginRegisterTitleView titleView;
    public EditText codeInput; // 验证码输入框
    public TextView resendButton; // 倒计时，重新发送验证码按钮
    public ImageView clearButton; // 清除按钮
    /**
     * Taken from the "username" extra. It is sent as the mobile number in every request and handed
     * on to the password, login and main screens.
     */
    public String phone; // 手机号
    /**
     * Taken from the "key_password" extra and may be null. Callers wrap it with nullToEmpty before
     * encrypting it or passing it to the reset task.
     */
    public String password; // 密码
    /**
     * Defaults to 2 when the extra is absent. Any value outside 1 to 4 makes both sending and
     * typing a code do nothing.
     */
    public int codeType; // 验证码类型 1：注册；4：登录
    /**
     * Set only by sendVerifyCode: type 2 gives "2", type 1 gives "1", type 3 gives "4" and type 4
     * gives "1". It stays null until the first send, and the reset task, loginByCode and
     * loginByPassword read it afterwards.
     */
    public String smsType; // 短信类型
    /**
     * Holds the last complete four-character entry. Clearing the input does not reset it.
     */
    public String verifyCode; // 验证码
    /**
     * Computed once in initView. It is restored on the logo after every send that was not a voice
     * request.
     */
    public String tipText;
    public String userPhone;
    /**
     * Null whenever no countdown is running. cancelCountDown and ResendTimer.onFinish both return
     * it to null.
     */
    public ResendTimer countDownTimer; // 倒计时
    /**
     * Counts every send, including the automatic one on entry. canRetry compares it against 2 to
     * decide between a normal resend and a voice request.
     */
    public int retryCount = 0; // 重试次数
    /**
     * Shared by the callbacks of all three HTTP requests. Each response overwrites it on the
     * network thread, then replaces it with the signature-checked body on the UI thread.
     */
    public String responseBody;

    @Override
    public void onCreate( Bundle savedInstanceState ) {
        // readIntentExtras must run before initView, which reads codeType and userPhone. initView
        // must run before initData, because sendVerifyCode reads resendButton's text and would
        // fail on a null view.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_enter_code); // 验证码输入界面

        readIntentExtras();
        initView();
        initData();
        // 弹出键盘
        codeInput.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Posted 200 ms later on the input's queue instead of being called directly, so
                // the keyboard is requested after the freshly inflated layout is attached.
                KeyboardUtil.showKeyboard(LoginEnterCodeActivity.this, codeInput);
            }
        }, 200);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Fires on every resume, not once per creation, so coming back from the password screen
        // records another page show.
        StatisticsUtil.onEvent(StatisticsUtil.verificationCodePageShow);
    }

    public final void readIntentExtras() {
        phone = getIntent().getStringExtra("username");
        password = getIntent().getStringExtra("key_password");
        // A missing extra falls back to 2, the check-then-set-password flow.
        codeType = getIntent().getIntExtra("type_code", 2);
        // Kept apart from phone and used only to build the tip text.
        userPhone = getIntent().getStringExtra("userphone");
    }

    /**
     * 初始化控件
     */
    public final void initView() {
        // 标题部分
        titleView = findViewById(R.id.loginRegisterTitleView);
        titleView.setTitle("输入验证码");
        // The reset flow (3) always shows a fixed security prompt and never shows a number. The
        // other flows show the number only when the "userphone" extra is non-empty.
        if (codeType == 3) {
            tipText = "为了保障您的账号安全，请输入验证码";
        } else {
            if (TextUtils.isEmpty(userPhone)) {
                tipText = "验证码已发送至您的手机";
            } else {
                tipText = "验证码已发送至 +86 " + userPhone;
            }
        }
        // Greys the tip line. setLogo below sets only its text.
        titleView.getTv_logo().setTextColor(Color.parseColor("#969BA7"));
        titleView.setLogo(tipText);

        // The clear icon clears the input through onClick. The watcher hides it whenever the input
        // becomes empty.
        clearButton = findViewById(R.id.iv_clear);
        clearButton.setOnClickListener(this);

        // 验证码输入框
        codeInput = findViewById(R.id.et_code);
        // Attached before initData sends the first code, so input typed at any time is caught.
        addCodeWatcher();

        // 重新发送验证码按钮
        resendButton = findViewById(R.id.tv_next);
        resendButton.setOnClickListener(this);
    }

    /**
     * 进入页面即发送验证码
     */
    public final void initData() {
        // The automatic send on entry makes retryCount 1. The first countdown then ends with a
        // normal resend label rather than the voice option.
        sendVerifyCode();
    }

    /**
     * 为验证码输入框添加文字变化监听器
     */
    public final void addCodeWatcher() {
        codeInput.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged( Editable editable ) {
                super.afterTextChanged(editable);
                // An empty input only hides the clear icon. Lengths 1 to 3 (and anything but 4) do
                // nothing, so the code is submitted only when the fourth character lands. Deleting
                // one character and retyping it submits again.
                if (editable != null && editable.length() > 0) {
                    if (editable.length() == 4) { // 验证码只有四位
                        verifyCode = editable.toString(); // 记录验证码
                        // Check flow. A progress dialog is shown, then the comparison task
                        // receives an empty first argument, the phone, "2" and the code. Its
                        // VerifyCodeComparisonBean result comes back through doAfterAscTask.
                        if (codeType == 2) {
                            showCustomizeDialog();
                            VerifyCodeComparisonAsyncTask task = new VerifyCodeComparisonAsyncTask(
                                    LoginEnterCodeActivity.this);
                            task.executeTask(new String[]{"", phone,
                                    "2", verifyCode});
                        } else if (codeType == 1) { // 注册验证码
                            // Registration shows no dialog here. submitVerifyCode runs its own
                            // network and empty checks first and shows the dialog itself.
                            submitVerifyCode();
                        } else if (codeType == 3) {
                            showCustomizeDialog();
                            // The reset task gets the code through its constructor and the smsType
                            // set by the last send, which is "4" for this flow. A null password is
                            // sent as an empty string.
                            ResetPasswordTask resetPasswordTask = new ResetPasswordTask(
                                    LoginEnterCodeActivity.this, verifyCode);
                            resetPasswordTask.setSmsType(smsType);
                            resetPasswordTask.executeTask(new String[]{"", phone,
                                    StringUtils.nullToEmpty(password)});
                        } else if (codeType == 4) { // 登录验证码
                            showCustomizeDialog();
                            // The dialog shown here is dismissed by loginByCode's failure or
                            // response callbacks.
                            loginByCode(verifyCode);
                        }
                    }
                } else {
                    clearButton.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * 处理点击事件
     *
     * @param v 被点击的控件
     */
    @Override
    public void onClick( View v ) {
        // Dispatch is by view id, and only the two ids registered in initView reach here.
        switch (v.getId()) {
            case R.id.iv_clear: // 清除
                // Setting empty text fires the watcher's empty branch, which also hides the clear
                // icon.
                codeInput.setText("");
                break;
            case R.id.tv_next: // 重新发送验证码
                // Drops taps that come too quickly one after another. During a countdown the
                // button is also disabled by each onTick.
                if (ClickUtils.isFastClick()) {
                    return;
                }
                StatisticsUtil.onEvent(StatisticsUtil.verificationCodeResend);
                // Resending bumps retryCount. The label at that moment decides whether a voice or
                // a text code is requested.
                sendVerifyCode();
                break;
        }
    }

    /**
     * 发送验证码，可重复发送
     */
    public final void sendVerifyCode() {
        // Incremented before the type check, so a codeType outside 1 to 4 still counts a try even
        // though nothing is sent.
        retryCount++;
        if (codeType == 2) {
            smsType = "2";
            VerifyTask verifyTask = new VerifyTask(this);
            // The last argument is "2" when the button reads "语音收听", otherwise "1". Example: after
            // the entry send (count 1) and two taps (count 3), the timer ends showing "语音收听", so
            // the fourth send (count 4) asks for voice.
            verifyTask.executeTask(new String[]{"", phone, smsType, "语音收听".equals(resendButton.getText().toString()) ? "2" : "1"});
        } else if (codeType == 1) { // 注册验证码
            smsType = "1";
            VerifyTask verifyTask = new VerifyTask(this);
            verifyTask.executeTask(new String[]{"", phone, smsType, "语音收听".equals(resendButton.getText().toString()) ? "2" : "1"});
        } else if (codeType == 3) {
            // Reset uses "4". The same value later reaches ResetPasswordTask through setSmsType.
            smsType = "4";
            VerifyTask verifyTask = new VerifyTask(this);
            verifyTask.executeTask(new String[]{"", phone, smsType, "语音收听".equals(resendButton.getText().toString()) ? "2" : "1"});
        } else if (codeType == 4) {
            // Code login shares "1" with registration. loginByCode forwards it as "smstype".
            smsType = "1";
            VerifyTask verifyTask = new VerifyTask(this);
            verifyTask.executeTask(new String[]{"", phone, smsType, "语音收听".equals(resendButton.getText().toString()) ? "2" : "1"});
        }
    }

    @Override
    public void doAfterAscTask( BaseBean baseBean ) {
        // Dismissed for every result type, because the tasks for the check and reset flows show
        // the dialog before they start.
        dismissCustomizeDialog();

        if (baseBean instanceof VerifycodeBean) {
            // 发送验证码
            if (baseBean.getErrno() == 0) {
                // The old timer is stopped before the new one is made, so only one timer writes
                // the button label.
                cancelCountDown();
                // 30000 ms in 1000 ms steps gives about thirty label updates before onFinish
                // re-enables the button.
                countDownTimer = new ResendTimer(30000, 1000);
                countDownTimer.start();

                String logo;
                // Read right after start(). CountDownTimer delivers its first tick through its
                // handler, so the label still reflects how this send was requested.
                if ("语音收听".equals(resendButton.getText().toString())) {
                    logo = "已向您的手机呼出语音验证码电话";
                } else {
                    logo = tipText;
                }
                titleView.setLogo(logo);
            }
            // The server content is shown for success and failure alike. On failure no timer
            // starts and the button keeps its current state.
            ErrorToast.show(baseBean.getContent());
        } else if (baseBean instanceof VerifyCodeComparisonAsyncTask.VerifyCodeComparisonBean) {
            if (baseBean.getErrno() == 0) {
                // 验证码正确跳转设置密码界面
                Intent intent = new Intent(LoginEnterCodeActivity.this, LoginEnterPasswordActivity.class);
                intent.putExtra("username", phone);
                intent.putExtra("verifycode", verifyCode);
                intent.putExtra("type_password", 2);
                // This activity is not finished, so going back from the password screen returns
                // here.
                startActivity(intent);
            } else {
                // 验证码错误
                codeInput.setText("");
                ErrorToast.show(baseBean.getContent());
            }
        } else if (baseBean instanceof UserLoginInfo) {
            // Dispatches on the server errno. Only 0 navigates. 612 opens the appeal dialog, and
            // every other code just shows the content.
            UserLoginInfo info = (UserLoginInfo) baseBean;
            switch (info.getErrno()) {
                case 0:
                    // Written synchronously, before any navigation starts.
                    PreferenceManager2.getInstance().putIntSync("login_KEY_LAST_OTHER_LOGIN_TYPE", 0);

                    // An "isblank" of 0, which is also the default when unset, opens
                    // MainTabActivity directly. Any other value goes through NavigationHelper.
                    if (ApplicationBase.defaultPrefs.getInt("isblank", 0) == 0) {
                        startActivity(new Intent(LoginEnterCodeActivity.this, MainTabActivity.class));
                    } else {
                        NavigationHelper.openMainPage(LoginEnterCodeActivity.this);
                    }
                    // The event is sent and the activity finished on both paths.
                    EventBus2.getInstance().sendEvent(new EventMessage<>("EVENT_CODE_0024"));
                    finish();
                    break;
                case 403:
                    ErrorToast.show(info.getContent());
                    break;
                case 305:
                    ErrorToast.show(info.getContent());
                    break;
                case 312:
                    ErrorToast.show(info.getContent());
                    break;
                case 612:
                    // Code 612 opens the non-cancelable dialog that offers an appeal link instead
                    // of a toast.
                    showWarningDialog(info.getContent());
                    break;
                default:
                    ErrorToast.show(info.getContent());
                    break;
            }
        }
    }

    /**
     * 取消倒计时计时器
     */
    public final void cancelCountDown() {
        // Safe to call repeatedly: the null check skips the work when no timer exists.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    /**
     * 倒计时计时器
     */
    public class ResendTimer extends CountDownTimer {

        /**
         * Not static, because its callbacks write resendButton and call canRetry on this activity.
         */
        public ResendTimer( long millisInFuture, long countDownInterval ) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // Clears the field so the next successful send finds nothing to cancel.
            cancelCountDown();
            // Trace: after the entry send retryCount is 1, so canRetry is true and the label reads
            // "重新发送". After the third send it is 3, canRetry is false, and it reads "语音收听".
            resendButton.setText(canRetry() ? "重新发送" : "语音收听");
            resendButton.setEnabled(true);
        }

        @Override
        public void onTick( long l ) {
            // Integer division truncates. Example: 29,600 ms left shows 29 seconds. Disabling on
            // each tick keeps the button locked for the whole countdown.
            resendButton.setText("重新获取（" + (l / 1000) + "秒）");
            resendButton.setEnabled(false);

        }
    }

    /**
     * 是否还可以继续重试
     *
     * @return 重试次数未达到三次返回True, 否则返回False
     */
    public final boolean canRetry() {
        // True for counts 0 to 2, which covers the entry send and two manual resends.
        return retryCount <= 2;
    }

    /**
     * 验证码登录
     *
     * @param verifyCode 验证码
     */
    public final void loginByCode( final String verifyCode ) {
        // The outer try covers only building and dispatching the request. Failures inside the
        // callbacks are caught and logged separately.
        try {
            // Stored before the request, whatever its outcome.
            PrefsUtils.putBoolean("last_login_type", false);
            String mobile = StringUtils.nullToEmpty(phone);
            String pswd = StringUtils.nullToEmpty(password);
            String token;
            AppLog.debugTag("HWPushMsgReceiver", "PushRegister.PUSH_TOKEN=10=" + PushRegistrar.pushToken);

            // A null push token becomes empty. Java string concatenation would otherwise insert
            // the text "null" into the signature input.
            token = PushRegistrar.pushToken == null ? "" : PushRegistrar.pushToken;
            String mac = AppInfo2.getMac();
            String encryPwd = MyCrpty.serverCrptyEncrypt(pswd, "ENC_KEY_PLACEHOLDER");
            String udid = DeviceInfo.getUdid();
            String imei = DeviceInfo.getImei();
            String imsi = DeviceInfo.getImsi();
            // Same reason: a null IMSI would add "null" to the signed string.
            if (imsi == null) {
                imsi = "";
            }
            // The signature input is mobile, encrypted password, udid, imei, mac, imsi and the raw
            // push token, in that order. Changing the order or any part changes the result.
            String pwd = mobile + encryPwd + udid + imei + mac + imsi + token;
            // Computed as MD5(MD5(concatenation) + key). The two hashes must be nested in this
            // order.
            String pwdResult = MyCrpty.MD5(MyCrpty.MD5(pwd) + "ENC_KEY_PLACEHOLDER");
            try {
                // Encoded only after the signature is built, so the signature uses the raw token
                // while the URL carries the encoded one. UTF-8 is always supported, so the catch
                // leaves the raw token in practice.
                token = URLEncoder.encode(token, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            // Login parameters go in the query string with an empty areacode, the password
            // encrypted with the same call as above, and checksn fixed at 0.
            String url = "https://user." + ApiRequests.getBaseHost() + "/login.php?areacode="
                    + "&mobile=" + mobile + "&password=" + MyCrpty.serverCrptyEncrypt(pswd, "ENC_KEY_PLACEHOLDER")
                    + "&udid=" + udid + "&imei=" + imei + "&imsi=" + imsi
                    + "&mac=" + mac + "&iphone_token=" + token + "&pwd=" + pwdResult + "&checksn=" + 0;

            // Device identifiers and flags travel separately from the query string, in the
            // parameter list given to HttpSender.
            HttpNet.ParamList list = new HttpNet.ParamList();
            list.put("did", CommonUtils.getCachedValue());
            list.put("deviceToken", DeviceIdUtils.getDeviceId());
            list.put("oaid", DeviceIdUtils.getOaid());
            // The verifycode parameter is present for every call from the watcher, since the code
            // there is four characters.
            if (!StringUtils.isEmpty(verifyCode)) {
                list.put("verifycode", verifyCode);
            }
            // smstype is omitted only if no send has run yet to set it.
            if (StringUtils2.isNotEmpty(smsType)) {
                list.put("smstype", smsType);
            }
            // Reports the shared permission flag as "1" or "0".
            if (PermissionUtil.granted) {
                list.put("p", "1");
            } else {
                list.put("p", "0");
            }

            // OkHttp runs these callbacks on a background thread, so every UI change below is
            // wrapped in runOnUiThread.
            HttpSender.request(url, list,
                    new Callback() {
                        @Override
                        public void onFailure(Call call, IOException e) {
                            // Any transport failure dismisses the dialog and shows the generic
                            // network error, whatever the cause.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    dismissCustomizeDialog();
                                    ErrorToast.show("网络异常");
                                }
                            });
                        }

                        @Override
                        public void onResponse(Call call, Response response) throws IOException {
                            // The body is read here, off the UI thread, because OkHttp's string()
                            // does blocking I/O and a body can be read only once. A missing
                            // response or body becomes an empty string.
                            responseBody = response != null && response.body() != null ? response.body().string() : "";
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    dismissCustomizeDialog();
                                    try {
                                        // The signature-checked result replaces the raw body. An
                                        // empty result skips all handling silently, after the
                                        // dialog is already gone.
                                        responseBody = HttpNet.verifyResponseSignature(responseBody);
                                        if (StringUtils.isNotEmpty(responseBody)) {
                                            JSONObject jsonObject = ResponseParser.parseJsonObject(responseBody, false);
                                            if (jsonObject != null) {
                                                // A missing errno gives -1, which falls into the
                                                // default branch and shows the content as an error.
                                                int errno = ResponseParser.getInt(jsonObject, "errno", -1);
                                                String content = ResponseParser.getString(jsonObject, "content");
                                                switch (errno) {
                                                    case 0:
                                                        // An exception anywhere in the success path is
                                                        // logged, and navigation and finish are skipped.
                                                        try {
                                                            UserLoginInfo info = new UserLoginInfo();
                                                            info.errno = errno;
                                                            info.content = content;
                                                            String userid = ResponseParser.getString(jsonObject, "userid");
                                                            String token = ResponseParser.getString(jsonObject, "token");
                                                            String isBlank = ResponseParser.getString(jsonObject, "isblank");
                                                            String gender = ResponseParser.getString(jsonObject, "gender");
                                                            String avatar = ResponseParser.getString(jsonObject, "avatar");
                                                            String isPassword = ResponseParser.getString(jsonObject, "reset_pw");
                                                            // This local shadows the field and holds the
                                                            // server's encrypted password. It is decrypted into
                                                            // passwordStr just below.
                                                            String password = ResponseParser.getString(jsonObject,"password");
                                                            String fontSize = ResponseParser.getString(jsonObject, "font_size");
                                                            String nearList = ResponseParser.getString(jsonObject, "nearlist");
                                                            String blogTabs =
                                                                    ResponseParser.getString(jsonObject, "blog_tabs");

                                                            String passwordStr = MyCrpty.serverCrptyDecryp(password,
                                                                    "ENC_KEY_PLACEHOLDER");
                                                            // Session state is written only when both userid and
                                                            // token are non-empty. The navigation after this
                                                            // block runs either way.
                                                            if (!StringUtils.isEmpty(userid) && !StringUtils.isEmpty(token)) {
                                                                info.setUserCountry("");
                                                                info.setLoginUserName(phone);
                                                                info.setUserPassword(passwordStr);
                                                                info.setUserid(userid);
                                                                info.setToken(token);
                                                                info.setGender(gender);
                                                                info.setAvatar(avatar);
                                                                info.setIsblank(isBlank);
                                                                info.setFont_size(fontSize);
                                                                // Every gender other than "1", including an empty
                                                                // one, stores isGirl as true.
                                                                PrefsUtils.putBoolean(
                                                                        "isGirl",
                                                                        !"1".equals(gender));
                                                                // commit() writes synchronously, so the "isblank"
                                                                // check before navigation reads this value. When
                                                                // this block is skipped, that check reads the
                                                                // previously stored flag.
                                                                ApplicationBase.defaultPrefs.edit().putInt("isblank",
                                                                        StringUtils.parseBlankFlag(isBlank)).commit();

                                                                // Saves an empty area, the phone and the decrypted
                                                                // password in a single call of key/value pairs.
                                                                SharePreferenceHelp.getInstance(
                                                                        ApplicationBase.instance).setStringValue(
                                                                        "setArea", "",
                                                                        "setUserName", phone,
                                                                        "setPassword", passwordStr);
                                                                // 0表示已设置过登录密码
                                                                PreferenceManager2.getInstance().putBooleanSync("login_set_password", TextUtils.equals("0", isPassword));

                                                                // The global session must be set first, because the
                                                                // next lines read the user id and token back through
                                                                // getUserLoginInfo.
                                                                ApplicationBase.userLoginInfo = info;
                                                                SharePreferenceHelp.getInstance(ApplicationBase.instance).setStringValue("userid", ApplicationBase.getUserLoginInfo().getUserid());
                                                                // The nearby-list and tab settings are overwritten
                                                                // only when the server sends them. Otherwise earlier
                                                                // values stay.
                                                                if (StringUtils2.isNotEmpty(nearList)) {
                                                                    PrefsUtils.putString("nearlist_1114", nearList);
                                                                }
                                                                if (StringUtils2.isNotEmpty(blogTabs)) {
                                                                    PrefsUtils.putString("dynamiclist_type", blogTabs);
                                                                }

                                                                // AppConfig takes the user id and token from the
                                                                // session object just stored.
                                                                AppConfig
                                                                        .getInstance()
                                                                        .setUserId(
                                                                                ApplicationBase.getUserLoginInfo()
                                                                                        .getUserid());
                                                                AppConfig
                                                                        .getInstance()
                                                                        .setToken(
                                                                                ApplicationBase.getUserLoginInfo()
                                                                                        .getToken());
                                                                // Signs in to the SIP service with the phone, token
                                                                // and user id from the new session.
                                                                DorrerelInterface.loginSip(
                                                                        info.getLoginUserName(),
                                                                        info.getToken(),
                                                                        info.getUserid());
                                                                UserLoginBiz userLoginBiz = new UserLoginBiz();
                                                                // An existing record for the same user id is
                                                                // updated. Any other user id gets a new saved
                                                                // record.
                                                                if (userLoginBiz.isCurrentUser(info
                                                                        .getUserid())) {
                                                                    userLoginBiz.updateLoginInfo(
                                                                            info);
                                                                } else {
                                                                    userLoginBiz.saveLoginInfo(info);
                                                                }
                                                                BroadcastSender.sendLoginWebSuccess();
                                                                // Tags crash reports with the user id. The scene tag
                                                                // 7 is set only when enabled, and any exception from
                                                                // it is ignored.
                                                                CrashReport.setUserId(ApplicationBase.instance, userid);
                                                                if (DeviceUtils2.isSceneTagEnabled(ApplicationBase.instance)) {
                                                                    try {
                                                                        CrashReport.setUserSceneTag(
                                                                                ApplicationBase.instance,
                                                                                7);
                                                                    } catch (Exception e) {
                                                                    }
                                                                }
                                                            }

                                                            // An "isblank" of 0 applies the server font size
                                                            // with the "login" source and opens MainTabActivity.
                                                            // Other values skip the font step and use
                                                            // NavigationHelper.
                                                            if (ApplicationBase.defaultPrefs.getInt("isblank", 0) == 0) {
                                                                FontScaleManager.getInstance().saveAndApply(fontSize, "login");
                                                                Intent intent = new Intent(
                                                                        LoginEnterCodeActivity.this,
                                                                        MainTabActivity.class);
                                                                startActivity(intent);
                                                            } else {
                                                                NavigationHelper.openMainPage(LoginEnterCodeActivity.this);
                                                            }
                                                            // Both paths send the login event and finish this
                                                            // screen.
                                                            EventBus2.getInstance().sendEvent(new EventMessage<>("EVENT_CODE_0024"));
                                                            finish();
                                                        } catch (Exception e) {
                                                            AppLogs.logException(e);
                                                        }
                                                        break;
                                                    // Code 612 re-reads the content and opens the dialog
                                                    // only when it is non-empty. Otherwise nothing is
                                                    // shown.
                                                    case 612:
                                                        String content1 = ResponseParser.getString(jsonObject, "content");
                                                        if (!TextUtils.isEmpty(content1)) {
                                                            showWarningDialog(content1);
                                                        }
                                                        break;
                                                    case 613:
                                                        // Code 613 broadcasts the account-blocked action
                                                        // app-wide, then reports the content with index 5
                                                        // and code 613. This screen stays open.
                                                        Intent intent = new Intent(BroadcastActions.ACCOUNT_BLOCKED_ACTION);
                                                        ApplicationBase.instance.sendBroadcast(intent);

                                                        BroadcastSender.sendErrorWithIndex(content, 5, 613);
                                                        break;
                                                    default:
                                                        // Every other code shows the server content, which
                                                        // may be empty.
                                                        ErrorToast.show(ResponseParser.getString(jsonObject, "content"));
                                                        break;
                                                }
                                            }
                                        }
                                    } catch (Exception e) {
                                        AppLogs.logException(e);
                                    }
                                }
                            });

                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 提交验证码，注册验证码
     */
    public final void submitVerifyCode() {
        // Button event 5 is tracked before the checks, so it is counted even when submission stops
        // early.
        StatisticsUtil.trackButtonEvent(5);
        // Runs before any dialog appears, so a failed check leaves the screen idle.
        if (!AppInfo2.isNetworkAvailable()) {
            ToastHelper.getInstance().showToast(this, "网络异常，请检查网络");
            return;
        }

        // Stops on an empty code. Callers from the watcher always pass four characters.
        if (StringUtils.isEmpty(verifyCode)) {
            ErrorToast.show("请输入验证码");
            return;
        }

        showCustomizeDialog();
        // The dialog shown here stays up until registerWithCode's failure or error branch, or
        // loginByPassword's response, dismisses it.
        registerWithCode(verifyCode);
    }

    /**
     * 提交注册
     *
     * @param verifyCode 验证码
     */
    public final void registerWithCode( String verifyCode ) {
        // Unlike the login calls, every register parameter travels in the list and none in the
        // query string.
        String url = "https://user." + ApiRequests.getBaseHost() + "/register.php";

        String mobile = phone;
        HttpNet.ParamList list = new HttpNet.ParamList();
        // The area code is always sent empty.
        list.put("areacode", "");
        list.put("mobile", mobile);
        list.put("verifycode", verifyCode);

        String imei = DeviceInfo.getImei();
        list.put("imei", imei);
        String imsi = DeviceInfo.getImsi();
        list.put("imsi", imsi);
        String mac = AppInfo2.getMac();
        list.put("mac", mac);
        String devicestr = ApplicationBase.getDeviceInfo("");
        // The device string is encrypted first. That encrypted form is both sent and appended at
        // the end of the signature input.
        devicestr = MyCrpty.serverCrptyEncrypt(devicestr, "ENC_KEY_PLACEHOLDER");
        list.put("devicestr", devicestr);
        String udid = DeviceInfo.getUdid();
        list.put("udid", udid);
        // The signature input is mobile, code, udid, imei, mac, imsi and the encrypted device
        // string. The hash below is MD5(MD5(input) + key), the same nesting the login calls use.
        String pwd = mobile + verifyCode + DeviceInfo.getUdid()
                + DeviceInfo.getImei() + AppInfo2.getMac() + DeviceInfo.getImsi() + devicestr;
        String md5Pwd = MyCrpty.MD5(pwd);
        String md5Pwd2 = MyCrpty.MD5(md5Pwd + "ENC_KEY_PLACEHOLDER");
        list.put("pwd", md5Pwd2);
        String did = CommonUtils.getCachedValue();
        list.put("did", did);
        list.put("oaid", DeviceIdUtils.getOaid());
        list.put("deviceToken", DeviceIdUtils.getDeviceId());
        // Sends "1" when a SIM is detected, otherwise "0".
        String have_sim = DeviceInfo.hasSim() ? "1" : "0";
        list.put("have_sim", have_sim);

        HttpSender.request(url, list, new Callback() {
            @Override
            public void onFailure(Call call, IOException errorMsg) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissCustomizeDialog();
                        ErrorToast.show("网络异常");
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read on the callback thread for the same one-shot, blocking-read
                // reason as in loginByCode.
                responseBody = response != null && response.body() != null ? response.body().string() : "";
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // No dismiss at the top here: on success the dialog stays up through the
                        // follow-up password login, and only the non-zero branch dismisses it.
                        try {
                            responseBody = HttpNet.verifyResponseSignature(responseBody);
                            if (StringUtils.isNotEmpty(responseBody)) {
                                JSONObject jsonObject = ResponseParser.parseJsonObject(responseBody, false);
                                if (jsonObject != null) {
                                    int errno = ResponseParser.getInt(jsonObject, "errno", -1);
                                    switch (errno) {
                                        case 0: // 登录
                                            // getString throws JSONException when "password" is
                                            // missing. The catch below logs it.
                                            String encryPwd = jsonObject.getString("password");
                                            // Registration success chains straight into a password
                                            // login using the server's encrypted password.
                                            loginByPassword(encryPwd);
                                            break;
                                        default:
                                            dismissCustomizeDialog();
                                            // Code 301 opens LoginActivity with the phone
                                            // pre-filled and fromSmsCode set, then finishes this
                                            // screen. Other codes only show the content.
                                            if (errno == 301) {
                                                Intent intent = new Intent(LoginEnterCodeActivity.this, LoginActivity.class);
                                                intent.putExtra("userName", phone);
                                                intent.putExtra("fromSmsCode", true);
                                                startActivity(intent);
                                                finish();
                                            } else {
                                                ErrorToast.show(ResponseParser.getString(jsonObject, "content"));
                                            }
                                            break;
                                    }
                                }
                            }
                        } catch (Exception e) {
                            AppLogs.logException(e);
                        }
                    }
                });
            }
        });
    }

    /**
     * 通过密码进行登录
     *
     * @param encryPwd 服务端返回的加密密码
     */
    public final void loginByPassword( String encryPwd ) {
        try {
            String pswd = encryPwd;
            // The server value is decrypted before use. The plain result is stored as setPassword
            // together with the isFirstRegiser marker.
            pswd = MyCrpty.serverCrptyDecryp(pswd, "ENC_KEY_PLACEHOLDER");
            SharePreferenceHelp.getInstance(this).setStringValue("setPassword", pswd);
            SharePreferenceHelp.getInstance(this).setStringValue("isFirstRegiser", "true");

            // Stored before the request, whatever its outcome.
            PrefsUtils.putBoolean(
                    "last_login_type",
                    false);

            String mobile = phone;
            String mac = AppInfo2.getMac();
            // The signature input is phone, encrypted password, udid, imei, mac and imsi. Unlike
            // loginByCode it has no push token. The hash below is MD5(MD5(input) + key).
            String encryPwd2 = phone + MyCrpty.serverCrptyEncrypt(pswd, "ENC_KEY_PLACEHOLDER") + DeviceInfo.getUdid()
                    + DeviceInfo.getImei() + AppInfo2.getMac() + DeviceInfo.getImsi();
            String md5Pwd2 = MyCrpty.MD5(encryPwd2);
            String md5Pwd3 = MyCrpty.MD5(md5Pwd2 + "ENC_KEY_PLACEHOLDER");
            // This query string carries neither iphone_token nor checksn, unlike the code-login
            // URL.
            String url = "https://user." + ApiRequests.getBaseHost() + "/login.php?areacode="
                    + "&mobile=" + mobile + "&password=" + MyCrpty.serverCrptyEncrypt(pswd, "ENC_KEY_PLACEHOLDER")
                    + "&udid=" + DeviceInfo.getUdid() + "&imei=" + DeviceInfo.getImei() + "&imsi=" + DeviceInfo.getImsi()
                    + "&mac=" + mac + "&pwd=" + md5Pwd3;

            // The list has no verifycode. Identity rests on the decrypted password and the device
            // values.
            HttpNet.ParamList list = new HttpNet.ParamList();
            list.put("oaid", DeviceIdUtils.getOaid());
            list.put("did", CommonUtils.getCachedValue());
            list.put("deviceToken", DeviceIdUtils.getDeviceId());
            if (PermissionUtil.granted) {
                list.put("p", "1");
            } else {
                list.put("p", "0");
            }
            // smstype is the value set by the last send, "1" in the registration flow.
            if (StringUtils2.isNotEmpty(smsType)) {
                list.put("smstype", smsType);
            }

            HttpSender.request(url, list, new Callback() {
                @Override
                public void onFailure(Call call, IOException errorMsg) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dismissCustomizeDialog();
                            ErrorToast.show("网络异常");
                        }
                    });
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    responseBody = response != null && response.body() != null ? response.body().string() : "";
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Dismissed on every response before parsing. This also ends the
                            // dialog that registration left open.
                            dismissCustomizeDialog();

                            try {
                                responseBody = HttpNet.verifyResponseSignature(responseBody);
                                if (StringUtils.isNotEmpty(responseBody)) {
                                    JSONObject jsonObject = ResponseParser.parseJsonObject(responseBody, false);
                                    if (jsonObject != null) {
                                        // A missing errno gives -1, which falls into the default
                                        // branch.
                                        int errno = ResponseParser.getInt(jsonObject, "errno", -1);
                                        String msg = ResponseParser.getString(jsonObject, "content");
                                        switch (errno) {
                                            case 0:// 登录成功
                                                UserLoginInfo info = new UserLoginInfo();
                                                info.errno = errno;
                                                info.content = msg;
                                                // 成功获取userid 和token
                                                String userid = ResponseParser.getString(jsonObject, "userid");
                                                String token = ResponseParser.getString(jsonObject, "token");
                                                String isBlank = ResponseParser.getString(jsonObject, "isblank");
                                                // Read only in this path. It is stored below as an
                                                // empty string when absent.
                                                String open_attractlist = ResponseParser.getString(jsonObject, "open_attractlist");
                                                String gender = ResponseParser.getString(jsonObject,"gender");
                                                String avatar = ResponseParser.getString(jsonObject,"avatar");
                                                String isPassword = ResponseParser.getString(jsonObject, "reset_pw");
                                                // This local shadows the field and holds the
                                                // server's encrypted password, decrypted into
                                                // passwordStr.
                                                String password = ResponseParser.getString(jsonObject,"password");
                                                String fontSize = ResponseParser.getString(jsonObject, "font_size");
                                                String passwordStr = MyCrpty.serverCrptyDecryp(password,
                                                        "ENC_KEY_PLACEHOLDER");

                                                // Same guard as code login: session state is written
                                                // only with both userid and token present.
                                                if (!StringUtils.isEmpty(userid) && !StringUtils.isEmpty(token)) {
                                                    info.setUserCountry("");
                                                    info.setLoginUserName(phone);
                                                    info.setUserPassword(passwordStr);
                                                    info.setUserid(userid);
                                                    info.setToken(token);
                                                    // Every gender other than "1", including an empty
                                                    // one, stores isGirl as true.
                                                    info.setGender(gender);
                                                    info.setAvatar(avatar);
                                                    info.setIsblank(isBlank);
                                                    info.setFont_size(fontSize);
                                                    PrefsUtils.putBoolean(
                                                            "isGirl",
                                                            !"1".equals(gender));
                                                    // commit() writes the isblank flag synchronously,
                                                    // though navigation here does not branch on it.
                                                    ApplicationBase.defaultPrefs.edit().putInt("isblank",
                                                            StringUtils.parseBlankFlag(isBlank)).commit();

                                                    SharePreferenceHelp.getInstance(
                                                            ApplicationBase.instance).setStringValue(
                                                            "setArea", "",
                                                            "setUserName", phone,
                                                            "setPassword", passwordStr);
                                                    // 0表示已设置过登录密码
                                                    PreferenceManager2.getInstance().putBooleanSync("login_set_password", TextUtils.equals("0", isPassword));

                                                    // Set before the next lines, which read the user id
                                                    // and token back from the global session.
                                                    ApplicationBase.userLoginInfo = info;
                                                    SharePreferenceHelp.getInstance(ApplicationBase.instance).setStringValue("userid", ApplicationBase.getUserLoginInfo().getUserid());
                                                    SharePreferenceHelp.getInstance(ApplicationBase.instance).setStringValue("open_attractlist", StringUtils2.nullToEmpty(open_attractlist));

                                                    AppConfig
                                                            .getInstance()
                                                            .setUserId(
                                                                    ApplicationBase.getUserLoginInfo()
                                                                            .getUserid());
                                                    AppConfig
                                                            .getInstance()
                                                            .setToken(
                                                                    ApplicationBase.getUserLoginInfo()
                                                                            .getToken());
                                                    // Signs in to the SIP service with the phone, token
                                                    // and user id from the new session.
                                                    DorrerelInterface.loginSip(
                                                            info.getLoginUserName(),
                                                            info.getToken(),
                                                            info.getUserid());

                                                    UserLoginBiz userLoginBiz = new UserLoginBiz();
                                                    // An existing record for the same user id is
                                                    // updated. Any other user id gets a new saved
                                                    // record.
                                                    if (userLoginBiz.isCurrentUser(info
                                                            .getUserid())) {
                                                        userLoginBiz.updateLoginInfo(
                                                                info);
                                                    } else {
                                                        userLoginBiz.saveLoginInfo(info);
                                                    }
                                                    BroadcastSender.sendLoginWebSuccess();
                                                    // Tags crash reports with the user id. The scene tag
                                                    // 7 is set only when enabled, and its exceptions are
                                                    // ignored.
                                                    CrashReport.setUserId(ApplicationBase.instance, userid);
                                                    if (DeviceUtils2.isSceneTagEnabled(ApplicationBase.instance)) {
                                                        try {
                                                            CrashReport.setUserSceneTag(
                                                                    ApplicationBase.instance,
                                                                    7);
                                                        } catch (Exception e) {
                                                        }
                                                    }
                                                }
                                                // Always goes through NavigationHelper, whatever the
                                                // isblank flag, and runs even when the session block
                                                // above was skipped.
                                                NavigationHelper.openMainPage(LoginEnterCodeActivity.this);
                                                finish();
                                                break;
                                            // Code 612 opens the appeal dialog only for non-empty
                                            // content. This method has no separate 613 case, so
                                            // 613 falls to the toast.
                                            case 612:
                                                if (!TextUtils.isEmpty(msg)) {
                                                    showWarningDialog(msg);
                                                }
                                                break;
                                            default:
                                                // Every other code shows the content as a toast.
                                                ErrorToast.show(msg);
                                                break;
                                        }
                                    }
                                }
                            } catch (Exception e) {
                                AppLogs.logException(e);
                            }
                        }
                    });
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 接口异常返回 errno 612，弹窗提示
     *
     * @param msg 提示内容
     */
    public void showWarningDialog( String msg ) {
        // Built on this activity. Because setCancelable(false), back or an outside touch cannot
        // close it, so a button must be picked.
        CommonDialog dialog = new CommonDialog(LoginEnterCodeActivity.this);
        dialog.setTitle("温馨提示");
        // A null message becomes empty text.
        dialog.setMessageWithService(StringUtils.nullToEmpty(msg));
        dialog.setCancelable(false);
        // Button order matches the dialog picks: "确认" maps to ok and "去申诉" maps to cancel. The
        // third label is null.
        dialog.setButtonTexts("确认", "去申诉", null);
        dialog.setButtons(DialogEnum.DialogType.ok_cancel, new CommonDialog.DialogEventListener() {
            @Override
            public void EventActivated( DialogEnum.DialogPick pick, CommonDialog container,
                                        Object object, Object object1 ) {
                // The ok pick adds no action here.
                if (DialogEnum.DialogPick.ok.equals(pick)) {

                } else if (DialogEnum.DialogPick.cancel.equals(pick)) {
                    ConfigSaver.handleUrl("webview://" + UserAccountHelper.getAccountAppealUrl(), LoginEnterCodeActivity.this);
                }
            }
        });
        dialog.show();
    }
}
