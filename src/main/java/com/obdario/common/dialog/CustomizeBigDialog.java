/*
 * Builds a centered dialog from one inflated layout and exposes its title, body and three button
 * areas: ok, cancel and retry. setDialogType picks which button areas show, attaches clickListener
 * to them and sizes them through layoutButtons. show then makes the button bar visible or
 * invisible depending on whether any area is visible. A click hands the pick to a DialogCallback
 * and may cancel the dialog and run resetState. callback, userPicked and keepCallback are shared
 * with the wrapper cancel listener, which reports a dismissal without a pick as a cancel when the
 * callback is kept; body content goes through the overridden setContentView or setMessage.
 */
package com.obdario.common.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.SpannableString;
import android.text.method.ScrollingMovementMethod;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.misadex.ResourceUtils;
import com.obdario.R;

/**通用对话框
 *  一个通用对话框包括一个标题(可选)，内容部分，可以替换为任何view。一个button bar(可选)用于显示确定和取消按钮
 */
public class CustomizeBigDialog extends CustomizeDialogBase {
	public RelativeLayout rootView = null;
	public LinearLayout buttonContainer = null; 
	public LinearLayout contentContainer = null;
	public TextView okButton = null;/*确定按钮*/
	public TextView replyButton=null;
	public TextView cancelButton = null;/*取消按钮*/
	public LinearLayout okLayout = null;
	public LinearLayout replyLayout = null;
	public LinearLayout cancelLayout = null;
	public DialogCallback callback = null;
	public TextView titleView = null;
	
	public boolean showButtonBar = true;
	public boolean dismissOnClick = true;
	/**
	 * 消息内容控件
	 * */
	public TextView  messageView = null;
	public boolean keepCallback = false;
	public OnCancelListener cancelListener = null;
	public OnCancelListener internalCancelListener = null;
	public ImageView imageView =null;
	public boolean userPicked = false;//控制回调执行
	
	public RelativeLayout topView = null;
	public LinearLayout bottomLayout;
	public ImageView bottomImage;
	public TextView footerText;
	
	public LinearLayout dialogLayout;
	
	public boolean enabledFlag = true;


	/**
	 * Each click first reports its pick to callback, so the callback runs while the dialog is
	 * still showing. With a null callback nothing is reported, but the click may still dismiss.
	 * userPicked is set so the wrapper cancel listener, which the dismissal below triggers, does
	 * not report a second cancel. The retry layout id is not matched here; setDialogType only puts
	 * this listener on the retry button itself.
	 */
	public View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			
			if (callback != null) {
				switch (v.getId()) {
				case R.id.control_customize_dialog_button_ok:
					userPicked = true;
					callback.onPick(CustomzieHelp.DialogPick.ok, CustomizeBigDialog.this, null, null);
					break;
				case R.id.control_customize_dialog_button_cancel:
					userPicked = true;
					callback.onPick(CustomzieHelp.DialogPick.cancel, CustomizeBigDialog.this, null, null);
					break;
				case R.id.control_customize_dialog_button_reply:
					userPicked = true;
					callback.onPick(CustomzieHelp.DialogPick.retry, CustomizeBigDialog.this, null, null);
					break;
				case R.id.control_customize_dialog_button_ok_layout:
					userPicked = true;
					callback.onPick(CustomzieHelp.DialogPick.ok, CustomizeBigDialog.this, null, null);
					break;
				case R.id.control_customize_dialog_button_cancel_layout:
					userPicked = true;
					callback.onPick(CustomzieHelp.DialogPick.cancel, CustomizeBigDialog.this, null, null);
					break;
				}
			}
			
