/*
 * Builds a reusable in-app dialog from one inflated template. The constructor inflates the
 * template and caches its views. applyDialogType shows zero to three of the ok, cancel and retry
 * buttons and sizes them through layoutButtons, while prepareMessageViews and the set*Message
 * methods fill the content area. All button clicks go through one shared listener, which records
 * picked, reports to the DialogCallback, then cancels and resets the dialog. When cancelForced is
 * set, an internal cancel listener reports a cancel pick for cancels that came without a button
 * pick, and otherwise forwards to the caller's listener. Once onCreate has registered the dialog
 * as its own dismiss listener, each dismiss releases the face helper.
 */
package com.obdario.common.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.SpannableString;
import android.text.TextUtils;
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

import com.misadex.DensityUtils;
import com.misadex.ResourceUtils;
import com.misadex.AppLog;
import com.obdario.R;
import com.misadex.FaceGifHelper;
import com.obdario.chat.view.face.FaceUtil;

@SuppressLint("NewApi")
public class CustomizeDialogs extends CustomizeDialogBase implements DialogInterface.OnDismissListener {

	public Context 				dialogContext;//上下文
	public FaceGifHelper 		faceGifHelper;//表情
	public static final String TAG 				= "CustomizeDialogs";
	
	public RelativeLayout		rootLayout 			= null;//模板布局
	public LinearLayout		buttonLayout 		= null;//button布局
	public LinearLayout		contentLayout 		= null;//content布局
	public TextView			okButton 			= null;//ok按钮
	public TextView			replyButton 		= null;//重发
	public TextView			cancelButton 		= null;//取消
	public LinearLayout		okLayout 			= null;//ok布局
	public LinearLayout		replyLayout 		= null;//重发布局
	public LinearLayout		cancelLayout 		= null;//取消布局
	/**
	 * Receives ok, cancel or retry picks. resetDialog clears it unless cancelForced is set, so a
	 * forced dialog keeps it for the cancel path.
	 */
	public DialogCallback 		callback 			= null;//回调
	public TextView			titleView 			= null;//标题
	public ImageView			iconView 			= null;//图标
	public FaceUtil.FaceImageGetter 	faceHelper;			//普通表情
	public FaceUtil.FaceImageGetter 	gifFaceHelper;		//动态表情
	public boolean 			hideButtonsWhenEmpty= true;
	public boolean				dismissOnClick 		= true;
	public TextView			primaryMessage 		= null;//第一行字
	public TextView			secondaryMessage 	= null;//第二行字
	/**
	 * When true, a cancel not preceded by a button pick is reported to callback as a cancel pick
	 * instead of reaching cancelListener. It also keeps callback across resetDialog.
	 */
	public boolean				cancelForced 		= false;
	public DialogInterface.OnCancelListener
								cancelListener 		= null;//dialog取消监听
	/**
	 * The listener actually registered with the base dialog. It is created at most once and reads
	 * callback, picked and cancelListener at cancel time, so cancelListener can be swapped without
	 * reinstalling.
	 */
	public DialogInterface.OnCancelListener
								internalCancelListener = null;
	public ImageView 			buttonLine          = null;
	
	/**
	 * Set by any handled button click and cleared by applyDialogType. The cancel path uses it to
	 * tell a button-driven close from a plain cancel, so the callback does not get a second cancel
	 * pick.
	 */
	public boolean				picked 				= false;
	
	public RelativeLayout 		topView 			= null;
	public LinearLayout 		dialogLayout		= null;
	public ImageView			bottomImage 		= null;
	public TextView			subtitleView 		= null;
	public LinearLayout 		dialogContainer;
	
