package com.misadex;

import android.content.Context;

import androidx.annotation.NonNull;

import com.makx.liv.R;

/**
 * Asks whether to leave the sign-up and log out: confirm reports onConfirm, cancel onSelect(0),
 * to the action listener (as ConfirmDialog does).
 */
public class LogoutDialog extends ConfirmDialog {
    public LogoutDialog(@NonNull Context context) {
        super(context);
        setTitle(context.getString(R.string.logout_dialog_title));
        // The title carries the whole question, so the body is hidden; a layout without a body
        // view is left as is.
        if (getContentView() != null) {
            getContentView().setVisibility(android.view.View.GONE);
        }
    }
}
