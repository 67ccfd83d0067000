package com.misadex;

import android.app.Activity;

public class ConfirmActionDialog {
    public ConfirmActionDialog(Activity p0) {
    }

    public boolean isShowing() { return false; }

    public void dismiss() {}

    public Object setActionListener(BaseDialog.OnDialogActionListener p0) { return null; }

    public void show() {}
}
