/*
 * Builds a centred dialog from one inflated layout and lets callers fill it before showing.
 * Callers set texts, message views and a button set (ok, retry, cancel) through setButtons. Every
 * button click goes through one shared listener. It marks userClicked, reports a DialogPick to the
 * DialogEventListener and, depending on dismissOnClick and dismissOnOk, cancels and resets the
 * dialog. Message views live in a switch container that setContentView can replace. In onCreate a
 * checkbox row is configured from string flags set before showing, and its state is written to
 * PreferenceManager2 under keys built from the logged-in user id and userKeySuffix.
 */
package com.misadex;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rensavio.obdario.commonlibrary.R;
import com.rensavio.obdario.commonlibrary.service.IObdarioModuleSeivice;
import com.rensavio.obdario.commonlibrary.view.dialog.DialogEnum;
import com.rensavio.obdario.commonlibrary.view.emoji.RensaVioEmojiTextView;

/**
 * All view fields stay null when the constructor gets a null context. Methods such as
 * setButtonTexts, setIconVisible and applyButtonLayout use the views without checks, so they
 * require a non-null context at construction.
 */
@SuppressLint("NewApi")
public class CustomObdarioDialog extends BaseDialog {

    /**
     * 自定义对话框事件监听器
     */
    public interface DialogEventListener {
        /**
         * The click listener calls this with ok, retry or cancel. obj carries the checkbox state
         * as a Boolean only for ok, and only when a tip key is set and the checkbox is visible. In
         * every other call, including the one from the internal cancel listener, obj and obj2 are
         * null.
         */
        public void EventActivated(DialogEnum.DialogPick pick, CustomObdarioDialog dialog, Object obj, Object obj2);
    }

    /**
     * Null only when no context was given. setTitle and setButtons test it to do nothing on a
     * dialog without views.
     */
    public RelativeLayout rootLayout = null;
    public RelativeLayout viewTop;
    /**
     * contentLayout and layoutContainer are looked up by the same id, as are buttonContainer and
     * buttonView. switchContainer holds the message views or a custom content view.
     */
    public LinearLayout contentLayout, checkLayout, buttonContainer, switchContainer;
    public CheckBox checkBox;
    public LinearLayout layoutContainer;
    /**
     * Its text is set through setRensaVioText rather than setText.
     */
    public RensaVioEmojiTextView okButton = null;
    /**
     * Shown only for ok_cancel_retry, and its clicks are reported as DialogPick.retry.
     */
    public TextView replyButton = null;
    public TextView cancelButton = null;
    public LinearLayout okButtonLayout = null, replyButtonLayout = null, cancelButtonLayout = null;
    public LinearLayout buttonView;
    /**
     * Assigned by setButtons and cleared by resetDialog unless keepListenerOnReset is true.
     */
    public DialogEventListener eventListener = null;

    public TextView titleView = null, tipView;
    public ImageView iconView = null, closeIcon;

    /**
     * When true, show() makes the button row INVISIBLE, which keeps its space, if none of the
     * three button slots is VISIBLE.
     */
    public boolean hideButtonsWhenEmpty = true;


    /**
     * Read only by the click listener. When dismissOnClick is true, ok and retry clicks close the
     * dialog only if this is true, while a cancel click closes it regardless.
     */
    public boolean dismissOnOk = true;
    /**
     * Gates any automatic close after a click. resetDialog sets it back to true.
     */
    public boolean dismissOnClick = true;

    public TextView messageView = null;
    public TextView subMessageView = null;

    /**
     * Keeps eventListener across resetDialog. It also makes a cancel that no button click preceded
     * report DialogPick.cancel to eventListener instead of calling cancelListener.
     */
    public boolean keepListenerOnReset = false;
    /**
     * cancelListener is the caller's listener. internalCancelListener wraps it and is the one
     * registered with the superclass.
     */
    public OnCancelListener cancelListener = null;
    public OnCancelListener internalCancelListener = null;

    /**
     * Set to true by any button click while a listener exists, and reset by setButtons. The
     * internal cancel listener uses it to avoid reporting a second cancel pick after a button
     * click.
     */
    public boolean userClicked = false;
    public Context context19;
    /**
     * The value 100 makes checkbox changes also be stored under the match-call key, and makes
     * onCreate store the initial state there instead of under the boom-light key.
     */
    public int dialogType = 0;

