/*
 * Shows a centred dialog, not closed by outside touches, where the user types an invite code of up
 * to six characters and submits it through an InviteCodeContract presenter. The constructor
 * inflates the layout and sets the dismiss listener. onCreate then installs that view at screen
 * width minus 60 dp and finds the buttons and field, so the views exist only after onCreate.
 * Confirm hands the text to the presenter, and the outcome returns through onSetInviteSuccess or
 * onSetInviteFailed. dialogCallback hears about cancel, dismissal and a successful code, and the
 * presenter is released when the dialog leaves its window.
 */
package com.obdario.common.asynctask;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.app.invite.mvp.InviteCodeContract;
import com.app.invite.mvp.InviteCodePresenter;
import com.misadex.ToastUtil;
import com.rensavio.obdario.commonlibrary.service.IObdarioModuleSeivice;
import com.rensavio.obdario.commonlibrary.view.dialog.BaseDialog;
import com.obdario.R;
import com.obdario.common.entity.SetInviteBean;

import com.rensavio.android.sdk.net.ErrorInfo;
import j.d.a.e;

public class KXQInviteCodeDialog extends BaseDialog implements InviteCodeContract.IView {

    public IObdarioModuleSeivice moduleService = null;
    /**
     * Filled only through setPresenter, so onClick and onDetachedFromWindow check it for null
     * before use.
     */
    public InviteCodeContract.IPresenter presenter;
    public EditText inviteCodeEditText;
    public TextView cancelView, confirmView;
    public static final int inviteCodeMaxLength = 6;//邀请码最大长度

    public View contentView;
    public KXQInviteCodeDialog(@NonNull Context context) {
        super(context, R.style.commonMyDialog2);
        this.context = context;
        if (this.window != null) {
            this.window.setBackgroundDrawableResource(android.R.color.transparent);
            this.window.setGravity(Gravity.CENTER);
        }

        // The new presenter is not kept here; the presenter field gets its value only when
        // setPresenter is called.
        new InviteCodePresenter(this);
        setCanceledOnTouchOutside(false);

        moduleService = (IObdarioModuleSeivice) c.g.a.a.c.a_2.f().a("/app/ObdarioModuleServiceImple").navigation();

        // Inflated without a parent so onCreate can give it explicit layout params; all later
        // findViewById calls search this view.
        contentView = LayoutInflater.from(context).inflate(R.layout.kxq_common_invitecode_dialog, null);
        setOnDismissListener(new DialogInterface.OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface dialog) {
                //弹框关闭时以 -1 通知回调
                if (dialogCallback != null) {
                    // Runs for every dismissal, so the callback gets -1 whatever closed the
                    // dialog, in addition to any id it got from a button.
                    dialogCallback.onDialogClick(-1);
                }
            }
        });
    }

    /**
     * Must run after setContentView in onCreate, because the views are looked up in contentView.
     * Both buttons send their clicks to this dialog's onClick.
     */
    private void initViews() {
        cancelView = contentView.findViewById(com.makx.liv.R.id.tv_cancel);
        cancelView.setOnClickListener(this);

        confirmView = contentView.findViewById(com.makx.liv.R.id.tv_ok);
        confirmView.setOnClickListener(this);

        inviteCodeEditText = contentView.findViewById(R.id.et_invite_code);
        addInviteCodeWatcher();
    }

    private void initData() {

    }

    /**
     * 监听输入状态变化
     */
    private void addInviteCodeWatcher() {
        inviteCodeEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 0) {//修改按钮背景
                    // Longer input, e.g. a pasted "ABCDEFGH", is cut to "ABCDEF". setText fires
                    // this watcher again with length 6, which skips the cut and only restyles the
                    // button.
                    if (s.length() > inviteCodeMaxLength) {
                        inviteCodeEditText.setText(s.toString().substring(0, inviteCodeMaxLength));//控制最大长度
                        // Puts the cursor after the last character of the cut text.
                        inviteCodeEditText.setSelection(inviteCodeEditText.getText().toString().length());
                    }
                    confirmView.setBackgroundResource(R.drawable.kxq_shape_radius_ff1556_bg);
                } else {
                    confirmView.setBackgroundResource(R.drawable.kxq_shape_invite_code_ensure_bg);
                }
                // Confirm is enabled only while the field holds text, and it gets the matching
                // background above.
                confirmView.setEnabled(s.length() > 0);
            }
        });
    }

    public int getContentWidth() {
        // Example: a 1080 px screen at density 3 gives 1080 - 180 = 900 px of dialog width.
        return getScreenWidth() - dpToPx(60);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == com.makx.liv.R.id.tv_ok) {
            if (null != presenter) {
                // The dialog stays open here; the result arrives through onSetInviteSuccess or
                // onSetInviteFailed.
                presenter.submitInviteCode(inviteCodeEditText.getText().toString());
            }
        } else if (id == com.makx.liv.R.id.tv_cancel) {
            if (dialogCallback != null) {
                dialogCallback.onDialogClick(v.getId());
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Uses the explicit width from getContentWidth and wraps the height, so the layout's root
        // size is not used.
        super.setContentView(contentView, new ViewGroup.LayoutParams(getContentWidth(), LinearLayout.LayoutParams.WRAP_CONTENT));
        initViews();
        initData();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (presenter != null) {
            presenter.release();
        }
    }

    @Override
    public void setPresenter(InviteCodeContract.IPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSetInviteSuccess(@e SetInviteBean inviteBean) {
        ToastUtil.show(inviteBean.getContent());
        if (dialogCallback != null) {
            // Reports under the confirm button's id, with the text currently in the field as the
            // code.
            dialogCallback.onDialogResult(com.makx.liv.R.id.tv_ok, inviteCodeEditText.getText().toString());
        }
    }

    @Override
    public void onSetInviteFailed(ErrorInfo errorInfo) {
        ToastUtil.show(errorInfo.getMessage());
        // Clearing the field runs the watcher, which disables confirm and restores its inactive
        // background.
        inviteCodeEditText.setText("");
    }

}
