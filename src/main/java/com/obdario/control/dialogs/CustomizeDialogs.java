/*
 * Builds the app's standard alert dialog from one inflated layout. The constructor picks one of
 * two button bars by layoutType, caches the title, icon, content container and the three buttons,
 * and sets the window to a centred 280dp width. Callers fill the body with setTitle, setMessage or
 * setContentView, and choose buttons with setDialogType, which also stores the DialogPickListener.
 * Every button click goes through one shared listener that reports a DialogPick. Closing runs
 * reset, which drops the listener unless keepRequest is set; with keepRequest, a cancel also
 * reaches the listener through the internal cancel listener.
 */
package com.obdario.control.dialogs;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.SpannableString;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.misadex.ScreenInfo;
import com.misadex.ScreenUtil;
import com.misadex.ResourceUtil;
import com.misadex.ToastUtil;
import com.obdario.R;
import com.obdario.control.util.SystemEnum.DialogPick;
import com.obdario.control.util.SystemEnum.DialogType;
import com.obdario.control.util.SystemEnum.DialogsIco;

/**
 * 定制对话框
 */
public class CustomizeDialogs extends DialogBase {

    /**
     * 对话框根布局
     */
    public LinearLayout contentLayout = null;
    /**
     * 按钮区域
     */
    public LinearLayout buttonArea = null;

    /**
     * Holds the body: either the message TextView built by showMessage or a view passed to
     * setContentView. Both paths clear the container first, so a new body replaces the previous
     * one.
     */
    public LinearLayout contentContainer = null;
    /**
     * 对话框的"是"按钮
     */
    public Button okButton = null;
    public Button replyButton = null;
    public Button cancelButton = null;
    /**
     * "是"按钮布局
     */
    public LinearLayout okLayout = null;
    public LinearLayout replyLayout = null;
    public LinearLayout cancelLayout = null;
    /**
     * Set by setDialogType and cleared by reset, unless keepRequest is true.
     */
    public DialogPickListener pickListener = null;
    // 对话框的标题
    public TextView title = null;
    // 对话框的图标
    public ImageView ico = null;
    /**
     * 是否显示按钮区域
     */
    public boolean showButtonArea = true;
    /**
     * 进行操作后隐藏对话框
     */
    public boolean dismissOnAction = true;
    // 特殊标记颜色文本
    public TextView specialColorText = null;
    // 消息内容
    public TextView message = null;
    // 保持请求：取消对话框时通知pickListener，并保留pickListener
    public boolean keepRequest = false;
    // 用户设定的取消事件接口
    public OnCancelListener cancelListener = null;
    // 内部使用的其他取消监听（比如keep等）
    public OnCancelListener internalCancelListener = null;
    /**
     * Set when a button reports a pick and cleared by setDialogType. Under keepRequest, the
     * internal cancel listener sends DialogPick.cancel only while this is false, so a button press
     * followed by the dismiss it triggers is reported once, not twice.
     */
    public boolean pickHandled = false;

    /**
     * 1 switches to the _p2p button bar; 2 keeps the default bar and also shows the special colour
     * text; 0 and any other value use the default bar alone.
     */
    public int layoutType;


    /**
     * The listener is stored, not handed to the platform. initCancelListener registers a single
     * internal listener that forwards to cancelListener at cancel time, so calling this again only
     * swaps the target.
     */
    @Override
    public void setOnCancelListener(OnCancelListener listener) {
        this.cancelListener = listener;
        initCancelListener();
    }

    @Override
    public void setTitle(CharSequence title) {
        // contentLayout and title are assigned together in initView, so a null contentLayout means
        // nothing was inflated because there was no context.
        if (null != this.contentLayout) {
            if (null != title) {
                this.title.setText(title.toString());
            } else {
                this.title.setText("");
            }
        }
    }

    @Override
    public void cancel() {
        // Goes through dismissDialog(true), so reset runs before the platform cancel fires the
        // listeners. Without keepRequest, the pick listener is already null by then and only the
        // user cancel listener runs; with keepRequest, the kept listener receives
        // DialogPick.cancel.
        dismissDialog(true);
    }

