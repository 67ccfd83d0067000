/*
 * Shows a centered, slightly transparent progress dialog with a spinning icon and a message line.
 * The constructor inflates the content and builds the animation, onCreate attaches the content,
 * show starts the spin, and cancel, dismiss and hide rewind it. setTitle writes into the message
 * line, not into a window title.
 */
package com.misadex;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.makx.liv.R;

public class LoadingDialog extends Dialog {
	public Context context;
	public Window window = null;
	public TextView messageText = null;
	public ImageView progressIcon = null;
	public LinearLayout contentView = null;
	public Animation rotateAnimation;

	public LoadingDialog(Context context) {
		super(context, R.style.mydialog);
		this.context = context;
		window = this.getWindow();

		// contentView is always null here, so only a null context skips inflation, which leaves
		// every view field null.
		if (contentView == null && context != null) {
			contentView = (LinearLayout) (LayoutInflater.from(this.context).inflate(R.layout.control_progress_dialog, null));
			messageText = (TextView) contentView.findViewById(R.id.control_progress_dialog_Text);
			// Turns the icon from 0 to 350 degrees around its center every 1500 ms, repeating
			// forever at constant speed.
			rotateAnimation = new RotateAnimation(0, 350,
					Animation.RELATIVE_TO_SELF, 0.5f,
					Animation.RELATIVE_TO_SELF, 0.5f);
			rotateAnimation.setDuration(1500);
			rotateAnimation.setRepeatCount(Animation.INFINITE);
			rotateAnimation.setInterpolator(new LinearInterpolator());
			progressIcon = (ImageView) contentView.findViewById(R.id.control_progress_dialog_icon);
		}
		applyWindowLayout();
	}

	public void applyWindowLayout() {
		// 设置窗口属性
		WindowManager.LayoutParams lp = window.getAttributes();
		// 0.9 makes the whole window 10% transparent.
		lp.alpha = 0.9f;
		lp.gravity = Gravity.CENTER;
		setWindowParams(lp);
	}

	public void setWindowParams(WindowManager.LayoutParams lp) {
		window.setAttributes(lp);
	}

	@Override
	public void cancel() {
		setCancelable(true);
		// Reset rewinds the animation so the next show starts it again from 0 degrees.
		if (rotateAnimation != null) {
			rotateAnimation.reset();
		}
		super.cancel();
	}

	@Override
	public void dismiss() {
		if (rotateAnimation != null) {
			rotateAnimation.reset();
		}
		super.dismiss();
	}

	@Override
	public void hide() {
		if (rotateAnimation != null) {
			rotateAnimation.reset();
		}
		super.hide();
	}


	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The no-title feature must be requested before any content is set, so this comes before
		// setContentView.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);

		setContentView(contentView, ScreenInfo.WRAP_CONTENT_PARAMS);
	}

	@Override
	public void setTitle(CharSequence title) {
		if (contentView != null) {
			// A null title clears the text instead of leaving the previous message in place.
			if (title != null) {
				messageText.setText(title.toString());
			} else {
				messageText.setText("");
			}
		}
	}

	@Override
	public void setTitle(int titleId) {
		if (contentView != null) {
			// Goes through this class's setTitle(CharSequence), so the text ends up
			// in messageText.
			setTitle(ResUtil.getString(titleId));
		}
	}

	@Override
	public void show() {
		try {
			if (progressIcon != null && rotateAnimation != null) {
				progressIcon.startAnimation(rotateAnimation);
			}
		} catch (Exception e) {

		}
		// Showing a dialog for a finishing Activity fails with a window token error, so this
		// returns early; the animation has already been started above.
		if (context != null && context instanceof Activity && ((Activity) context).isFinishing()) {
			return;
		}
		// Any other failure of show is logged instead of crashing the caller.
		try {
			super.show();
		} catch (Exception e) {
			BuglyHelper.logWithTag("对话框", "show()异常:" + e.getLocalizedMessage());
		}
	}
}
