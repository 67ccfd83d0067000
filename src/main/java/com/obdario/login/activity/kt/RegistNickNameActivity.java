/*
 * Runs the nickname-and-birthday sign-up step. onCreate fills both fields from UserProfileManager
 * and lets the birthday view open a BirthdayDialog. submit checks both values, stores them in the
 * profile, shows the loading dialog and sends them through the presenter with step "2". onSuccess
 * records step "3" and routes to the photo screen, while onRequestError hides the loading dialog
 * and passes the error to handleErrorAction.
 */
package com.obdario.login.activity.kt;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.makx.liv.R;
import com.misadex.ApiError;
import com.misadex.BirthdayDialog;
import com.misadex.RegistPresenter;
import com.misadex.RegistPresenterImpl;
import com.misadex.RegistView;
import com.misadex.Router;
import com.misadex.ToastUtil2;
import com.misadex.UserProfileManager;
import com.obdario.login.activity.BaseLoginActivity;
import com.obdario.user.model.UserInfo;

/**
 * Sign-up step 2 (after the gender, before the photo): the nickname and the birthday, kept in the
 * profile being registered and saved with registration status "2"; once saved the photo step
 * opens. Back returns to the gender step.
 */
@Route(path = "/app/RegistNickNameActivity")
public class RegistNickNameActivity extends BaseLoginActivity implements RegistView {
    public RegistPresenter presenter;
    public EditText nicknameView;
    public TextView birthdayView;
    public String birthday;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.start_activity_regist_nickname);
        new RegistPresenterImpl(this);
        nicknameView = findViewById(R.id.start_regist_nickname_input);
        birthdayView = findViewById(R.id.start_regist_birthday);
        String nickname = UserProfileManager.getInstance().getNickname();
        if (!TextUtils.isEmpty(nickname)) {
            nicknameView.setText(nickname);
        }
        // The birthday field holds the chosen date and is what submit checks and sends; the view's
        // text only mirrors it.
        birthday = UserProfileManager.getInstance().getBirthday();
        birthdayView.setText(birthday);
        birthdayView.setOnClickListener(v -> {
            // The dialog starts from the current birthday and takes the gender from the profile.
            // Its listener replaces the field and the shown text together.
            BirthdayDialog dialog = new BirthdayDialog(this, birthday, UserProfileManager.getInstance().getGender());
            dialog.setListener(value -> {
                birthday = value;
                birthdayView.setText(value);
            });
            dialog.show();
        });
        findViewById(R.id.start_regist_nickname_back).setOnClickListener(v -> onBackPressed());
        findViewById(R.id.start_regist_nickname_next).setOnClickListener(v -> submit());
    }

    public final void submit() {
        // The nickname is checked before the birthday, so when both are missing only the nickname
        // prompt appears. A nickname made only of spaces trims to empty and is refused.
        String nickname = nicknameView.getText().toString().trim();
        if (TextUtils.isEmpty(nickname)) {
            ToastUtil2.show2("请输入昵称");
            return;
        }
        if (TextUtils.isEmpty(birthday)) {
            ToastUtil2.show2("请选择生日");
            return;
        }
        // The profile is updated before the request is sent, so it keeps the new values even if
        // the request then fails.
        UserProfileManager.getInstance().setNickname(nickname);
        UserProfileManager.getInstance().setBirthday(birthday);
        UserInfo userInfo = new UserInfo();
        userInfo.setNickname(nickname);
        userInfo.setBirthday(birthday);
        showCustomizeDialog();
        if (presenter != null) {
            presenter.submitUserInfo("2", userInfo);
        }
    }

    @Override
    public void setPresenter(RegistPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess() {
        dismissCustomizeDialog();
        UserProfileManager.getInstance().setRegisterStep("3");
        Router.getInstance().build("/app/RegistPhotoMainActivity").navigation();
        finish();
    }

    @Override
    public void onRequestError(ApiError error) {
        dismissCustomizeDialog();
        handleErrorAction(error);
    }

    @Override
    public void onBackPressed() {
        Router.getInstance().build("/app/RegistSexSetActivity").navigation();
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.detach();
        }
    }
}