    /**
     * Only userKeySuffix has an initializer, the empty string; the other fields start null. The
     * flags are compared with "1", and most are read only in onCreate, so they must be set before
     * the dialog is first shown.
     */
    public String tipKey, checkBoxState, tipText, checkBoxVisible, tipCheckedState, checkBoxTip, userKeySuffix = "";
    /**
     * When non-null, setMessageWithGravity and setMessageWithService pass text to its
     * bindTextView, and resetDialog consults its isReady. Callers check it for null.
     */
    public IObdarioModuleSeivice obdarioService;

    /**
     * Builds every view here so that callers can set texts and buttons before show(). onCreate
     * later installs rootLayout as the real content.
     */
    public CustomObdarioDialog(Context ctx) {
        super(ctx, R.style.commonMyDialog);
        this.context19 = ctx;
        this.window = getWindow();
        // rootLayout is still null at this point, so only the context check decides whether the
        // views are built.
        if (rootLayout == null && this.context19 != null) {
            LayoutInflater factory = LayoutInflater.from(this.context19);
            rootLayout = (RelativeLayout) factory.inflate(R.layout.common_control_customize_dialogs2, null);
            viewTop = (RelativeLayout) rootLayout.findViewById(R.id.control_customize_dialog_view_top);
            layoutContainer = (LinearLayout) rootLayout.findViewById(R.id.control_customize_dialog_layout);
            checkLayout = (LinearLayout) rootLayout.findViewById(R.id.ll_check);
            checkBox = (CheckBox) rootLayout.findViewById(R.id.checkbox);
            // Must run after checkBox is looked up. The listener then also fires for setChecked
            // calls made in onCreate.
            bindCheckBoxListener();
            buttonView = (LinearLayout) rootLayout.findViewById(R.id.control_customize_dialog_view_button);
            tipView = (TextView) rootLayout.findViewById(R.id.tv_tips);
            closeIcon = (ImageView) rootLayout.findViewById(R.id.iv_close);
            contentLayout = (LinearLayout) rootLayout.findViewById(R.id.control_customize_dialog_layout);
            this.okButton = (RensaVioEmojiTextView) rootLayout.findViewById(R.id.control_customize_dialog_button_ok);
            this.replyButton = (TextView) rootLayout.findViewById(R.id.control_customize_dialog_button_reply);
            this.cancelButton = (TextView) rootLayout.findViewById(R.id.control_customize_dialog_button_cancel);
            this.okButtonLayout = (LinearLayout) rootLayout.findViewById(R.id.control_customize_dialog_button_ok_layout);
            this.replyButtonLayout = (LinearLayout) rootLayout.findViewById(R.id.control_customize_dialog_button_reply_layout);
            this.cancelButtonLayout = (LinearLayout) rootLayout.findViewById(R.id.control_customize_dialog_button_cancel_layout);
            this.buttonContainer = (LinearLayout) rootLayout.findViewById(R.id.control_customize_dialog_view_button);
            this.switchContainer = (LinearLayout) rootLayout.findViewById(R.id.control_customize_dialog_view_switch);
            this.titleView = (TextView) rootLayout.findViewById(R.id.control_customize_dialog_title);
            this.iconView = (ImageView) rootLayout.findViewById(R.id.control_customize_dialog_imgage);
            setTitle(R.string.common_diao_title_string);
            setIcon(DialogEnum.DialogsIco.Logo);
            // Besides hiding the icon, this writes false into the inherited cancelable field and
            // removes the title's RIGHT_OF rule.
            setIconVisible(false);
        }
        configureWindow();
        // Looked up by route path after the views are built. The result may be null, and every use
        // checks for that.
        obdarioService = (IObdarioModuleSeivice) ServiceRouter.getInstance()
                .build("/app/ObdarioModuleServiceImple")
                .navigation();
    }

    /**
     * Centres the window, keeps full opacity and clears the window background.
     */
    public void configureWindow() {
        WindowManager.LayoutParams lp = this.window.getAttributes();
        lp.alpha = 1.0f;//透明度
        lp.gravity = Gravity.CENTER;
        this.window.setBackgroundDrawableResource(android.R.color.transparent);
        setWindowParams(lp);
    }

    /**
     * Hides the icon again, which also sets cancelable to false on every show, and settles the
     * button row before delegating. An exception from super.show() is logged and swallowed instead
     * of propagated.
     */
    @Override
    public void show() {
        setIconVisible(false);


        if (this.hideButtonsWhenEmpty) {
            if (this.okButtonLayout != null && this.replyButtonLayout != null && this.cancelButtonLayout != null && this.buttonContainer != null) {
                // For example, setButtons(ok) leaves only okButtonLayout VISIBLE, so the row is
                // shown. setButtons(None) hides all three slots, so the row becomes INVISIBLE.
                if (this.okButtonLayout.getVisibility() == View.VISIBLE || this.replyButtonLayout.getVisibility() == View.VISIBLE || this.cancelButtonLayout.getVisibility() == View.VISIBLE) {
                    this.buttonContainer.setVisibility(View.VISIBLE);
                } else {
                    this.buttonContainer.setVisibility(View.INVISIBLE);
                }
            } else {
                this.buttonContainer.setVisibility(View.INVISIBLE);
            }
        }

        try {
            super.show();
        } catch (Exception e) {
            AppLog.errorTag("CustomObdarioDialogs", e.toString());
            e.printStackTrace();
        }
    }

