/*
 * A password change form with old, new and confirm fields plus a commit button. The constructor
 * inflates the layout, binds the views, attaches text listeners and sets the initial button state.
 * If the view is visible at that moment, it also opens the keyboard on the old field after 150 ms.
 * The button is enabled only while all three fields are non-empty, and a click hands the three raw
 * strings to ModifyPwdListener without comparing them.
 */
package com.obdario.view.custom;

import android.content.Context;
import android.text.Editable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.makx.liv.R;
import com.obdario.view.PwdView;
import com.misadex.UserProfileManager;
import com.misadex.KeyboardUtil;

/**
 * 修改密码View
 */
public class ModifyPwdView extends FrameLayout implements View.OnClickListener {

    public PwdView oldPwdView;
    public PwdView newPwdView;
    public PwdView confirmPwdView;
    public TextView commitButton;

    public ModifyPwdListener listener;

    public ModifyPwdView(@NonNull Context context) {
        this(context, null);
    }

    public ModifyPwdView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ModifyPwdView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.view_modify_pwd, this);
        initViews();
	    // Both this call and the next use the fields bound by initViews, so that call must come
	    // first.
	    bindListeners();
	    // The fields start empty, so the button starts disabled.
	    updateButtonState();
        // Visibility is checked only here. Showing the view later does not open the keyboard, and
        // the request is posted 150 ms later rather than made while the view is still being built.
        if (getVisibility() == View.VISIBLE) {
            //显示时弹出键盘
            oldPwdView.passwordEditText.postDelayed(new Runnable() {
                @Override
                public void run() {
                    KeyboardUtil.showSoftInput(getContext(), oldPwdView.passwordEditText);
                }
            }, 150);
        }
    }

    public final void initViews() {
        oldPwdView = (PwdView) this.findViewById(R.id.pwdView_old);
        oldPwdView.passwordEditText.setHint("输入旧密码");
        newPwdView = (PwdView) this.findViewById(R.id.pwdView_new);
        // The hint embeds the password rule text supplied by UserProfileManager.
        newPwdView.passwordEditText.setHint("填写新密码(" + UserProfileManager.getInstance().getPasswordRule() + ")");
        confirmPwdView = (PwdView) this.findViewById(R.id.pwdView_new_ensure);
        confirmPwdView.passwordEditText.setHint("确认新密码");
        commitButton = (TextView) this.findViewById(R.id.commonButton);
        commitButton.setOnClickListener(this);

    }

	public final void bindListeners() {
		// Each field rechecks the button state after every text change.
		oldPwdView.setOnPwdViewClickListenre(new PwdView.PasswordTextChangeListener() {
			@Override
			public void afterTextChanged(Editable s) {
				updateButtonState();
			}
		});
		newPwdView.setOnPwdViewClickListenre(new PwdView.PasswordTextChangeListener() {
			@Override
			public void afterTextChanged(Editable s) {
				updateButtonState();
			}
		});
		confirmPwdView.setOnPwdViewClickListenre(new PwdView.PasswordTextChangeListener() {
			@Override
			public void afterTextChanged(Editable s) {
				updateButtonState();
			}
		});
	}

	public final void updateButtonState() {
    	// For example, old "a", new "b" and an empty confirm field give false, so the button stays
    	// disabled.
    	boolean isEnabled = oldPwdView.passwordEditText.getText().length() > 0 && newPwdView.passwordEditText.getText().length() > 0 && confirmPwdView.passwordEditText.getText().length() > 0;
    	commitButton.setEnabled(isEnabled);
	}

	@Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.commonButton: {
                if (null != listener) {
                    // Passes the three texts as typed. Matching and rule checks are left to the
                    // listener.
                    listener.OnModifyPwdClick(oldPwdView.passwordEditText.getText().toString(), newPwdView.passwordEditText.getText().toString(), confirmPwdView.passwordEditText.getText().toString());
                }
            }
            break;

            default:
                break;
        }
    }

    public interface ModifyPwdListener {
        void OnModifyPwdClick(String oldPwd, String newPwd, String ensurePwd);
    }

    /**
     * Replaces any earlier listener. With null, clicks are ignored.
     */
    public void setOnModifyPwdClickListener(ModifyPwdListener listener) {
        this.listener = listener;
    }
}
