package com.misadex;

import android.app.Activity;
import android.content.Intent;

import com.obdario.common.activity.CommonDialogActivity;

/**
 * The dialog an answer with code 999 asks for (CommonUtils.showDialogWithCallback): the app's
 * common dialog screen from index 5, as the other code-999 paths open it
 * (CommonUtils.startCommonDialog). The screen handles its own buttons, so the action listener is
 * kept but not called from here.
 */
public class ConfirmActionDialog {
    public final Activity activity;
    public BaseDialog.OnDialogActionListener actionListener;

    public ConfirmActionDialog(Activity activity) {
        this.activity = activity;
    }

    /** The dialog is a screen of its own, never shown inside this object. */
    public boolean isShowing() {
        return false;
    }

    public void dismiss() {
    }

    public ConfirmActionDialog setActionListener(BaseDialog.OnDialogActionListener listener) {
        this.actionListener = listener;
        return this;
    }

    public void show() {
        if (activity != null && !activity.isFinishing()) {
            Intent intent = new Intent(activity, CommonDialogActivity.class);
            intent.putExtra("KEY_COMMONDIALOG_INDEXFROM", 5);
            activity.startActivity(intent);
        }
    }
}
