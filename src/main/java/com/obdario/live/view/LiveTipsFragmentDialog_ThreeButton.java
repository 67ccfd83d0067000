/*
 * Shows a dialog with up to three buttons, ok, cancel and reply, plus an optional title area, top
 * message and switch line. The fields are filled before the dialog is shown and read once in
 * onCreateView, which hides every optional part whose text is empty. Each button click tells the
 * ThreeButtonListener, when one is set, and then dismisses. onStart sets the window width to the
 * screen width less a fixed margin.
 */
package com.obdario.live.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.makx.liv.R;
import com.dorrerel.tools.StringUtil;

public class LiveTipsFragmentDialog_ThreeButton extends DialogFragment implements View.OnClickListener {
    public LinearLayout        cancelLayout;
    public LinearLayout        replyLayout;
    public RelativeLayout      topView;
    public TextView            titleView;
    public TextView            topText;
    public TextView        switchView;
    public TextView cancelButton, okButton, replyButton;
    /**
     * Optional; with no listener set, every button only dismisses the dialog.
     */
    public ThreeButtonListener listener;

    public String cancelText;
    public String okText;

    public String replyText;
    public String title;
    public String topMessage;
    public String switchText;

    public String extraText = "";
    public String extraNote = "";

    @Override
    public void onClick(View v) {
        // Each branch calls its listener method first and dismisses afterwards. ok always passes
        // empty text to onOk, because this dialog has no input field.
        switch (v.getId()) {
            case R.id.control_customize_dialog_button_cancel:
                if (null != listener) {
                    listener.cancel();
                }
                dismiss();
                break;
            case R.id.control_customize_dialog_button_ok:
                if (null != listener) {
                    listener.onOk("");
                }
                dismiss();
                break;
            case R.id.control_customize_dialog_button_reply:
                if (null != listener) {
                    listener.onReply();
                }
                dismiss();
                break;
            default:
                break;
        }
    }




    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Only the adDialog style is set here; no outside-touch or key handling is added, so the
        // style and the Dialog defaults decide those.
        Dialog dialog = new Dialog(getActivity(), R.style.adDialog);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.alert_dialog_layout_three_btn, container, false);
        topView = (RelativeLayout) v.findViewById(R.id.control_customize_dialog_view_top);
        cancelLayout = (LinearLayout) v.findViewById(R.id.control_customize_dialog_button_cancel_layout);
        replyLayout = (LinearLayout) v.findViewById(R.id.control_customize_dialog_button_reply_layout);
        titleView = (TextView) v.findViewById(R.id.control_customize_dialog_title);
        topText = (TextView) v.findViewById(R.id.control_customize_txt_top);
        switchView = (TextView) v.findViewById(R.id.control_customize_dialog_view_switch);
        cancelButton = (TextView) v.findViewById(R.id.control_customize_dialog_button_cancel);
        replyButton = (TextView) v.findViewById(R.id.control_customize_dialog_button_reply);
        okButton = (TextView) v.findViewById(R.id.control_customize_dialog_button_ok);
        cancelButton.setOnClickListener(this);
        okButton.setOnClickListener(this);
        replyButton.setOnClickListener(this);

        // An empty title hides the whole top area, not just the title text.
        if (!StringUtil.stringEmpty(title)) {
            titleView.setText(title);
            topView.setVisibility(View.VISIBLE);
        } else {
            topView.setVisibility(View.GONE);
        }

        if (!StringUtil.stringEmpty(topMessage)) {
            topText.setVisibility(View.VISIBLE);
            topText.setText(topMessage);
        } else {
            topText.setVisibility(View.GONE);
        }

        if (!StringUtil.stringEmpty(switchText)) {
            switchView.setVisibility(View.VISIBLE);
            switchView.setText(switchText);
        } else {
            switchView.setVisibility(View.GONE);
        }

        // The ok button is always shown, and an empty okText keeps the label from the layout.
        if (!StringUtil.stringEmpty(okText)) {
            okButton.setText(okText);
        }

        // The cancel and reply areas are set to VISIBLE or GONE explicitly in both branches, so
        // each appears exactly when its text is non-empty.
        if (!StringUtil.stringEmpty(cancelText)) {
            cancelLayout.setVisibility(View.VISIBLE);
            cancelButton.setText(cancelText);
        } else {
            cancelLayout.setVisibility(View.GONE);
        }

        if (!StringUtil.stringEmpty(replyText)) {
            replyButton.setText(replyText);
            replyLayout.setVisibility(View.VISIBLE);
        } else {
            replyLayout.setVisibility(View.GONE);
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
        // Same sizing rule: the screen width minus 60 dp, so 720 px at density 2.0 gives 600 px,
        // with a height that wraps the content. Any unavailable dialog, window, context or window
        // manager leaves the default size.
        dialogWindow.setLayout((int) (width - 60 * dm.density), height);
    }

    /**
     * cancel, onOk and onReply correspond to the cancel, ok and reply buttons. onOk's argument is
     * always empty here.
     */
    public interface ThreeButtonListener {
        void cancel();

        void onOk(String tips);

        void onReply();
    }
}
