/*
 * Builds a reusable centered dialog from one inflated layout that holds a title row, a content
 * container, up to three action buttons (ok, retry, cancel) and an optional checkbox row. Callers
 * pick buttons with setButtonsWithListener, which shows the matching button layouts, wires them to
 * one shared click listener and sizes them. Clicks go to a DialogEventListener and, depending on
 * dismissOnClick and dismissOnAction, close and reset the dialog. Message text goes into TextViews
 * that ensureMessageViews creates on demand inside the content container. Checkbox flags and
 * preferenceKey are read in onCreate and state is written to a per-user preference, so they must
 * be set before the first show.
 */
package com.rensavio.obdario.commonlibrary.view.dialog;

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
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;

import com.misadex.StringUtils;
import com.misadex.LogUtil2;
import com.misadex.UserSession;
import com.misadex.PreferenceManager;
import com.misadex.DensityUtils;

import com.rensavio.obdario.commonlibrary.R;
import com.rensavio.obdario.commonlibrary.service.IObdarioModuleSeivice;
import com.rensavio.obdario.commonlibrary.view.emoji.RensaVioEmojiTextView;

/**
 * 自定义对话框
 */
@SuppressLint("NewApi")
public class CustomObdarioDialogs extends BaseDialog {

    /**
     * Places the icon left of the title when true; show() always sets it back to false, so the
     * icon is hidden whenever the dialog appears.
     */
    public boolean titleIconEnabled;
    public Context context;
    public RelativeLayout rootView = null;//根view
    public LinearLayout buttonContainer = null;//按钮容器
    public LinearLayout contentContainer = null;//内容容器
    public RensaVioEmojiTextView okButton = null;//确定按钮
    public TextView replyButton = null;//重试按钮
    public TextView cancelButton = null;//取消按钮
    public LinearLayout okButtonLayout = null;//确定按钮布局
    public LinearLayout replyButtonLayout = null;//重试按钮布局
    public LinearLayout cancelButtonLayout = null;//取消按钮布局
    /**
     * Receives button picks; cleared by reset() unless persistListener is true, and replaced on
     * every setButtonsWithListener call.
     */
    public DialogEventListener eventListener = null;//事件监听
    public TextView titleView = null;//标题
    public ImageView iconView = null;//弹窗图标
    /**
     * When true, show() makes the button row INVISIBLE, which keeps its space, if none of the
     * three button layouts is VISIBLE.
     */
    public boolean autoHideButtons = true;//是否自动隐藏按钮容器
    /**
     * With dismissOnClick true, ok and retry close the dialog only if this is true; cancel closes
     * regardless of it.
     */
    public boolean dismissOnAction = true;//点击确定/重试后是否关闭对话框
    /**
     * Master switch for closing on a button click: when false no click closes the dialog. reset()
     * sets it back to true.
     */
    public boolean dismissOnClick = true;
    public TextView messageView = null;//消息
    public TextView subMessageView = null;//提示消息

    /**
     * When true, reset() keeps eventListener, and a cancel that follows no button click is
     * reported to eventListener as a cancel pick instead of going to userCancelListener.
     */
    public boolean persistListener = false;//持续监听
    /**
     * Caller's cancel listener; it is never registered directly but called from
     * internalCancelListener when the persistListener branch does not fire.
     */
    public DialogInterface.OnCancelListener userCancelListener = null;
    /**
     * Wrapper created once and registered with the base dialog; every cancel, including closes
     * from button clicks, passes through it.
     */
    public DialogInterface.OnCancelListener internalCancelListener = null;
    public ImageView extraIcon = null;
    /**
     * Set by any button click and cleared by setButtonsWithListener. A closing click ends in
     * super.cancel(), so the cancel wrapper runs too, and this flag keeps it from reporting a
     * second cancel pick.
     */
    public boolean buttonClicked = false;

    public RelativeLayout topView = null;
    public LinearLayout dialogLayout = null;
    public ImageView topImage = null;
    public TextView extraTextView = null;


