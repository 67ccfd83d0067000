/*
 * Builds a single-button dialog from an inflated layout, then lets callers put a custom view or a
 * text message into the body slot (switchLayout), set a ButtonCallback and show it. A click on OK
 * sets okClicked, calls the callback, and closes and resets the dialog when closeOnClick allows.
 * resetDialog clears the callback unless keepCallback is set. An internal cancel listener decides
 * whether a cancel confirms through the callback or reaches the caller's own listener. An optional
 * countdown keeps OK disabled while its label shows the seconds left.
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
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.misadex.ResourceUtils;
import com.obdario.R;

/**
 * 单按钮弹出框
 */
public class CustomizeSingleButtonDialogs extends CustomizeDialogBase {

    /**
     * Root of the inflated layout; setTitle, setTitle(int) and setCallback do nothing while it is
     * null.
     */
    public RelativeLayout        rootView            = null;
    /**
     * Row holding the OK button; show and showDialog set its visibility from okLayout.
     */
    public LinearLayout          buttonLayout        = null;
    /**
     * Body slot that holds one child at a time, either a view from setContentView or the message
     * view from prepareMessageView, because each of them empties the slot before adding.
     */
    public LinearLayout          switchLayout        = null;
    public Button                okButton            = null;
    public LinearLayout          okLayout            = null;
    /**
     * Receives OK clicks, and cancels too when keepCallback is set; resetDialog nulls it unless
     * keepCallback is true.
     */
    public ButtonCallback        callback            = null;
    public TextView              titleView           = null;
    public ImageView             iconView            = null;
    /**
     * When false, show and showDialog leave the button row's visibility untouched.
     */
    public boolean               buttonVisible       = true;
    /**
     * When true, an OK click also closes and resets the dialog.
     */
    public boolean               closeOnClick        = true;
    /**
     * Reused across setMessage calls while it is still a plain TextView attached to the body slot.
     */
    public TextView              messageView         = null;
    /**
     * Keeps callback through resetDialog, and makes a cancel before any OK click call the callback
     * instead of the user's cancel listener.
     */
    public boolean               keepCallback        = false;
    /**
     * The caller's listener, reached only through internalCancelListener.
     */
    public OnCancelListener      userCancelListener  = null;
    /**
     * Installed on the Dialog once; null means setupInternalCancelListener has not run yet.
     */
    public OnCancelListener      internalCancelListener = null;
    /**
     * Set when OK fires the callback, so a later cancel forwards to the user listener instead of
     * confirming again; setCallback clears it.
     */
    public boolean               okClicked           = false;
    public RelativeLayout topView;
    public LinearLayout contentView;
    public ImageView bottomImage;
    public boolean okEnabledFlag = true;
    public LinearLayout bodyLayout;

    /**
     * Both Object arguments are null in every call made by this class.
     */
    public interface ButtonCallback {
        void onConfirm(CustomizeSingleButtonDialogs dlg, Object obj, Object obj2);
    }

    /**
     * Inflates the layout, caches its views and sets the default title with the icon hidden, then
     * applies the window layout and backgrounds. contentView and bodyLayout look up the same id,
     * so both refer to one LinearLayout.
     */
    public CustomizeSingleButtonDialogs(Context context) {
        super(context, R.style.mydialog);
        this.context = context;
        this.window = getWindow();
        // rootView is always null at this point because fields start as null, so the block runs
        // whenever a context is given.
        if (this.rootView == null && this.context != null) {
            this.rootView = (RelativeLayout) LayoutInflater.from(this.context).inflate(R.layout.control_customize_single_button_dialogs, (ViewGroup) null);
            this.topView = (RelativeLayout) this.rootView.findViewById(R.id.control_customize_dialog_view_top);
            this.contentView = (LinearLayout) this.rootView.findViewById(R.id.control_customize_dialog_layout);
            this.bottomImage = (ImageView) this.rootView.findViewById(R.id.control_customize_dialog_view_buttom_image);
            this.bodyLayout = (LinearLayout) this.rootView.findViewById(R.id.control_customize_dialog_layout);
            this.okButton = (Button) this.rootView.findViewById(R.id.control_customize_dialog_button_ok);
            this.okLayout = (LinearLayout) this.rootView.findViewById(R.id.control_customize_dialog_button_ok_layout);
            this.buttonLayout = (LinearLayout) this.rootView.findViewById(R.id.control_customize_dialog_view_button);
            this.switchLayout = (LinearLayout) this.rootView.findViewById(R.id.control_customize_dialog_view_switch);
            this.titleView = (TextView) this.rootView.findViewById(R.id.control_customize_dialog_title);
            this.iconView = (ImageView) this.rootView.findViewById(R.id.control_customize_dialog_imgage);
            // setTitle and setIcon read titleView and iconView, so these calls must stay after the
            // lookups above.
            setTitle(R.string.diao_title_string);
            setIcon(CustomzieHelp.DialogsIco.Logo);
            setShowIcon(false);
        }
        // Uses the window taken from getWindow above and runs after the views exist, since the
        // lines below touch bottomImage, titleView and bodyLayout.
        applyWindowLayout();
        this.bottomImage.setBackgroundResource(R.drawable.control_customize_dialog_view_content_bg);
        this.titleView.setTextColor(context.getResources().getColor(R.color.white));
        this.bodyLayout.setBackgroundResource(R.drawable.public_bg);
    }