    /**
     * Same as layoutType 0: the default button bar and no special colour text.
     */
    public CustomizeDialogs(Context context) {
        super(context, R.style.mydialog);
        this.initView(context, 0);
    }

    public CustomizeDialogs(Context context, int layoutType) {
        super(context, R.style.mydialog);
        this.initView(context, layoutType);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The contentLayout built in initView becomes the window content. The call goes to super
        // directly because this class's setContentView overrides only fill contentContainer.
        super.setContentView(this.contentLayout);
    }

    @Override
    public void setContentView(int layoutResID) {
        setContentLayout(layoutResID, null);
    }

    @Override
    public void show() {
        // The button area is made INVISIBLE, keeping its space, when none of the three button
        // layouts is visible. For example, setDialogType(DialogType.None) hides all three.
        if (showButtonArea) {
            if (okLayout != null && replyLayout != null && cancelLayout != null && buttonArea != null) {
                // 没有可见按钮时隐藏按钮区域
                if (okLayout.getVisibility() != View.VISIBLE && replyLayout.getVisibility() != View.VISIBLE
                        && cancelLayout.getVisibility() != View.VISIBLE) {
                    buttonArea.setVisibility(View.INVISIBLE);
                } else {
                    buttonArea.setVisibility(View.VISIBLE);
                }
            } else {
                buttonArea.setVisibility(View.INVISIBLE);
            }
        }
        // An exception from the platform show is printed and not rethrown, so the caller carries
        // on as if show had returned normally.
        try {
            super.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * With shouldReset true, the state is cleared before the platform cancel, so the cancel
     * listeners see it already cleared. The button handler passes false and calls reset itself
     * afterwards.
     */
    public void dismissDialog(boolean shouldReset) {
        if (shouldReset) {
            this.reset();
        }
        super.cancel();
    }

    /**
     * 空实现
     */
    public void bindCancelListener(OnCancelListener listener, boolean reset) {
    }

    /**
     * 初始化cancelListener
     */
    public void initCancelListener() {
        // The internal listener is created and registered only once; later setOnCancelListener
        // calls just change cancelListener, which it reads when a cancel happens.
        if (internalCancelListener == null) {
            internalCancelListener = new OnCancelListener() {

                @Override
                public void onCancel(DialogInterface dialog) {
                    // With keepRequest, a pick listener and no button pick yet, the cancel is
                    // reported as DialogPick.cancel and the user cancel listener is skipped; in
                    // every other case the user listener runs.
                    if (keepRequest) {
                        if ((pickListener != null) && (!pickHandled)) {
                            pickListener.onPick(
                                    DialogPick.cancel,
                                    CustomizeDialogs.this, null, null);
                            return;
                        }
                    }
                    if (cancelListener != null)
                        cancelListener.onCancel(dialog);
                }
            };
            super.setOnCancelListener(internalCancelListener);
        }
    }

    /**
     * 初始化窗口布局
     */
    private void initView(Context context, int layoutType) {
        this.context = context;
        this.layoutType = layoutType;

        // 程序的弹出框
        this.window = getWindow();

        //定义对话框，如果没有初始化,则取当前java文件对话框
        if (null == this.contentLayout && null != this.context) {

            // Inflated with a null parent, so the XML root layout params are not applied; the
            // window width is set separately in applyWindowParams.
            this.contentLayout = (LinearLayout) LayoutInflater.from(this.context).inflate(
                    R.layout.control_customize_dialogs, null);
            if (this.layoutType == 2) {
                this.specialColorText = (TextView) this.contentLayout.findViewById(R.id.control_customize_dialog_special_color_text);
                this.specialColorText.setVisibility(View.VISIBLE);
            }
            // Type 1 hides the default button bar and binds every button field to the _p2p views;
            // all other types hide the _p2p bar. One click handler serves both bars because
            // onClick matches either set of ids.
            if (this.layoutType == 1) {
                ((LinearLayout) this.contentLayout.findViewById(R.id.control_customize_dialog_view_button)).setVisibility(View.GONE);
                this.buttonArea = (LinearLayout) this.contentLayout.findViewById(R.id.control_customize_dialog_view_button_p2p);
                this.okLayout = (LinearLayout) this.contentLayout.findViewById(R.id.control_customize_dialog_button_ok_layout_p2p);
                this.replyLayout = (LinearLayout) this.contentLayout.findViewById(R.id.control_customize_dialog_button_reply_layout_p2p);
                this.cancelLayout = (LinearLayout) this.contentLayout.findViewById(R.id.control_customize_dialog_button_cancel_layout_p2p);
                this.okButton = (Button) this.contentLayout.findViewById(R.id.control_customize_dialog_button_ok_p2p);
                this.replyButton = (Button) this.contentLayout.findViewById(R.id.control_customize_dialog_button_reply_p2p);
                this.cancelButton = (Button) this.contentLayout.findViewById(R.id.control_customize_dialog_button_cancel_p2p);
            } else {
                ((LinearLayout) this.contentLayout.findViewById(R.id.control_customize_dialog_view_button_p2p)).setVisibility(View.GONE);
                this.buttonArea = (LinearLayout) this.contentLayout.findViewById(R.id.control_customize_dialog_view_button);
                this.okLayout = (LinearLayout) this.contentLayout.findViewById(R.id.control_customize_dialog_button_ok_layout);
                this.replyLayout = (LinearLayout) this.contentLayout.findViewById(R.id.control_customize_dialog_button_reply_layout);
                this.cancelLayout = (LinearLayout) this.contentLayout.findViewById(R.id.control_customize_dialog_button_cancel_layout);
                this.okButton = (Button) this.contentLayout.findViewById(R.id.control_customize_dialog_button_ok);
                this.replyButton = (Button) this.contentLayout.findViewById(R.id.control_customize_dialog_button_reply);
                this.cancelButton = (Button) this.contentLayout.findViewById(R.id.control_customize_dialog_button_cancel);
            }
            this.contentContainer = (LinearLayout) this.contentLayout.findViewById(R.id.control_customize_dialog_view_switch);

            this.title = (TextView) this.contentLayout.findViewById(R.id.control_customize_dialog_title);
            this.ico = (ImageView) this.contentLayout.findViewById(R.id.control_customize_dialog_imgage);

            // setTitle(int) works here because contentLayout has just been assigned.
            this.setTitle(R.string.diao_title_string);
        }
        this.applyWindowParams();
    }

    /**
     * 设置对话框宽度
     */
    public void applyWindowParams() {
        // alpha 1.0 keeps the window fully opaque. ScreenUtil.dip2px converts the 280dp width to
        // pixels, and the attributes are then passed to applyLayoutParams.
        WindowManager.LayoutParams params = this.window.getAttributes();
        params.alpha = 1.0f; //设置本身透明的/

        params.gravity = Gravity.CENTER;
        // 设置对话框宽度
        params.width = ScreenUtil.dip2px(280);
        applyLayoutParams(params);
    }

    /**
     * 设置特殊颜色文本内容
     */
    public void setSpecialColorText(String text) {
        if (null != specialColorText)
            specialColorText.setText(text);
    }

    /**
     * 进行操作后是否隐藏对话框
     */
    public void setDismissOnAction(boolean hide) {
        this.dismissOnAction = hide;
    }

    /**
     * Shared by all three buttons in both bars; the clicked view's id picks the DialogPick: ok
     * gives ok, reply gives retry, and cancel gives cancel.
     */
    public View.OnClickListener buttonClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if (pickListener != null) {
                switch (v.getId()) {
                    case R.id.control_customize_dialog_button_ok_p2p:
                    case R.id.control_customize_dialog_button_ok:
                        // pickHandled is set before onPick, so the cancel fired by the dismiss
                        // below does not send a second cancel pick under keepRequest.
                        pickHandled = true;
                        pickListener.onPick(DialogPick.ok,
                                CustomizeDialogs.this, null, null);
                        break;

                    case R.id.control_customize_dialog_button_reply_p2p:
                    case R.id.control_customize_dialog_button_reply:
                        pickHandled = true;
                        pickListener.onPick(DialogPick.retry,
                                CustomizeDialogs.this, null, null);
                        break;
                    case R.id.control_customize_dialog_button_cancel_p2p:
                    case R.id.control_customize_dialog_button_cancel:
                        pickHandled = true;
                        pickListener.onPick(DialogPick.cancel,
                                CustomizeDialogs.this, null, null);
                        break;
                }
            }
            // Cancel buttons always close the dialog; ok and reply close it only while
            // dismissOnAction is true. Here reset runs after the cancel listeners, whereas
            // cancel() resets before them.
            if (dismissOnAction || v.getId() == R.id.control_customize_dialog_button_cancel || v.getId() == R.id.control_customize_dialog_button_cancel_p2p) {
                CustomizeDialogs.this.dismissDialog(false);
                reset();
            }
        }
    };

