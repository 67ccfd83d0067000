/*
 * Modal yes/no dialog with a formatted message. Back-press and outside-touch cancellation are
 * turned off, so only the two buttons close it. Each button reports its choice to the callback
 * (true for yes, false for no) and then dismisses the dialog.
 */
package com.obdario.view.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.misadex.TextFormatter;
import com.rensavio.obdario.commonlibrary.view.dialog.BaseDialog;
import com.obdario.R;

public class AuthenticationTipDialog extends BaseDialog implements View.OnClickListener {

    /**
     * Assigned in initViews during construction, so setContent works right after creating the
     * dialog.
     */
    public TextView                contentText;

    public AuthenticationTipDialog(@NonNull Context context) {
        super(context, R.style.commonMyDialog2);
        initViews();
    }

    /**
     * The window may be null, in which case the background and centring are skipped.
     */
    private void initViews() {
        if (window != null) {
            window.setBackgroundDrawableResource(android.R.color.transparent);
            window.setGravity(Gravity.CENTER);
        }
        // Together these stop dismissal without a choice, so the callback runs only from a button
        // press.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        rootView = LayoutInflater.from(context).inflate(R.layout.authentication_tip_dialog, null);
        setContentView(rootView);
        contentText = (TextView) rootView.findViewById(R.id.tv_content);
        ((TextView) rootView.findViewById(R.id.tv_no)).setOnClickListener(this);
        ((TextView) rootView.findViewById(R.id.tv_yes)).setOnClickListener(this);
    }

    /**
     * The text passes through TextFormatter before display.
     */
    public void setContent(String content){
        if(contentText != null){
            contentText.setText(TextFormatter.format(content));
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Clicks from any other view only get the base handling.
        switch (v.getId()) {
            case R.id.tv_no:
                if(callback != null){
                    callback.onResult(false);
                }
                // Dismissal happens whether or not a callback is set, so with no callback the
                // buttons simply close the dialog.
                dismiss();
                break;
            case R.id.tv_yes:
                if(callback != null){
                    callback.onResult(true);
                }
                dismiss();
                break;
        }
    }

    /**
     * May be null; both button branches check it before calling.
     */
    public ConfirmCallback callback;

    public void setCallback(ConfirmCallback callback) {
        this.callback = callback;
    }

    public interface ConfirmCallback {
        public void onResult(boolean ok);
    }

}
