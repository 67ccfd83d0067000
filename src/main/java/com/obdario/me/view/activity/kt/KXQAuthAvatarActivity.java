/*
 * Collects a name and an ID number, checks them, then starts the liveness activity for a result.
 * onActivityResult builds a KXQAuthAvatarRequest from the two fields and the returned token and
 * hands it to the presenter behind a progress dialog. The presenter answers through
 * onSubmitSuccess, which toasts, posts me_EVENT_CODE_006 and closes the page. It can instead
 * answer through onRequestError, which closes the dialog and passes the error on.
 */
package com.obdario.me.view.activity.kt;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.makx.liv.R;
import com.misadex.ApiError;
import com.misadex.AuthVerifyView;
import com.misadex.AuthView;
import com.misadex.AuthenticatePresenter;
import com.misadex.EventMessage;
import com.misadex.EventSender;
import com.misadex.StringUtils2;
import com.misadex.ToastUtil2;
import com.obdario.common.view.CommonTitleView;
import com.obdario.me.model.request.kt.KXQAuthAvatarRequest;
import com.obdario.me.view.activity.AuthAliveDetectorActivity;
import com.obdario.view.BaseObdaRioActivity;

/**
 * Real-name verification (obdario://avatar_verify, userverify): the user's name and ID number, then
 * the liveness check (AuthAliveDetectorActivity), whose token is submitted with them
 * (user_identity_verify.php through AuthenticatePresenter). A success closes the page and tells
 * the verify center to reload (me_EVENT_CODE_006).
 */
public class KXQAuthAvatarActivity extends BaseObdaRioActivity implements AuthVerifyView {
    /**
     * This request code ties the liveness activity's answer to this page in onActivityResult.
     */
    public static final int REQUEST_ALIVE_DETECT = 100;

    public AuthView presenter;
    public EditText nameEdit;
    public EditText numberEdit;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kxq_auth_avatar);
        CommonTitleView titleView = findViewById(R.id.commonTitleView);
        titleView.tv_title.setVisibility(View.VISIBLE);
        titleView.tv_title.setText("实名认证");
        titleView.iv_left.setVisibility(View.VISIBLE);
        titleView.iv_left.setOnClickListener(v -> finish());
        nameEdit = findViewById(R.id.et_name);
        numberEdit = findViewById(R.id.et_number);
        findViewById(R.id.btn_submit).setOnClickListener(v -> startAliveDetect());
        // The new presenter is not kept here; presenter is only set through setPresenter. Until
        // that happens, submission is skipped and onDestroy has nothing to release.
        new AuthenticatePresenter(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.release();
        }
    }

    /** Name and an 18-character ID number are needed before the liveness check opens. */
    public void startAliveDetect() {
        String name = nameEdit.getText().toString().trim();
        String number = numberEdit.getText().toString().trim();
        if (StringUtils2.isBlank(name)) {
            ToastUtil2.showDefault("请输入真实姓名");
            return;
        }
        // Only the length is checked. "11010519900101123X" (18 characters) passes; a 15-digit
        // number, or one with a stray space inside, does not.
        if (number.length() != 18) {
            ToastUtil2.showDefault("请输入正确的身份证号");
            return;
        }
        Intent intent = new Intent(this, AuthAliveDetectorActivity.class);
        intent.putExtra(AuthAliveDetectorActivity.KEY_NAME, name);
        intent.putExtra(AuthAliveDetectorActivity.KEY_NUMBER, number);
        startActivityForResult(intent, REQUEST_ALIVE_DETECT);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled check, another request code or a missing intent ends here with no request
        // sent and no message. The fields stay filled, so the user can start the check again.
        if (requestCode != REQUEST_ALIVE_DETECT || resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        String token = data.getStringExtra(AuthAliveDetectorActivity.KEY_TOKEN);
        // A blank token is handled like a cancel.
        if (StringUtils2.isBlank(token) || presenter == null) {
            return;
        }
        KXQAuthAvatarRequest request = new KXQAuthAvatarRequest();
        request.setName(nameEdit.getText().toString().trim());
        request.setNumber(numberEdit.getText().toString().trim());
        request.setToken(token);
        showCustomizeDialog();
        presenter.submitAvatarAuth(request);
    }

    @Override
    public void setPresenter(AuthView presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSubmitSuccess(String msg) {
        dismissCustomizeDialog();
        // If the server message is empty, the local text that the review is pending is shown
        // instead.
        ToastUtil2.showDefault(StringUtils2.isNotEmpty(msg) ? msg : "提交成功，请耐心等待审核");
        EventSender.getInstance().sendEvent(new EventMessage<>("me_EVENT_CODE_006", ""));
        finish();
    }

    @Override
    public void onRequestError(ApiError error) {
        dismissCustomizeDialog();
        // On errors the dialog opened before submitting is closed too, and the page stays open so
        // the user can retry.
        handleErrorAction(error);
    }
}