    /**
     * Restores defaults so the dialog can be reused: the listener is dropped unless keepRequest is
     * true, the dialog becomes cancelable, the title is blanked, and DialogsIco.None hides the
     * icon through setIconType.
     */
    public void reset() {
        if (!keepRequest)
            pickListener = null;
        this.setCancelable(true);
        this.setTitle(null);
        this.setIconType(DialogsIco.None);

    }

    /**
     * Read only by show(); false skips the visibility check, so the button area stays as it was.
     */
    public void setButtonAreaEnabled(boolean enabled) {
        this.showButtonArea = enabled;
    }

    @Override
    public void setContentView(View view,
                               android.view.ViewGroup.LayoutParams layoutParams) {
        // Replaces whatever the body holds, including a message TextView. showMessage later sees
        // that the message's parent no longer matches and rebuilds it. A null view just leaves the
        // body empty.
        if (contentContainer == null) {
            return;
        }
        if (contentContainer.getChildCount() > 0) {
            contentContainer.removeAllViews();
        }
        if (view == null) {
            return;
        }
        if (layoutParams == null) {
            contentContainer.addView(view);
        } else {
            contentContainer.addView(view, layoutParams);
        }
    }

    /**
     * 设置页面的图标
     *
     * @param icon
     */
    public void setIcon(Object icon) {
        // The icon is shown only when ToastUtil.setImage reports success. A null icon, or one it
        // can't apply, sets GONE so the view takes no space.
        boolean isIconEnable = false;
        if (this.ico != null) {
            if (icon != null)
                isIconEnable = ToastUtil.setImage(this.ico, icon);
            if (isIconEnable)
                this.ico.setVisibility(View.VISIBLE);
            else
                this.ico.setVisibility(View.GONE);
        }
    }

