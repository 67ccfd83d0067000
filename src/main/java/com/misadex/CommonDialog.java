/*
 * Manages up to three lazily created child dialogs chosen by an integer id: 3 uses fullDialog, 2
 * uses centerDialog, and 1 and 4 both use bottomDialog. showDialog creates a dialog on first use,
 * styles it through configureDialog and sets the given view as its content, while hideDialog
 * records the view and dismisses the matching dialog. Margin, background and outside-touch
 * settings are read when a dialog is first configured, so they must be set before that first
 * showDialog call.
 */
package com.misadex;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.rensavio.obdario.commonlibrary.R;

public class CommonDialog extends BaseDialog {

	public Dialog centerDialog, bottomDialog, fullDialog;// 中间 顶部 底部 三个Dialog
	public View centerView = null, topView = null, bottomView = null;
	public Activity activity;

	public Context dialogContext;

	public int dialogMargin = 0;
	public int screenWidth = 720;
	public int dialogHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
	public boolean canceledOnTouchOutside = true;

	public int backgroundColor = R.color.common_white;

	public CommonDialog(Context context) {
		super(context);
		this.dialogContext = context;
		init(context);
	}

	/**
	 * Ids 1 and 4 both dismiss bottomDialog; an id outside 1 to 4 only logs.
	 */
	public void hideDialog(int id, View v) {
		if (id == 3) {
			topView = v;
			if (fullDialog != null && fullDialog.isShowing()) {
				fullDialog.dismiss();
			}
		} else if (id == 2) {
			centerView = v;
			if (centerDialog != null && centerDialog.isShowing()) {
				centerDialog.dismiss();
			}
		} else if (id == 1) {
			bottomView = v;
			if (bottomDialog != null && bottomDialog.isShowing()) {
				bottomDialog.dismiss();
			}
		} else if (id == 4) {
			bottomView = v;
			if (bottomDialog != null && bottomDialog.isShowing()) {
				bottomDialog.dismiss();
			}
		} else {
			Log.i("CommonDialog", "Dialog的ID传错了");
		}
	}

	public void init(Context context) {
		// The cast throws ClassCastException for a non-Activity context, so this dialog needs an
		// Activity context.
		activity = (Activity) context;
		screenWidth = DensityUtils.getScreenWidth(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
	}

	public final void configureDialog(Dialog dialog, int mm, int gravity) {
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		Window window = dialog.getWindow();
		window.setBackgroundDrawableResource(backgroundColor);
		WindowManager.LayoutParams lp = window.getAttributes();
		window.setGravity(gravity);
		// Width is the screen width minus the margin, e.g. a 1080 px screen with a 40 px margin
		// gives 1040 px.
		lp.width = screenWidth - mm;
		lp.type = WindowManager.LayoutParams.TYPE_APPLICATION_ATTACHED_DIALOG;
		window.setAttributes(lp);
		window.setWindowAnimations(android.R.style.Animation_Dialog);
		dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
	}

	public void setDialogMargin(int mm) {
		dialogMargin = mm;
	}

	public void showDialog(int id, View v) {
		if (dialogContext instanceof Activity && ((Activity) dialogContext).isFinishing()) {
			return;
		}
		if (id == 3) {
			topView = v;
			if (fullDialog == null) {
				fullDialog = new Dialog(dialogContext);
				// Configuration runs only when a dialog is created, so later changes to the
				// margin, background or outside-touch flag don't reach its window; the content
				// size below does use the current margin and height.
				configureDialog(fullDialog, dialogMargin, Gravity.BOTTOM);
			}
			fullDialog.setContentView(topView, new ViewGroup.LayoutParams(screenWidth - dialogMargin, dialogHeight));
			fullDialog.show();
		} else if (id == 2) {
			centerView = v;
			if (centerDialog == null) {
				centerDialog = new Dialog(dialogContext);
				configureDialog(centerDialog, dialogMargin, Gravity.CENTER);
			}
			centerDialog.setContentView(centerView, new ViewGroup.LayoutParams(screenWidth - dialogMargin, dialogHeight));
			centerDialog.show();
		} else if (id == 1) {
			bottomView = v;
			if (bottomDialog == null) {
				bottomDialog = new Dialog(dialogContext);
				configureDialog(bottomDialog, dialogMargin, Gravity.TOP);
			}
			bottomDialog.setContentView(bottomView, new ViewGroup.LayoutParams(screenWidth - dialogMargin, dialogHeight));
			bottomDialog.show();
		} else if (id == 4) {
			bottomView = v;
			// Ids 1 and 4 share bottomDialog, so its gravity is whichever of TOP or RIGHT the
			// first caller set; an id 4 call after id 1 keeps TOP.
			if (bottomDialog == null) {
				bottomDialog = new Dialog(dialogContext);
				configureDialog(bottomDialog, dialogMargin, Gravity.RIGHT);
			}
			bottomDialog.setContentView(bottomView, new ViewGroup.LayoutParams(screenWidth - dialogMargin, dialogHeight));
			bottomDialog.show();
		} else {
			Log.i("CommonDialog", "Dialog的ID传错了");
		}
	}

	@Override
	public void dismiss() {
		// This dialog itself is dismissed only while its Activity is present and not finishing.
		if (activity != null && !activity.isFinishing()) {
			super.dismiss();
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
	}

	@Override
	public void setCanceledOnTouchOutside(boolean cancel) {
		canceledOnTouchOutside = cancel;
	}
}
