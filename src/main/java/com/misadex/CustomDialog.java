/*
 * Builds a centred, 280dp-wide dialog from one inflated layout that has a title, an icon, a
 * content container and a button bar in two variants. initView picks the bar by type; setupButtons
 * shows the OK, cancel and retry slots. buttonClickListener turns taps into PickCallback picks.
 * The setContentView overrides fill the container in place of the window, and ensureMessageView
 * keeps a plain TextView in it for setMessage. Closing goes through dismissDialog and resetState.
 * One internal cancel listener sends the cancel either to the callback or to the listener passed
 * to setOnCancelListener.
 */
package com.misadex;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.makx.liv.R;
import com.obdario.control.util.SystemEnum;

/**
 * 自定义对话框
 *
 */
public class CustomDialog extends BaseDialog2 {
	/**
	 * Layout variant chosen in initView: 1 uses the p2p button bar, 2 also shows specialColorText
	 * under the message, and any other value uses the standard bar.
	 */
	public int type;

	public LinearLayout rootView = null; // 根布局
	public LinearLayout buttonBar = null; // 按钮栏
	public LinearLayout messageContainer = null; // 主体子内容试图容器，用于包含非标准内容时
	public Button okButton = null;
	public Button replyButton = null;
	public Button cancelButton = null;
	public LinearLayout okLayout = null;
	public LinearLayout replyLayout = null;
	public LinearLayout cancelLayout = null;

	public PickCallback callback = null;

	public TextView titleView = null;
	public ImageView iconView = null;

	public boolean autoHideButtonBar = true; // 是否自动检测按钮栏的按钮可用性，当没有可用按钮时隐藏（调用show时检测）

	public boolean closeOnClick = true; // 是否点击任意按钮关闭对话框
	public TextView specialColorText = null;

	/**
	 * 标准消息文本视图
	 */
	public TextView messageView = null;

	/**
	 * Always builds with type 0, so the standard button bar is the one bound here.
	 */
	public CustomDialog(Context context) {
		super(context, R.style.mydialog);
		initView(context, 0);
		ensureCancelListener();
	}

	/**
	 * Does not replace the listener registered with the framework; it only stores the one the
	 * internal cancel listener forwards to.
	 */
	@Override
	public void setOnCancelListener(OnCancelListener listener) {
		// 保存用户设置的取消监听器
		userCancelListener = listener;
		ensureCancelListener();
	}

	/**
	 * Calls super because this class's own setContentView overrides put views into
	 * messageContainer, not into the window.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(rootView);
	}

	/**
	 * Back presses and taps outside reach here, so state is reset before the framework cancel
	 * fires. Unless keepCallback is set, the callback is already null when the internal listener
	 * runs.
	 */
	@Override
	public void cancel() {
		dismissDialog(true);
	}

	@Override
	public void setContentView(int layoutResID) {
		setContentLayout(layoutResID, null);
	}

	/**
	 * Any earlier content, including the standard message view, is removed first. A null view
	 * therefore just empties the container.
	 */
	@Override
	public void setContentView(View view, ViewGroup.LayoutParams params) {
		if (messageContainer == null) {
			return;
		}

		if (messageContainer.getChildCount() > 0) {
			messageContainer.removeAllViews();
		}

		if (null == view) {
			return;
		}

		if (params == null) {
			messageContainer.addView(view);
		} else {
			messageContainer.addView(view, params);
		}
	}

	@Override
	public void setTitle(int resid) {
		if (rootView != null) {
			String title = ResUtil.getString(resid);
			titleView.setText(title);
		}
	}

	@Override
	public void setTitle(CharSequence title) {
		if (rootView != null) {
			if (title != null) {
				titleView.setText(title.toString());
			} else {
				titleView.setText("");
			}
		}
	}

	@Override
	public void setContentView(View view) {
		setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
	}

