/*
 * Shows an invitation code entry dialog as wide as the screen less 32dp, with a code input, an OK
 * button and two other buttons. All three buttons go to onClick, which copies the typed code into
 * the model and hands the model and the clicked view to the registered listener. The OK button is
 * enabled or disabled as the code input reports itself complete or incomplete.
 */
package com.misadex;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.makx.liv.R;
import com.obdario.login.data.model.InvitionCodeConfigModel;
import com.obdario.view.VerifyCodeView;

@SuppressLint("NewApi")
public class InvitationCodeDialog extends BaseDialog {

	public ImageView backgroundView;
	public View rootView;
	public TextView titleView, okButton;
	public InvitionCodeConfigModel invitationCode;
	public DialogClickListener<InvitionCodeConfigModel> dialogClickListener;
	public LinearLayout wechatButton, qqButton;
	public VerifyCodeView verifyCodeView;

	/**
	 * Example: a 1080 px screen at density 3 gives 1080 - 96 = 984 px.
	 */
	public int getDialogWidth15() {
		return getScreenWidth() - dpToPx(32);
	}

	public InvitationCodeDialog(@NonNull Context context) {
		super(context, R.style.commonMyDialog2);
		this.context = context;
		// Clears the window background so only the inflated layout is drawn.
		if (window != null) {
			window.setBackgroundDrawableResource(android.R.color.transparent);
		}
		rootView = LayoutInflater.from(this.context).inflate(R.layout.invite_code_dialog, null);

		// The width is fixed here and the height wraps the content.
		setContentView(rootView, new ViewGroup.LayoutParams(getDialogWidth15(), ViewGroup.LayoutParams.WRAP_CONTENT));
		initViews();
		loadBackgroundImage();
	}

	public final void loadBackgroundImage() {
		if (invitationCode != null) {
			String bgImg = invitationCode.getImg_url();
			if (StringUtils.isEmpty(bgImg)) {
				return;
			}
		}

	}

	public final void initViews() {
		titleView = rootView.findViewById(R.id.tv_title);
		backgroundView = rootView.findViewById(R.id.iv_bg);

		okButton = rootView.findViewById(R.id.tv_ok);
		okButton.setOnClickListener(this);
		wechatButton = rootView.findViewById(R.id.ll_wechat);
		wechatButton.setOnClickListener(this);
		qqButton = rootView.findViewById(R.id.ll_qq);
		qqButton.setOnClickListener(this);

		verifyCodeView = rootView.findViewById(R.id.verifyCodeView);
		// Typing the full code enables OK, and deleting any character disables it again.
		verifyCodeView.setInputCompleteListener(new VerifyCodeView.VerifyCodeInputCompleteListener() {
			@Override
			public void onIncomplete() {
				okButton.setEnabled(false);
			}

			@Override
			public void onComplete() {
				okButton.setEnabled(true);
			}
		});
	}

	public void setInvitationCode(InvitionCodeConfigModel invitationCode) {
		this.invitationCode = invitationCode;
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		// Without a listener the click reaches only the base class.
		if (dialogClickListener != null) {
			// A model is created on demand so the listener always gets a non-null value; a model
			// given to setInvitationCode is changed in place.
			if (invitationCode == null) {
				invitationCode = new InvitionCodeConfigModel();
			}
			String editContent = verifyCodeView.getEditContent();
			invitationCode.setCode(editContent);

			// Listeners tell the three buttons apart by the view passed here.
			dialogClickListener.onDialogClick(v, invitationCode);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	public void setOnDialogClickListener(DialogClickListener<InvitionCodeConfigModel> listener) {
		this.dialogClickListener = listener;
	}

	public interface DialogClickListener<T> {
		void onDialogClick(View view, T info);
	}
}