	public CustomizeDialogs(Context context) {
		super(context, R.style.mydialog);
		dialogContext = context;
		window = this.getWindow();
	
		faceGifHelper = new FaceGifHelper(dialogContext);
		faceGifHelper.init();
		
		// rootLayout is still null from its initializer here, so inflation depends only on the
		// context being non-null.
		if (rootLayout == null) {
			if (dialogContext != null) {
				rootLayout = (RelativeLayout) LayoutInflater.from(dialogContext).inflate(R.layout.control_customize_dialogs2, null);
				topView 			= (RelativeLayout)rootLayout.findViewById(R.id.control_customize_dialog_view_top);
				dialogLayout  	 	= (LinearLayout)rootLayout.findViewById(R.id.control_customize_dialog_layout);
				bottomImage 		= (ImageView)rootLayout.findViewById(R.id.control_customize_dialog_view_buttom_image);
				// This uses the same id as dialogLayout, so both fields refer to one view.
				dialogContainer 	= (LinearLayout)rootLayout.findViewById(R.id.control_customize_dialog_layout);
				okButton 			= (TextView) rootLayout.findViewById(R.id.control_customize_dialog_button_ok);
				replyButton 		= (TextView) rootLayout.findViewById(R.id.control_customize_dialog_button_reply);
				cancelButton 		= (TextView) rootLayout.findViewById(R.id.control_customize_dialog_button_cancel);
				okLayout 			= (LinearLayout) rootLayout.findViewById(R.id.control_customize_dialog_button_ok_layout);
				replyLayout 		= (LinearLayout) rootLayout.findViewById(R.id.control_customize_dialog_button_reply_layout);
				cancelLayout 		= (LinearLayout) rootLayout.findViewById(R.id.control_customize_dialog_button_cancel_layout);
				buttonLayout 		= (LinearLayout) rootLayout.findViewById(R.id.control_customize_dialog_view_button);
				contentLayout 		= (LinearLayout) rootLayout.findViewById(R.id.control_customize_dialog_view_switch);
				titleView 			= (TextView) rootLayout.findViewById(R.id.control_customize_dialog_title);
				iconView 			= (ImageView) rootLayout.findViewById(R.id.control_customize_dialog_imgage);
				buttonLine			= (ImageView) rootLayout.findViewById(R.id.control_customize_dialog_view_button_line);
				// Sets default title and logo icon, then setTitleIconEnabled(false) hides the icon
				// again and removes the title's anchor to it.
				setTitle(R.string.diao_title_string);
				setIcon(CustomzieHelp.DialogsIco.Logo);
				setTitleIconEnabled(false);
			}
		}
		// Must come after window is assigned above, because applyWindowLayout reads its
		// attributes.
		applyWindowLayout();
	}
	/**
	* 此方法被用于setDialogType方法
	* @param type
	* @param context
	*/
	public void applyDialogType(CustomzieHelp.DialogType type, DialogCallback context) {
		if (rootLayout == null) {
			return;
		}
		// Starts a new round: a later cancel counts as unpicked until a button is clicked.
		this.picked = false;
		this.callback = context;
		// All three containers are hidden first, so calling again with a smaller type does not
		// leave earlier buttons showing. None therefore ends with no buttons.
		okLayout.setVisibility(View.GONE);
		cancelLayout.setVisibility(View.GONE);
		replyLayout.setVisibility(View.GONE);
		if (type == CustomzieHelp.DialogType.None) {
			return;
		}
		int buttons = 0;
		View.OnClickListener listener = buttonClickListener;
		// The listed cases fall into default without a break, so each enables the ok container;
		// the second switch does the same for cancel. Example: ok_cancel_retry passes both
		// switches and the retry check for buttons = 3, while cancel alone gives 1.
		switch (type) {
		case ok_cancel_retry:
		case ok_cancel:
		case ok:
			okLayout.setVisibility(View.VISIBLE);
			// Both the ok container and its TextView get the listener, matching the two ok ids
			// handled in buttonClickListener. Cancel and retry wire only their TextViews.
			okLayout.setOnClickListener(listener);
			okButton.setOnClickListener(listener);
			buttons++;
		default:
			break;
		}
		switch (type) {
		case ok_cancel_retry:
		case ok_cancel:
		case cancel:
			cancelLayout.setVisibility(View.VISIBLE);
			cancelButton.setOnClickListener(listener);
			buttons++;
		default:
			break;
		}
		if (type == CustomzieHelp.DialogType.ok_cancel_retry) {
			replyLayout.setVisibility(View.VISIBLE);
			replyButton.setOnClickListener(listener);
			buttons++;
		}
		// Counts run from 0 to 3. Zero happens only for a type neither switch nor the retry check
		// lists, and then button params are left as they were.
		if (buttons > 0) {
			layoutButtons(buttons);
		}
	}
	/**
	 * 安装一个OnCancelListener
	 */
	public void installCancelListener() {
		// Installed at most once. Later calls only change the fields this listener reads when a
		// cancel happens.
		if (internalCancelListener == null) {
			internalCancelListener = new DialogInterface.OnCancelListener() {
				@Override
				public void onCancel(DialogInterface dialog) {
					// Forced mode with a callback and no earlier button pick reports cancel and
					// returns, so cancelListener is not also called. Every other case falls
					// through to the caller's listener, if one is set.
					if (isCancelForced(CustomizeDialogs.this)) {
						if (callback != null) { 
							if (!picked) {
								callback.onPick(CustomzieHelp.DialogPick.cancel,
										CustomizeDialogs.this, null, null);
								return;
							}
						}
					}
					if (getCancelListener(CustomizeDialogs.this) != null) {
						getCancelListener(CustomizeDialogs.this).onCancel(dialog);
					}
				}
			};
			// Calling the overridden setOnCancelListener would store the internal listener as
			// cancelListener, making onCancel call itself. super registers it with the base dialog
			// directly.
			super.setOnCancelListener(internalCancelListener);
		}
	}
	/**
	 * 设置取消对话框时是否回调cancel
	 * 默认为false
	 * @param forced
	 */
	public void setCancelForced(boolean forced) {
		this.cancelForced = forced;
		// Turning forced mode off leaves the installed listener in place; with cancelForced false
		// it only forwards to cancelListener.
		if (this.cancelForced && this.internalCancelListener == null) {
			this.installCancelListener();
		}
	}
	/**
	 * 点击事件
	 */
	public View.OnClickListener buttonClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Ids not listed below trigger no pick but still reach the close step.
			if (callback != null) {
				switch (v.getId()) {
				case R.id.control_customize_dialog_button_ok_layout:
				case R.id.control_customize_dialog_button_ok:
					// picked is set before onPick so that if the callback cancels the dialog, the
					// cancel listener sees the pick and does not report a second cancel.
					picked = true;
					callback.onPick(CustomzieHelp.DialogPick.ok, CustomizeDialogs.this, null,
							null);
					break;
				case R.id.control_customize_dialog_button_cancel:
					picked = true;
					callback.onPick(CustomzieHelp.DialogPick.cancel,
							CustomizeDialogs.this, null, null);
					break;
				case R.id.control_customize_dialog_button_reply:
					picked = true;
					callback.onPick(CustomzieHelp.DialogPick.retry, CustomizeDialogs.this,
							null, null);
					break;
				}
			}
			// The cancel button closes the dialog even when dismissOnClick is false.
			// cancelDialog(false) runs before resetDialog, so callback is cleared only after
			// onPick ran; in forced mode the cancel listener finds picked true and only forwards
			// to cancelListener.
			if (isDismissOnClick(CustomizeDialogs.this)
					|| v.getId() == R.id.control_customize_dialog_button_cancel) {
				cancelDialog(false);
				resetDialog();
			}
		}
	};

	@Override
	public void cancel() {
		// A plain cancel() resets first, so in non-forced mode the callback is already cleared
		// when the cancel listener runs.
		cancelDialog(true);
	}
	/**
	 * 重置对话框以便重用
	 */
	public void resetDialog() {
		// A forced dialog keeps its callback because the cancel listener may still need it to
		// report the cancel pick.
		if (!this.cancelForced) {
			this.callback = null;
		}
		this.setCancelable(true);
		// Clears title and icon and makes the dialog cancelable again. Button types, messages and
		// listeners are left as they are.
		this.setTitle(null);
		this.setIcon(CustomzieHelp.DialogsIco.None);
	}
	/**
	 * 当没有可见按钮时，若hideButtonsWhenEmpty为true，则不显示按钮栏
	 * @param hideButtonsWhenEmpty
	 */
	public void setHideButtonsWhenEmpty(boolean hideButtonsWhenEmpty) {
		this.hideButtonsWhenEmpty = hideButtonsWhenEmpty;
	}
	
	public int getContentWidth() {
		// Content width is the screen width less 60dp as converted by dpToPx. For example, if
		// dpToPx(60) is 180 on a 1080-pixel-wide screen, the content is 900 pixels wide.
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
	 * These static accessors read fields of the given dialog; the inner listeners call them with
	 * CustomizeDialogs.this.
	 */
	public static DialogInterface.OnCancelListener getCancelListener(
			CustomizeDialogs dialog) {
		return dialog.cancelListener;
	}

	public static boolean isCancelForced(CustomizeDialogs dialog) {
		return dialog.cancelForced;
	}

	public void resetContentPadding() {
		contentLayout.setPadding(0, 0, 0, 0);
		// The cast requires contentLayout's parent in the template to be a LinearLayout; the
		// margins are changed on the existing params object.
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) contentLayout
				.getLayoutParams();
		params.setMargins(0, 0, 0, 0);
	}

	public void applyWindowLayout() {
		// Reads the window's current attributes, sets full opacity and centering, and passes them
		// to applyAttributes from the base class.
		WindowManager.LayoutParams layoutParams = window.getAttributes();
		layoutParams.alpha = 1.0f;
		layoutParams.gravity = Gravity.CENTER;
		applyAttributes(layoutParams);
	}

	public static boolean isDismissOnClick(CustomizeDialogs dialog) {
		return dialog.dismissOnClick;
	}

	public static DialogCallback getCallback(CustomizeDialogs dialog) {
		return dialog.callback;
	}

	public static TextView getOkView(CustomizeDialogs dialog) {
		return dialog.okButton;
	}
	
	/**
	 * Relabels the ok button with the seconds left on each tick and re-enables it on finish.
	 * Integer division truncates, so 4999 ms left shows "(4)".
	 */
	public class OkCountdownTimer extends CountDownTimer{

		public OkCountdownTimer(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			getOkView(CustomizeDialogs.this).setEnabled(true);
			getOkView(CustomizeDialogs.this).setText(dialogContext.getResources().getString(R.string.dialog_ok));
		}

		@Override
		public void onTick(long millisUntilFinished) {
			getOkView(CustomizeDialogs.this).setText(dialogContext.getResources().getString(R.string.dialog_ok)+"("+millisUntilFinished/1000+")");
		}
	}
	
	/**
	 * Ticks are one second apart. The button is disabled at once, and only the timer's onFinish
	 * enables it again.
	 */
	public void startCountdown(long times){
		new OkCountdownTimer(times, 1000).start();
		okButton.setEnabled(false);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// rootLayout is attached through super.setContentView because this class overrides
		// setContentView to fill contentLayout instead; the width is getContentWidth.
		super.setContentView(rootLayout, new ViewGroup.LayoutParams(
				getContentWidth(), ViewGroup.LayoutParams.WRAP_CONTENT));
		// Registering itself here makes onDismiss release the face helper. A dismiss listener set
		// later by a caller replaces this one.
		this.setOnDismissListener(this);
	}

	@Override
	public void onDismiss(DialogInterface arg0) {
		AppLog.debugTag(TAG, "onDismiss");
		releaseFaceHelpers();
	}

	@Override
	public void setContentView(View view, ViewGroup.LayoutParams params) {
		// Caller views go into contentLayout and replace any earlier children, including the
		// message TextViews from prepareMessageViews. A null view only clears the area.
		if (contentLayout == null) {
			return;
		}
		if (contentLayout.getChildCount() > 0) {
			contentLayout.removeAllViews();
		}
		if (view == null) {
			return;
		}
		if (params == null) {
			contentLayout.addView(view);
		} else {
			contentLayout.addView(view, params);
		}
	}

	@Override
	public void setOnCancelListener(DialogInterface.OnCancelListener listener) {
		// Stores the caller's listener and makes sure the internal one is installed, because the
		// internal one is what forwards to it.
		this.cancelListener = listener;
		this.installCancelListener();
	}

	@Override
	public void setTitle(CharSequence title) {
		// A null title shows an empty string.
		if (rootLayout != null) {
			if (title != null) {
				titleView.setText(title.toString());
			} else {
				titleView.setText("");
			}
		}
	}

	@Override
	public void show() {
		// Each show hides the title icon again, so an icon set earlier stays hidden unless
		// setTitleIconEnabled(true) is called after show.
		setTitleIconEnabled(false);
		// With hideButtonsWhenEmpty, the button bar is visible only when at least one of the three
		// containers is VISIBLE. Otherwise it is INVISIBLE, so it still takes up its space.
		if (this.hideButtonsWhenEmpty) {
			if (okLayout == null || replyLayout == null || cancelLayout == null
					|| buttonLayout == null) {
				buttonLayout.setVisibility(View.INVISIBLE);
			} else if (okLayout.getVisibility() == View.VISIBLE
					|| replyLayout.getVisibility() == View.VISIBLE
					|| cancelLayout.getVisibility() == View.VISIBLE) {
				buttonLayout.setVisibility(View.VISIBLE);
			} else {
				buttonLayout.setVisibility(View.INVISIBLE);
			}
		}
		// Exceptions from the base show are printed and swallowed, so this method always returns
		// normally.
		try {
			super.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	 /**
	  * 普通表情使用
	  * @param type
	  * @return
	  */
	private FaceUtil.FaceImageGetter getFaceHelper(FaceUtil.FaceType type)
	{
		// Created once and reused. Each call updates the face type, and the default face is given
		// a 10dp by 10dp size.
		if(faceHelper == null)
		{
			faceHelper = new FaceUtil.FaceImageGetter(false, true);
		}
		faceHelper.setFaceType(type, true);
		if(type == FaceUtil.FaceType.DefaultFace)
		{
			faceHelper.setFaceSize(DensityUtils.dp2pxFromFloat(dialogContext, 10.0F),
					DensityUtils.dp2pxFromFloat(dialogContext, 10.0F));
		}
		return faceHelper;
	}
	/**
	 * 动态表情使用
	 * @param type
	 * @return
	 */
	private FaceUtil.FaceImageGetter getGifFaceHelper(FaceUtil.FaceType type)
	{
		// Created once and reused. For the default animated face, 27 by 27 is passed as is with no
		// dp conversion, unlike getFaceHelper.
		if(gifFaceHelper == null)
		{
			gifFaceHelper = new FaceUtil.FaceImageGetter(false);
		}
		gifFaceHelper.setFaceType(type, true);
		if(type == FaceUtil.FaceType.DefaultGifFace)
		{
			gifFaceHelper.setFaceSize(27, 27);
		}
		return gifFaceHelper;
	}
	/**
	 * 点击按钮后是否关闭对话框
	 * 默认为true
	 * @param dismissOnClick
	 */
	public void setDismissOnClick(boolean dismissOnClick) {
		this.dismissOnClick = dismissOnClick;
	}
	/**
	 * 释放表情帮助对象
	 */
	public void releaseFaceHelpers()
	{
		// Only faceGifHelper is cleared and released; the two FaceImageGetter fields are kept.
		if(faceGifHelper != null)
		{
			faceGifHelper.clear();
			faceGifHelper.release();
		}
	}
	/**
	 * 按钮分割线是否显示
	 * @param visible
	 */
	public void setButtonLineVisible(boolean visible){
		if(buttonLine != null){
			if(visible){
				buttonLine.setVisibility(View.VISIBLE);
			}else{
				buttonLine.setVisibility(View.GONE);
			}
		}
	}
	/**
	 * 获取内容视图
	 */
	public View getContentChild() {
		// Returns the first child. After prepareMessageViews this may be the primary message
		// TextView rather than a caller's view.
		if (contentLayout == null) {
			return null;
		}
		if (contentLayout.getChildCount() > 0) {
			return contentLayout.getChildAt(0);
		}
		return null;
	}
	/**
	 * Sets the cancel button view.
	 * @param button	View used as the cancel button.
	 */
	public void setCancelButton(TextView button) {
		// Only replaces the reference. Later calls such as applyDialogType and setButtonTextValues
		// use the new view, and buttonClickListener matches clicks by view id.
		cancelButton = button;
	}
	/**
	 * Sets the ok button view.
	 * @param button	View used as the ok button.
	 */
	public void setOkButton(TextView button) {
		okButton = button;
	}
	/**
	 * 设置按钮大小
	 * @param width
	 * @param height
	 */
	public void setButtonWidths(int width, int height) {
		if (okLayout != null) {
			LinearLayout.LayoutParams params = null;
			// Sizes in dp are converted, and weight 0 makes the fixed size take effect. Both
			// values positive build fresh params, dropping old margins; one positive edits the
			// existing params; neither changes nothing. Example: width 120, height 0 keeps the
			// current height and sets width to 120dp. Only the ok container is affected.
			if (height > 0 && width > 0) {
				params = new LinearLayout.LayoutParams(
						DensityUtils.dp2px(dialogContext, width), DensityUtils.dp2px(dialogContext, height));
				params.weight = 0;
			} else if (width > 0) {
				params = (LinearLayout.LayoutParams) okLayout.getLayoutParams();
				params.width = DensityUtils.dp2px(dialogContext, width);
				params.weight = 0;
			} else if (height > 0) {
				params = (LinearLayout.LayoutParams) okLayout.getLayoutParams();
				params.height = DensityUtils.dp2px(dialogContext, height);
				params.weight = 0;
			}
			if (params != null)
				okLayout.setLayoutParams(params);
		}
	}
	/**
	 * 按可见按钮数量调整按钮布局
	 * @param count
	 */
	public void layoutButtons(int count) {
		// The single-button case checks the parent layouts, whose visibility applyDialogType
		// toggles; the two-button case checks the TextViews. If more than one is visible, the
		// params of the last match (cancel) are used.
		if (count == 1) {
			LinearLayout.LayoutParams params = null;
			if (okLayout.getVisibility() == View.VISIBLE) {
				params = (LinearLayout.LayoutParams) okButton.getLayoutParams();
			}
			if (replyLayout.getVisibility() == View.VISIBLE) {
				params = (LinearLayout.LayoutParams) replyButton.getLayoutParams();
			}
			if (cancelLayout.getVisibility() == View.VISIBLE) {
				params = (LinearLayout.LayoutParams) cancelButton.getLayoutParams();
			}
			if (params != null) {
				resetButtonParams(params);
				params.weight = 0;
				// A single button gets a fixed 186dp width instead of stretching across the bar.
				params.width = dpToPx(186);
			}
		} else if (count == 2) {
			// placed records that an earlier visible button was seen. Retry gets a 5dp right
			// margin only when it comes first, and any later button ends with zero side margins.
			boolean placed = false;
			if (okButton.getVisibility() == View.VISIBLE) {
				LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) okButton.getLayoutParams();
				resetButtonParams(params);
				params.weight = 0;
				placed = true;
			}
			if (replyButton.getVisibility() == View.VISIBLE) {
				LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) replyButton.getLayoutParams();
				resetButtonParams(params);
				params.weight = 0;
				if (placed) {
					params.leftMargin = 0;
					params.rightMargin = 0;
				} else {
					params.rightMargin = dpToPx(5);
					placed = true;
				}
			}
			if (cancelButton.getVisibility() == View.VISIBLE) {
				LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) cancelButton.getLayoutParams();
				resetButtonParams(params);
				params.weight = 0;
				if (placed) {
					params.leftMargin = 0;
					params.rightMargin = 0;
				}
			}
		} else if (count == 3) {
			// With all three buttons, each one's margins are cleared and it gets weight 1 and a
			// match_parent width.
			LinearLayout.LayoutParams okParams = (LinearLayout.LayoutParams) okButton.getLayoutParams();
			resetButtonParams(okParams);
			okParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
			LinearLayout.LayoutParams cancelParams = (LinearLayout.LayoutParams) cancelButton.getLayoutParams();
			resetButtonParams(cancelParams);
			cancelParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
			LinearLayout.LayoutParams replyParams = (LinearLayout.LayoutParams) replyButton.getLayoutParams();
			resetButtonParams(replyParams);
			replyParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
		}
	}
	/**
	 * Sets the resource identifier for the icon displayed in the title bar.
	 * @param iconId	Resource identifier for the icon.
	 */
	public void setIconResource(int iconId) {
		if (iconView != null) {
			// An id of 0 means no icon and hides the view.
			if (iconId != 0) {
				iconView.setImageResource(iconId);
				iconView.setVisibility(View.VISIBLE);
			} else {
				iconView.setVisibility(View.GONE);
			}
		}
	}
	/**
	 * Sets the title text for this dialog's top bar.
	 * @param resId		The resource identifier of the string to set as title text.
	 */
	@Override
	public void setTitle(int resId) {
		if (rootLayout != null) {
			// Looks up the string through ResourceUtils rather than through dialogContext.
			titleView.setText(ResourceUtils.getResString(resId));
		}
	}
	/**
	* 标题栏是否显示小图标
	*/
	public void setTitleIconEnabled(boolean enable) {
		// Toggles the title's RIGHT_OF rule. Adding it with anchor 0 removes the rule, so the
		// title is no longer placed after the icon.
		this.showFlag = enable;
		if (this.showFlag) {
			((RelativeLayout.LayoutParams) titleView.getLayoutParams())
					.addRule(RelativeLayout.RIGHT_OF, R.id.control_customize_dialog_imgage);
			iconView.setVisibility(View.VISIBLE);
		} else {
			((RelativeLayout.LayoutParams) titleView.getLayoutParams())
					.addRule(RelativeLayout.RIGHT_OF, 0);
			iconView.setVisibility(View.GONE);
		}
	}
	
	@Override
	public void setContentView(View view) {
		// The single-argument form sizes the content to getContentWidth in width and wrap_content
		// in height.
		this.setContentView(view, new ViewGroup.LayoutParams(
				getContentWidth(), ViewGroup.LayoutParams.WRAP_CONTENT));
	}
	
	/**
	 * 取消对话框。
	 * @param reset 是否先重置对话框。
	 */
	public void cancelDialog(boolean reset) {
		// true clears the title, icon and possibly callback before the base cancel triggers the
		// cancel listener. Button clicks pass false and reset afterwards instead.
		if (reset) {
			this.resetDialog();
		}
		super.cancel();
	}
	
	/**
	 * Repeats the bar-visibility logic of show and then calls the base show directly, bypassing
	 * this class's show override.
	 */
	public void showDialog(Context context, int time) {
		setTitleIconEnabled(false);
		
		if (this.hideButtonsWhenEmpty) {
			if (okLayout == null || replyLayout == null || cancelLayout == null
					|| buttonLayout == null) {
				buttonLayout.setVisibility(View.INVISIBLE);
			} else if (okLayout.getVisibility() == View.VISIBLE
					|| replyLayout.getVisibility() == View.VISIBLE
					|| cancelLayout.getVisibility() == View.VISIBLE) {
				buttonLayout.setVisibility(View.VISIBLE);
			} else {
				buttonLayout.setVisibility(View.INVISIBLE);
			}
		}
		try {
			super.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * 隐藏顶部和底部装饰
	 * @param hide
	 */
	public void hideDecoration(boolean hide){
		// Hides the top view and bottom image and removes the dialog layout's background.
		bottomImage.setVisibility(View.GONE);
		topView.setVisibility(View.GONE);
		dialogLayout.setBackgroundDrawable(null);
	}
	/**
	 * 设置dismissable标志
	 * @param bool
	 */
	public void setDismissable(Boolean bool){
		this.dismissable = bool;
	}
	public boolean dismissable = true;
	/**
	 * Sets the button types enabled in this dialog.
	 * @param type Button combination to show.
	 */
	public void setDialogType(CustomzieHelp.DialogType type) {
		// Passing null also clears any earlier callback, so clicks only close the dialog. Callers
		// that need picks use applyDialogType with a callback.
		this.applyDialogType(type, null);
	}
	/**
	 * Sets the icon for the default dialog overlay at the top of the calling activity.
	 * @param icon			Icon to be displayed at the top of this dialog.
	 */
	public void setIcon(CustomzieHelp.DialogsIco icon) {
		if (iconView != null) {
			// Every listed icon kind shows the same drawable; any other value clears the image and
			// hides the view.
			switch (icon) {
			case Error:
			case Warning:
			case General:
			case Logo:
				setIconResource(R.drawable.icon);
				break;
			default:
				iconView.setImageBitmap(null);
				iconView.setVisibility(View.GONE);
				break;
			}
		}
	}
	/**
	 * Sets the secondary message text (shown underneath the primary message text) of this dialog.
	 * @param text Text used in the secondary message field.
	 */
	public void setSecondaryMessage(String text) {
		// prepareMessageViews returns false only when contentLayout is null. The colour, gravity
		// and size set here override what it applied.
		if (this.prepareMessageViews()) {
			this.secondaryMessage.setText(text);
			this.secondaryMessage.setGravity(Gravity.FILL_HORIZONTAL);
			this.secondaryMessage.setTextColor(Color.parseColor(ResourceUtils.getResString(R.color.default_textcolor)));
			this.secondaryMessage.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f);
		}
	}
	/**
	 * Sets the primary message text of this dialog.
	 * @param text	Text used in the primary message field.
	 */
	public void setPrimaryMessage(String text) {
		if (this.prepareMessageViews()) {
			primaryMessage.setText(text);
			// Replaces the colour set by prepareMessageViews with grey and centres the text.
			primaryMessage.setGravity(Gravity.CENTER);
			primaryMessage.setTextColor(Color.parseColor("#888888"));
			primaryMessage.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f);
		}
	}
	/**
	 * Sets styled text as the primary message of this dialog.
	 * @param text	Styled text used in the primary message field.
	 */
	public void setSpannableMessage(SpannableString text) {
		if (this.prepareMessageViews()) {
			// Only sets the text; colour and visibility come from prepareMessageViews, and spans
			// in the text can restyle parts of it.
			primaryMessage.setText(text);
		}
	}
	/**
	* Sets the Face message text displayed in the dialog .
	*/
	public void setFaceMessage(String text) {
		if(prepareMessageViews()){
			faceGifHelper.setTextColorRes(R.color.common_c_888888);
			// The current time in milliseconds, as a string, is the first argument, so each call
			// passes a different value.
			faceGifHelper.displayFaceWithSpans(System.currentTimeMillis() + "", primaryMessage, text, getFaceHelper(FaceUtil.FaceType.DefaultFace), getGifFaceHelper(FaceUtil.FaceType.DefaultGifFace), true);
			primaryMessage.setGravity(Gravity.FILL_HORIZONTAL);
			primaryMessage.setTextColor(Color.parseColor("#888888"));
			primaryMessage.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f);
		}
	}
	
	/**
	 * Sets the message and button text values for this dialog.
	 * @param okText		Text for the "OK" button, or null for no change.
	 * @param cancelText	Text for the "Cancel" button, or null  for no change.
	 * @param retryText		Text for the "Retry" button, or null for no change.
	 */
	public void setButtonTextValues(String okText, String cancelText, String retryText) {
		// Empty ok text is ignored, while cancel and retry accept empty strings and skip only
		// null. The typeface becomes bold only when the trimmed text equals the one fixed label,
		// and this method never turns it back to normal.
		if (!TextUtils.isEmpty(okText)) {
			if ("去充值".equals(okText.trim())) {
				okButton.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
			}
			okButton.setText(okText);
		}
		if (cancelText != null) {
			cancelButton.setText(cancelText);
		}
		if (retryText != null) {
			replyButton.setText(retryText);
		}
	}
	/**
	 * Sets the button text resources for this dialog by ID.
	 * @param ok		Text resource identifier for the "OK" button text, or 0 for no change.
	 * @param cancel	Text resource identifier for the "Cancel" button text, or 0 for no change.
	 * @param retry		Text resource identifier for the "Retry" button text, or 0 for no change.
	 */
	public void setButtonTexts(int ok, int cancel, int retry) {
		String okText = null;
		String cancelText = null;
		String retryText = null;
	
		// Ids of 0 or less mean no change and are passed on as null.
		if (ok > 0) {
			okText = dialogContext.getResources().getString(ok);
		}
		if (cancel > 0) {
			cancelText = dialogContext.getResources().getString(cancel);
		}
		if (retry > 0) {
			retryText = dialogContext.getResources().getString(retry);
		}
		
		setButtonTextValues(okText, cancelText, retryText);
	}
	
	/**
	 * Clears side margins and sets weight 1; layoutButtons then overrides the weight or width for
	 * each case.
	 */
	public void resetButtonParams(LinearLayout.LayoutParams paramsLayout) {
		paramsLayout.leftMargin = 0;
		paramsLayout.rightMargin = 0;
		paramsLayout.weight = 1f;
	}
	
	/**
	 * Makes sure two plain TextViews sit in contentLayout, recreating either one as needed, then
	 * resets both colours and shows them. Returns false only when contentLayout is null.
	 */
	private boolean prepareMessageViews() {
		if (contentLayout == null) {
			return false;
		}
		// A view that is missing, detached or is a TextView subclass gets swapped for a fresh plain
		// TextView, and the old one is taken out of contentLayout first so that two message views
		// never stack up.
		if (primaryMessage == null || primaryMessage.getClass() != TextView.class
				|| primaryMessage.getParent() != contentLayout) {
		    contentLayout.removeView(primaryMessage);
		    primaryMessage = new TextView(dialogContext);
			primaryMessage.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
			primaryMessage.setMovementMethod(ScrollingMovementMethod.getInstance());
			primaryMessage.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f);
			// Line spacing steps with screen width. A width of 800 or more gets 3.5 extra, 480 to
			// 799 gets 1.5, and below 480 gets 1.2, each with multiplier 1.2; for example, a width
			// of 720 gets 1.5.
			if(getScreenWidth()>=800){
				primaryMessage.setLineSpacing(3.5f, 1.2f);
			}else if(getScreenWidth()>=480){
				primaryMessage.setLineSpacing(1.5f, 1.2f);
			}else{
				primaryMessage.setLineSpacing(1.2f, 1.2f);
			}
			// Added with match_parent in both directions. The secondary view is added after it, so
			// it comes second in the layout.
			contentLayout.addView(primaryMessage, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		}
		if ( this.secondaryMessage == null || this.secondaryMessage.getClass() != TextView.class
				|| this.secondaryMessage.getParent() != contentLayout) {
			contentLayout.removeView(this.secondaryMessage);
			this.secondaryMessage = new TextView(this.dialogContext);
			this.secondaryMessage.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
			this.secondaryMessage.setMovementMethod(ScrollingMovementMethod.getInstance());
			this.secondaryMessage.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f);
			if(getScreenWidth()>=800){
				this.secondaryMessage.setLineSpacing(3.5f, 1.2f);
			}else if(getScreenWidth()>=480){
				this.secondaryMessage.setLineSpacing(1.5f, 1.2f);
			}else{
				this.secondaryMessage.setLineSpacing(1.2f, 1.2f);
			}
			contentLayout.addView(this.secondaryMessage, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		}
		// Colours are reset on every call, so a set*Message method that wants another colour must
		// set it after calling this.
		this.primaryMessage.setTextColor(this.dialogContext.getResources().getColor(R.color.dial_message_default_color));
		this.primaryMessage.setVisibility(View.VISIBLE);
		this.secondaryMessage.setTextColor(this.dialogContext.getResources().getColor(R.color.default_textcolor));
		this.secondaryMessage.setVisibility(View.VISIBLE);
		return true;
	}

	/**
	 * Called from button clicks and from the forced cancel path; both pass null for arg1 and arg2.
	 */
	public interface DialogCallback {
		void onPick(CustomzieHelp.DialogPick pick, CustomizeDialogs dialog, Object arg1, Object arg2);
	}
	
}