    /**
     * Routes cancel through dismissDialog(true), so the dialog is reset before super.cancel(). The
     * internal cancel listener therefore sees eventListener already cleared unless
     * keepListenerOnReset is true.
     */
    @Override
    public void cancel() {
        dismissDialog(true);
    }

    /**
     * Does nothing when views were never built. It reads the string through the inherited context
     * field rather than context19.
     */
    @Override
    public void setTitle(int resid) {
        if (rootLayout == null) ;
        else {
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(context.getResources().getString(resid));
        }

    }

    /**
     * A null title hides the view, while an empty string keeps it VISIBLE but blank. resetDialog
     * relies on this difference.
     */
    @Override
    public void setTitle(CharSequence title) {
        if (rootLayout == null) ;
        else {
            if (title != null) {
                titleView.setVisibility(View.VISIBLE);
                titleView.setText(title.toString());
            } else {
                titleView.setVisibility(View.GONE);
                titleView.setText("");
            }
        }
    }

    /**
     * 设置对话框元素的显示类型，包括对话框图标显示等
     */
    public void setIcon(DialogEnum.DialogsIco ico) {
        // The four listed values leave the icon view as it is. Any other value, such as the None
        // that resetDialog passes, clears the bitmap and hides the view.
        if (this.iconView != null) {
            switch (ico) {
                case Error:
                case Warning:
                case General:
                case Logo:
                    break;
                default:
                    this.iconView.setImageBitmap(null);
                    this.iconView.setVisibility(View.GONE);
                    break;
            }
        }
    }

    /**
     * Also copies visible into the inherited cancelable field. RIGHT_OF with anchor 0 drops the
     * rule, so the title no longer sits beside the icon.
     */
    public void setIconVisible(boolean visible) {
        this.cancelable = visible;
        if (visible) {
            RelativeLayout.LayoutParams titleViewLayoutParams = (RelativeLayout.LayoutParams) this.titleView.getLayoutParams();
            titleViewLayoutParams.addRule(RelativeLayout.RIGHT_OF, R.id.control_customize_dialog_imgage);
            this.iconView.setVisibility(View.VISIBLE);
        } else {
            RelativeLayout.LayoutParams titleViewLayoutParams = (RelativeLayout.LayoutParams) this.titleView.getLayoutParams();
            titleViewLayoutParams.addRule(RelativeLayout.RIGHT_OF, 0);
            this.iconView.setVisibility(View.GONE);
        }
    }

    /**
     * 对话框是否在点击确定按钮之后关闭对话框
     *
     * @param value true为关闭对话框，false为不关闭对话框
     */
    public void setDismissOnClick(boolean value) {
        this.dismissOnClick = value;
    }

    // The same settings under the names other callers use.
    public void setContent(String message) {
        setMessageText(message);
    }

    public void setButtonText(String okText, String cancelText, String replyText) {
        setButtonTexts(okText, cancelText, replyText);
    }

    public void setAutoDismiss(boolean dismiss) {
        setDismissOnClick(dismiss);
    }

    public void setDialogListener(DialogEnum.DialogType type, DialogEventListener listener) {
        // setButtons also resets userClicked and rebinds the click handlers.
        setButtons(type, listener);
    }

    /**
     * Keeps the spans of the text but leaves the gravity and size that ensureMessageViews set.
     */
    public void setMessage(SpannableString message1) {
        if (this.ensureMessageViews()) {
            this.messageView.setText(message1);
        }
    }