    /**
     * Shared by all three buttons and the ok layout; it maps the clicked view id to a DialogPick
     * and then applies the close rule.
     */
    public View.OnClickListener buttonClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (eventListener != null) {
                int id = v.getId();
                if (id == R.id.control_customize_dialog_button_ok) {
                    buttonClicked = true;
                    // The checkbox state goes out as checkPick only on the prompt path: for
                    // example promptText "x" with the row visible and the box ticked gives
                    // EventActivated(ok, this, true, null). Otherwise checkPick is null.
                    if (StringUtils.isNotEmpty(promptText) && checkBox != null && checkBox.getVisibility() == View.VISIBLE) {
                        eventListener.EventActivated(DialogEnum.DialogPick.ok, CustomObdarioDialogs.this, checkBox.isChecked(), null);
                    } else {
                        eventListener.EventActivated(DialogEnum.DialogPick.ok, CustomObdarioDialogs.this, null, null);
                    }
                } else if (id == R.id.control_customize_dialog_button_reply) {
                    buttonClicked = true;
                    eventListener.EventActivated(DialogEnum.DialogPick.retry, CustomObdarioDialogs.this, null, null);
                } else if (id == R.id.control_customize_dialog_button_cancel) {
                    buttonClicked = true;
                    eventListener.EventActivated(DialogEnum.DialogPick.cancel, CustomObdarioDialogs.this, null, null);
                }
            }
            // Cancel closes whenever dismissOnClick is true, while ok and retry also need
            // dismissOnAction. A click on the ok layout itself matches none of the ids above, so
            // it fires no event but closes under the ok rule. dismissDialog(false) skips its own
            // reset, so reset() runs exactly once here.
            if (dismissOnClick && (dismissOnAction || v.getId() == R.id.control_customize_dialog_button_cancel)) {
                dismissDialog(false);
                reset();
            }
        }
    };


    /**
     * rootView is still null here because field initializers run before this body, so inflation
     * depends only on context being non-null. With a null context every view stays null, and the
     * methods that check rootView do nothing.
     */
    public CustomObdarioDialogs(Context context) {
        super(context, R.style.commonMyDialog);
        this.context = context;
        // Must be set before setupWindow reads the window attributes below.
        window = getWindow();
        if (rootView == null && this.context != null) {
            rootView = (RelativeLayout) LayoutInflater.from(this.context).inflate(R.layout.common_control_customize_dialogs2, null);
            topView = rootView.findViewById(R.id.control_customize_dialog_view_top);
            dialogLayout = rootView.findViewById(R.id.control_customize_dialog_layout);
            checkLayout = rootView.findViewById(R.id.ll_check);
            checkBox = rootView.findViewById(R.id.checkbox);
            // Needs checkBox, so it has to come after the lookup just above.
            setupCheckListener();
            buttonLayout = rootView.findViewById(R.id.control_customize_dialog_view_button);
            tipsView = rootView.findViewById(R.id.tv_tips);
            closeButton = rootView.findViewById(R.id.iv_close);
            innerLayout = rootView.findViewById(R.id.control_customize_dialog_layout);
            okButton = (RensaVioEmojiTextView) rootView.findViewById(R.id.control_customize_dialog_button_ok);
            replyButton = (TextView) rootView.findViewById(R.id.control_customize_dialog_button_reply);
            cancelButton = (TextView) rootView.findViewById(R.id.control_customize_dialog_button_cancel);
            okButtonLayout = (LinearLayout) rootView.findViewById(R.id.control_customize_dialog_button_ok_layout);
            replyButtonLayout = (LinearLayout) rootView.findViewById(R.id.control_customize_dialog_button_reply_layout);
            cancelButtonLayout = (LinearLayout) rootView.findViewById(R.id.control_customize_dialog_button_cancel_layout);
            buttonContainer = (LinearLayout) rootView.findViewById(R.id.control_customize_dialog_view_button);
            contentContainer = (LinearLayout) rootView.findViewById(R.id.control_customize_dialog_view_switch);
            titleView = (TextView) rootView.findViewById(R.id.control_customize_dialog_title);
            iconView = (ImageView) rootView.findViewById(R.id.control_customize_dialog_imgage);
            // Default state: the default title, the Logo icon (setIcon leaves the image untouched
            // for Logo), and the icon hidden beside the title.
            setTitle(R.string.common_diao_title_string);
            setIcon(DialogEnum.DialogsIco.Logo);
            setTitleIconEnabled(false);
        }
        setupWindow();
        // Looked up by route path; the emoji message setters fall back to plain setText when this
        // is null.
        moduleService = (IObdarioModuleSeivice) ARouter.getInstance().build("/app/ObdarioModuleServiceImple").navigation();
    }

    /**
     * topView and dialogLayout are used without null checks, so the layout must have been
     * inflated. topImage is hidden only when it has been assigned.
     */
    public void hideTopArea(boolean isHeaderView) {
        if (topImage != null) {
            topImage.setVisibility(View.GONE);
        }
        topView.setVisibility(View.GONE);
        dialogLayout.setBackgroundDrawable(null);
    }

    public LinearLayout buttonLayout;
    public TextView tipsView;
    public ImageView closeButton;
    /**
     * When non-empty, onCreate shows the check row with checkBoxDefault, clicks on ok carry the
     * checkbox state, and checkbox changes are no longer saved to preferences.
     */
    public String promptText;
    public String headerText;
    public CheckBox checkBox;
    public String tipsText;
    /**
     * This and the next two flags count as on only when equal to "1"; any other value, null
     * included, means off. This one shows the row on the preference path.
     */
    public String checkBoxVisible;
    /**
     * Initial checked state on the promptText path, applied in applyCheckBoxValues.
     */
    public String checkBoxDefault;
    /**
     * Initial checked state on the checkBoxVisible path, applied and saved in applyCheckBoxPrefs.
     */
    public String checkBoxChecked;
    public LinearLayout checkLayout;
    public LinearLayout innerLayout;
    public IObdarioModuleSeivice moduleService;

    public void setCheckBoxVisible(String checkBoxVisible) {
        this.checkBoxVisible = checkBoxVisible;
    }

    public String getPromptText() {
        return promptText;
    }

    /**
     * 设置checkBox提示文字，不为空时显示checkBox
     *
     * @param promptText
     */
    public void setPromptText(String promptText) {
        this.promptText = promptText;
    }

    /**
     * 获取对话框宽度
     *
     * @return 宽度(px)
     */
    public int getDialogWidth() {
        // Leaves a fixed 60dp margin: for example, if dpToPx(60) gives 180 px on a 1080 px wide
        // screen, the dialog is 900 px wide.
        return getScreenWidth() - dpToPx(60);
    }

    public ImageView getCloseButton() {
        return closeButton;
    }

    public TextView getCancelButton() {
        return cancelButton;
    }

    public String getHeaderText() {
        return headerText;
    }

    public String getPreferenceKey() {
        return preferenceKey;
    }

    public void setPreferenceKey(String preferenceKey) {
        this.preferenceKey = preferenceKey;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Calls super.setContentView because this class's own override puts views into
        // contentContainer instead of setting the whole dialog content.
        super.setContentView(rootView, new ViewGroup.LayoutParams(getDialogWidth(), ViewGroup.LayoutParams.WRAP_CONTENT));
        // Order matters: applyCheckBoxPrefs first clears the stored value and applies
        // checkBoxVisible/checkBoxChecked, then applyCheckBoxValues overrides both when promptText
        // is non-empty. Example: checkBoxVisible "1" and promptText "p" show the row, first
        // checked from checkBoxChecked and saved, then set from checkBoxDefault without saving.
        applyCheckBoxPrefs();
        applyCheckBoxValues();
    }

    public String getCheckBoxChecked() {
        return checkBoxChecked;
    }

    public void setCheckBoxChecked(String checkBoxChecked) {
        this.checkBoxChecked = checkBoxChecked;
    }

    public String getTipsText() {
        return tipsText;
    }

    public String getCheckBoxVisible() {
        return checkBoxVisible;
    }

    public String getTitleText() {
        // After setTitle(null) this returns "", since that path empties the text.
        return titleView.getText().toString();
    }

    /**
     * 设置对话框内容
     *
     * @param view   view
     * @param params 布局参数
     */
    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        // Replaces the whole contents of contentContainer, which also removes messageView and
        // subMessageView; ensureMessageViews later rebuilds them because their parent no longer
        // matches. A null view just clears the container.
        LinearLayout container = this.contentContainer;
        if (container == null) {
            return;
        }
        if (container.getChildCount() > 0) {
            this.contentContainer.removeAllViews();
        }
        if (view == null) {
            return;
        } else if (params == null) {
            this.contentContainer.addView(view);
        } else {
            this.contentContainer.addView(view, params);
        }
    }

    @Override
    public void setOnCancelListener(DialogInterface.OnCancelListener onCancelListener) {
        // The caller's listener is stored and routed through the one internal wrapper, so it can
        // be bypassed when persistListener applies.
        this.userCancelListener = onCancelListener;
        this.ensureInternalCancelListener();
    }

    @Override
    public void setTitle(CharSequence title) {
        // A null title hides the title view and empties it; reset() relies on this to clear the
        // title.
        if (rootView == null) {
            return;
        }
        if (title != null) {
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(title.toString());
        } else {
            titleView.setVisibility(View.GONE);
            titleView.setText("");
        }
    }

    @Override
    public void show() {
        // Runs before showing, so a setTitleIconEnabled(true) made earlier never reaches the
        // screen.
        setTitleIconEnabled(false);
        if (autoHideButtons) {
            if (okButtonLayout != null && replyButtonLayout != null && cancelButtonLayout != null && buttonContainer != null) {
                // INVISIBLE instead of GONE keeps the row's height, so the dialog keeps the same
                // size with or without buttons.
                if (okButtonLayout.getVisibility() != View.VISIBLE && replyButtonLayout.getVisibility() != View.VISIBLE && cancelButtonLayout.getVisibility() != View.VISIBLE) {
                    buttonContainer.setVisibility(View.INVISIBLE);
                } else {
                    buttonContainer.setVisibility(View.VISIBLE);
                }
            } else {
                buttonContainer.setVisibility(View.INVISIBLE);
            }
        }
        // Any exception from showing is logged and swallowed, so callers get no error and the
        // dialog stays hidden.
        try {
            super.show();
        } catch (Exception e) {
            LogUtil2.error("CustomObdarioDialogs", e.toString());
            e.printStackTrace();
        }
    }

    /**
     * Creates and registers the wrapper only once; later calls leave the existing one in place.
     */
    public void ensureInternalCancelListener() {
        if (this.internalCancelListener == null) {
            this.internalCancelListener = new DialogInterface.OnCancelListener() {
                public void onCancel(DialogInterface dialog) {
                    // The event path needs persistListener, a live eventListener and no button
                    // click since the last setButtonsWithListener; otherwise the caller's
                    // listener, if any, gets the cancel.
                    if (CustomObdarioDialogs.this.persistListener && CustomObdarioDialogs.this.eventListener != null && !CustomObdarioDialogs.this.buttonClicked) {
                        CustomObdarioDialogs.this.eventListener.EventActivated(DialogEnum.DialogPick.cancel, CustomObdarioDialogs.this, (Object) null, (Object) null);
                    } else if (CustomObdarioDialogs.this.userCancelListener != null) {
                        CustomObdarioDialogs.this.userCancelListener.onCancel(dialog);
                    }
                }
            };
            super.setOnCancelListener(this.internalCancelListener);
        }
    }

    /**
     * Fully opaque and centered, with a transparent window background so only the inflated
     * layout's own background shows.
     */
    public void setupWindow() {
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.alpha = 1f;
        layoutParams.gravity = Gravity.CENTER;
        window.setBackgroundDrawableResource(android.R.color.transparent);
        applyWindowAttributes(layoutParams);
    }

    /**
     * Back presses and outside touches that cancel the dialog come here, so they reset the dialog
     * before the base cancel runs.
     */
    @Override
    public void cancel() {
        dismissDialog(true);
    }

    /**
     * Appended to the preference key so that dialogs with different keys keep separate checkbox
     * values; the default empty key is shared.
     */
    public String preferenceKey = "";

    /**
     * A non-empty promptText always shows the row with promptText as its label; otherwise the row
     * is hidden unless checkBoxVisible is "1", which leaves what applyCheckBoxPrefs set.
     */
    private void applyCheckBoxValues() {
        if (StringUtils.isNotEmpty(promptText)) {
            checkLayout.setVisibility(View.VISIBLE);
            checkBox.setChecked("1".equals(checkBoxDefault));
            tipsView.setText(StringUtils.nullToEmpty(promptText));
        } else if (!"1".equals(checkBoxVisible)) {
            checkLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Saves changes only when promptText is empty; on the prompt path the state reaches the caller
     * through the ok click instead.
     */
    private void setupCheckListener() {
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (StringUtils.isEmpty(promptText)) {
                    persistCheckState(isChecked);
                }
            }
        });
    }

    private void applyCheckBoxPrefs() {
        // Must match the key built in persistCheckState: constant prefix, login user id,
        // preferenceKey, then a fixed suffix. It is cleared to "" when the dialog is created, so
        // readers see "" until a state is saved.
        String key = "KEY_BOOM_LIGHT_POPUP" + UserSession.getInstance().getLoginUserId() + preferenceKey + "temp";
        PreferenceManager.getInstance().putString(key, "");
        if ("1".equals(checkBoxVisible)) {
            checkLayout.setVisibility(View.VISIBLE);
            checkBox.setChecked("1".equals(checkBoxChecked));
            // Saved explicitly because the change listener fires only when setChecked changes the
            // state, and the default state would otherwise never be stored.
            persistCheckState(checkBox.isChecked());
            tipsView.setText(StringUtils.nullToEmpty(tipsText));
        } else {
            checkLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Stores "1" for checked and "0" for unchecked under the same per-user key that
     * applyCheckBoxPrefs clears.
     */
    private void persistCheckState(boolean isChecked) {
        String value = isChecked ? "1" : "0";
        String prefKey = "KEY_BOOM_LIGHT_POPUP" + UserSession.getInstance().getLoginUserId() + preferenceKey + "temp";
        PreferenceManager.getInstance().putString(prefKey, value);
    }

    /**
     * Returns false only when there is no content container. Otherwise both views exist as direct
     * children after the call, and their default colors and visibility are reapplied each time,
     * which is why the setters below set their own colors afterwards.
     */
    private boolean ensureMessageViews() {
        if (contentContainer == null) {
            return false;
        }
        // A view whose class is not exactly TextView, including a subclass, or that is no longer
        // in the container is removed and rebuilt as a plain TextView.
        if (messageView == null || messageView.getClass() != TextView.class
                || messageView.getParent() != contentContainer) {
            contentContainer.removeView(messageView);
            // New views are appended, so a custom content view already in the container stays
            // above them; messageView is always added before subMessageView when both are rebuilt.
            messageView = new TextView(context);
            messageView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
            messageView.setMovementMethod(ScrollingMovementMethod.getInstance());
            messageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            messageView.setLineSpacing(DensityUtils.dpToPx(context, 5), 1);
            messageView.setIncludeFontPadding(false);
            contentContainer.addView(messageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        if (subMessageView == null || subMessageView.getClass() != TextView.class
                || subMessageView.getParent() != contentContainer) {
            contentContainer.removeView(subMessageView);
            subMessageView = new TextView(context);
            subMessageView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
            subMessageView.setMovementMethod(ScrollingMovementMethod.getInstance());
            subMessageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            subMessageView.setLineSpacing(DensityUtils.dpToPx(context, 5), 1);
            subMessageView.setIncludeFontPadding(false);
            contentContainer.addView(subMessageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        messageView.setTextColor(context.getResources().getColor(R.color.common_dialog_dial_message_default_color));
        messageView.setVisibility(View.VISIBLE);
        subMessageView.setTextColor(context.getResources().getColor(R.color.common_dialog_default_textcolor));
        // The sub message stays hidden until it has text. setSubMessage sets the text after this
        // check and then updates the visibility itself.
        if (subMessageView.getText() == null || subMessageView.getText().length() == 0) {
            subMessageView.setVisibility(View.GONE);
        } else {
            subMessageView.setVisibility(View.VISIBLE);
        }
        return true;
    }

    /**
     * 设置header字符
     *
     * @param headerText
     */
    public void setHeaderText(String headerText) {
        this.headerText = headerText;
    }

    /**
     * @param checkBoxDefault
     * @内容：checkBox默认状态
     */
    public void setCheckBoxDefault(String checkBoxDefault) {
        this.checkBoxDefault = checkBoxDefault;
    }

    public String getCheckBoxDefault() {
        return checkBoxDefault;
    }

    /**
     * 设置checkBox提示内容
     *
     * @param tipsText
     */
    public void setTipsText(String tipsText) {
        this.tipsText = tipsText;
    }

    public View getContentView() {
        LinearLayout container = this.contentContainer;
        if (container == null) {
            return null;
        }
        if (container.getChildCount() > 0) {
            return this.contentContainer.getChildAt(0);
        }
        return null;
    }

    /**
     * Only changes buttonLayout's weight sum; the buttons' own weights are set in
     * adjustButtonLayout.
     */
    public void setButtonWeightSum(float sum) {
        if (buttonLayout != null) {
            buttonLayout.setWeightSum(sum);
        }
    }


    public void setDismissOnAction(boolean dismissOnAction) {
        this.dismissOnAction = dismissOnAction;
    }

    public void setDismissOnClick(boolean dismissOnClick) {
        this.dismissOnClick = dismissOnClick;
    }

    /**
     * 设置标题图标，为0时隐藏
     *
     * @param resId 图片资源ID
     */
    public void setIconResource(int resId) {
        // A resId of 0 hides the icon instead of setting an empty image.
        if (iconView != null) {
            if (resId != 0) {
                iconView.setImageResource(resId);
                iconView.setVisibility(View.VISIBLE);
                return;
            }
            iconView.setVisibility(View.GONE);
        }
    }

    public void setExtraIconVisible(boolean visible) {
        if (extraIcon != null) {
            if (visible) {
                extraIcon.setVisibility(View.VISIBLE);
            } else {
                extraIcon.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 恢复默认状态
     */
    public void reset() {
        // Restores defaults after a close: listener (unless persistent), dismissOnClick,
        // cancelable, hidden title and hidden icon. Buttons, messages and checkbox state are left
        // as they are.
        if (!persistListener) {
            eventListener = null;
        }
        dismissOnClick = true;
        setCancelable(true);
        setTitle(null);
        setIcon(DialogEnum.DialogsIco.None);
    }

    /**
     * 修改按钮区域视图
     * 按钮宽度等分
     *
     * @param buttonCount 按钮个数
     */
    public void adjustButtonLayout(int buttonCount) {
        // The count comes from setButtonsWithListener and must match the visible buttons; any
        // count other than 1, 2 or 3 changes nothing. The layout params are changed in place.
        LinearLayout.LayoutParams okParams;
        LinearLayout.LayoutParams replyParams;
        LinearLayout.LayoutParams cancelParams;
        switch (buttonCount) {
            // Checks the layouts in order ok, retry, cancel, and the last visible one wins; its
            // button gets a fixed width with weight 0.
            case 1: {
                okParams = null;
                if (okButtonLayout.getVisibility() == View.VISIBLE) {
                    okParams = (LinearLayout.LayoutParams) okButton.getLayoutParams();
                }
                if (replyButtonLayout.getVisibility() == View.VISIBLE) {
                    okParams = (LinearLayout.LayoutParams) replyButton.getLayoutParams();
                }
                if (cancelButtonLayout.getVisibility() == View.VISIBLE) {
                    okParams = (LinearLayout.LayoutParams) cancelButton.getLayoutParams();
                }
                if (okParams != null) {
                    applyEqualWeight(okParams);
                    okParams.weight = 0.0f;
                    // Fixed 186dp width for a lone button; weight 0 keeps the LinearLayout from
                    // stretching it.
                    okParams.width = dpToPx(186);
                }
                break;
            }
            // Checks the buttons' own visibility, not their layouts', so a button inside a hidden
            // layout is still adjusted if the button view is visible. applyEqualWeight already
            // zeroes margins, so the only net effect is a 5dp right margin on retry when ok is not
            // visible.
            case 2: {
                boolean needMargin = false;
                if (okButton.getVisibility() == View.VISIBLE) {
                    okParams = (LinearLayout.LayoutParams) okButton.getLayoutParams();
                    applyEqualWeight(okParams);
                    needMargin = true;
                }
                if (replyButton.getVisibility() == View.VISIBLE) {
                    replyParams = (LinearLayout.LayoutParams) replyButton.getLayoutParams();
                    applyEqualWeight(replyParams);
                    if (needMargin) {
                        replyParams.leftMargin = 0;
                        replyParams.rightMargin = 0;
                    } else {
                        replyParams.rightMargin = dpToPx(5);
                        needMargin = true;
                    }
                }
                if (cancelButton.getVisibility() == View.VISIBLE) {
                    cancelParams = (LinearLayout.LayoutParams) cancelButton.getLayoutParams();
                    applyEqualWeight(cancelParams);
                    if (needMargin) {
                        cancelParams.leftMargin = 0;
                        cancelParams.rightMargin = 0;
                    }
                }
                break;
            }
            // All three buttons get weight 1 and MATCH_PARENT width.
            case 3: {
                okParams = (LinearLayout.LayoutParams) okButton.getLayoutParams();
                applyEqualWeight(okParams);
                okParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
                cancelParams = (LinearLayout.LayoutParams) cancelButton.getLayoutParams();
                applyEqualWeight(cancelParams);
                cancelParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
                replyParams = (LinearLayout.LayoutParams) replyButton.getLayoutParams();
                applyEqualWeight(replyParams);
                replyParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
            }
            break;
        }
    }

    public void setAutoHideButtons(boolean autoHideButtons) {
        this.autoHideButtons = autoHideButtons;
    }

    public void setCancelButton(TextView cancelButton) {
        this.cancelButton = cancelButton;
    }

    /**
     * 设置确定按钮大小
     *
     * @param width
     * @param height
     */
    public void setOkButtonSize(int width, int height) {
        // Sizes are in dp and apply to okButtonLayout, not the button. Both > 0 builds fresh
        // params, dropping any margins or gravity the old ones had. Only one > 0 edits that
        // dimension of the existing params, for example (120, 0) sets just the width to
        // dpToPx(120). Neither > 0 changes nothing.
        LinearLayout.LayoutParams okParams;
        if (okButtonLayout == null) {
            return;
        }
        okParams = null;
        if (height > 0 && width > 0) {
            okParams = new LinearLayout.LayoutParams(DensityUtils.dpToPx(context, width),
                    DensityUtils.dpToPx(context, height));
            okParams.weight = 0.0f;
        } else if (width > 0) {
            okParams = (LinearLayout.LayoutParams) okButtonLayout.getLayoutParams();
            okParams.width = DensityUtils.dpToPx(context, width);
            okParams.weight = 0.0f;
        } else if (height > 0) {
            okParams = (LinearLayout.LayoutParams) okButtonLayout.getLayoutParams();
            okParams.height = DensityUtils.dpToPx(context, height);
            okParams.weight = 0.0f;
        }
        if (okParams != null) {
            okButtonLayout.setLayoutParams(okParams);
        }


    }

    @Override
    public void setContentView(View view) {
        // Supplies params with the dialog width and wrap-content height before delegating to the
        // two-argument overload.
        setContentView(view, new ViewGroup.LayoutParams(getDialogWidth(), ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    @Override
    public void setTitle(int resId) {
        // Unlike the CharSequence overload there is no hiding case: the title always becomes
        // visible.
        if (rootView == null) {
            return;
        }
        titleView.setVisibility(View.VISIBLE);
        titleView.setText(context.getResources().getString(resId));
    }

    /**
     * 设置支持表情的消息，水平居中
     *
     * @param message
     */
    public void setEmojiMessage(String message) {
        // Text goes through the module service with a tag built from the current time in
        // milliseconds, or plain setText without it; then it is centered horizontally in a dark
        // color at 16sp.
        if (!ensureMessageViews()) {
            return;
        }
        if (moduleService != null) {
            String tag = System.currentTimeMillis() + "";
            moduleService.bindTextView(tag, messageView, message);
        } else {
            messageView.setText(message);
        }
        messageView.setGravity(Gravity.CENTER_HORIZONTAL);
        messageView.setTextColor(Color.parseColor("#1A1A1A"));
        messageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
    }

    /**
     * Turning it on makes sure the wrapper is registered even if no cancel listener was ever set.
     * Turning it off keeps the wrapper, which then only forwards to userCancelListener.
     */
    public void setPersistListener(boolean persistListener) {
        this.persistListener = persistListener;
        if (this.persistListener && this.internalCancelListener == null) {
            this.ensureInternalCancelListener();
        }
    }

    /**
     * The icon placement is changed through the title's RelativeLayout params, so titleView must
     * already be inflated.
     */
    public void setTitleIconEnabled(boolean titleIconEnabled) {
        this.titleIconEnabled = titleIconEnabled;
        if (this.titleIconEnabled) {
            ((RelativeLayout.LayoutParams) titleView.getLayoutParams()).addRule(RelativeLayout.RIGHT_OF, R.id.control_customize_dialog_imgage);
            iconView.setVisibility(View.VISIBLE);
        } else {
            ((RelativeLayout.LayoutParams) titleView.getLayoutParams()).addRule(RelativeLayout.RIGHT_OF, 0);
            iconView.setVisibility(View.GONE);
        }
    }

    /**
     * true resets before closing; button clicks pass false and reset afterwards themselves. Both
     * paths end in super.cancel(), so the cancel wrapper runs in both cases.
     */
    public void dismissDialog(boolean isUserAction) {
        if (isUserAction)
            this.reset();
        super.cancel();
    }

    /**
     * Applies the same button-row handling as show(). A failure to show is only printed, not
     * logged through the logger.
     */
    public void showWithContext(Context context, int type) {
        setTitleIconEnabled(false);
        if (autoHideButtons) {
            if (okButtonLayout != null && replyButtonLayout != null && cancelButtonLayout != null && buttonContainer != null) {
                if (okButtonLayout.getVisibility() != View.VISIBLE && replyButtonLayout.getVisibility() != View.VISIBLE && cancelButtonLayout.getVisibility() != View.VISIBLE) {
                    buttonContainer.setVisibility(View.INVISIBLE);
                } else {
                    buttonContainer.setVisibility(View.VISIBLE);
                }
            } else {
                buttonContainer.setVisibility(View.INVISIBLE);
            }
        }
        try {
            super.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean autoDismiss = true;

    /**
     * @param autoDismiss
     * @内容：设置自动关闭对话框
     */
    public void setAutoDismiss(Boolean autoDismiss) {
        this.autoDismiss = autoDismiss;
    }

    /**
     * 设置对话框图标
     *
     * @param dialogsIco 图标类型
     */
    public void setIcon(DialogEnum.DialogsIco dialogsIco) {
        // The four named types leave the icon view untouched; any other value, None included,
        // clears the image and hides it. A null argument throws NullPointerException from the
        // switch when iconView is set.
        if (iconView != null)
            switch (dialogsIco) {
                case Error:
                case Warning:
                case General:
                case Logo:
                    break;
                default:
                    iconView.setImageBitmap(null);
                    iconView.setVisibility(View.GONE);
                    break;
            }
    }

    /**
     * 设置消息
     *
     * @param message
     */
    public void setMessageSequence(CharSequence message) {
        // Keeps the default message color from ensureMessageViews, unlike the emoji setters, which
        // force a dark color.
        if (!ensureMessageViews()) {
            return;
        }
        messageView.setText(message);
        messageView.setGravity(Gravity.CENTER_HORIZONTAL);
        messageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
    }

    /**
     * 设置弹框的消息
     *
     * @param message      消息
     * @param extraGravity 对齐方式
     */
    public void setEmojiMessageGravity(String message, int extraGravity) {
        // Same as setEmojiMessage except that the caller's gravity replaces horizontal centering.
        if (!ensureMessageViews()) {
            return;
        }
        if (moduleService != null) {
            String tag = System.currentTimeMillis() + "";
            moduleService.bindTextView(tag, messageView, message);
        } else {
            messageView.setText(message);
        }
        messageView.setGravity(extraGravity);
        messageView.setTextColor(Color.parseColor("#1A1A1A"));
        messageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
    }

    /**
     * Fully centered in gray, always through plain setText.
     */
    public void setGrayMessage(String message) {
        if (!ensureMessageViews()) {
            return;
        }

        messageView.setText(message);
        messageView.setGravity(Gravity.CENTER);
        messageView.setTextColor(Color.parseColor("#888888"));
        messageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
    }

    /**
     * Null or empty text hides the sub message; any other text shows it, drawn in orange with
     * FILL_HORIZONTAL gravity.
     */
    public void setSubMessage(String message) {
        if (!ensureMessageViews()) {
            return;
        }
        subMessageView.setText(message);
        subMessageView.setVisibility(TextUtils.isEmpty(message) ? View.GONE : View.VISIBLE);
        subMessageView.setGravity(Gravity.FILL_HORIZONTAL);
        subMessageView.setTextColor(Color.parseColor("#ff6418"));
        subMessageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
    }

    /**
     * 文本颜色处理
     *
     * @param message
     */
    public void setSpannableMessage(SpannableString message) {
        // Sets only the text: the color is the default from ensureMessageViews, and the gravity is
        // whatever an earlier setter left on a reused view.
        if (!ensureMessageViews()) {
            return;
        }
        messageView.setText(message);
    }

    /**
     * 设置自定义按钮文本（资源ID）
     *
     * @param okText     确定按钮文本ID
     * @param cancelText 取消按钮文本ID
     * @param replyText  重试按钮文本ID
     */
    public void setButtonLabelResources(int okText, int cancelText, int replyText) {
        // An id of 0 or less becomes null, which leaves that button's current label unchanged.
        String okLabel = null;
        String cancelLabel = null;
        String replyLabel = null;
        if (okText > 0) {
            okLabel = context.getResources().getString(okText);
        }
        if (cancelText > 0) {
            cancelLabel = context.getResources().getString(cancelText);
        }
        if (replyText > 0) {
            replyLabel = context.getResources().getString(replyText);
        }
        setButtonLabels(okLabel, cancelLabel, replyLabel);
    }

    /**
     * 设置自定义按钮文本（字符串）
     *
     * @param okText     确定按钮文本
     * @param cancelText 取消按钮文本
     * @param replyText  重试按钮文本
     */
    public void setButtonLabels(String okText, String cancelText, String replyText) {
        // Null or empty ok text leaves the ok label unchanged. For cancel and retry only null is
        // skipped, so an empty string clears those labels.
        if (!TextUtils.isEmpty(okText)) {
            // Only the exact literal after trimming turns the ok text bold; nothing here sets it
            // back, so the bold typeface stays for later labels.
            if ("去充值".equals(okText.trim())) {
                //去充值 字体加粗显示
                okButton.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            }
            okButton.setRensaVioText(okText);
        }
        if (cancelText != null) {
            cancelButton.setText(cancelText);
        }
        if (replyText != null) {
            replyButton.setText(replyText);
        }
    }

    /**
     * 设置按钮集合
     *
     * @param type 按钮类型
     */
    public void setButtons(DialogEnum.DialogType type) {
        // Passing a null listener also clears any listener set earlier.
        this.setButtonsWithListener(type, null);
    }

    /**
     * 设置按钮集合
     * 并注册事件监听
     *
     * @param type     按钮类型
     * @param listener 事件监听
     */
    public void setButtonsWithListener(DialogEnum.DialogType type, DialogEventListener listener) {
        // Resets buttonClicked, replaces the listener and hides all three layouts before showing
        // the ones for this type. For example ok_cancel shows ok and cancel and calls
        // adjustButtonLayout(2); cancel alone gives 1; ok_cancel_retry gives 3. None leaves every
        // layout hidden, and show() then hides the row when autoHideButtons is on.
        if (rootView == null) {
            return;
        }
        buttonClicked = false;
        eventListener = listener;
        okButtonLayout.setVisibility(View.GONE);
        cancelButtonLayout.setVisibility(View.GONE);
        replyButtonLayout.setVisibility(View.GONE);
        if (type == DialogEnum.DialogType.None) {
            return;
        }
        int buttonCount = 0;
        switch (type) {
            case ok_cancel_retry:
            case ok_cancel:
            case ok:
                okButtonLayout.setVisibility(View.VISIBLE);
                okButtonLayout.setOnClickListener(buttonClickListener);
                okButton.setOnClickListener(buttonClickListener);
                buttonCount++;
                break;
        }
        switch (type) {
            case ok_cancel_retry:
            case ok_cancel:
            case cancel:
                cancelButtonLayout.setVisibility(View.VISIBLE);
                cancelButton.setOnClickListener(buttonClickListener);
                buttonCount++;
                break;
        }
        if (type == DialogEnum.DialogType.ok_cancel_retry) {
            replyButtonLayout.setVisibility(View.VISIBLE);
            replyButton.setOnClickListener(buttonClickListener);
            buttonCount++;
        }
        if (buttonCount > 0) {
            adjustButtonLayout(buttonCount);
        }
    }

    /**
     * 清除左右边距并设置权重为1
     *
     * @param params
     */
    public void applyEqualWeight(LinearLayout.LayoutParams params) {
        // Margins are zeroed so that equal weights give equal widths.
        params.leftMargin = 0;
        params.rightMargin = 0;
        params.weight = 1.0f;
    }

    /**
     * 设置确定按钮倒计时
     *
     * @param millis 毫秒
     */
    public void startCountDown(long millis) {
        // The ok button stays disabled until the timer ends; the timer is not kept, so this code
        // cannot stop it once started.
        new OkCountDownTimer(millis, 1000).start();//参数1总时间，参数2间隔时间
        okButton.setEnabled(false);//设置不可点击
    }

    /**
     * checkPick is a Boolean on the ok prompt path and null otherwise; extra is always null from
     * this class.
     */
    public interface DialogEventListener {
        /**
         * 对话框答案回调
         * @param pick 用户选择
         * @param dialog 对话框
         * @param checkPick 附加参数
         * @param extra 扩展参数
         */
        void EventActivated(DialogEnum.DialogPick pick, CustomObdarioDialogs dialog, Object checkPick, Object extra);
    }

    /**
     * Inner, non-static class because it writes okButton's label and enabled state.
     */
    public class OkCountDownTimer extends CountDownTimer {


        /**
         * @param millisInFuture    倒计时的时间
         * @param countDownInterval 间隔时间
         */
        public OkCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // Re-enables ok and sets the plain resource label, replacing any custom ok text.
            okButton.setEnabled(true);
            okButton.setText(context.getResources().getString(R.string.common_dialog_ok));
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division drops the fraction: with the resource label L and 3500 ms left the
            // button reads L(3).
            okButton.setText(context.getResources().getString(R.string.common_dialog_ok) + "(" + millisUntilFinished / 1000 + ")");
        }
    }
}
