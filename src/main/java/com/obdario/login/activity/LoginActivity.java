/*
 * Runs a phone-number and SMS-code screen that either logs an existing user in or registers a new
 * one and then logs in. onCreate reads the intent extras, binds the views, builds the presenter
 * and the countdown timer, and checks location permission. Text watchers enable or disable the
 * send-code and login buttons. onClick passes sending and checking the code to the presenter,
 * which answers through onVerifyCodeSent and onVerifyCodeCompared. A verified code leads to
 * requestRegister, whose success chains into requestLogin, or to requestLogin directly. Network
 * callbacks switch to the UI thread before they touch views, and they share the phoneNumber and
 * responseBody fields.
 */
package com.obdario.login.activity;

import com.misadex.ConfigSaver;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.makx.liv.R;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.AppLogs;
import com.obdario.login.LoginInviteCodeActivity;
import com.obdario.user.model.UserLoginInfo;
import com.obdario.view.activity.MainTabActivity;
import com.obdario.view.asynctask.VerifyCodeComparisonAsyncTask;
import com.obdario.view.custom.LoginRegisterTitleView;
import com.obdario.view.model.bean.VerifycodeBean;
import com.tencent.bugly.crashreport.CrashReport;
import com.dorrerel.interfaces.DorrerelInterface;
import com.misadex.ToastUtil2;
import com.misadex.LoginContract;
import com.misadex.Router;
import com.misadex.UserAccountHelper;
import com.misadex.LoginPresenter;
import com.misadex.LoginPresenterImpl;
import com.misadex.JsonUtils2;
import com.misadex.TextUtil2;
import com.misadex.KeyboardUtil;
import com.misadex.ErrorToast;
import com.misadex.StringUtils;
import com.misadex.PrefsUtils;
import com.misadex.PreferenceHelper2;
import com.misadex.PermissionUtils;
import com.misadex.TypeMarker2;
import com.misadex.DeviceUtils2;
import com.misadex.EventMessage;
import com.misadex.UserLoginBiz;
import com.misadex.DeviceInfo;
import com.misadex.EventSubscriber;
import com.misadex.DeviceIdUtils;
import com.misadex.BroadcastSender;
import com.misadex.PermissionUtils2;
import com.misadex.CustomObdarioDialog;
import com.misadex.ApiRequests;
import com.misadex.CommonUtils;
import com.misadex.AnalyticsManager;
import com.misadex.HttpNet;
import com.misadex.HttpHelper;
import com.misadex.ApiError;
import com.misadex.AppInfo2;
import com.misadex.StatisticsUtil;
import com.misadex.NavigationHelper;
import com.misadex.FontScaleManager;
import com.misadex.StringUtils2;
import com.misadex.UserSession;
import com.misadex.SimpleTextWatcher;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * Activity for the login screen and the LoginContract view; the presenter calls back into the
 * methods declared by that contract.
 */
@TypeMarker2
public class LoginActivity extends BaseLoginActivity implements View.OnClickListener, LoginContract {
    public static boolean pendingLoginFlag;
    public EditText codeInput;
    public EditText mobileInput;
    public TextView loginButton;
    public TextView sendCodeView;
    public LoginCountdownTimer countDownTimer;
    public LoginRegisterTitleView titleView;
    public LoginPresenter presenter;
    /**
     * Set to true after a successful send and back to false when the countdown finishes; while it
     * is true, the mobile watcher does not re-enable the send-code button.
     */
    public boolean codeSent;
    /**
     * Starts as true, so on API 22 and below, where checkLocationPermission skips the runtime
     * check, the shared granted flag is still published as true.
     */
    public boolean locationPermitted = true;
    public String errorContact;
    /**
     * Read from the KEY_ERROR_NO extra, defaulting to 0; showErrorDialog adds an appeal button
     * only when this is 612.
     */
    public int errorCode;
    /**
     * Read from intent_type_key in onCreate, defaulting to 1, and passed to the title view in
     * initView, which therefore has to run afterwards.
     */
    public int loginType;
    /**
     * Increased on every send-code click that has a non-empty number; isRetryAllowed compares it
     * against 2 to choose the label shown after the countdown.
     */
    public int retryCount = 0;
    /**
     * Written on the OkHttp callback thread with the raw body, then replaced on the UI thread with
     * the signature-checked body; the login and register callbacks both use this field.
     */
    public String responseBody;
    /**
     * Values 5 and 6 make initData reset the stored checksn value to "0" before it shows the error
     * dialog.
     */
    public int errorIndex;
    /**
     * Copied from the mobile field on each button click and read later by requestLogin and
     * requestRegister, so it always holds the number from the most recent click.
     */
    public String phoneNumber;

