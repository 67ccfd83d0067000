/*
 * Collects an optional invite code after login. Clicks on the OK and skip views go to onClick: OK
 * sends the trimmed code through the presenter, and success arrives in onSetInvite. Both skip and
 * success end in openMain, which clears the invite flag, opens MainTabActivity and closes this
 * screen. The presenter field is assigned only in setPresenter and is detached in onDestroy.
 */
package com.obdario.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.makx.liv.R;
import com.misadex.AccostPresenter2;
import com.misadex.ApiError;
import com.misadex.InviteCodePresenterImpl;
import com.misadex.SetInviteView;
import com.misadex.ToastUtil;
import com.obdario.common.entity.SetInviteBean;
import com.obdario.control.init.ApplicationBase;
import com.obdario.view.BaseFragmentActivity;
import com.obdario.view.activity.MainTabActivity;

/**
 * Shown after login when the server asks the new user for an invite code (isinvite 1): the user
 * sends the code or skips it, then the main screen opens.
 */
public class LoginInviteCodeActivity extends BaseFragmentActivity implements SetInviteView, View.OnClickListener {

    public AccostPresenter2 presenter;
    public EditText inviteCodeEdit;
    public TextView okView;
    public TextView skipView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_activity_invite_code);
        inviteCodeEdit = (EditText) findViewById(R.id.et_invite_code);
        okView = (TextView) findViewById(R.id.tv_ok);
        skipView = (TextView) findViewById(R.id.tv_cancel);
        okView.setOnClickListener(this);
        skipView.setOnClickListener(this);
        // The created presenter is not stored here; this screen holds it only once it is passed to
        // setPresenter.
        new InviteCodePresenterImpl(this);
    }

    @Override
    public void onClick(View v) {
        if (v == okView) {
            // Surrounding spaces are dropped, so a code made only of spaces counts as empty and is
            // never sent.
            String code = inviteCodeEdit.getText().toString().trim();
            if (TextUtils.isEmpty(code)) {
                ToastUtil.show(getString(R.string.start_invite_code_empty));
                return;
            }
            presenter.sendInvite(code);
        } else if (v == skipView) {
            openMain();
        }
    }

    @Override
    public void setPresenter(AccostPresenter2 presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSetInvite(SetInviteBean setInviteBean) {
        openMain();
    }

    /**
     * Shows the error's message as a toast. A null error or an empty message shows nothing, and
     * the screen stays open either way.
     */
    public void attachView(ApiError error) {
        if (error != null && !TextUtils.isEmpty(error.getMessage())) {
            ToastUtil.show(error.getMessage());
        }
    }

    /** The invite step is done: it is not asked again, and the main screen opens. */
    public final void openMain() {
        // The flag is written as 0 before the main screen opens, so this step is not asked again.
        // apply() saves it without blocking.
        ApplicationBase.defaultPrefs.edit().putInt("isinvite", 0).apply();
        startActivity(new Intent(this, MainTabActivity.class));
        finish();
    }

    @Override
    public void onDestroy() {
        if (presenter != null) {
            presenter.detach();
        }
        super.onDestroy();
    }
}
