/*
 * Sets up everything in the constructor: it applies the dialog style, centres a transparent
 * window, inflates tip_dialog and binds its three text views. Those views are public fields and
 * are also returned by the getters.
 */
package com.misadex;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.makx.liv.R;

/**
 * A tip with one button: a message, an optional second line and the button, which dismisses the
 * dialog and reports onSelect(0) to the action listener.
 */
public class TipDialog extends BaseDialog {
    public TextView messageView;
    public TextView subMessageView;
    public TextView confirmView;

    public TipDialog(@NonNull Context context) {
        super(context, R.style.commonMyDialog2);
        // window comes from BaseDialog and may be null; in that case the style's own background
        // and gravity stay in force.
        if (window != null) {
            window.setBackgroundDrawableResource(android.R.color.transparent);
            window.setGravity(Gravity.CENTER);
        }
        contentView = LayoutInflater.from(context).inflate(R.layout.tip_dialog, null);
        setContentView(contentView);
        messageView = contentView.findViewById(R.id.tip_message);
        subMessageView = contentView.findViewById(R.id.tip_sub_message);
        confirmView = contentView.findViewById(R.id.tip_confirm);
        confirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the listener runs, so the listener sees it
                // already closed. With no listener set, the tap only dismisses.
                dismiss();
                if (actionListener != null) {
                    actionListener.onSelect(0);
                }
            }
        });
    }

    public void setMessage(String message) {
        messageView.setText(message);
    }

    public void setConfirmText(String text) {
        confirmView.setText(text);
    }

    public TextView getMessageView() {
        return messageView;
    }

    /**
     * There is no setter for the second line, so callers change its text or visibility through
     * this view.
     */
    public TextView getSubMessageView() {
        return subMessageView;
    }
}
