/*
 * A dialog fragment that shows an optional header background, a description and a confirm button,
 * and reports close and confirm taps to a DialogCallback. The setters only store values that
 * onCreateDialog and onCreateView read later, so they take effect only if called before the dialog
 * is created.
 */
package com.obdario.live.view;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.makx.liv.R;
import com.dorrerel.tools.StringUtil;

public class ChatTipsFragmentDialog extends DialogFragment implements View.OnClickListener {
    /**
     * Read once in onCreateDialog; changing it afterwards does not affect a dialog that already
     * exists.
     */
    public boolean cancelOnTouchOutside = true;
    public String description;
    public ImageView headerImage;
    public FrameLayout closeLayout;
    public ImageView closeImage;
    public TextView descText;
    public Button ensureButton;
    public DialogCallback listener;
    public String buttonText;
    /**
     * 0 means the header keeps the background from its layout.
     */
    public int headerBackgroundRes = 0;
    /**
     * While this is false the back key is consumed and cannot dismiss the dialog.
     */
    public boolean dismissAllowed = true;

    public void setHeaderBackground(int headerBackgroundRes) {
        this.headerBackgroundRes = headerBackgroundRes;
    }

    public void setCancelOnTouchOutside(boolean cancel) {
        this.cancelOnTouchOutside = cancel;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setListener(DialogCallback listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Close notifies the callback's cancel first and then dismisses; the listener may be
            // null.
            case R.id.fl_close:
                if (null != listener) {
                    listener.cancel();
                }
                dismiss();
                break;
            // Confirm passes an empty string and leaves the dialog open, so dismissing it is up to
            // the callback.
            case R.id.btn_ensure:
                if (null != listener) {
                    listener.onEnsure("");
                }
                break;
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), R.style.adDialog);
        dialog.setCanceledOnTouchOutside(cancelOnTouchOutside);
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface v, int keyCode, KeyEvent event) {
                // onKey fires for both key down and key up, so this branch runs twice per back
                // press.
                if (keyCode == KeyEvent.KEYCODE_BACK) { //监听返回键
                    if (!isDismissAllowed(ChatTipsFragmentDialog.this)) {
                        // Returning true consumes the event, so the default back handling never
                        // dismisses the dialog.
                        return true;
                    } else {
                        // Otherwise the hide-navigation flag is set, and returning false lets the
                        // default back handling proceed.
                        descText.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
                    }
                }
                return false;
            }
        });
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.chat_dialog_fragment, container, false);
        headerImage = view.findViewById(R.id.iv_header);
        closeLayout = view.findViewById(R.id.fl_close);
        closeLayout.setOnClickListener(this);
        closeImage = view.findViewById(R.id.iv_close);
        if (headerBackgroundRes != 0) {
            headerImage.setBackgroundResource(headerBackgroundRes);
        }

        descText = view.findViewById(R.id.tv_desc);
        // When StringUtil.stringEmpty reports the description empty, an empty string is shown
        // instead.
        descText.setText(StringUtil.stringEmpty(description) ? "" : description);

        ensureButton = view.findViewById(R.id.btn_ensure);
        ensureButton.setOnClickListener(this);
        // Without buttonText the button keeps the text set in its layout.
        if (!StringUtil.stringEmpty(buttonText)) {
            ensureButton.setText(buttonText);
        }

        return view;
    }

    public static boolean isDismissAllowed(ChatTipsFragmentDialog dialog) {
        return dialog.dismissAllowed;
    }

    public interface DialogCallback {
        void cancel();

        void onEnsure(String value);
    }
}
