/*
 * Lets a user either set a first password or change an existing one, then sends the request to the
 * server and updates local login state on success. onCreate reads the intent flag, then builds the
 * title, views and listeners, then picks which form to show. The first-set form uses two PwdViews
 * and a commit button; the change form uses ModifyPwdView, which reports old, new and confirm
 * values through its own callback. Both forms validate locally and end in changePwd, which runs
 * ChangePwdTask in the background and handles the JSON reply in a ResultCallback7.
 */
package com.obdario.view.activity;

import android.content.res.Resources;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rensavio.obdario.commonlibrary.view.dialog.DialogEnum.DialogPick;
import com.rensavio.obdario.commonlibrary.view.dialog.DialogEnum.DialogType;
import com.rensavio.obdario.commonlibrary.view.titlebar.CommonTitleView;
import com.makx.liv.R;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.AppLogs;
import com.obdario.view.BaseActivity;
import com.obdario.view.PwdView;
import com.obdario.view.custom.ModifyPwdView;
import com.dorrerel.tools.SharePreferenceHelp;
import com.misadex.UserProfileManager;
import com.misadex.ToastUtil2;
import com.misadex.ResponseParser;
import com.misadex.KeyboardUtil;
import com.misadex.BaseAsyncTask;
import com.misadex.ApiError;
import com.misadex.ResultCallback7;
import com.misadex.StringUtils;
import com.misadex.PreferenceManager2;
import com.misadex.EventBus2;
import com.misadex.EventMessage;
import com.misadex.UserLoginBiz;
import com.misadex.CustomObdarioDialog;
import com.misadex.HttpApi;
import com.misadex.AccostRepository;
import com.misadex.HttpClient;
import com.misadex.AppInfo2;
import com.misadex.RomUtils;
import com.misadex.StringUtils2;

import org.json.JSONException;
import org.json.JSONObject;
import com.misadex.CommonUtils;

public class SetChangePWDActivity extends BaseActivity {

    public TextView commitButton;
    public CommonTitleView titleView;

    public PwdView passwordView;
    public PwdView confirmPwdView;

    /**
     * Shown only when needLogin is 0 and the after-login bean has logout_skip_set_password equal
     * to "1"; otherwise it is GONE.
     */
    public TextView   logoutButton;

    //是否需要登录
    public int needLogin = 0;

    /**
     * Length bounds come from UserProfileManager in init and are used by both forms' checks and
     * their error messages.
     */
    public int minPwdLength;

    public int maxPwdLength;

