/*
 * Builds a cancelable dialog from a checkbox layout showing a message and an agreement line beside
 * a check box. The constructor inflates the layout and captures its views. bindDialogButton then
 * fills the message and the agreement text from a DialogButton, which it keeps. Callers read the
 * check box through applyCheckBoxPrefs to see whether the user agreed.
 */
package com.obdario.live.streaming.view;

import android.content.Context;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.misadex.FaceGifHelper;
import com.misadex.StringUtils;

import com.rensavio.obdario.commonlibrary.view.dialog.CustomObdarioDialogs;
import com.obdario.R;
import com.obdario.chat.entity.DialogButton;

/**
 * 实名提示弹窗，带同意勾选框
 */
public class RealNameTipsDialog extends CustomObdarioDialogs {
    public TextView tipsTextView;
    public CheckBox choiceCheckBox;
    public DialogButton dialogButton;
    public TextView contentTextView;

    public RealNameTipsDialog(Context context) {
        super(context);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent, so explicit fill-parent LayoutParams are passed to
        // setContentView below.
        View view = inflater.inflate(R.layout.common_dialog_checkbox, null);
        initView(view);
        setCancelable(true);
        // Back press dismisses the dialog, but touching outside it does not.
        setCanceledOnTouchOutside(false);
        setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
    }

    private void initView(View view) {
        choiceCheckBox = view.findViewById(R.id.choice);
        contentTextView = view.findViewById(R.id.textView);
        tipsTextView = view.findViewById(R.id.textCheckBox);
        choiceCheckBox.setButtonDrawable(R.drawable.checkbox_style1);
        // Lets a long agreement line scroll inside its TextView.
        tipsTextView.setMovementMethod(ScrollingMovementMethod.getInstance());
    }

    public void bindDialogButton(DialogButton dialogButton) {
        // A null button is ignored and any previously bound button and texts stay in place.
        if (dialogButton == null) {
            return;
        }
        this.dialogButton = dialogButton;

        String msg = dialogButton.getContent();
        // Empty content leaves whatever text the layout already had.
        if (StringUtils.isNotEmpty(msg)) {
            contentTextView.setText(msg);
        }

        if (StringUtils.isNotEmpty(dialogButton.getTips_tag())) {
            // The agreement line is the fixed prefix followed by the tag, so a tag of "X" shows
            // "我已同意X"; it is drawn through FaceGifHelper rather than setText.
            StringBuilder sb = new StringBuilder("我已同意");
            sb.append(dialogButton.getTips_tag());
            // The current time is used as the key passed to the text helper, so each call gets a
            // fresh key.
            String tag = String.valueOf(System.currentTimeMillis());
            FaceGifHelper.getInstance().showText(tag, tipsTextView, sb.toString());
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    /**
     * Returns the current check box reference so callers can read or change its checked state.
     */
    public CheckBox applyCheckBoxPrefs() {
        return choiceCheckBox;
    }

    /**
     * Replaces only the reference that applyCheckBoxPrefs returns; the check box in the inflated
     * layout stays on screen.
     */
    public void setChoiceCheckBox(CheckBox choiceCheckBox) {
        this.choiceCheckBox = choiceCheckBox;
    }
}
