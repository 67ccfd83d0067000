package com.obdario.login.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.makx.liv.R;
import com.misadex.NavigationHelper;
import com.misadex.ToastUtil2;
import com.misadex.UserLoginBiz;
import com.obdario.user.model.UserLoginInfo;

/**
 * Account login with phone number and password (LoginQuickActivity opens it instead of LoginActivity
 * when the profile prefers password login): the login runs off the main thread through UserLoginBiz,
 * which stores the login; on success the app goes on as after any login, else the server's message
 * is shown.
 */
public class LoginByPasswordActivity extends BaseLoginActivity {

    public EditText phoneInput;
    public EditText passwordInput;
    public Button loginButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_activity_by_password);
        phoneInput = findViewById(R.id.login_password_phone);
        passwordInput = findViewById(R.id.login_password_input);
        loginButton = findViewById(R.id.login_password_submit);
        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                login();
            }
        });
    }

    public final void login() {
        // Only the phone is trimmed; spaces in the password are kept as typed.
        final String phone = phoneInput.getText().toString().trim();
        final String password = passwordInput.getText().toString();
        if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(password)) {
            ToastUtil2.show2(getString(R.string.login_password_empty));
            return;
        }
        // Disabled until the result arrives, so repeated taps cannot start a second login at the
        // same time.
        loginButton.setEnabled(false);
        new Thread(new Runnable() {
            @Override
            public void run() {
                // An empty area is filled from the saved login by loginWithAutoFill.
                final UserLoginInfo info = new UserLoginBiz().loginWithAutoFill("", phone, password, true, "", "");
                // The result touches views, so it is handled back on the UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Re-enabled on every outcome, so the user can try again after a failure.
                        loginButton.setEnabled(true);
                        // Only errno 0 counts as success; a null result counts as failure.
                        if (info != null && info.getErrno() == 0) {
                            NavigationHelper.openMainPage(LoginByPasswordActivity.this);
                            finish();
                        } else {
                            // The server's message is shown when there is one, else the generic
                            // failure text.
                            ToastUtil2.show2(info != null && !TextUtils.isEmpty(info.content)
                                    ? info.content : getString(R.string.login_password_failed));
                        }
                    }
                });
            }
        }).start();
    }
}