    /**
     * Returns only the first child; in layout type 2 after setMessage, that is the message
     * TextView, not the special colour text.
     */
    public View getContentView() {
        if (contentContainer == null) {
            return null;
        }
        if (contentContainer.getChildCount() > 0) {
            return contentContainer.getChildAt(0);
        } else {
            return null;
        }

    }

    public void hideTopBar(boolean isHide) {
        // Hides the top bar row with GONE and removes the bottom layout's background drawable.
        RelativeLayout relativeLayoutTop = (RelativeLayout) contentLayout.findViewById(R.id.control_customize_dialog_view_top);
        LinearLayout linearLayoutBottom = (LinearLayout) contentLayout.findViewById(R.id.buttom_layout);
        relativeLayoutTop.setVisibility(View.GONE);
        linearLayoutBottom.setBackgroundDrawable(null);
    }

    @Override
    public void setTitle(int resId) {
        if (null != this.contentLayout) {
            // Unlike the CharSequence overload, the id is resolved through ResourceUtil, and there
            // is no null case to handle.
            this.title.setText(ResourceUtil.getString(resId));
        }
    }

    @Override
    public void setContentView(View view) {
        // Defaults the body to full container width and wrapped height.
        setContentView(view, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void setContentLayout(int resId,
                                 android.view.ViewGroup.LayoutParams layoutParams) {
        // Inflated with a null parent, so when layoutParams is null the view is added with the
        // container's default params rather than its XML root params.
        View view = LayoutInflater.from(context).inflate(resId, null);
        setContentView(view, layoutParams);
    }

    /**
     * 功能描述: 同setMessage,传递一个字符串资源。
     *
     * @param message
     */
    public void setMessage(int message) {
        setMessage(ResourceUtil.getString(message));
    }

    /**
     * Returns false only when there is no content container, which lets the setMessage overloads
     * skip setText.
     */
    private boolean showMessage() {
        if (contentContainer == null) {
            return false;
        }
        // A fresh TextView is created when there is none, the current one is a TextView
        // subclass or it is no longer in the container; this removes any custom content view first.
        if (this.message == null || this.message.getClass() != TextView.class
                || this.message.getParent() != contentContainer) {
            if (contentContainer.getChildCount() > 0) {
                contentContainer.removeAllViews();
            }
            this.message = new TextView(this.context);
            int padding = 1;
            this.message.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
            this.message.setMaxEms(10);
            // Line spacing grows with ScreenInfo.screenWidth: 800 and up adds 2.5, 480 to 799 adds
            // 1.5, and narrower widths add 1.2, each with a 1.2 multiplier. For example, a width
            // of 720 gets 1.5 extra.
            if (ScreenInfo.screenWidth >= 800) {
                this.message.setLineSpacing(2.5f, 1.2f);
            } else if (ScreenInfo.screenWidth >= 480) {
                this.message.setLineSpacing(1.5f, 1.2f);
            } else {
                this.message.setLineSpacing(1.2f, 1.2f);
            }
            this.message.setPadding(padding, 0, padding, 0);
            this.contentContainer.addView(this.message, ScreenInfo.WRAP_CONTENT_PARAMS);
            // In layout type 2, the special colour text is placed in the container below the
            // message.
            if (layoutType == 2 && specialColorText != null) {
                this.contentContainer.addView(specialColorText, ScreenInfo.WRAP_CONTENT_PARAMS);
            }
        }
        // Colour and visibility are reapplied on every call, so a reused message view gets the
        // default colour back.
        this.message.setTextColor(ResourceUtil.getColor(R.color.dial_message_default_color));
        this.message.setVisibility(View.VISIBLE);
        return true;
    }

    public void setMessage(String message) {
        if (showMessage())
            this.message.setText(message);
    }

    public void setMessage(SpannableString message) {
        if (showMessage())
            this.message.setText(message);
    }

    /**
     * 用字符串资源设置按钮文字，资源id不大于0的按钮保持原文字
     **/
    public void setButtonTexts(int okButtonId, int cancelButtonId, int otherButtonId) {
        // Ids of 0 or less become null, which the String overload treats as "keep the current
        // text". For example, passing a valid id and then 0, 0 changes only the ok text.
        setButtonTexts((okButtonId > 0 ? ResourceUtil.getString(okButtonId) : null),
                (cancelButtonId > 0 ? ResourceUtil.getString(cancelButtonId) : null),
                (otherButtonId > 0 ? ResourceUtil.getString(otherButtonId) : null));
    }

    /**
     * 设置按钮文字，为null的按钮保持原文字
     **/
    public void setButtonTexts(String okButtonText, String cancelButtonText, String otherButtonText) {
        // The third argument goes to the reply (retry) button, not to a separate view.
        if (okButtonText != null) {
            this.okButton.setText(okButtonText);
        }
        if (cancelButtonText != null) {
            this.cancelButton.setText(cancelButtonText);
        }
        if (otherButtonText != null) {
            this.replyButton.setText(otherButtonText);
        }
    }

    /**
     * 设置图标类型：Error、Warning、General、Logo 不改变图标，其余隐藏图标
     **/
    public void setIconType(DialogsIco icoType) {
        // This method only ever hides the icon; making it visible is left to setIcon.
        if (ico != null) {
            switch (icoType) {
                case Error:
                case Warning:
                case General:
                case Logo:
                    break;
                default:
                    ico.setVisibility(View.GONE);
                    break;
            }

        }
    }

    public void setDialogType(DialogType type) {
        setDialogType(type, null);
    }

    /**
     * 设置对话框按钮类型及点击回调
     **/
    public void setDialogType(DialogType type, final DialogPickListener listener) {
        // Returns before touching the listener when the layout was never inflated.
        if (this.contentLayout == null) {
            return;
        }
        // Each call starts with all three buttons hidden and pickHandled cleared, so a reused
        // dialog shows only the new type's buttons. Ok is shown for ok, ok_cancel and
        // ok_cancel_retry; cancel for cancel, ok_cancel and ok_cancel_retry; retry only for
        // ok_cancel_retry. A null listener is allowed, and buttons still close the dialog through
        // buttonClickListener.
        pickHandled = false;
        this.pickListener = listener;
        this.okLayout.setVisibility(View.GONE);
        this.cancelLayout.setVisibility(View.GONE);
        this.replyLayout.setVisibility(View.GONE);
        if (type == DialogType.None) {
            return;
        }
        switch (type) {
            case ok:
            case ok_cancel:
            case ok_cancel_retry:
                this.okLayout.setVisibility(View.VISIBLE);
                this.okButton.setOnClickListener(buttonClickListener);
                break;
        }
        switch (type) {
            case cancel:
            case ok_cancel:
            case ok_cancel_retry:
                this.cancelLayout.setVisibility(View.VISIBLE);
                this.cancelButton.setOnClickListener(buttonClickListener);
                break;
        }
        switch (type) {
            case ok_cancel_retry:
                this.replyLayout.setVisibility(View.VISIBLE);
                this.replyButton.setOnClickListener(buttonClickListener);
                break;
        }
    }

    /**
     * Counts down on the ok button: each tick appends the remaining whole seconds, truncated, so
     * 4500 ms left shows (4). onFinish restores the plain text and enables the button.
     */
    public class ButtonCountDownTimer extends CountDownTimer {

        public ButtonCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            okButton.setEnabled(true);
            okButton.setText(context.getResources().getString(R.string.dialog_ok));
        }

        @Override
        public void onTick(long millisUntilFinished) {
            okButton.setText(context.getResources().getString(R.string.dialog_ok) + "(" + (millisUntilFinished / 1000) + ")");
        }
    }

    /**
     * Turning keepRequest off leaves the internal listener registered; it then only forwards to
     * cancelListener.
     */
    public void setKeepRequest(boolean b) {
        this.keepRequest = b;
        // 初始化cancelListener（在设置为KeepRequest时必须设置cancelListener）
        if (this.keepRequest && internalCancelListener == null) {
            initCancelListener();
        }
    }

    public String getTitle() {
        // Reads the TextView, so after reset it returns an empty string.
        return title.getText().toString();
    }


    /**
     * The argument is in milliseconds; the ok button stays disabled until
     * onFinish enables it again.
     */
    public void startCountDown(long millis){
        // A new timer is created on each call and not kept in a field, so overlapping calls each
        // update the ok button. The 1000 ms interval matches the whole-second display.
        ButtonCountDownTimer countDownTimer = new ButtonCountDownTimer(millis, 1000);
        countDownTimer.start();
        okButton.setEnabled(false);
    }

    /**
     * Called with the chosen DialogPick and this dialog; every call in this class passes null for
     * arg1 and arg2.
     */
    public interface DialogPickListener {
        void onPick(DialogPick pick, CustomizeDialogs dialog, Object arg1, Object arg2);
    }
}