    /**
     * The colour is left at the default that ensureMessageViews applies on every call.
     */
    public void setMessageText(CharSequence message) {
        if (this.ensureMessageViews()) {
            this.messageView.setText(message);
            this.messageView.setGravity(Gravity.CENTER_HORIZONTAL);
            this.messageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f);


        }
    }

    /**
     * applyButtonLayout gives each visible button weight 1 or 0. For example, weightSum 3 with two
     * weight-1 buttons leaves each button a third of the row and a third empty.
     */
    public void setButtonWeightSum(float weightSum) {
        if (this.buttonView != null) {
            this.buttonView.setWeightSum(weightSum);
        }
    }

    public void setMessageWithGravity(String message, int gravity) {
        if (this.ensureMessageViews()) {
            if (obdarioService != null) {
                // The key is the current time in milliseconds as text. The colour below is applied
                // after ensureMessageViews reset it to the default.
                obdarioService.bindTextView("" + System.currentTimeMillis(), messageView, message);//使用特殊处理

            } else {
                this.messageView.setText(message);
            }
            this.messageView.setGravity(gravity);
            this.messageView.setTextColor(Color.parseColor("#1A1A1A"));
            this.messageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f);


        }
    }

    public void setMessageWithService(String message) {

        if (this.ensureMessageViews()) {
            if (obdarioService != null) {
                obdarioService.bindTextView("" + System.currentTimeMillis(), messageView, message);//使用特殊处理

            } else {
                this.messageView.setText(message);
            }
            // Same path as setMessageWithGravity with horizontal centring fixed.
            this.messageView.setGravity(Gravity.CENTER_HORIZONTAL);
            this.messageView.setTextColor(Color.parseColor("#1A1A1A"));
            this.messageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f);
        }
    }

    /**
     * Plain setText without the service, in a grey that overrides the default colour.
     */
    public void setCenteredMessage(String message) {
        if (this.ensureMessageViews()) {
            this.messageView.setText(message);
            this.messageView.setGravity(Gravity.CENTER);
            this.messageView.setTextColor(Color.parseColor("#888888"));
            this.messageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f);


        }
    }

    public void setSubMessage(String message) {
        if (this.ensureMessageViews()) {
            this.subMessageView.setText(message);
            // ensureMessageViews set visibility from the old text, so this line is what makes the
            // view follow the new message. Null or empty hides it.
            this.subMessageView.setVisibility(TextUtils.isEmpty(message) ? View.GONE : View.VISIBLE);
            this.subMessageView.setGravity(Gravity.FILL_HORIZONTAL);
            this.subMessageView.setTextColor(Color.parseColor("#ff6418"));
            this.subMessageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f);


        }
    }

    /**
     * Returns false only when the switch container is missing. Lazily adds the message and
     * sub-message views to the switch container, rebuilding any whose class is not exactly
     * TextView or that is no longer in the container.
     */
    public final boolean ensureMessageViews() {
        if (this.switchContainer == null) {
            return false;
        } else {
            // setContentView clears the container but leaves these fields pointing at detached
            // views, so a view no longer in the container is rebuilt as well.
            if (this.messageView == null || this.messageView.getClass() != TextView.class
                    || this.messageView.getParent() != this.switchContainer) {
                // Drops the old view if it is still a child, for example one of another class,
                // before a fresh TextView is appended at the end of the container.
                this.switchContainer.removeView(this.messageView);
                this.messageView = new TextView(this.context19);
                this.messageView.setScrollBarStyle(33554432);
                // Lets long text scroll inside the view instead of growing the dialog.
                this.messageView.setMovementMethod(ScrollingMovementMethod.getInstance());
                this.messageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16.0F); // Set text size
                // Adds 5dp of extra spacing between lines.
                this.messageView.setLineSpacing(DensityUtils.dp2px(context, 5), 1.0F);
                this.messageView.setIncludeFontPadding(false);
                this.switchContainer.addView(this.messageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)); // Set layout params
            }

            if (this.subMessageView == null || this.subMessageView.getClass() != TextView.class
                    || this.subMessageView.getParent() != this.switchContainer) {
                this.switchContainer.removeView(this.subMessageView);
                this.subMessageView = new TextView(this.context19);
                this.subMessageView.setScrollBarStyle(33554432);
                this.subMessageView.setMovementMethod(ScrollingMovementMethod.getInstance());
                this.subMessageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16.0F); // Set text size
                this.subMessageView.setLineSpacing(DensityUtils.dp2px(context, 5), 1.0F);
                this.subMessageView.setIncludeFontPadding(false);
                this.switchContainer.addView(this.subMessageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)); // Set layout params
            }

            // Resets both colours on every call, so any setter that wants its own colour must set
            // it after calling this, as the setters here do.
            this.messageView.setTextColor(this.context19.getResources().getColor(R.color.common_dialog_dial_message_default_color));
            this.messageView.setVisibility(View.VISIBLE);
            this.subMessageView.setTextColor(this.context19.getResources().getColor(R.color.common_dialog_default_textcolor));
            if (this.subMessageView.getText() != null && this.subMessageView.getText().length() != 0) {
                this.subMessageView.setVisibility(View.VISIBLE);
            } else {
                this.subMessageView.setVisibility(View.GONE);
            }
        }

        return true;
    }

    /**
     * 根据按钮数量调整按钮布局
     */
    public void applyButtonLayout(int numButtons) {
        // Called by setButtons with the visible button count, with 0 excluded. It checks the
        // visibility of the button views themselves, not of the wrapping layouts that setButtons
        // toggles. It mutates their current LayoutParams objects in place.
        switch (numButtons) {
            case 1:
                LinearLayout.LayoutParams lp = null;
                // When several buttons are visible, the last one checked wins. That button alone
                // gets weight 0 and a fixed width of 186dp.
                if (this.okButton.getVisibility() == View.VISIBLE) {
                    lp = (LinearLayout.LayoutParams) this.okButton.getLayoutParams();
                }
                if (this.replyButton.getVisibility() == View.VISIBLE) {
                    lp = (LinearLayout.LayoutParams) this.replyButton.getLayoutParams();
                }
                if (this.cancelButton.getVisibility() == View.VISIBLE) {
                    lp = (LinearLayout.LayoutParams) this.cancelButton.getLayoutParams();
                }
                if (lp != null) {
                    resetLayoutParams(lp);
                    lp.weight = 0;
                    lp.width = dpToPx(186);
                }
                break;
            // For example, with reply and cancel visible, reply keeps a 5dp right margin as the
            // gap. Any pair that includes ok ends with all margins 0 and weight 1.
            case 2: {
                boolean ok = false;
                if (this.okButton.getVisibility() == View.VISIBLE) {
                    lp = (LinearLayout.LayoutParams) this.okButton.getLayoutParams();
                    resetLayoutParams(lp);
                    ok = true;
                }
                if (this.replyButton.getVisibility() == View.VISIBLE) {
                    lp = (LinearLayout.LayoutParams) this.replyButton.getLayoutParams();
                    resetLayoutParams(lp);
                    if (ok == false)
                        lp.rightMargin = dpToPx(5);
                    else {
                        lp.leftMargin = 0;
                        lp.rightMargin = 0;
                        ok = true;
                    }
                }
                if (this.cancelButton.getVisibility() == View.VISIBLE) {
                    lp = (LinearLayout.LayoutParams) this.cancelButton.getLayoutParams();
                    resetLayoutParams(lp);
                    if (ok == true) {
                        lp.leftMargin = 0;
                        lp.rightMargin = 0;
                    }
                }
            }
            break;
            // All three share the row equally: weight 1, no margins, width MATCH_PARENT.
            case 3: {
                lp = (LinearLayout.LayoutParams) this.okButton.getLayoutParams();
                resetLayoutParams(lp);
                lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
                lp = (LinearLayout.LayoutParams) this.cancelButton.getLayoutParams();
                resetLayoutParams(lp);
                lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
                lp = (LinearLayout.LayoutParams) this.replyButton.getLayoutParams();
                resetLayoutParams(lp);
                lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            }
            break;
            default:
                break;
        }
    }

    /**
     * 提取出来的重置按钮参数
     */
    public void resetLayoutParams(LinearLayout.LayoutParams lp) {
        // Does not call setLayoutParams. The changed values are read at the next layout pass.
        lp.leftMargin = 0;
        lp.rightMargin = 0;
        lp.weight = 1;
    }

    /**
     * 设置对话框按钮类型
     *
     * @param type 类型见DialogEnum.DialogType
     */
    public void setButtonType(DialogEnum.DialogType type) {
        // No listener is attached, so clicks only run the dismiss logic.
        this.setButtons(type, null);
    }


    /**
     * 设置对话框按钮以及按钮响应事件监听器，并根据按钮显示个数重新调整按钮大小和布局
     *
     * @param type     按钮类型
     * @param listener 事件监听器
     */
    public void setButtons(DialogEnum.DialogType type, DialogEventListener listener) {
        // For example, ok_cancel shows ok (n=1) and cancel (n=2), then calls applyButtonLayout(2);
        // cancel gives n=1 and ok_cancel_retry gives n=3. None returns after hiding all three,
        // leaving the listener set.
        if (this.rootLayout == null) return;
        this.userClicked = false;
        this.eventListener = listener;
        okButtonLayout.setVisibility(View.GONE);
        cancelButtonLayout.setVisibility(View.GONE);
        replyButtonLayout.setVisibility(View.GONE);
        if (type == DialogEnum.DialogType.None) return;
        int n;
        switch (type) {
            case ok_cancel_retry:
            case ok_cancel:
            case ok:
                this.okButtonLayout.setVisibility(View.VISIBLE);
                // Ok is bound on both the layout and the button, and the click listener accepts
                // both ids as ok. Cancel and reply are bound only on the button view.
                this.okButtonLayout.setOnClickListener(buttonClickListener);
                this.okButton.setOnClickListener(buttonClickListener);
                n = 1;
                break;
            default:
                n = 0;
                break;
        }
        switch (type) {
            case ok_cancel_retry:
            case ok_cancel:
            case cancel:
                this.cancelButtonLayout.setVisibility(View.VISIBLE);
                this.cancelButton.setOnClickListener(buttonClickListener);
                n++;
                break;
            default:
                break;
        }
        if (type == DialogEnum.DialogType.ok_cancel_retry) {
            this.replyButtonLayout.setVisibility(View.VISIBLE);
            this.replyButton.setOnClickListener(buttonClickListener);
            n++;
        }
        if (n > 0) {
            applyButtonLayout(n);
        }
    }

    /**
     * Sizes are in dp, and weight 0 keeps the weight from overriding them. When both values are
     * positive, fresh params replace the old ones and drop their margins. When one is positive,
     * only that dimension is edited. When neither is positive, nothing changes.
     */
    public void setOkButtonSize(int width, int height) {
        LinearLayout.LayoutParams lp = null;
        if (this.okButtonLayout != null) {
            if (height > 0 && width > 0) {
                lp = new LinearLayout.LayoutParams(DensityUtils.dp2px(this.context19, width), DensityUtils.dp2px(this.context19, height));
                lp.weight = 0;
            } else if (width > 0) {
                lp = (LinearLayout.LayoutParams) this.okButtonLayout.getLayoutParams();
                lp.width = DensityUtils.dp2px(this.context19, width);
                lp.weight = 0;
            } else if (height > 0) {
                lp = (LinearLayout.LayoutParams) this.okButtonLayout.getLayoutParams();
                lp.height = DensityUtils.dp2px(this.context19, height);
                lp.weight = 0;
            }
            if (lp != null) {
                this.okButtonLayout.setLayoutParams(lp);
            }
        }
    }

    public void setUserKeySuffix(String userKeySuffix) {
        this.userKeySuffix = userKeySuffix;
    }

    public void setButtonTexts(String ok_button_txt, String cancel_button_txt, String reply_button_txt) {
        // An empty ok text is ignored, while empty cancel and reply texts clear those labels. The
        // one trimmed label shown here switches ok to bold, and nothing here switches it back.
        if (!TextUtils.isEmpty(ok_button_txt)) {
            if ("去充值".equals(ok_button_txt.trim())) {
                this.okButton.setTypeface(Typeface.defaultFromStyle(1));
            }

            this.okButton.setRensaVioText(ok_button_txt);
        }
        if (cancel_button_txt != null) {
            this.cancelButton.setText(cancel_button_txt);
        }
        if (reply_button_txt != null) {
            this.replyButton.setText(reply_button_txt);
        }
    }

    /**
     * These setters only store values. The refresh methods read them in onCreate, and tipKey is
     * also read by the click and checkbox listeners at any time.
     */
    public void setCheckBoxTip(String checkBoxTip) {
        this.checkBoxTip = checkBoxTip;
    }

    public void setCheckBoxState(String checkBoxState) {
        this.checkBoxState = checkBoxState;
    }

    public void setCheckBoxVisible(String checkBoxVisible) {
        this.checkBoxVisible = checkBoxVisible;
    }

    public void setTipKey(String tipKey) {
        this.tipKey = tipKey;
    }

    public void setTipCheckedState(String tipCheckedState) {
        this.tipCheckedState = tipCheckedState;
    }

    public void setTipText(String tipText) {
        this.tipText = tipText;
    }

    /**
     * Replaces the children of the switch container, not the dialog's real content, which onCreate
     * installs. Afterwards ensureMessageViews rebuilds the message views and appends them after
     * the custom view. A null view only clears the container.
     */
    @Override
    public void setContentView(View view, ViewGroup.LayoutParams layoutParams) {
        if (this.switchContainer == null) {
            return;
        }
        if (this.switchContainer.getChildCount() > 0) {
            this.switchContainer.removeAllViews();
        }
        if (view == null) {
            return;
        } else {
            if (layoutParams == null) {
                this.switchContainer.addView(view);
            } else {
                this.switchContainer.addView(view, layoutParams);
            }
        }
    }

    @Override
    public void setContentView(View view) {
        // Defaults the width to the dialog width and the height to WRAP_CONTENT.
        this.setContentView(view, new ViewGroup.LayoutParams(this.getDialogWidth12(), ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    @Override
    public void setOnCancelListener(OnCancelListener listener) {
        this.cancelListener = listener;
        // The wrapper is registered once, so later calls only swap cancelListener.
        this.installCancelListener();
    }

    public void installCancelListener() {
        if (this.internalCancelListener == null) {
            this.internalCancelListener = new OnCancelListener() {
                @Override
                public void onCancel(final DialogInterface dialog) {
                    // Exactly one of the two is notified. The event listener gets a cancel pick
                    // only when it survived reset and no button was clicked; otherwise the
                    // caller's listener runs.
                    if (CustomObdarioDialog.this.keepListenerOnReset && CustomObdarioDialog.this.eventListener != null && !CustomObdarioDialog.this.userClicked) {
                        CustomObdarioDialog.this.eventListener.EventActivated(DialogEnum.DialogPick.cancel, CustomObdarioDialog.this, null, null);
                    } else if (CustomObdarioDialog.this.cancelListener != null) {
                        CustomObdarioDialog.this.cancelListener.onCancel(dialog);
                    }
                }
            };
            super.setOnCancelListener(this.internalCancelListener);
        }
    }

    public int getDialogWidth12() {
        // For example, a screen 1080px wide with dpToPx(60) returning 180 gives a dialog 900px
        // wide.
        return getScreenWidth() - dpToPx(60);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Calls the superclass directly, because the override above would put rootLayout inside
        // switchContainer.
        super.setContentView(this.rootLayout, new ViewGroup.LayoutParams(this.getDialogWidth12(), ViewGroup.LayoutParams.WRAP_CONTENT));//内容容器

        // The boom-light row is set up first, then the tip row may override it. For example, a
        // non-empty tipKey shows the row with tipKey as its text even when checkBoxVisible is not
        // "1".
        refreshBoomLightCheckBox();
        refreshTipCheckBox();
    }

    public final void refreshTipCheckBox() {
        if (StringUtils2.isNotEmpty(tipKey)) {
            checkLayout.setVisibility(View.VISIBLE);
            // setChecked fires the checkbox listener on a change. With a tip key set, that
            // listener skips the boom-light key but still writes the match-call key for type 100.
            checkBox.setChecked("1".equals(tipCheckedState));
            tipView.setText(StringUtils2.nullToEmpty(tipKey));
        } else if (!"1".equals(checkBoxVisible)) {
            checkLayout.setVisibility(View.GONE);
        }
    }

    public final void refreshBoomLightCheckBox() {
        String tag = "KEY_BOOM_LIGHT_POPUP" + AppConfig.getInstance().getLoginUserId() + userKeySuffix + "temp";
        // Clears the temp key first, so a value from an earlier dialog never carries over. The
        // initial state is then written explicitly, because setChecked only fires the listener on
        // an actual change.
        PreferenceManager2.getInstance().putStringSync(tag, "");
        if ("1".equals(checkBoxVisible)) {
            checkLayout.setVisibility(View.VISIBLE);
            // For example, checkBoxVisible "1", checkBoxState "1" and dialogType 0 store "1" under
            // the boom-light temp key.
            checkBox.setChecked("1".equals(checkBoxState));
            if (dialogType == 100) {
                saveMatchCallTip(checkBox.isChecked());
            } else {
                saveBoomLightState(checkBox.isChecked());
            }
            tipView.setText(StringUtils2.nullToEmpty(checkBoxTip));
        } else {
            checkLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 选择状态记录下来
     */
    public final void saveBoomLightState(boolean checkState) {
        String checked = checkState ? "1" : "0";
        // Shares its key with refreshBoomLightCheckBox. A userKeySuffix set to null would put the
        // text "null" into the key through string concatenation.
        String tag = "KEY_BOOM_LIGHT_POPUP" + AppConfig.getInstance().getLoginUserId() + userKeySuffix + "temp";
        PreferenceManager2.getInstance().putStringSync(tag, checked);
    }

    public final void saveMatchCallTip(boolean checkState) {
        String checked = checkState ? "1" : "0";
        // Uses a different prefix and no temp suffix, so this value is kept apart from the
        // boom-light key.
        String tag = "KEY_MATCH_CALL_TIP" + AppConfig.getInstance().getLoginUserId() + userKeySuffix;
        PreferenceManager2.getInstance().putStringSync(tag, checked);
    }

    public final void bindCheckBoxListener() {
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Without a tip key, every change writes the boom-light key. For type 100, the
                // match-call key is also written, so both keys can change on one click.
                if (StringUtils2.isBlank(tipKey)) {
                    saveBoomLightState(b);
                }
                if (dialogType == 100) {
                    saveMatchCallTip(b);
                }
            }
        });
    }

    public void setDialogType(int dialogType) {
        this.dialogType = dialogType;
    }

    /**
     * 取消对话框
     *
     * @param dismiss true时先重置对话框
     */
    public void dismissDialog(boolean dismiss) {
        // With true, the dialog is reset before super.cancel(), so the internal cancel listener
        // sees the cleared state.
        if (dismiss) this.resetDialog();
        super.cancel();
    }

    /**
     * 重置对话框对象
     */
    public void resetDialog() {
        // Leaves texts, buttons and checkbox flags as they are. Only the listener, click
        // dismissal, cancelability, title and icon are restored.
        if (!this.keepListenerOnReset) {
            this.eventListener = null;
        }

        this.dismissOnClick = true;
        setCancelable(true);

        //服务未就绪时显示空标题，否则隐藏标题
        if (obdarioService != null && obdarioService.isReady() == false) {
            setTitle("");
        } else {
            setTitle(null);
        }
        setIcon(DialogEnum.DialogsIco.None);
    }

    /**
     * Thin static reads and writes of instance state, used by the click listener.
     */
    public static boolean isDismissOnOk(CustomObdarioDialog dialog) {
        return dialog.dismissOnOk;
    }

    public static String getTipKey(CustomObdarioDialog dialog) {
        return dialog.tipKey;
    }

    public static void syncBoomLightPopup(CustomObdarioDialog dialog, boolean state) {
        dialog.saveBoomLightState(state);
    }

    public static int getDialogType(CustomObdarioDialog dialog) {
        return dialog.dialogType;
    }

    public static void syncMatchCallTip(CustomObdarioDialog dialog, boolean state) {
        dialog.saveMatchCallTip(state);
    }

    public static boolean isKeepListener(CustomObdarioDialog dialog) {
        return dialog.keepListenerOnReset;
    }


    public static DialogEventListener getEventListener(CustomObdarioDialog dialog) {
        return dialog.eventListener;
    }

    public static OnCancelListener getCancelListener(CustomObdarioDialog dialog) {
        return dialog.cancelListener;
    }

    public static CheckBox getCheckBox(CustomObdarioDialog dialog) {
        return dialog.checkBox;
    }

    public static boolean isDismissOnClick(CustomObdarioDialog dialog) {
        return dialog.dismissOnClick;
    }

    public View.OnClickListener buttonClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (eventListener != null) {
                // Ok is matched by either id, because setButtons binds the listener to both the ok
                // button and its layout.
                if (v.getId() == R.id.control_customize_dialog_button_ok || v.getId() == R.id.control_customize_dialog_button_ok_layout) {
                    userClicked = true;
                    // obj is the checkbox's checked state as a Boolean, passed only when a tip key
                    // is set and the checkbox is visible.
                    if (StringUtils2.isNotEmpty(getTipKey(CustomObdarioDialog.this)) && getCheckBox(CustomObdarioDialog.this) != null && getCheckBox(CustomObdarioDialog.this).getVisibility() == View.VISIBLE) {
                        getEventListener(CustomObdarioDialog.this).EventActivated(DialogEnum.DialogPick.ok, CustomObdarioDialog.this, getCheckBox(CustomObdarioDialog.this).isChecked(), null);
                    } else {
                        getEventListener(CustomObdarioDialog.this).EventActivated(DialogEnum.DialogPick.ok, CustomObdarioDialog.this, null, null);
                    }
                } else if (v.getId() == R.id.control_customize_dialog_button_reply) {
                    userClicked = true;
                    getEventListener(CustomObdarioDialog.this).EventActivated(DialogEnum.DialogPick.retry, CustomObdarioDialog.this, null, null);
                } else if (v.getId() == R.id.control_customize_dialog_button_cancel) {
                    userClicked = true;
                    getEventListener(CustomObdarioDialog.this).EventActivated(DialogEnum.DialogPick.cancel, CustomObdarioDialog.this, null, null);
                }
            }

            // Runs even with no event listener. For a cancel click, dismissDialog(false) cancels
            // before resetting, so the internal cancel listener sees userClicked true, sends no
            // second pick, and calls the caller's cancelListener if one is set.
            if (isDismissOnClick(CustomObdarioDialog.this)) {
                // 点击确定且可以关闭,或者点击关闭
                if (isDismissOnOk(CustomObdarioDialog.this) || v.getId() == R.id.control_customize_dialog_button_cancel) {
                    dismissDialog(false);
                    resetDialog();
                }
            }
        }
    };

    /**
     * No listener is attached to this icon here, so callers must wire its clicks.
     */
    public ImageView getCloseIcon() {
        return closeIcon;
    }
}