	/**
	 * INVISIBLE rather than GONE keeps the bar's space. For example, after setupButtons(None, ...)
	 * all three slots are GONE, so the bar turns invisible.
	 */
	@Override
	public void show() {
		if (autoHideButtonBar) {
			if (okLayout != null && replyLayout != null
					&& cancelLayout != null && buttonBar != null) {
				if (okLayout.getVisibility() == View.VISIBLE
						|| replyLayout.getVisibility() == View.VISIBLE
						|| cancelLayout.getVisibility() == View.VISIBLE) {
					buttonBar.setVisibility(View.VISIBLE);
				} else {
					buttonBar.setVisibility(View.INVISIBLE);
				}
			} else {
				buttonBar.setVisibility(View.INVISIBLE);
			}
		}
		// An exception from the framework show is printed and swallowed, so the caller goes on as
		// if the dialog had opened.
		try {
			super.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 关闭对话框
	 * 
	 * @param autoResetState
	 *            是否自动重置状态
	 */
	public void dismissDialog(boolean autoResetState) {
		// dismissDialog(true) resets before cancelling, which clears the callback before the
		// cancel listener sees it. The button handler calls dismissDialog(false) so the callback
		// is still set during onCancel.
		if (autoResetState) {
			resetState();
		}
		super.cancel();
	}

	/**
	 * 重置状态
	 */
	public void resetState() {
		// 清除回调
		if (!keepCallback) {
			// With keepCallback set, the callback survives for later picks and for the cancel
			// report in the internal listener.
			callback = null;
		}

		// 重置为默认可点取消
		setCancelable(true);

		// 默认标题
		setTitle(null);

		// 取消图标
		setIconType(SystemEnum.DialogsIco.None);
	}

	/**
	 * The layout is inflated only while rootView is null. A later call only updates context, type
	 * and window and reapplies the window layout; it cannot switch button bars. A changed type
	 * still affects the check in ensureMessageView.
	 */
	public final void initView(Context context, int type) {
		this.context = context;
		this.type = type;
		window = getWindow();

		if (rootView == null && context != null) {
			rootView = (LinearLayout) LayoutInflater.from(context).inflate(
					R.layout.control_customize_dialogs, null);

			// The special-colour text is only made visible here; ensureMessageView later places it
			// after the message.
			if (type == 2) {
				specialColorText = (TextView) rootView
						.findViewById(R.id.control_customize_dialog_special_color_text);
				specialColorText.setVisibility(View.VISIBLE);
			}
			// Both bar variants sit in the same layout. The unused one is set GONE, and the button
			// fields point only at the chosen one.
			if (type != 1) {
				((LinearLayout) rootView
						.findViewById(R.id.control_customize_dialog_view_button_p2p))
						.setVisibility(View.GONE);
				// 按钮
				buttonBar = (LinearLayout) rootView
						.findViewById(R.id.control_customize_dialog_view_button);
				okLayout = (LinearLayout) rootView
						.findViewById(R.id.control_customize_dialog_button_ok_layout);
				replyLayout = (LinearLayout) rootView
						.findViewById(R.id.control_customize_dialog_button_reply_layout);
				cancelLayout = (LinearLayout) rootView
						.findViewById(R.id.control_customize_dialog_button_cancel_layout);

				okButton = (Button) rootView
						.findViewById(R.id.control_customize_dialog_button_ok);
				replyButton = (Button) rootView
						.findViewById(R.id.control_customize_dialog_button_reply);
				cancelButton = (Button) rootView
						.findViewById(R.id.control_customize_dialog_button_cancel);
			} else {
				((LinearLayout) rootView
						.findViewById(R.id.control_customize_dialog_view_button))
						.setVisibility(View.GONE);
				// 按钮
				buttonBar = (LinearLayout) rootView
						.findViewById(R.id.control_customize_dialog_view_button_p2p);
				okLayout = (LinearLayout) rootView
						.findViewById(R.id.control_customize_dialog_button_ok_layout_p2p);
				replyLayout = (LinearLayout) rootView
						.findViewById(R.id.control_customize_dialog_button_reply_layout_p2p);
				cancelLayout = (LinearLayout) rootView
						.findViewById(R.id.control_customize_dialog_button_cancel_layout_p2p);

				okButton = (Button) rootView
						.findViewById(R.id.control_customize_dialog_button_ok_p2p);
				replyButton = (Button) rootView
						.findViewById(R.id.control_customize_dialog_button_reply_p2p);
				cancelButton = (Button) rootView
						.findViewById(R.id.control_customize_dialog_button_cancel_p2p);
			}

			// 主体子内容试图容器，用于包含非标准内容时
			messageContainer = (LinearLayout) rootView
					.findViewById(R.id.control_customize_dialog_view_switch);

			// 标题
			titleView = (TextView) rootView
					.findViewById(R.id.control_customize_dialog_title);

			iconView = (ImageView) rootView
					.findViewById(R.id.control_customize_dialog_imgage);
			// 默认标题
			setTitle(R.string.diao_title_string);
		}

		applyWindowLayout();
	}

	/**
	 * 设置按钮
	 * 
	 * @param what
	 *            按钮显示类型
	 * @param callback
	 *            按钮回调
	 */
	public void setupButtons(SystemEnum.DialogType what, PickCallback callback) {
		if (rootView == null) {
			return;
		}

		// A new button set starts a new round, so the cancel listener may report a cancel again
		// until a button is tapped.
		pickSelected = false;
		this.callback = callback;

		// All three slots are hidden first, so each switch below only has to turn on the ones
		// needed.
		okLayout.setVisibility(View.GONE);
		cancelLayout.setVisibility(View.GONE);
		replyLayout.setVisibility(View.GONE);

		if (what == SystemEnum.DialogType.None) {
			return;
		}

		// The cases fall through: ok_cancel_retry and ok_cancel show OK, and so does ok. In the
		// same way, ok_cancel_retry, ok_cancel and cancel show cancel.
		switch (what) {
		case ok_cancel_retry:
		case ok_cancel:
		case ok:
			okLayout.setVisibility(View.VISIBLE);
			okButton.setOnClickListener(buttonClickListener);
			break;
		default:
			break;
		}

		switch (what) {
		case ok_cancel_retry:
		case ok_cancel:
		case cancel:
			cancelLayout.setVisibility(View.VISIBLE);
			cancelButton.setOnClickListener(buttonClickListener);
			break;
		default:
			break;
		}

		// Only ok_cancel_retry shows the retry slot, so for example ok_cancel gives OK and cancel
		// with no retry.
		if (what == SystemEnum.DialogType.ok_cancel_retry) {
			replyLayout.setVisibility(View.VISIBLE);
			replyButton.setOnClickListener(buttonClickListener);
		}
	}

	/**
	 * 设置对话框内部容器的包装布局
	 * 
	 * @param layout
	 *            新内容布局
	 * @param params
	 *            新的布局参数,可以为null
	 */
	public void setContentLayout(int layout, android.view.ViewGroup.LayoutParams params) {
		setContentView(LayoutInflater.from(context).inflate(layout, null), params);
	}

	/**
	 * 设置图标类型，非已知图标类型时隐藏图标
	 * 
	 * @param icon
	 */
	public void setIconType(SystemEnum.DialogsIco icon) {
		// General, Logo, Warning and Error leave the icon's visibility as it is; any other value
		// hides it.
		if (iconView != null) {
			switch (icon) {
			case General:
				break;
			case Logo:
				break;
			case Warning:
				break;
			case Error:
				break;
			default:
				iconView.setVisibility(View.GONE);
				break;
			}
		}
	}

	/** Sets the message; returns the dialog so the button texts can follow. */
	public CustomDialog setMessageWithService(String message) {
		setMessage(message);
		return this;
	}

	/** Texts of the OK, cancel and retry buttons; a null text keeps the button's own. */
	public CustomDialog setButtonTexts(String okText, String cancelText, String retryText) {
		// Each text is set only when both it and its button are non-null.
		if (okText != null && okButton != null) okButton.setText(okText);
		if (cancelText != null && cancelButton != null) cancelButton.setText(cancelText);
		if (retryText != null && replyButton != null) replyButton.setText(retryText);
		return this;
	}

	public void setMessage(String message) {
		if (ensureMessageView()) {
			messageView.setText(message);
		}
	}

	/**
	 * 确保"非特殊显示"的消息视图内容
	 * 
	 * @return 内容容器不存在时返回false
	 */
	public final boolean ensureMessageView() {
		if (messageContainer == null) {
			return false;
		}

		// The view is rebuilt if it was never made, is a subclass of TextView, or is no longer in
		// the container, as after setContentView put in other content.
		if (messageView == null || messageView.getClass() != TextView.class
				|| messageView.getParent() != messageContainer) {
			// 初始化
			if (messageContainer.getChildCount() > 0) {
				// 移除所有子视图
				messageContainer.removeAllViews();
			}

			messageView = new TextView(context);
			messageView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
			messageView.setMaxEms(10);
			// 适应屏幕宽度
			if (ScreenInfo.screenWidth >= 800) {
				// The extra line spacing grows with screen width, and the multiplier stays 1.2.
				// For example, a width of 720 fails the 800 test and passes 480, so it gets 1.5.
				messageView.setLineSpacing(2.5f, 1.2f);
			} else if (ScreenInfo.screenWidth >= 480) {
				messageView.setLineSpacing(1.5f, 1.2f);
			} else {
				messageView.setLineSpacing(1.2f, 1.2f);
			}
			messageView.setPadding(1, 0, 1, 0);

			messageContainer.addView(messageView, ScreenInfo.WRAP_CONTENT_PARAMS);

			if (type == 2 && specialColorText != null) {
				// 在消息之后追加特殊颜色文本
				messageContainer.addView(specialColorText,
						ScreenInfo.WRAP_CONTENT_PARAMS);
			}
		}

		// Colour and visibility are set again on every call, even when the existing view is
		// reused.
		messageView.setTextColor(messageView.getContext().getResources()
				.getColor(R.color.common_dialog_dial_message_default_color));
		messageView.setVisibility(View.VISIBLE);

		return true;
	}

	/**
	 * 确保设置窗口的布局
	 */
	public void applyWindowLayout() {
		WindowManager.LayoutParams lp = window.getAttributes();
		lp.alpha = 1f; // 透明度
		lp.gravity = Gravity.CENTER; // 居中
		// The width is fixed at 280dp, turned into pixels; the height is left as the window
		// already has it.
		lp.width = ScreenInfo.dpToPx(280);
		applyLayoutParams(lp);
	}

	/**
	 * 是否在重置时保留回调，并在取消对话框时回调取消
	 */
	public boolean keepCallback = false;

	public OnCancelListener userCancelListener = null;
	public OnCancelListener internalCancelListener = null;

	/**
	 * Set to true when any button is tapped, so the internal cancel listener does not report a
	 * second cancel after a button pick.
	 */
	public boolean pickSelected = false;

	public View.OnClickListener buttonClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			// The ids of both bar variants map to the same pick, so the callback need not know
			// which bar was used.
			if (callback != null) {
				switch (view.getId()) {
				case R.id.control_customize_dialog_button_reply:
				case R.id.control_customize_dialog_button_reply_p2p:
					pickSelected = true;
					callback.onPick(SystemEnum.DialogPick.retry,
							CustomDialog.this, null, null);
					break;
				case R.id.control_customize_dialog_button_ok:
				case R.id.control_customize_dialog_button_ok_p2p:
					pickSelected = true;
					callback.onPick(SystemEnum.DialogPick.ok,
							CustomDialog.this, null, null);
					break;
				case R.id.control_customize_dialog_button_cancel:
				case R.id.control_customize_dialog_button_cancel_p2p:
					pickSelected = true;
					callback.onPick(SystemEnum.DialogPick.cancel,
							CustomDialog.this, null, null);
					break;
				default:
					break;
				}
			}

			// Cancel always closes, even with closeOnClick off. The framework cancel fires here
			// before resetState. The internal listener then finds pickSelected true, so the
			// listener passed to setOnCancelListener is called if one is set.
			if (closeOnClick || R.id.control_customize_dialog_button_cancel == view
					.getId()|| R.id.control_customize_dialog_button_cancel_p2p == view
					.getId()) {
				// 默认点取消按钮也关闭对话框
				dismissDialog(false);
				resetState();
			}
		}
	};