    /**
     * Drives the send-code label during the wait; initData builds it with 60 000 ms and 1 000 ms
     * ticks, and onDestroy cancels it.
     */
    public class LoginCountdownTimer extends CountDownTimer {
        public LoginCountdownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }
        @Override
        public void onFinish() {
            if (sendCodeView != null) {
                // The resend label is shown after each of the first two sends, and the voice label
                // after the third or later send. For example, retryCount values of 1 and 2 give
                // the resend label, and 3 gives the voice label, which onClick then reads to
                // request type "2".
                sendCodeView.setText(isRetryAllowed() ? "重新发送" : "语音收听");
                sendCodeView.setEnabled(true);
                // Clearing the flag lets the mobile watcher enable the button again on later
                // edits.
                codeSent = false;
            }
        }
        @Override
        public void onTick(long millisUntilFinished) {
            if (sendCodeView != null) {
                // Integer division drops the remainder, so 59 999 ms left shows as 59 seconds.
                sendCodeView.setText("重新获取 " + millisUntilFinished / 1000 + "秒");
            }
        }
    }

    /**
     * The login button is enabled only when the mobile field has more than 5 characters and the
     * code field has more than 3. An 11-digit number with a 4-digit code enables it; a 3-digit
     * code keeps it disabled. Both text watchers call this method.
     */
    public final void updateLoginButtonState() {
        loginButton.setEnabled(mobileInput.getText().toString().length() > 5 && codeInput.getText().toString().length() > 3);
    }

    /**
     * On API levels above 22, the coarse-location check overwrites locationPermitted. The result
     * is copied into PermissionUtils.granted, which requestLogin sends as the p parameter.
     */
    public final void checkLocationPermission() {
        boolean alreadyGranted = false;
        if (Build.VERSION.SDK_INT > 22) {
            if (com.misadex.PermissionUtils2.checkPermission(com.obdario.control.init.ApplicationBase.instance, "android.permission.ACCESS_COARSE_LOCATION") == PackageManager.PERMISSION_GRANTED) {
                alreadyGranted = true;
            }
            locationPermitted = alreadyGranted;
        }
        com.misadex.PermissionUtils.granted = locationPermitted;
    }

    /**
     * 用户登录
     *
     * @param password   做加密处理后的登录密码
     */
    public final void requestLogin(String password, final String verifyCode) {
        // The password argument arrives encrypted with the server key. It is empty when the call
        // follows code verification and holds the server-returned value after registration. It is
        // decrypted here and then re-encrypted for the query. Any exception while the request is
        // being built is only printed, and nothing is posted.
        try {
            String mPassword = com.dorrerel.http.MyCrpty.serverCrptyDecryp(password, "liaobatealib_xxx");
            // Records the login type flag as false before the request is sent, whatever the
            // outcome.
            com.misadex.PrefsUtils.putBoolean("last_login_type", false);
            // The signature is an MD5 over a hex MD5. The inner digest covers phone, encrypted
            // password, udid, imei, mac, imsi and verify code, joined in that order. The outer
            // digest covers the inner result plus the fixed key string. Changing any part or the
            // order changes the value.
            String pwd = com.dorrerel.http.MyCrpty.MD5(com.dorrerel.http.MyCrpty.MD5(phoneNumber
                    + com.dorrerel.http.MyCrpty.serverCrptyEncrypt(mPassword, "liaobatealib_xxx")
                    + com.misadex.DeviceInfo.getUdid()
                    + com.misadex.DeviceInfo.getImei()
                    + com.misadex.AppInfo2.getMacAddress()
                    + com.misadex.DeviceInfo.getImsi()
                    + verifyCode) + "liaobatealib_xxx");
            // Identity fields and the signature travel in the URL query; the device identifiers
            // below travel in the POST parameters. The area code is always sent empty.
            String url = "https://user." + com.misadex.ApiRequests.getBaseHost() + "/login.php?areacode=&mobile=" + phoneNumber
                    + "&password=" + com.dorrerel.http.MyCrpty.serverCrptyEncrypt(mPassword, "liaobatealib_xxx")
                    + "&udid=" + com.misadex.DeviceInfo.getUdid()
                    + "&imei=" + com.misadex.DeviceInfo.getImei()
                    + "&imsi=" + com.misadex.DeviceInfo.getImsi()
                    + "&mac=" + com.misadex.AppInfo2.getMacAddress()
                    + "&verifycode=" + verifyCode
                    + "&pwd=" + pwd;
            com.misadex.HttpNet.ParamList params = new com.misadex.HttpNet.ParamList();
            params.putParam("oaid", com.misadex.DeviceIdUtils.getOaid());
            params.putParam("did", CommonUtils.getCachedValue());
            params.putParam("deviceToken", com.misadex.DeviceIdUtils.getDeviceId());
            // p is "1" only when checkLocationPermission left the shared flag granted.
            if (com.misadex.PermissionUtils.granted) {
                params.putParam("p", "1");
            } else {
                params.putParam("p", "0");
            }
            // Both callbacks run on an OkHttp worker thread, which is why each branch hops to the
            // UI thread before it dismisses the progress dialog.
            com.misadex.HttpHelper.post(url, params, new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    LoginActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            LoginActivity.this.dismissCustomizeDialog();
                            com.misadex.ErrorToast.showError("网络异常");
                        }
                    });
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    String jsondata = "";
                    if(response != null && response.body() != null) {
                        // OkHttp allows a response body to be read only once, and reading it is
                        // blocking I/O, so it is read here on the worker thread rather than inside
                        // the UI runnable.
                        jsondata = response.body().string();
                    }

                    responseBody = jsondata;
                    LoginActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            LoginActivity.this.dismissCustomizeDialog();
                            // Stays -1 when the body is empty or does not parse, so neither the
                            // success branch nor the error toast runs; only the dialog is
                            // dismissed.
                            int errno = -1;
                            try {
                                // An empty result after signature verification ends the handler
                                // silently, because the dialog has already been dismissed above.
                                responseBody = com.misadex.HttpNet.verifyResponseSignature(responseBody);
                                if (!com.misadex.TextUtil2.isNotEmpty(responseBody)) {
                                    return;
                                } else {
                                    JSONObject result = com.misadex.JsonUtils2.parseJsonObject(responseBody, false);
                                    if (result != null) {
                                        errno = com.misadex.JsonUtils2.getInt(result, "errno", -1);
                                        if (errno == 0) {
                                            try {
                                                UserLoginInfo mUserLoginInfo = null;
                                                mUserLoginInfo = new UserLoginInfo();
                                                String content = com.misadex.JsonUtils2.getString(result, "content");
                                                mUserLoginInfo.errno = errno;
                                                mUserLoginInfo.content = content;
                                                String userid = com.misadex.JsonUtils2.getString(result, "userid");
                                                String token = com.misadex.JsonUtils2.getString(result, "token");
                                                String isblank = com.misadex.JsonUtils2.getString(result, "isblank");
                                                String gender = com.misadex.JsonUtils2.getString(result, "gender");
                                                String avatar = com.misadex.JsonUtils2.getString(result, "avatar");
                                                String password1 = com.misadex.JsonUtils2.getString(result, "password");
                                                String isinvite = com.misadex.JsonUtils2.getString(result, "isinvite");

                                                // These values are stored only when they are
                                                // non-empty, so an earlier stored value survives a
                                                // response that leaves them out.
                                                String Id = com.misadex.JsonUtils2.getString(result, "nearlist_default");
                                                String nearlist = com.misadex.JsonUtils2.getString(result, "nearlist");
                                                String blogTabs = com.misadex.JsonUtils2.getString(result, "blog_tabs");
                                                String fontSize = com.misadex.JsonUtils2.getString(result, "font_size");
                                                if (com.misadex.StringUtils2.isNotEmpty(Id)) {
                                                    com.misadex.PrefsUtils.putString("login_KEY_NEARLIST_DEFAULT", Id); 
                                                }
                                                if (com.misadex.StringUtils2.isNotEmpty(nearlist)) {
                                                    com.misadex.PrefsUtils.putString("nearlist_1114", nearlist); 
                                                }
                                                if (com.misadex.StringUtils2.isNotEmpty(blogTabs)) {
                                                    com.misadex.PrefsUtils.putString("dynamiclist_type", blogTabs);
                                                }
                                                // The server returns the password encrypted with the
                                                // same fixed key; the decrypted form is what gets
                                                // stored locally below.
                                                String pw = com.dorrerel.http.MyCrpty.serverCrptyDecryp(password1, "liaobatealib_xxx");
                                                // Session state is stored only when both userid and
                                                // token are non-blank. The navigation after this
                                                // block runs in either case.
                                                if (!com.misadex.TextUtil2.isBlank(userid) && !com.misadex.TextUtil2.isBlank(token)) {

                                                    mUserLoginInfo.setUserCountry("");
                                                    mUserLoginInfo.setLoginUserName(phoneNumber);
                                                    mUserLoginInfo.setUserPassword(pw);
                                                    mUserLoginInfo.setUserid(userid);
                                                    mUserLoginInfo.setToken(token);
                                                    mUserLoginInfo.setGender(gender);
                                                    mUserLoginInfo.setAvatar(avatar);
                                                    mUserLoginInfo.setIsblank(isblank);
                                                    mUserLoginInfo.setIsinvite(isinvite);
                                                    mUserLoginInfo.setFont_size(fontSize);
                                                    // isGirl is true for every gender value except "1",
                                                    // including an empty one.
                                                    com.misadex.PrefsUtils.putBoolean("isGirl", !"1".equals(gender));
                                                    ApplicationBase.defaultPrefs.edit().putInt("isblank", StringUtils.parseBlankFlag(isblank)).commit();
                                                    // Integer.parseInt throws on a non-empty,
                                                    // non-numeric isinvite. The catch below logs the
                                                    // error, and navigation and finish are skipped.
                                                    ApplicationBase.defaultPrefs.edit().putInt("isinvite", TextUtils.isEmpty(isinvite) ? 0 : Integer.parseInt(isinvite)).apply();
                                                    com.dorrerel.tools.SharePreferenceHelp.getInstance(com.obdario.control.init.ApplicationBase.instance).setStringValue("setArea", "", "setUserName", phoneNumber, "setPassword", pw);
                                                    com.dorrerel.tools.SharePreferenceHelp.getInstance(LoginActivity.this).setStringValue("setPassword", pw);
                                                    com.dorrerel.tools.SharePreferenceHelp.getInstance(LoginActivity.this).setStringValue("isFirstRegiser", "true");
                                                    // This assignment must come before the next lines,
                                                    // which read the user id and token back through
                                                    // getUserLoginInfo().
                                                    ApplicationBase.userLoginInfo = mUserLoginInfo;
                                                    com.dorrerel.tools.SharePreferenceHelp.getInstance(com.obdario.control.init.ApplicationBase.instance).setStringValue("userid", ApplicationBase.getUserLoginInfo().getUserid());
                                                    UserSession.getInstance().setLoginUserId(ApplicationBase.getUserLoginInfo().getUserid());
                                                    UserSession.getInstance().setLoginToken(ApplicationBase.getUserLoginInfo().getToken());
                                                    DorrerelInterface.loginSip(mUserLoginInfo.getLoginUserName(), mUserLoginInfo.getToken(), mUserLoginInfo.getUserid());
                                                    com.misadex.UserLoginBiz userLoginBiz = new UserLoginBiz();
                                                    // A stored record for the same user id is updated;
                                                    // otherwise a new one is saved.
                                                    if (userLoginBiz.isCurrentUser(mUserLoginInfo.getUserid())) {
                                                        userLoginBiz.updateLoginInfo(mUserLoginInfo);
                                                    } else {
                                                        userLoginBiz.saveLoginInfo(mUserLoginInfo);
                                                    }

                                                    com.misadex.BroadcastSender.sendLoginWebSuccess();
                                                    CrashReport.setUserId(ApplicationBase.instance, userid);
                                                    // When notifications are blocked, the crash reporter
                                                    // gets scene tag 7; any failure while tagging is
                                                    // ignored.
                                                    if (DeviceUtils2.isNotificationBlocked(ApplicationBase.instance)) {
                                                        try {
                                                            CrashReport.setUserSceneTag(ApplicationBase.instance, 7);
                                                        } catch (Exception e) { }
                                                    }
                                                }

                                                // A blank flag of 0 goes to the invite-code screen
                                                // when isinvite is "1", or applies the font size and
                                                // opens the main tabs otherwise. Any other flag
                                                // marks a first registration and opens the main
                                                // page. Every path then finishes this screen.
                                                if (StringUtils.parseBlankFlag(isblank) == 0) {
                                                    if (TextUtils.equals(isinvite, "1")) {
                                                        Intent intent = new Intent(LoginActivity.this, LoginInviteCodeActivity.class);
                                                        LoginActivity.this.startActivity(intent);
                                                    } else {
                                                        FontScaleManager.getInstance().saveAndApply(fontSize,"login");
                                                        Intent intent = new Intent(LoginActivity.this, MainTabActivity.class);
                                                        LoginActivity.this.startActivity(intent);
                                                    }
                                                } else {
                                                    com.dorrerel.tools.SharePreferenceHelp.getInstance(com.obdario.control.init.ApplicationBase.instance).setStringValue("isFirstRegiser", "true");
                                                    NavigationHelper.openMainPage(LoginActivity.this);
                                                }
                                                finish();
                                            } catch (Exception e2) {
                                                AppLogs.logException(e2);
                                            }
                                            return;
                                        } else if (errno == 612) {
                                            String content = com.misadex.JsonUtils2.getString(result, "content");
                                            if (!TextUtils.isEmpty(content)) {
                                                showErrorDialog(content, errno);
                                            }
                                            return;
                                        } else {
                                            // Any other non-zero errno shows the server's content
                                            // text as an error toast.
                                            String content = com.misadex.JsonUtils2.getString(result, "content");
                                            com.misadex.ErrorToast.showError(content);
                                        }
                                    }
                                }
                            } catch (Exception e2) {
                                try {
                                    AppLogs.logException(e2);
                                } catch (Exception ex) {
                                    AppLogs.logException(ex);
                                }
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
     * 用户注册并登录
     */
    public final void requestRegister(final String verifyCode) {
        // Registers the number with the verified code. On errno 0, the server's password is passed
        // to requestLogin with an empty verify code, so the progress dialog stays up until the
        // login callback dismisses it.
        String url = "https://user." + com.misadex.ApiRequests.getBaseHost() + "/register.php";
        com.misadex.HttpNet.ParamList param = new com.misadex.HttpNet.ParamList();
        param.putParam("areacode", "");
        param.putParam("mobile", phoneNumber);
        param.putParam("verifycode", verifyCode);
        param.putParam("imei", com.misadex.DeviceInfo.getImei());
        param.putParam("imsi", com.misadex.DeviceInfo.getImsi());
        param.putParam("mac", com.misadex.AppInfo2.getMacAddress());
        // The encrypted device string is computed once because the same value must appear both in
        // the devicestr parameter and inside the signature.
        String mDeviceStr = com.dorrerel.http.MyCrpty.serverCrptyEncrypt(ApplicationBase.getDeviceInfo(""), "liaobatealib_xxx");
        param.putParam("devicestr", mDeviceStr);
        param.putParam("udid", com.misadex.DeviceInfo.getUdid());
        // The registration signature joins its parts in a different order from login: phone, code,
        // udid, imei, mac, imsi, then the encrypted device string. It uses the same double MD5
        // with the fixed key appended.
        String pwd = com.dorrerel.http.MyCrpty.MD5(com.dorrerel.http.MyCrpty.MD5(phoneNumber
                + verifyCode
                + com.misadex.DeviceInfo.getUdid()
                + com.misadex.DeviceInfo.getImei()
                + com.misadex.AppInfo2.getMacAddress() + com.misadex.DeviceInfo.getImsi()
                + mDeviceStr) + "liaobatealib_xxx");
        param.putParam("pwd", pwd);
        param.putParam("did", CommonUtils.getCachedValue());
        param.putParam("oaid", com.misadex.DeviceIdUtils.getOaid());
        param.putParam("deviceToken", com.misadex.DeviceIdUtils.getDeviceId());
        // have_sim is sent as "1" or "0".
        param.putParam("have_sim", com.misadex.DeviceInfo.hasSim() ? "1" : "0");

        com.misadex.HttpHelper.post(url, param, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LoginActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        LoginActivity.this.dismissCustomizeDialog();
                        com.misadex.ErrorToast.showError("网络异常");
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String jsondata = "";
                if(response != null && response.body() != null) {
                    jsondata = response.body().string();
                }

                responseBody = jsondata;
                LoginActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            responseBody = com.misadex.HttpNet.verifyResponseSignature(responseBody);
                            if (com.misadex.TextUtil2.isNotEmpty(responseBody)) {
                                JSONObject result = com.misadex.JsonUtils2.parseJsonObject(responseBody, false);
                                if (result != null) {
                                    int errno = com.misadex.JsonUtils2.getInt(result, "errno", -1);
                                    if (errno == 0) {
                                        // JSONObject.getString throws when password is missing.
                                        // The catch then falls through to the generic
                                        // network-error toast below.
                                        String password = result.getString("password");
                                        requestLogin(password, "");
                                        return;
                                    } else {
                                        LoginActivity.this.dismissCustomizeDialog();
                                        String content = com.misadex.JsonUtils2.getString(result, "content");
                                        com.misadex.ErrorToast.showError(content);
                                        return;
                                    }
                                }
                            }
                        } catch (Exception e) {
                            com.obdario.control.tools.AppLogs.logException(e);
                        }
                        // Reached when the body is empty or does not parse, or when an exception
                        // was caught. It dismisses the dialog and shows the generic network-error
                        // message.
                        LoginActivity.this.dismissCustomizeDialog();
                        com.misadex.ErrorToast.showError("网络异常");
                    }
                });
            }
        });
    }

    /**
     * This is the only place presenter is assigned; onClick and onDestroy depend on it.
     */
    @Override
    public void setPresenter(LoginPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onEventReceived(final ApiError error) {
    }

    /**
     * 显示错误消息的dialog
     */
    public void showErrorDialog(String errorContact, int errornum) {
        // Empty message text shows no dialog at all.
        if (TextUtils.isEmpty(errorContact)) {
            return;
        }

        CustomObdarioDialog errorDialog = new CustomObdarioDialog(LoginActivity.this);
        errorDialog.setTitle("温馨提示");
        errorDialog.setMessageWithService(errorContact);
        // Non-cancelable, so the user must press a button to close it.
        errorDialog.setCancelable(false);
        if (612 == errornum) {
            errorDialog.setButtonTexts("确认", "去申诉", null);
            errorDialog.setButtons(com.rensavio.obdario.commonlibrary.view.dialog.DialogEnum.DialogType.ok_cancel, new CustomObdarioDialog.DialogEventListener() {
                @Override
                public void EventActivated(com.rensavio.obdario.commonlibrary.view.dialog.DialogEnum.DialogPick which, CustomObdarioDialog dialog, Object object, Object param) {
                    if (com.rensavio.obdario.commonlibrary.view.dialog.DialogEnum.DialogPick.ok.equals(which)) {

                    } else if (com.rensavio.obdario.commonlibrary.view.dialog.DialogEnum.DialogPick.cancel.equals(which)) {
                        ConfigSaver.handleUrl("webview://" + UserAccountHelper.getAccountAppealUrl(), LoginActivity.this);
                    }
                }
            });
        } else {
            errorDialog.setButtonTexts("确认", null, null);
            errorDialog.setButtons(com.rensavio.obdario.commonlibrary.view.dialog.DialogEnum.DialogType.ok, new CustomObdarioDialog.DialogEventListener() {
                @Override
                public void EventActivated(com.rensavio.obdario.commonlibrary.view.dialog.DialogEnum.DialogPick which, CustomObdarioDialog dialog, Object object, Object param) {
                    if (com.rensavio.obdario.commonlibrary.view.dialog.DialogEnum.DialogPick.ok.equals(which)) {
                        return;
                    }
                }
            });
            // The single-button layout sets a fixed OK button size.
            errorDialog.setOkButtonSize(121, 0);
        }
        errorDialog.show();
    }

    /**
     * 判断获取验证码按钮是否显示“重新发送”
     *
     * @return true，显示；false，不显示。
     */
    public final boolean isRetryAllowed() {
        // Returns true for retryCount values 0, 1 and 2, and false from 3 upward.
        return retryCount <= 2;
    }

    @Override
    public void onVerifyCodeCompared(VerifyCodeComparisonAsyncTask.VerifyCodeComparisonBean bean) {
        // The dialog is dismissed first. A verified code with is_new "1" registers; any other
        // verified code logs in with an empty password. A failed check clears the code field and
        // toasts the server message.
        dismissCustomizeDialog();
        if (bean.errno == 0) {// 验证成功
            if ("1".equals(bean.is_new)) {
                requestRegister(bean.verifycode);
            } else {
                requestLogin("", bean.verifycode);
            }
        } else { //验证失败
            if (codeInput != null) {
                codeInput.setText("");
            }
            ToastUtil2.show2(bean.getContent());
        }
    }
    @Override
    public void onVerifyCodeSent(VerifycodeBean bean) {
        // On success, the timer is cancelled before it is started, so a countdown still running
        // restarts from 60 seconds. The send button stays disabled until onFinish.
        if (bean.errno == 0) {
            countDownTimer.cancel();
            codeSent = true;
            sendCodeView.setEnabled(false);
            countDownTimer.start();
        }
        dismissCustomizeDialog();
        // The server message is shown whether the send succeeded or failed.
        ToastUtil2.show2(bean.getContent());
    }

    public final void initData() {
        // The new presenter instance is not kept here; the field is filled only through
        // setPresenter.
        new LoginPresenterImpl(this);
        String hint = PreferenceHelper2.getInstance().getStringWithDefault("common_key_login_input_desc","手机号");
        mobileInput.setHint(StringUtils.format(hint));
        String userName = PreferenceHelper2.getInstance().getStringWithDefault("common_key_login_username", "");
        // Only a saved username longer than 10 characters is prefilled. When it is not a phone
        // number, the cursor is moved to the end; a phone number keeps the default cursor.
        if (userName != null && userName.length() > 10){
            mobileInput.setText(StringUtils.format(userName));
            //非手机号登录时光标位置置于末端
            if (!StringUtils.isPhoneNumber(userName)){
                mobileInput.setSelection(userName.length());
            }
        }
        // An error passed in through the intent is shown as soon as the screen opens. Error index
        // 5 or 6 first resets checksn.
        if (!TextUtils.isEmpty(errorContact)) {
            if (errorIndex == 5 || errorIndex == 6) {
                com.misadex.PrefsUtils.putString("checksn", "0");
            }
            com.misadex.PrefsUtils.putBoolean("last_login_type", false);
            showErrorDialog(errorContact, errorCode);
        }

        if("1".equals(com.misadex.PrefsUtils.getString("open_shanyan", "0"))){
        }

        // The timer must exist before onVerifyCodeSent runs, because that method uses it without a
        // null check.
        countDownTimer = new LoginCountdownTimer(60 * 1000, 1000);
    }

    /**
     * Views are looked up before addTextWatchers runs, because the watchers use sendCodeView,
     * codeInput and loginButton directly.
     */
    public final void initView() {
        titleView = findViewById(R.id.loginRegisterTitleView);
        titleView.setTitle("登录/注册");
        titleView.setLoginType(loginType);
        titleView.setLogo("");
        titleView.setIv_leftVisible(View.VISIBLE);
        sendCodeView = findViewById(R.id.code_tv);
        codeInput = findViewById(R.id.et_code);
        loginButton = findViewById(R.id.login_tv);
        mobileInput = findViewById(R.id.et_mobile);

        loginButton.setOnClickListener(this);
        sendCodeView.setOnClickListener(this);
        addTextWatchers();
    }

    public final void addTextWatchers() {
        mobileInput.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                // Five or fewer characters disable the send button. Longer input enables it only
                // when no countdown is running.
                if (s == null || s.length() <= 5) {
                    sendCodeView.setEnabled(false);
                } else {
                    if (!codeSent) {
                        sendCodeView.setEnabled(true);
                    }
                    // Input over 15 characters is cut to 15, and the cursor is moved to the end.
                    // The setText call fires this watcher again with 15 characters, which does not
                    // truncate a second time.
                    if(s.length()>15){
                        mobileInput.setText(s.toString().substring(0,15));
                        mobileInput.setSelection(mobileInput.getText().toString().length());
                    }
                }
                updateLoginButtonState();
            }
        });
        codeInput.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                updateLoginButtonState();
            }
        });
    }

    public final void readIntentExtras() {
        Intent intent = getIntent();
        // The extra keys are read exactly as spelled; a missing int extra gives 0.
        errorContact = intent.getStringExtra("erronContact");
        errorIndex = intent.getIntExtra("erronIndex", 0);
        errorCode = intent.getIntExtra("KEY_ERROR_NO", 0);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        // Both buttons copy the mobile field into phoneNumber before acting; an empty number does
        // nothing beyond the statistics event.
        switch (v.getId()) {
            case R.id.code_tv://获取验证码
                StatisticsUtil.onEvent(StatisticsUtil.loginRegistrationNext);
                phoneNumber = mobileInput.getText().toString();
                if (!TextUtils.isEmpty(phoneNumber)) {
                    showCustomizeDialog();
                    PreferenceHelper2.getInstance().putStringSync("common_key_login_username", StringUtils.format(phoneNumber));
                    retryCount++;
                    // The third argument is "2" when the label currently shows the voice text
                    // after the countdown, and "1" otherwise.
                    presenter.sendVerifyCode(phoneNumber, "1", "语音收听".equals(sendCodeView.getText().toString()) ? "2" : "1");
                }
                break;
            case R.id.login_tv: // 验证登录
                StatisticsUtil.onEvent("Regist_Step_2");
                phoneNumber = mobileInput.getText().toString();
                String verifyCode = codeInput.getText().toString();

                // When phone-state permission is needed and missing, the time is saved and the
                // permissions page opens instead of submitting, so the user has to press login
                // again afterwards.
                if (CommonUtils.needPhoneStatePermission() && !com.misadex.PermissionUtils.hasPermissions(this, "android.permission.READ_PHONE_STATE")) {
                    PreferenceHelper2.getInstance().putLongSync("login_KEY_PHOE_STATE_PERMISSON_TIME", System.currentTimeMillis());
                    Router.getInstance().build("/app/PermissionsActivity").withString("KEY_PERMISSION", "android.permission.READ_PHONE_STATE").navigation();
                } else {
                    if (!TextUtils.isEmpty(phoneNumber)) {
                        showCustomizeDialog();
                        // The code is submitted with an empty first argument and "1" as the type;
                        // the presenter's result arrives through the contract callbacks.
                        presenter.submitLogin("", phoneNumber, "1", verifyCode);
                    }
                }
                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_login_new);

        // loginType is read before initView, which passes it to the title view.
        loginType = getIntent().getIntExtra("intent_type_key", 1);
        // 进入登录页面作为登录入口
        PreferenceHelper2.getInstance().putStringAsync("common_key_enter_login", "login");

        // readIntentExtras must run before initData, which uses errorContact, errorIndex and
        // errorCode to decide whether to show the startup dialog.
        readIntentExtras();
        initView();
        initData();
        CommonUtils.requestYidunToken();
        checkLocationPermission();

        // Posting with a 150 ms delay lets the view attach before the soft keyboard is requested.
        mobileInput.postDelayed(new Runnable() {
            @Override
            public void run() {
                KeyboardUtil.showSoftInput(LoginActivity.this, mobileInput);
            }
        }, 150);
        AnalyticsManager.getInstance().setTaskFlag(false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling stops onTick and onFinish from touching the label after the screen is gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        if (presenter != null) {
            presenter.release();
        }
    }

    @Override
    @EventSubscriber(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventMessage<Object> eventMessage) {
        super.onMessageEvent(eventMessage);
        switch (eventMessage.getKey()) {
            case "EVENT_CODE_0024":
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // A statistics event is logged every time the screen returns to the foreground, not only
        // on first creation.
        StatisticsUtil.onEvent(StatisticsUtil.loginRegistration);
    }
}