    /**
     * Clears both side margins and gives the params a weight of 1; applyWindowLayout calls it as
     * its last step.
     */
    public void applyAttributes(LinearLayout.LayoutParams param) {
        param.leftMargin = 0;
        param.rightMargin = 0;
        param.weight = 1.0f;
    }

    /**
     * All four named icons map to the same drawable. Any other value, such as the None passed by
     * resetDialog, clears the image and hides the view.
     */
    public void setIcon(CustomzieHelp.DialogsIco iconId) {
        if (this.iconView != null) {
            switch (iconId) {
                case Error:
                    setIconResource(R.drawable.icon);
                    return;
                case Warning:
                    setIconResource(R.drawable.icon);
                    return;
                case General:
                    setIconResource(R.drawable.icon);
                    return;
                case Logo:
                    setIconResource(R.drawable.icon);
                    return;
                default:
                    this.iconView.setImageBitmap(null);
                    this.iconView.setVisibility(View.GONE);
                    return;
            }
        }
    }

    /**
     * Screen width less dpToPx(34): if dpToPx(34) returns 102, a 1080-pixel screen gives 978.
     */
    public int getContentWidth() {
        return getScreenWidth() - dpToPx(34);
    }

    /**
     * The params go through the overridable applyAttributes hook after alpha and gravity are set.
     */
    public void applyWindowLayout() {
        WindowManager.LayoutParams lp = this.window.getAttributes();
        lp.alpha = 1.0f;
        lp.gravity = Gravity.CENTER;
        applyAttributes(lp);
    }