	/**
	 * 设置按钮 回调事件
	 */
	public interface PickCallback {
		/**
		 * 按钮选择回调
		 * 
		 * @param pick
		 *            按钮类型
		 * @param dialog
		 *            对话框对象
		 * @param code
		 *            请求处理码
		 * @param data
		 *            请求内部数据
		 */
		public void onPick(SystemEnum.DialogPick pick, CustomDialog dialog,
				Object code, Object data);
	}

	/**
	 * 确保已注册内部取消监听器
	 */
	public void ensureCancelListener() {
		// Registered once, through super, so setOnCancelListener can keep changing the forwarded
		// listener without replacing this one.
		if (internalCancelListener == null) {
			// 监听系统回调，在对话框点击系统的取消按钮或点击对话框外部区域是自动回调
			super.setOnCancelListener(internalCancelListener = new OnCancelListener() {
				@Override
				public void onCancel(DialogInterface dialog) {
					// 取消事件回调
					if (isKeepCallback(CustomDialog.this)
							&& CustomDialog.getCallback(CustomDialog.this) != null
							&& pickSelected == false) {
						// This runs only with keepCallback on and no button picked, as with a back
						// press or an outside tap. Otherwise the cancel goes to the listener
						// passed to setOnCancelListener.
						CustomDialog.getCallback(CustomDialog.this).onPick(
								SystemEnum.DialogPick.cancel, CustomDialog.this,
								null, null);
					} else if (getUserCancelListener(CustomDialog.this) != null) {
						getUserCancelListener(CustomDialog.this).onCancel(dialog);
					}
				}
			});
		}
	}

	/**
	 * Static readers of the instance fields, used by the cancel listener above.
	 */
	public static boolean isKeepCallback(CustomDialog mDialog) {
		return mDialog.keepCallback;
	}

	public static PickCallback getCallback(CustomDialog mDialog) {
		return mDialog.callback;
	}

	public static OnCancelListener getUserCancelListener(
			CustomDialog mDialog) {
		return mDialog.userCancelListener;
	}

	public static boolean isCloseOnClick(CustomDialog mDialog) {
		return mDialog.closeOnClick;
	}
}