			// Only the cancel button id forces this, not the cancel layout id, so with
			// dismissOnClick false a click on the cancel layout reports cancel but leaves the
			// dialog open. resetState runs after super.cancel, so the cancel listener still sees
			// the callback.
			if (dismissOnClick || v.getId() == R.id.control_customize_dialog_button_cancel) {// 取消按钮总是关闭，其余按钮在dismissOnClick为false时不自动dismiss
				dismissDialog(false);
				resetState();
			}

		}
	};

	/**
	 * The base constructor stores context and window first. Subclass field initializers run after
	 * it returns, so rootView is null here and the lookup block runs whenever context is non-null.
	 * Window attributes are applied at once, before onCreate.
	 */
	public CustomizeBigDialog(Context context) {
		super(context, R.style.mydialog);
		context2 = context;
		this.window = this.getWindow();

		if (rootView == null && context2 != null) {
			// The content goes into the body (control_customize_dialog_layout), which is also the
			// bottomLayout that hideDecorations clears. messageView is made by ensureMessageView;
			// imageView is never looked up in this layout, so setImageVisible does nothing until a
			// caller assigns it.
			rootView = (RelativeLayout) LayoutInflater.from(context2).inflate(R.layout.control__big_customize_dialogs, null);
			topView = (RelativeLayout) rootView.findViewById(R.id.control_customize_dialog_view_top);
			bottomImage = (ImageView) rootView.findViewById(R.id.control_customize_dialog_view_buttom_image);
			dialogLayout = (LinearLayout) rootView.findViewById(R.id.control_customize_dialog_layout);
			contentContainer = (LinearLayout) rootView.findViewById(R.id.control_customize_dialog_layout);
			bottomLayout = (LinearLayout) rootView.findViewById(R.id.control_customize_dialog_layout);
			okButton = (TextView) rootView.findViewById(R.id.control_customize_dialog_button_ok);
			replyButton = (TextView) rootView.findViewById(R.id.control_customize_dialog_button_reply);
			cancelButton = (TextView) rootView.findViewById(R.id.control_customize_dialog_button_cancel);
			okLayout = ((LinearLayout) rootView.findViewById(R.id.control_customize_dialog_button_ok_layout));
			replyLayout = ((LinearLayout) rootView.findViewById(R.id.control_customize_dialog_button_reply_layout));
			cancelLayout = ((LinearLayout) rootView.findViewById(R.id.control_customize_dialog_button_cancel_layout));
			buttonContainer = (LinearLayout) rootView.findViewById(R.id.control_customize_dialog_view_button);
			titleView = (TextView) rootView.findViewById(R.id.control_customize_dialog_title);
		}
		applyWindowAttributes();
	}

	/**
	 * Same context the base class keeps in context; used for inflating, for resources and for
	 * building messageView.
	 */
	public Context context2;
	
	/**
	 * alterLayout is not read. bottomLayout is the body, whose background is cleared.
	 */
	public void hideDecorations( boolean alterLayout) {
		this.bottomImage.setVisibility(View.GONE);
		this.topView.setVisibility(View.GONE);
		this.bottomLayout.setBackgroundDrawable(null);
	}
	/**
	 * Returns false, and changes nothing, while contentContainer is unset. Otherwise it replaces
	 * any other content, including a TextView subclass, with a plain TextView. An existing plain
	 * TextView still in contentContainer is reused as is.
	 */
	private boolean ensureMessageView() {
		if (contentContainer == null) {
			return false;
		}
		
		// A fresh view is also built when setContentView has since replaced the content and
		// detached the old messageView.
		if (messageView == null || messageView.getClass() != TextView.class
				|| messageView.getParent() != contentContainer) {
			if (contentContainer.getChildCount() > 0) {
				contentContainer.removeAllViews();
			}
			messageView = new TextView(context2);
			messageView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
			messageView.setMovementMethod(ScrollingMovementMethod.getInstance());
			messageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
			/** 设置message显示最大ems
			 * 
			 * */
			messageView.setMaxEms(10);
			// Extra line spacing in pixels grows with the cached screen width: a 720-pixel-wide
			// screen gets 1.5 extra pixels plus 1.2 times the normal spacing.
			if (getScreenWidth() >= 800) {
				messageView.setLineSpacing(2.5f, 1.2f);
			} else if (getScreenWidth() >= 480) {
				messageView.setLineSpacing(1.5f, 1.2f);
			} else {
				messageView.setLineSpacing(1.2f, 1.2f);
			}

			messageView.setPadding(1, 0, 1, 0);

			contentContainer.addView(messageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT));
		}
		
		// Color and visibility are reapplied even to a reused view, so every setMessage overwrites
		// a caller's earlier text color.
		messageView.setTextColor(context2.getResources().getColor(R.color.dial_message_default_color));
		messageView.setVisibility(View.VISIBLE);
		return true;
	}
	/**
	 * Back presses and other cancel() calls reset state before cancelling. With keepCallback false
	 * the callback is already null when the cancel listener runs, so only cancelListener hears of
	 * it.
	 */
	@Override
	public void cancel() {
		dismissDialog(true);
	}

	/**
	 * Drops the callback unless keepCallback is set, and always makes the dialog cancelable again
	 * and empties the title.
	 */
	public void resetState() {
		if (!keepCallback) {
			callback = null;
		}
		setCancelable(true);
		setTitle(null);
	}

	public View getContentChild() {
		if (contentContainer == null) {
			return null;
		}

		if (contentContainer.getChildCount() > 0) {
			return contentContainer.getChildAt(0);
		}

		return null;
	}



	/**
	 * Screen width minus 60 dp: a 1080-pixel screen at density 3 gives 1080 - 180 = 900 pixels.
	 */
	public int getDialogWidth() {
		return getScreenWidth() - dpToPx(60);
	}

	public TextView getCancelButton() {
		return cancelButton;
	}

	public TextView getOkButton() {
		return okButton;
	}

	public String getTitleText() {
		return titleView.getText().toString();
	}

	/**
	 * 禁止点击取消按钮区域
	 * 
	 */
	public void disableCancelLayout() {
		// setDialogType calls setOnClickListener on this layout, which makes it clickable again,
		// so this call must come after it.
		cancelLayout.setClickable(false);
	}

	public void highlightOkButton() {
		okButton.setTextColor(android.graphics.Color.parseColor("#3877ff"));
	}

	/**
	 * Creates the wrapper only once; later setOnCancelListener calls only swap cancelListener,
	 * which the wrapper reads when the cancel happens.
	 */
	public void installCancelListener() {
		if (internalCancelListener == null) {
			internalCancelListener = new OnCancelListener() {
				@Override
				public void onCancel(DialogInterface dialog) {
					// With a kept callback and no button pick, the dismissal is reported as a
					// cancel pick and cancelListener is skipped.
					if (keepCallback && callback != null) {
						if (!userPicked) {// 意外消失时
							callback.onPick(CustomzieHelp.DialogPick.cancel, CustomizeBigDialog.this, null, null);
							return;
						}
					}

					// Propagate the cancel event to the listener.
					if (cancelListener != null) {
						cancelListener.onCancel(dialog);
					}
				}
			};
			// Goes to super because this class's setOnCancelListener would store the wrapper as
			// cancelListener, making it forward to itself.
			super.setOnCancelListener(internalCancelListener);
		}
	}

	/**
	 * contentContainer, the body, sits in the RelativeLayout root, so its params are only taken as
	 * margin params.
	 */
	public void clearContentPadding() {
		contentContainer.setPadding(0, 0, 0, 0);
		((ViewGroup.MarginLayoutParams) contentContainer.getLayoutParams()).setMargins(0, 0, 0, 0);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// super.setContentView makes rootView the window content; this class's override would put
		// it inside contentContainer instead. The width is getDialogWidth and the height wraps.
		super.setContentView(rootView, new ViewGroup.LayoutParams(getDialogWidth(), ViewGroup.LayoutParams.WRAP_CONTENT));
	}

	public void applyWindowAttributes() {
		final WindowManager.LayoutParams params = this.window.getAttributes();
		params.alpha = 1.0f;
		params.gravity = Gravity.CENTER;
		this.applyAttributes(params);
	}

	@Override
	public void setContentView(View view, ViewGroup.LayoutParams params) {
		// Replaces whatever the body holds; a null view only empties it. Nothing happens before
		// contentContainer is found.
		if (contentContainer == null) {
			return;
		}

		if (contentContainer.getChildCount() > 0) {
			contentContainer.removeAllViews();
		}

		if (view == null) {
			return;
		}

		if (params == null) {
			contentContainer.addView(view);
		} else {
			contentContainer.addView(view, params);
		}

	}
	
	@Override
	public void setOnCancelListener(OnCancelListener listener) {
		this.cancelListener = listener;
		installCancelListener();
	}
	@Override
	public void setTitle(CharSequence title) {
		if (rootView == null) {
			return;
		}

		if (title != null) {
			this.titleView.setText(title.toString());
		} else {
			this.titleView.setText("");
		}
	}

	@Override
	public void show() {
		// With showButtonBar false the bar's visibility is left as it is. INVISIBLE rather than
		// GONE keeps the bar's space when no area shows, for example after setDialogType(None).
		if (showButtonBar) {
			if (this.okLayout != null && this.replyLayout != null && this.cancelLayout != null && buttonContainer != null) {
				if (this.okLayout.getVisibility() == View.VISIBLE || replyLayout.getVisibility() == View.VISIBLE || this.cancelLayout.getVisibility() == View.VISIBLE) {
					this.buttonContainer.setVisibility(View.VISIBLE);
				} else {
					this.buttonContainer.setVisibility(View.INVISIBLE);
				}
			} else {
				this.buttonContainer.setVisibility(View.INVISIBLE);
			}
		}
		
		try{
			// The base show already skips a finishing activity and catches its own errors; this
			// catch covers the rest.
			super.show();
		}catch(Exception ex){
			ex.printStackTrace();
		}
		
	}

	/**
	 * Only swaps the reference: layoutButtons, setButtonTexts and setDialogType then act on the
	 * new view, and it gets no click listener until setDialogType runs.
	 */
	public void setOkButton(TextView okButton) {
		this.okButton = okButton;
	}

	public void setCancelButton(TextView cancelButton) {
		this.cancelButton = cancelButton;
	}

	public void setOkLayoutBackground(int resid) {
		this.okLayout.setBackgroundResource(resid);
	}

	/**
	 * Enabling installs the wrapper, which reports dismissals made without a pick. Disabling
	 * leaves the wrapper installed, and it then only forwards to cancelListener.
	 */
	public void setKeepCallback(boolean keepCallback) {
		this.keepCallback = keepCallback;
		if (this.keepCallback && internalCancelListener == null) {
			installCancelListener();
		}
	}

	public void setImageVisible(boolean visible) {
		if (this.imageView != null) {
			if (visible) {
				this.imageView.setVisibility(View.VISIBLE);
			} else {
				this.imageView.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * super.cancel bypasses this class's cancel override, so state is reset only when asked.
	 * Dialog.cancel runs the cancel listener and dismisses the dialog.
	 */
	public void dismissDialog(boolean resetState) {
		if (resetState) {
			resetState();
		}
		super.cancel();
	}
	
	/**
	 * flag is unboxed, so it must not be null.
	 */
	public void setEnabledFlag(Boolean flag) {
		enabledFlag = flag;
	}
	
	/**
	 * Every call in this class passes null for both extra parameters.
	 */
	public interface DialogCallback {
		void onPick(CustomzieHelp.DialogPick result, CustomizeBigDialog dlg, Object param1, Object param2);
	}

	public void setDismissOnClick(boolean dismissOnClick) {
		this.dismissOnClick = dismissOnClick;
	}

	/**
	 * count should match the number of visible buttons; a count outside 1 to 3 changes nothing.
	 * The checks read each TextView's own visibility, not that of the layouts setDialogType
	 * toggles.
	 */
	public void layoutButtons(int count) {
		switch (count) {
		case 1: {// 一个button时
			// Among the visible buttons, the last in the order ok, retry, cancel wins. It gets no
			// weight and a fixed width of 186 dp, which is 372 pixels at density 2.
			android.widget.LinearLayout.LayoutParams mlp = null;
			if (this.okButton.getVisibility() == View.VISIBLE) {
				mlp = (android.widget.LinearLayout.LayoutParams) this.okButton.getLayoutParams();
			}
			if (this.replyButton.getVisibility() == View.VISIBLE) {
				mlp = (android.widget.LinearLayout.LayoutParams) this.replyButton.getLayoutParams();
			}
			if (this.cancelButton.getVisibility() == View.VISIBLE) {
				mlp = (android.widget.LinearLayout.LayoutParams) this.cancelButton.getLayoutParams();
			}
			if (mlp != null) {
				resetButtonParams(mlp);
				mlp.weight = 0;
				mlp.width = dpToPx(186);
			}
			break;
		}
		case 2: {// 两个button时
			// Each visible button drops its weight and keeps its layout width. ok records that an
			// earlier button is visible, so retry gets a 5 dp right margin only when it comes
			// first.
			boolean ok=false;
			if (this.okButton.getVisibility() == View.VISIBLE) {
				android.widget.LinearLayout.LayoutParams mlp = (android.widget.LinearLayout.LayoutParams) this.okButton.getLayoutParams();
				resetButtonParams(mlp);
				ok=true;
				mlp.weight = 0;
				
			}
			if (this.replyButton.getVisibility() == View.VISIBLE) {
				android.widget.LinearLayout.LayoutParams mlp = (android.widget.LinearLayout.LayoutParams) this.replyButton.getLayoutParams();
				resetButtonParams(mlp);
				mlp.weight = 0;
				if (ok) {
					mlp.leftMargin = 0;
					mlp.rightMargin = 0;
				}else{
					mlp.rightMargin = dpToPx(5);
					ok=true;
					}
			}
			if (this.cancelButton.getVisibility() == View.VISIBLE) {
				android.widget.LinearLayout.LayoutParams mlp = (android.widget.LinearLayout.LayoutParams) this.cancelButton.getLayoutParams();
				resetButtonParams(mlp);
				mlp.weight = 0;
				if (ok) {
					mlp.leftMargin = 0;
					mlp.rightMargin = 0;
				}
			}
			break;
		}
		case 3: {// 三个button时
			android.widget.LinearLayout.LayoutParams mlp = (android.widget.LinearLayout.LayoutParams) this.okButton.getLayoutParams();
			resetButtonParams(mlp);
			// Combined with weight 1, the three buttons share the bar.
			mlp.width=ViewGroup.LayoutParams.MATCH_PARENT;

			mlp = (android.widget.LinearLayout.LayoutParams) this.cancelButton.getLayoutParams();
			resetButtonParams(mlp);
			mlp.width=ViewGroup.LayoutParams.MATCH_PARENT;
			mlp = (android.widget.LinearLayout.LayoutParams) this.replyButton.getLayoutParams();
			resetButtonParams(mlp);
			mlp.width=ViewGroup.LayoutParams.MATCH_PARENT;
			
			break;
		}
		}
	}

	/**
	 * Zero margins and weight 1 are the base every layoutButtons case starts from before it
	 * overrides weight or width.
	 */
	public void resetButtonParams(LinearLayout.LayoutParams params) {
		params.leftMargin = 0;
		params.rightMargin = 0;
		params.weight = 1;
	}

	@Override
	public void setTitle(int titleId) {
		if (rootView == null) {
			return;
		}

		this.titleView.setText(ResourceUtils.getString(titleId));
	}

	/**
	 * Inner class so it can reach this dialog's ok button; it rewrites the ok text on each tick
	 * and restores the plain text at the end.
	 */
	public class OkCountDownTimer extends CountDownTimer {

		public OkCountDownTimer(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}
		public void onFinish() {
			CustomizeBigDialog.this.getOkButton().setEnabled(true);
			CustomizeBigDialog.this.getOkButton().setText(CustomizeBigDialog.this.context2.getResources().getString(R.string.dialog_ok));
		}

		public void onTick(long millisUntilFinished) {
			// Remaining seconds are rounded down: with 4500 ms left, the ok text is followed by
			// (4).
			CustomizeBigDialog.this.getOkButton().setText(CustomizeBigDialog.this.context2.getResources().getString(R.string.dialog_ok) + "(" + millisUntilFinished / 1000
					+ ")");
		}
	}
	/**
	 * The ok button stays disabled until onFinish, countdown milliseconds later; ticks come once a
	 * second.
	 */
	public void startCountdown(long countdown) {
		new OkCountDownTimer(countdown, 1000).start();
		this.getOkButton().setEnabled(false);
	}

	/**
	 * Makes the cancel layout and cancel button non-clickable for either argument; a later
	 * setDialogType makes them clickable again through setOnClickListener.
	 */
	public void disableButtons(Boolean disabled){
		cancelLayout.setClickable(false);
		cancelButton.setClickable(false);
	}


	/**
	 * An id of 0 or less leaves that button's text unchanged, just as a null string does in the
	 * other overload.
	 */
	public void setButtonTexts(int okId, int cancelId, int retryId) {
		String ok = okId > 0 ? context2.getResources().getString(okId) : null;
		String cancel = cancelId > 0 ? context2.getResources().getString(cancelId) : null;
		String retry = retryId > 0 ? context2.getResources().getString(retryId) : null;

		setButtonTexts(ok, cancel, retry);
	}

	public void setButtonTexts(String okText, String cancelText, String retryText) {
		if (okText != null) {
			okButton.setText(okText);
		}

		if (cancelText != null) {
			cancelButton.setText(cancelText);
		}

		if (retryText != null) {
			replyButton.setText(retryText);
		}
	}

	public void setShowButtonBar(boolean showButtonBar) {
		this.showButtonBar = showButtonBar;
	}

	@Override
	public void setContentView(View view) {
		// Uses the same size as the window content: getDialogWidth wide and wrapping in height.
		setContentView(view, new ViewGroup.LayoutParams(getDialogWidth(), ViewGroup.LayoutParams.WRAP_CONTENT));
	}

	/**
	 * 与show()相同，参数未使用
	 */
	public void showDialog(Context context, int value) {
		if (showButtonBar) {
			if (this.okLayout != null && this.replyLayout != null && this.cancelLayout != null && buttonContainer != null) {
				if (this.okLayout.getVisibility() == View.VISIBLE || replyLayout.getVisibility() == View.VISIBLE || this.cancelLayout.getVisibility() == View.VISIBLE) {
					this.buttonContainer.setVisibility(View.VISIBLE);
				} else {
					this.buttonContainer.setVisibility(View.INVISIBLE);
				}
			} else {
				this.buttonContainer.setVisibility(View.INVISIBLE);
			}
		}

		try{
			super.show();
		}catch(Exception ex){
			ex.printStackTrace();
		}
	}


	public void setMessage(String message) {
		if (ensureMessageView()) {
			messageView.setText(message);
			// Plain text is centered; the SpannableString overload leaves a reused view's gravity
			// as it was.
			messageView.setGravity(Gravity.CENTER_HORIZONTAL| Gravity.CENTER_VERTICAL);
		}
	}	
	public void setMessage(SpannableString message) {
		if (ensureMessageView()) {
			messageView.setText(message);
		}
	}

	public void setDialogType(CustomzieHelp.DialogType type) {
		// Passes null, which also clears any callback set earlier, even with keepCallback.
		setDialogType(type, null);
	}


	/**
	 * Each call clears userPicked, replaces callback and hides all three areas before showing the
	 * ones the type needs; None stops there. ok and cancel give a count of 1, ok_cancel gives 2
	 * and ok_cancel_retry gives 3, which layoutButtons then sizes.
	 */
	public void setDialogType(CustomzieHelp.DialogType type, DialogCallback callback) {
		if (rootView == null) {
			return;
		}

		int buttonCount = 0;
		userPicked = false;
		this.callback = callback;
		this.okLayout.setVisibility(View.GONE);
		this.cancelLayout.setVisibility(View.GONE);
		this.replyLayout.setVisibility(View.GONE);

		if (type == CustomzieHelp.DialogType.None) {
			return;
		}

		switch (type) {
		case ok_cancel:
		case ok_cancel_retry: 
		case ok:
			this.okLayout.setVisibility(View.VISIBLE);
			this.okLayout.setOnClickListener(this.clickListener);
			this.okButton.setOnClickListener(this.clickListener);
			buttonCount++;
			break;
		}
		
		switch (type) {
		case ok_cancel_retry:
		// ok_cancel_retry and ok_cancel fall through into the cancel case.
		case ok_cancel:

		case cancel: {
			this.cancelLayout.setVisibility(View.VISIBLE);
			this.cancelLayout.setOnClickListener(this.clickListener);
			this.cancelButton.setOnClickListener(this.clickListener);
			buttonCount++;
		}
		}
		
		switch (type) {

		case ok_cancel_retry: {
			this.replyLayout.setVisibility(View.VISIBLE);
			// Only the retry button gets the listener, not replyLayout.
			this.replyButton.setOnClickListener(this.clickListener);
			buttonCount++;
			break;
		}
		case ok:
			break;
		}

		if (buttonCount > 0) {
			this.layoutButtons(buttonCount);
		}
	}

}