    public ModifyPwdView modifyPwdView;
    public RelativeLayout setPwdLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.change_password);
        // Read before init() because init uses needLogin to decide whether the logout link is
        // visible; a missing extra gives 0.
        needLogin = getIntent().getIntExtra("KEY_NEEDGOLOGIN", 0);
        initTitle();
        init();
        initData();
        addListener();
    }

    public final void initTitle() {
        titleView = (CommonTitleView) findViewById(R.id.commonTitleView);
        TextView tv_title = titleView.getTv_title();
        // needSetPassword is checked again in initData and changePwd, so the title, the visible
        // form and the request flag all agree.
        if (UserProfileManager.getInstance().needSetPassword()) {
            tv_title.setText("设置密码");
        } else {
            tv_title.setText("修改密码");
        }
    }

    public final void init() {
        minPwdLength = UserProfileManager.getInstance().getMinPwdLength();
        maxPwdLength = UserProfileManager.getInstance().getMaxPwdLength();
        setPwdLayout = (RelativeLayout) findViewById(R.id.rel_set_pwd);
        modifyPwdView = (ModifyPwdView) findViewById(R.id.modifyView);
        commitButton = (TextView) findViewById(R.id.commonButton);
        passwordView = (PwdView) findViewById(R.id.pwdView);
        passwordView.passwordEditText.setHint("输入密码（6～12位数字或字母）");
        confirmPwdView = (PwdView) findViewById(R.id.pwdView_ensure);
        confirmPwdView.passwordEditText.setHint("确认新密码");

        // Both fields call the same check, so the commit button's enabled state follows whichever
        // field was edited last.
        passwordView.setOnPwdViewClickListenre(new PwdView.PasswordTextChangeListener() {
            @Override
            public void afterTextChanged(Editable s) {
                changeCommitButtonState();
            }
        });
        confirmPwdView.setOnPwdViewClickListenre(new PwdView.PasswordTextChangeListener() {
            @Override
            public void afterTextChanged(Editable s) {
                changeCommitButtonState();
            }
        });

        modifyPwdView.setOnModifyPwdClickListener(new ModifyPwdView.ModifyPwdListener() {
            @Override
            public void OnModifyPwdClick(String oldPwd, String pwd, String ensurePwd) {
                // Checks run in a fixed order and stop at the first failure: old blank, new blank,
                // new length, confirm blank, mismatch, no network; only when all pass is changePwd
                // called.
                if (StringUtils.isBlank(oldPwd)) {
                    showTip("请输入旧密码");
                    return;
                }
                if (StringUtils.isBlank(pwd)) {
                    showTip("请输入新密码");
                    return;
                }
                // With bounds 6 and 12, a new password "abc" has length 3 < 6, so the tip reads
                // "输入新密码必须为6-12位" and no request is sent.
                if (StringUtils.safeString(pwd).length() < minPwdLength || StringUtils.safeString(pwd).length() > maxPwdLength) {
                    showTip("输入新密码必须为" + minPwdLength + "-" + maxPwdLength + "位");
                    return;
                } else if (StringUtils.isBlank(ensurePwd)) {
                    showTip("请再次输入新密码");
                    return;
                }
                if (!StringUtils.safeString(pwd).equals(ensurePwd)) {
                    showTip("两次输入密码不一致，请重新输入");
                    return;
                }
                // Only this change form checks the network before sending; the first-set path in
                // clickListener calls changePwd without this check.
                if (!AppInfo2.isNetworkAvailable()) {
                    KeyboardUtil.hideKeyboard(SetChangePWDActivity.this, passwordView.passwordEditText);
                    showTip("网络不可用，密码设置失败");
                    return;
                }
                changePwd(StringUtils.safeString(oldPwd), StringUtils.safeString(pwd));
            }
        });
        logoutButton = findViewById(R.id.btn_logout);
        logoutButton.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
        logoutButton.getPaint().setAntiAlias(true);
        // The bean is null-checked first so a missing after-login bean hides the link instead of
        // throwing.
        if (needLogin ==0 && ApplicationBase.getAfterBean() != null && "1".equals(ApplicationBase.getAfterBean().getLogout_skip_set_password())){
            logoutButton.setVisibility(View.VISIBLE);
        }else {
            logoutButton.setVisibility(View.GONE);
        }
    }

    public final void initData() {
        // The first-set form is shown with the change form hidden, or the reverse, so only one set
        // of inputs is active.
        if (UserProfileManager.getInstance().needSetPassword()) {
            setPwdLayout.setVisibility(View.VISIBLE);
            modifyPwdView.setVisibility(View.GONE);
            // Focus is requested after 450 ms rather than at once; the field is made focusable
            // before requestFocus so the call can take effect.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    passwordView.passwordEditText.setFocusable(true);
                    passwordView.passwordEditText.setFocusableInTouchMode(true);
                    passwordView.passwordEditText.requestFocus();
                }
            }, 450);
        } else {
            setPwdLayout.setVisibility(View.GONE);
            modifyPwdView.setVisibility(View.VISIBLE);
        }

    }

    public final void addListener() {
        commitButton.setOnClickListener(clickListener);
        logoutButton.setOnClickListener(clickListener);
    }

    /**
     * Shared by the commit button and the logout link; the commit case can fall into the logout
     * case, so that case's dialog also appears when first-set handling throws.
     */
    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.commonButton:
                    // A validation failure returns from onClick inside the try, so the exit dialog
                    // is not shown for plain input errors.
                    try {
                        String pwd = passwordView.passwordEditText.getText().toString();
                        String ensurepwd = confirmPwdView.passwordEditText.getText().toString();
                        if (StringUtils.isEmpty(pwd)) {
                            showTip("您还未输入密码");
                            return;
                        }
                        // Unlike the change form, this path uses the raw EditText text without
                        // safeString and checks isEmpty rather than isBlank.
                        if (pwd.length() < minPwdLength || pwd.length() > maxPwdLength) {
                            showTip("输入密码必须为" + minPwdLength + "-" + maxPwdLength + "位");
                            return;
                        } else if (StringUtils.isEmpty(ensurepwd)) {
                            showTip("您还未输入确认密码");
                            return;
                        }
                        if (!pwd.equals(ensurepwd)) {
                            showTip("两次输入密码不一致，请重新输入");
                            return;
                        }
                        // The stored login password from ApplicationBase is passed as the old
                        // password, since the first-set form has no old-password field.
                        KeyboardUtil.hideKeyboard(SetChangePWDActivity.this, passwordView.passwordEditText);
                        //更新密码
                        changePwd(ApplicationBase.getUserLoginInfo().getUserPassword(), pwd);
                        break;
                    } catch (Exception e) {
                        AppLogs.logException(e);
                    }
                    // 出现异常时继续执行下面的退出提示
                case R.id.btn_logout:
                    // The dialog asks the user to set a password now or keep exiting; "立即设置" maps
                    // to ok and "继续退出" maps to cancel.
                    CustomObdarioDialog dialog = new CustomObdarioDialog(SetChangePWDActivity.this);
                    dialog.setTitle("温馨提示");
                    dialog.setMessageWithService("设置密码后下次可通过密码验证登录哦，为了您的便捷与安全，建议您立即设置密码");
                    TextView messageView = dialog.messageView;
                    if (messageView != null) {
                        messageView.setGravity(Gravity.LEFT);
                    }
                    dialog.setCancelable(true);
                    dialog.setButtonTexts("立即设置", "继续退出", null);
                    dialog.setButtons(DialogType.ok_cancel, new CustomObdarioDialog.DialogEventListener() {

                        @Override
                        public void EventActivated(DialogPick pickedResult,
                                                   CustomObdarioDialog pickedDialog, Object Param1, Object Param2) {
                            // Cancel logs out and clears data, then closes the dialog and this
                            // screen; ok keeps the user here and reopens the keyboard.
                            if (DialogPick.cancel.equals(pickedResult)) {
                                CommonUtils.logoutAndClear();
                                dialog.dismiss();
                                SetChangePWDActivity.this.finish();
                            } else if (DialogPick.ok.equals(pickedResult)) {
                                // The keyboard is shown after 100 ms, and the view is null-checked
                                // in case the activity's views are gone by then.
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (null != passwordView && null != passwordView.passwordEditText) {
                                            KeyboardUtil.showKeyboard(SetChangePWDActivity.this, passwordView.passwordEditText);
                                        }
                                    }
                                }, 100);
                            }
                        }
                    });
                    dialog.show();
                    break;
            }
        }
    };

    /*
     * Change state of the confirm button
     */
    public final void changeCommitButtonState() {
        // Only requires both fields to be non-empty; length and match rules are left to the click
        // handler.
        boolean state = false;
        if (passwordView.passwordEditText.getText().length() > 0
                && confirmPwdView.passwordEditText.getText().length() > 0) {
            state = true;
        }
        commitButton.setEnabled(state);
    }


    public final void changePwd(String pwd, String newPwd) {
        // An empty flag marks a first-time set and "1" marks a change; the flag is sent to the
        // server and checked again on success.
        String setPasswordFlag;
        if (UserProfileManager.getInstance().needSetPassword()) {
            setPasswordFlag = "";
        } else {
            setPasswordFlag = "1";//修改密码
        }
        // The progress dialog is dismissed in both onSuccess and onFailure, so every reply closes
        // it.
        showCustomizeDialog();
        ChangePwdTask changePwdTask = new ChangePwdTask(pwd,newPwd, setPasswordFlag, new ResultCallback7<JSONObject>() {
            @Override
            public void onFailure(ApiError apiError) {
                // No answer: the dialog closes and nothing else happens.
                dismissCustomizeDialog();
            }

            @Override
            public void onSuccess(JSONObject json) {
                dismissCustomizeDialog();
                try {
                    // A reply without "errno" reads as -1 and falls to the default branch, which
                    // shows "content" only if the reply has it.
                    int errno = ResponseParser.getInt(json, "errno", -1);
                    switch (errno) {
                        case 0:
                            if (json.has("content")) {
                                showTip(ResponseParser.getString(json, "content"));
                            } else {
                                showTip(getResources().getString(R.string.set_password_success));
                            }

                            // Only a first-time set marks the cached user info as having a
                            // password; a change leaves set_pwd as it was.
                            if(StringUtils2.isBlank(setPasswordFlag)) {
                                ApplicationBase.getUserInfo().setSet_pwd("1");
                            }
                            changeSetPwdPreferenceAndSetClipboard(newPwd);
                            // When the screen was opened without the login flag, success also logs
                            // the user out, so they must sign in with the new password.
                            if (needLogin == 0) {
                                CommonUtils.logoutAndClear();// 退出登录
                            }
                            // EVENT_CODE_0047 is broadcast before finish so listeners learn of the
                            // change while this screen closes.
                            EventBus2.getInstance().sendEvent(new EventMessage<>("EVENT_CODE_0047"));
                            finish();
                            break;
                        default:
                            if (json.has("content")) {
                                showShortToast(ResponseParser.getString(json, "content"));
                            }
                            break;
                    }
                } catch (Resources.NotFoundException e) {
                }
            }
        });
        // The empty array is only a placeholder, since doInBackground ignores its params and uses
        // the fields set in the constructor.
        changePwdTask.executeTask(new String[0]);
    }

    public final void changeSetPwdPreferenceAndSetClipboard(String newPwd) {
        // Saves the new password through UserLoginBiz and in SharePreferenceHelp under
        // "setPassword", and clears "isFirstRegiser".
        UserLoginBiz loginBiz = new UserLoginBiz();
        loginBiz.updateUserSetting(newPwd);
        SharePreferenceHelp.getInstance(this).setStringValue("setPassword", newPwd);// 最新的密码
        SharePreferenceHelp.getInstance(this).setStringValue("isFirstRegiser", "");// 改为不是第一次设置密码
        // Both login flags are written with the sync put, so they are set to false before the
        // caller goes on to log out or finish.
        PreferenceManager2.getInstance().putBooleanSync("login_KEY_LOGIN_OUT_PWD", false);// 重置
        PreferenceManager2.getInstance().putBooleanSync("login_set_password", false);// 重置
    }

    /**
     * 修改密码异步
     */
    public class ChangePwdTask extends BaseAsyncTask<String, Void, JSONObject> {

        /**
         * The passwords and flag are copied in by the constructor and read in doInBackground.
         */
        public String oldPassword;
        public String newPassword;
        public String setPasswordFlag = "";

        public ChangePwdTask(String os, String ns, String setPasswordFlag, ResultCallback7<JSONObject> callback) {
            super(callback);
            this.oldPassword = os;
            this.newPassword = ns;
            this.setPasswordFlag = setPasswordFlag;
        }

        @Override
        public JSONObject doInBackground(String... params) {
            // The request runs off the main thread; safeString wraps both passwords before they
            // are sent, while the flag is passed unchanged.
            HttpClient.HttpResult ret = HttpApi.modifyPassword(StringUtils.safeString(oldPassword), StringUtils.safeString(newPassword), setPasswordFlag);

            try {
                // The body is parsed only when the call succeeded with HTTP 200; any other status
                // or unparseable JSON yields null.
                return ret.success && ret.statusCode == 200 ? new JSONObject(ret.body) : null;
            } catch (JSONException e) {
                return null;
            }
        }
    }

    /**
     * EMUI 系统且 Android 9 及以上时先收起键盘，再弹出提示
     * @param msg
     */
    public final void showTip(String msg){

        // 判断是不是华为手机
        if ("sys_emui".equals(RomUtils.getRomName()) && Build.VERSION.SDK_INT >= 28) {
            // On that ROM with API 28 or higher, the keyboard is hidden before the toast is shown;
            // on other devices the toast appears with the keyboard unchanged.
            KeyboardUtil.hideKeyboard(SetChangePWDActivity.this, passwordView.passwordEditText);
        }

        ToastUtil2.showToast(msg);
    }
}
