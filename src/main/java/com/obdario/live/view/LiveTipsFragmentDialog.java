/*
 * Shows a tips dialog with a title, an optional message line, an ok button, an optional cancel
 * button and an optional text input. A caller fills the fields through the setters, several of
 * which are aliases for one another, before the dialog is shown. onCreateDialog and onCreateView
 * read those fields once, so later changes do not reach views that are already built. Clicks go
 * through onClick, which reports to the InputCallback and then to the OnDialogClickListener before
 * dismissing. onStart sets the window width to the screen width less a fixed margin.
 */
package com.obdario.live.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.InputFilter;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.makx.liv.R;
import com.dorrerel.tools.StringUtil;
import com.misadex.ResourceUtils;
import com.misadex.StringUtils2;

public class LiveTipsFragmentDialog extends DialogFragment implements View.OnClickListener {
    public LinearLayout    cancelLayout;
    public TextView        titleView;
    public TextView        switchView;
    public TextView cancelButton, okButton;
    public EditText input;
    /**
     * These strings are null until set, except placeholder and content, which start empty.
     * onCreateView treats null and empty alike through StringUtil.stringEmpty. For each field it
     * then either keeps the layout's own text or hides the view.
     */
    public String cancelText, okText, title, switchText, inputType, inputHint, placeholder = "", content = "";
    public boolean cancelableOnTouchOutside = true;
    /**
     * The key listener reads this at the moment a key arrives. When it is false, BACK is consumed
     * and the dialog stays open.
     */
    public boolean backCancelable = true;
    /**
     * A value of 0 means no length limit; any other value becomes a LengthFilter on the input.
     */
    public int     maxLength      = 0;
    /**
     * A value of 0 keeps the layout's text color, so a color whose int value is 0 cannot be
     * applied this way.
     */
    public int textColor;


    /**
     * Holds whichever InputCallback, OnButtonClickListener or OnTipsClickListener was set last,
     * because all of their setters store into this one field.
     */
    public InputCallback callback;
    public OnDialogClickListener dialogClickListener;

    public static boolean isBackCancelable(LiveTipsFragmentDialog dialog) {
        return dialog.backCancelable;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public void setInputHint(String inputHint) {
        this.inputHint = inputHint;
    }

    public void setCallback(InputCallback callback) {
        this.callback = callback;
    }

    public void setInputType(String inputType) {
        this.inputType = inputType;
    }

    /**
     * 设置该属性，可以使对话框在用户单击对话框以外的区域时将其取消；默认情况下，此值为 true。
     */
    public void setCancelableOnTouchOutside(boolean cancelable) {
        // Only onCreateDialog reads this, so setting it after the dialog has been created has no
        // effect.
        cancelableOnTouchOutside = cancelable;
    }

    /**
     * 设置取消按钮的文字
     */
    public void setCancelText(String cancleText) {
        cancelText = cancleText;
    }

    /**
     * 设置 switch 区域的文字
     */
    public void setSwitchText(String switchText) {
        this.switchText = switchText;
    }

    /**
     * 设置标题
     */
    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * 设置ok按钮的文字
     */
    public void setOkText(String okText) {
        this.okText = okText;
    }

    public void setTitleText(String title) {
        setTitle(title);
    }

    /** The message under the title (shown in the switch line when no switch text is set). */
    public void setContentText(String content) {
        this.content = content;
    }

    public void setContent(String content) {
        setContentText(content);
    }

    public void setMessage(String content) {
        setContentText(content);
    }

    /**
     * The three listener setters share the callback field, so each call replaces the listener set
     * before it.
     */
    public void setOnButtonClickListener(OnButtonClickListener listener) {
        setCallback(listener);
    }

    public void setOnTipsClickListener(OnTipsClickListener listener) {
        setCallback(listener);
    }

    public void setListener(OnTipsClickListener listener) {
        setCallback(listener);
    }

    public void setTipsTitle(String title) {
        setTitle(title);
    }

    public void setConfirmText(String okText) {
        setOkText(okText);
    }

    /** Told the dialog's tag when the ok button is pressed. */
    public void setOnDialogClickListener(OnDialogClickListener listener) {
        this.dialogClickListener = listener;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.control_customize_dialog_button_cancel:
                if (null != callback) {
                    callback.cancel();
                }
                // dismissAllowingStateLoss closes the dialog instead of throwing when the click
                // lands after the activity has saved its state.
                dismissAllowingStateLoss();
                break;
            case R.id.control_customize_dialog_button_ok:
                if (null != callback) {
                    // The input is read even when it is hidden, and a hidden input with nothing
                    // typed gives empty text. The keyboard is hidden before the callback runs. A
                    // value that StringUtil.stringEmpty reports as empty is passed on as empty
                    // text rather than skipped, so onConfirm runs on every ok press while a
                    // callback is set.
                    String content = input.getText().toString();
                    ResourceUtils.hideKeyboard(getActivity(), input);
                    if (!StringUtil.stringEmpty(content)) {
                        callback.onConfirm(content);
                    } else {
                        callback.onConfirm("");
                    }
                }
                // Runs after the callback and receives the tag the fragment was shown under, which
                // is null if it was shown without one.
                if (null != dialogClickListener) {
                    dialogClickListener.onConfirm(getTag());
                }
                dismissAllowingStateLoss();
                break;
        }
    }

