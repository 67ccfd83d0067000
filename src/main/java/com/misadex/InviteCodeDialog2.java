/*
 * Shows a centered invite-code dialog that accepts up to six characters and hands the code to a
 * presenter. The constructor inflates the layout, and onCreate installs it at screen width minus
 * 60dp before initViews wires the buttons and the text watcher. Confirm sends the text through
 * presenter.sendInvite. The result returns through onSetInvite, which shows a toast and calls
 * actionListener.onConfirm, or through attachView, which shows the error and clears the input.
 * Cancel reports its view id, any dismissal reports -1, and leaving the window detaches the
 * presenter.
 */
package com.misadex;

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
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.rensavio.obdario.commonlibrary.service.IObdarioModuleSeivice;
import com.makx.liv.R;
import com.obdario.common.entity.SetInviteBean;

public class InviteCodeDialog2 extends BaseDialog implements SetInviteView {

    public View contentView21;
    public TextView confirmView;
    public TextView cancelView;
    public EditText inviteCodeInput;
    public AccostPresenter2 presenter;

    public InviteCodeDialog2(@NonNull Context context) {
        super(context, R.style.commonMyDialog2);
        this.context = context;

        if (window != null) {
            window.setBackgroundDrawableResource(android.R.color.transparent);
            window.setGravity(Gravity.CENTER);
        }

        // Constructed here and again on each attach to the window; this class keeps no reference
        // to it, and presenter is set only through setPresenter.
        new InviteCodePresenterImpl(this);
        setCanceledOnTouchOutside(false);

        IObdarioModuleSeivice obdarioModuleSeivice = (IObdarioModuleSeivice) Router.getInstance().build("/app/ObdarioModuleServiceImple").navigation();

        // Inflated without a parent, so its size comes only from the layout params passed to
        // setContentView in onCreate.
        contentView21 = (LayoutInflater.from(context)).inflate(R.layout.kxq_common_invitecode_dialog, null);

        // Runs on every dismissal, so a listener can get -1 in addition to the cancel button's own
        // onSelect call.
        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (actionListener != null) {
                    actionListener.onSelect(-1);
                }
            }
        });
    }

    /**
     * For example, a 1080px screen at density 3 gives 1080 - 180 = 900px.
     */
    public int getDialogWidth11() {
        return getScreenWidth() - dpToPx(60);
    }

    /**
     * confirmView must be assigned before bindTextWatcher, because the watcher sets the confirm
     * button's background and enabled state.
     */
    public final void initViews() {
        cancelView = contentView21.findViewById(R.id.tv_cancel);
        cancelView.setOnClickListener(this);
        confirmView = contentView21.findViewById(R.id.tv_ok);
        confirmView.setOnClickListener(this);
        inviteCodeInput = contentView21.findViewById(R.id.et_invite_code);
        bindTextWatcher();
    }

    public final void initExtra() {
    }

    public final void bindTextWatcher() {
        inviteCodeInput.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            // Pasting "ABCDEFGH" (length 8) sets "ABCDEF" and moves the cursor to 6. That setText
            // runs this method again with length 6, which leaves the text alone.
            public void afterTextChanged(Editable s) {
                if (s.length() > 0) {
                    // Limit the invite code to 6 characters
                    if (s.length() > 6) {
                        inviteCodeInput.setText(s.toString().substring(0, 6));
                        inviteCodeInput.setSelection(inviteCodeInput.getText().toString().length());
                    }
                    confirmView.setBackgroundResource(R.drawable.kxq_shape_radius_ff1556_bg);
                } else {
                    confirmView.setBackgroundResource(R.drawable.kxq_shape_invite_code_ensure_bg);
                }
                // Confirm is enabled and highlighted only while the input is non-empty.
                confirmView.setEnabled(s.length() > 0);
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();

        if (id == R.id.tv_ok) {
            // With no presenter set, tapping confirm does nothing.
            if (presenter != null) {
                presenter.sendInvite(inviteCodeInput.getText().toString());
            }

        } else if (id == R.id.tv_cancel) {
            if (actionListener != null) {
                actionListener.onSelect(v.getId());
            }
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(contentView21, new ViewGroup.LayoutParams(getDialogWidth11(), ViewGroup.LayoutParams.WRAP_CONTENT));
        initViews();
        initExtra();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A dialog shown again after a dismissal needs a presenter bound to it, as
        // onDetachedFromWindow detached the last one.
        new InviteCodePresenterImpl(this);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The presenter reference is kept after detach; the next attach creates a new presenter.
        if (presenter != null) {
            presenter.detach();
        }
    }

    @Override
    public void setPresenter(AccostPresenter2 accostPresenter) {
        presenter = accostPresenter;
    }

    @Override
    public void onSetInvite(SetInviteBean setInviteBean) {
        ToastUtil2.showToast(setInviteBean.getContent());
        if(actionListener != null){
            // Passes the code still in the input field, which the presenter was given.
            actionListener.onConfirm(R.id.tv_ok, inviteCodeInput.getText().toString());
        }
    }

    @Override
    public void attachView(ApiError error) {
        ToastUtil2.showToast(error.getMessage());
        // Clearing the text runs the watcher, which disables confirm and restores its default
        // background.
        inviteCodeInput.setText("");
    }
}