    @Override // android.app.Dialog
    public void onCreate(Bundle savedInstanceState) {
        // Calls the superclass setContentView because this class's two-argument setContentView
        // fills the body slot, not the window; the root view gets the content width and wraps its
        // height.
        super.onCreate(savedInstanceState);
        super.setContentView(this.rootView, new ViewGroup.LayoutParams(getContentWidth(), ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    @Override // android.app.Dialog
    public void setContentView(View view) {
        // Sends a single-view call into the body slot at content width with wrapped height, not
        // into the window.
        setContentView(view, new ViewGroup.LayoutParams(getContentWidth(), ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void setContentLayout(int resId, ViewGroup.LayoutParams params) {
        // Inflates resId without a parent and places it in the body slot with params.
        setContentView(LayoutInflater.from(this.context).inflate(resId, (ViewGroup) null), params);
    }

    /**
     * Replaces whatever the body slot holds; a null view just empties it, and null params let
     * addView use its default params.
     */
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        if (this.switchLayout == null) {
            return;
        }
        if (this.switchLayout.getChildCount() > 0) {
            this.switchLayout.removeAllViews();
        }
        if (view != null) {
            if (params == null) {
                this.switchLayout.addView(view);
            } else {
                this.switchLayout.addView(view, params);
            }
        }
    }

    /**
     * Returns the single body child, or null when the slot is missing or empty.
     */
    public View getContentChild() {
        if (this.switchLayout == null) {
            return null;
        }
        if (this.switchLayout.getChildCount() <= 0) {
            return null;
        }
        return this.switchLayout.getChildAt(0);
    }

    /** Removes the padding and margins around the content area. */
    public void clearContentPadding() {
        // Needs switchLayout to exist inside a LinearLayout, since its params are cast to
        // LinearLayout.LayoutParams.
        this.switchLayout.setPadding(0, 0, 0, 0);
        ((LinearLayout.LayoutParams) this.switchLayout.getLayoutParams()).setMargins(0, 0, 0, 0);
    }

    /**
     * Returns false only when there is no body slot, and setMessage then does nothing.
     */
    private boolean prepareMessageView() {
        if (this.switchLayout == null) {
            return false;
        }
        // The message view is rebuilt when it is missing, is a TextView subclass or is no longer
        // in the slot. Building it clears whatever content view setContentView put in the slot.
        if (this.messageView == null || this.messageView.getClass() != TextView.class || this.messageView.getParent() != this.switchLayout) {
            if (this.switchLayout.getChildCount() > 0) {
                this.switchLayout.removeAllViews();
            }
            this.messageView = new TextView(this.context);
            this.messageView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
            this.messageView.setMovementMethod(ScrollingMovementMethod.getInstance());
            this.messageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17.0f);
            this.messageView.setMaxEms(10);
            // Extra line spacing grows with screen width: a 720-wide screen takes the middle
            // branch and gets 1.5 extra with a 1.2 multiplier.
            if (getScreenWidth() >= 800) {
                this.messageView.setLineSpacing(2.5f, 1.2f);
            } else if (getScreenWidth() >= 480) {
                this.messageView.setLineSpacing(1.5f, 1.2f);
            } else {
                this.messageView.setLineSpacing(1.2f, 1.2f);
            }
            this.messageView.setPadding(1, 0, 1, 0);
            this.switchLayout.addView(this.messageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        // Colour and visibility are set again on every call, even when the view is reused.
        this.messageView.setTextColor(this.context.getResources().getColor(R.color.dial_message_default_color));
        this.messageView.setVisibility(View.VISIBLE);
        return true;
    }

    @Override // android.app.Dialog, android.content.DialogInterface
    public void setOnCancelListener(DialogInterface.OnCancelListener listener) {
        // Stores the caller's listener instead of installing it; the Dialog always gets
        // internalCancelListener, which forwards to it.
        this.userCancelListener = listener;
        setupInternalCancelListener();
    }

    public void setupInternalCancelListener() {
        if (this.internalCancelListener == null) {
            this.internalCancelListener = new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    // With keepCallback true, a callback set and OK not clicked, the cancel calls
                    // callback.onConfirm and the user listener is skipped; any other combination
                    // forwards to the user listener if one is set.
                    if (!CustomizeSingleButtonDialogs.this.keepCallback || CustomizeSingleButtonDialogs.this.callback == null || CustomizeSingleButtonDialogs.this.okClicked) {
                        if (CustomizeSingleButtonDialogs.this.userCancelListener != null) {
                            CustomizeSingleButtonDialogs.this.userCancelListener.onCancel(dialog);
                            return;
                        }
                        return;
                    }
                    CustomizeSingleButtonDialogs.this.callback.onConfirm(CustomizeSingleButtonDialogs.this, null, null);
                }
            };
            super.setOnCancelListener(this.internalCancelListener);
        }
    }

    @Override
    public void setTitle(CharSequence title) {
        // Does nothing before inflation; a null title blanks the text.
        if (this.rootView != null) {
            if (title != null) {
                this.titleView.setText(title.toString());
            } else {
                this.titleView.setText("");
            }
        }
    }

    @Override // android.app.Dialog
    public void setTitle(int titleId) {
        if (this.rootView != null) {
            // Resolves the text through ResourceUtils, not this dialog's context.
            this.titleView.setText(ResourceUtils.getText(titleId));
        }
    }

    public String getTitleText() {
        return this.titleView.getText().toString();
    }

    public void setIconResource(int resId) {
        if (this.iconView != null) {
            // A resource id of 0 hides the icon instead of loading an image.
            if (resId != 0) {
                this.iconView.setImageResource(resId);
                this.iconView.setVisibility(View.VISIBLE);
                return;
            }
            this.iconView.setVisibility(View.GONE);
        }
    }

    /**
     * Stores the flag and anchors the title to the right of the icon when shown; otherwise it sets
     * the anchor id to 0 and hides the icon.
     */
    public void setShowIcon(boolean showFlag) {
        this.showFlag = showFlag;
        if (showFlag) {
            ((RelativeLayout.LayoutParams) this.titleView.getLayoutParams()).addRule(RelativeLayout.RIGHT_OF, R.id.control_customize_dialog_imgage);
            this.iconView.setVisibility(View.VISIBLE);
            return;
        }
        ((RelativeLayout.LayoutParams) this.titleView.getLayoutParams()).addRule(RelativeLayout.RIGHT_OF, 0);
        this.iconView.setVisibility(View.GONE);
    }

    /**
     * Unlike show, this hides the button row as INVISIBLE (keeping its space) whenever okLayout is
     * not visible.
     */
    public void showDialog(Context context, int number) {
        setShowIcon(false);
        if (this.buttonVisible) {
            if (this.okLayout != null && this.buttonLayout != null) {
                if (this.okLayout.getVisibility() == View.VISIBLE) {
                    this.buttonLayout.setVisibility(View.VISIBLE);
                } else {
                    this.buttonLayout.setVisibility(View.INVISIBLE);
                }
            } else {
                this.buttonLayout.setVisibility(View.INVISIBLE);
            }
        }
        try {
            // Any exception from super.show is printed and swallowed, so the caller gets no sign
            // that the dialog did not appear.
            super.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override // android.app.Dialog
    public void show() {
        setShowIcon(false);
        // Only ever makes the button row visible and never hides it.
        if (this.buttonVisible && this.okLayout != null && this.buttonLayout != null && this.okLayout.getVisibility() == View.VISIBLE) {
            this.buttonLayout.setVisibility(View.VISIBLE);
        }
        try {
            super.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override // android.app.Dialog
    public void cancel() {
        // Every external cancel resets the dialog first.
        cancelDialog(true);
    }

    /**
     * resetDialog runs before super.cancel, so without keepCallback the callback is already gone
     * when the cancel listener runs.
     */
    public void cancelDialog(boolean reset) {
        if (reset) {
            resetDialog();
        }
        super.cancel();
    }

    /**
     * Also makes the dialog cancelable again, blanks the title and hides the icon, so a reused
     * instance drops the previous caller's settings.
     */
    public void resetDialog() {
        if (!this.keepCallback) {
            this.callback = null;
        }
        setCancelable(true);
        setTitle((String) null);
        setIcon(CustomzieHelp.DialogsIco.None);
    }

    public void setMessage(String message) {
        if (prepareMessageView()) {
            this.messageView.setText(message);
        }
    }

    public void setMessage(SpannableString message) {
        if (prepareMessageView()) {
            this.messageView.setText(message);
        }
    }

    public void setMessageRes(int resId) {
        // Loads the string and passes it to setOkText, so it sets the OK button's label.
        setOkText(this.context.getResources().getString(resId));
    }

    public void setOkText(String message) {
        // Null leaves the current label.
        if (message != null) {
            this.okButton.setText(message);
        }
    }

    public void setOkEnabledFlag(Boolean flag) {
        this.okEnabledFlag = flag.booleanValue();
    }

    public void setButtonVisible(boolean show) {
        this.buttonVisible = show;
    }

    public void setCloseOnClick(boolean closeOnClick) {
        this.closeOnClick = closeOnClick;
    }

    public void setKeepCallback(boolean keep) {
        this.keepCallback = keep;
        // Installs the internal cancel listener at once, so a cancel can reach the callback even
        // if setOnCancelListener was never called.
        if (this.keepCallback && this.internalCancelListener == null) {
            setupInternalCancelListener();
        }
    }

    public void setCallback(ButtonCallback callback) {
        // Ignored before inflation. Clears okClicked so a cancel can fire the new callback, makes
        // the OK area visible and sends OK clicks to buttonClickListener, which already exists
        // because field initialisers run at construction.
        if (this.rootView == null) {
            return;
        }
        this.okClicked = false;
        this.callback = callback;
        this.okLayout.setVisibility(View.GONE);
        this.okLayout.setVisibility(View.VISIBLE);
        this.okButton.setOnClickListener(this.buttonClickListener);
    }

    public View.OnClickListener buttonClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // okClicked is set before the callback so the cancel below forwards to the user
            // listener instead of confirming again.
            if (CustomizeSingleButtonDialogs.this.callback != null && v.getId() == R.id.control_customize_dialog_button_ok) {
                CustomizeSingleButtonDialogs.this.okClicked = true;
                CustomizeSingleButtonDialogs.this.callback.onConfirm(CustomizeSingleButtonDialogs.this, null, null);
            }
            if (CustomizeSingleButtonDialogs.this.closeOnClick || v.getId() == R.id.control_customize_dialog_button_cancel) {
                // cancelDialog(false) skips the reset inside cancel, and resetDialog runs right
                // after it.
                CustomizeSingleButtonDialogs.this.cancelDialog(false);
                CustomizeSingleButtonDialogs.this.resetDialog();
            }
        }
    };

    public void hideHeader(boolean isHide) {
        // Hides the bottom image and top bar and drops the content background.
        this.bottomImage.setVisibility(View.GONE);
        this.topView.setVisibility(View.GONE);
        this.contentView.setBackgroundDrawable(null);
    }

    /**
     * Shows the remaining whole seconds in the OK label, and restores the plain label and the
     * enabled state on finish.
     */
    public class CountDownButton extends CountDownTimer {
        public CountDownButton(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override // android.os.CountDownTimer
        public void onFinish() {
            CustomizeSingleButtonDialogs.this.okButton.setEnabled(true);
            CustomizeSingleButtonDialogs.this.okButton.setText(CustomizeSingleButtonDialogs.this.context.getResources().getString(R.string.dialog_ok));
        }

        @Override // android.os.CountDownTimer
        public void onTick(long millisUntilFinished) {
            // Integer division truncates: with 4600 ms left the label gets "(4)".
            CustomizeSingleButtonDialogs.this.okButton.setText(CustomizeSingleButtonDialogs.this.context.getResources().getString(R.string.dialog_ok) + "(" + (millisUntilFinished / 1000) + ")");
        }
    }

    public void startCountdown(long millisInFuture) {
        // Ticks every second and disables the button until onFinish. Each call creates a new timer
        // and keeps no reference to it, so a running countdown can't be stopped from here.
        new CountDownButton(millisInFuture, 1000L).start();
        this.okButton.setEnabled(false);
    }
}