    public void setMaxLength(int maxLength) {
        this.maxLength = maxLength;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Builds the dialog with the adDialog style and takes the outside-touch flag from the
        // field at this point.
        Dialog dialog = new Dialog(getActivity(), R.style.adDialog);
        dialog.setCanceledOnTouchOutside(cancelableOnTouchOutside);
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Returning true consumes BACK so the dialog is not cancelled. Other keys, and
                // BACK while backCancelable is true, fall through to the default handling.
                if (keyCode == KeyEvent.KEYCODE_BACK && !backCancelable) {
                    return true;
                } else {
                    return false;
                }
            }
        });
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.alert_dialog_layout_fragment, container, false);
        cancelLayout = (LinearLayout) v.findViewById(R.id.control_customize_dialog_button_cancel_layout);
        titleView = (TextView) v.findViewById(R.id.control_customize_dialog_title);
        switchView = (TextView) v.findViewById(R.id.control_customize_dialog_view_switch);
        cancelButton = (TextView) v.findViewById(R.id.control_customize_dialog_button_cancel);
        okButton = (TextView) v.findViewById(R.id.control_customize_dialog_button_ok);
        cancelButton.setOnClickListener(this);
        okButton.setOnClickListener(this);
        input = (EditText) v.findViewById(R.id.et_msg_content);
        if (!StringUtil.stringEmpty(title)) {
            titleView.setText(title);
        }

        // The message line shows switchText first, falls back to content, and is hidden when both
        // are empty.
        if (!StringUtil.stringEmpty(switchText)) {
            switchView.setVisibility(View.VISIBLE);
            switchView.setText(switchText);
        } else if (!StringUtil.stringEmpty(content)) {
            switchView.setVisibility(View.VISIBLE);
            switchView.setText(content);
        } else {
            switchView.setVisibility(View.GONE);
        }

        if (!StringUtil.stringEmpty(okText)) {
            // Only this one exact ok text is drawn in bold.
            if ("去充值".equals(okText)) {
                okButton.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            }
            okButton.setText(okText);
        }

        // With no cancel text the whole cancel area is hidden, which leaves a single button.
        if (!StringUtil.stringEmpty(cancelText)) {
            cancelButton.setText(cancelText);
        } else {
            cancelLayout.setVisibility(View.GONE);
        }

        // The input appears only when inputType is exactly "INPUT". The hint, length limit and
        // color are applied only when each is set to a non-empty or non-zero value.
        if (!StringUtil.stringEmpty(inputType) && "INPUT".equals(inputType)) {
            input.setVisibility(View.VISIBLE);
            if (StringUtils2.isNotEmpty(inputHint)) {
                input.setHint(inputHint);
            }
            if (maxLength != 0) {
                input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
            }
            if (textColor != 0) {
                input.setTextColor(textColor);
            }
        } else {
            input.setVisibility(View.GONE);
        }

        return v;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (getDialog() == null) {
            return;
        }

        Window dialogWindow = getDialog().getWindow();
        if (dialogWindow == null) {
            return;
        }
        DisplayMetrics dm = new DisplayMetrics();
        if (getContext() == null) {
            return;
        }
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        if (wm == null) {
            return;
        }
        wm.getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;
        int height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // The width is the screen width minus 60 dp; for example, 1080 px at density 3.0 gives
        // 1080 - 180 = 900 px, and the height wraps the content. Each early return above leaves
        // the default size when the dialog, window, context or window manager is not available.
        dialogWindow.setLayout((int) (width - 60 * dm.density), height);
    }

    /** The button callback under its other name; a caller overrides onConfirm or onOk. */
    public interface OnButtonClickListener extends InputCallback {
        @Override
        default void onConfirm(String content) {
            onOk(content);
        }

        default void onOk(String content) {
        }
    }

    /** The same callback where the cancel button needs no answer. */
    public interface OnTipsClickListener extends OnButtonClickListener {
        @Override
        default void cancel() {
        }
    }

    public interface OnDialogClickListener {
        void onConfirm(String tag);
    }

    /**
     * onConfirm receives the input text, or empty text when nothing was entered or the input is
     * hidden. cancel runs when the cancel button is pressed, before the dialog is dismissed.
     */
    public interface InputCallback {
        void onConfirm(String content);

        void cancel();
    }
}
