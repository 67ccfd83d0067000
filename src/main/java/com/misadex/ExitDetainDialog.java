package com.misadex;

import com.obdario.common.entity.AfterBean.QuitPopup;

import android.app.Activity;

public class ExitDetainDialog {
    public ExitDetainDialog(Activity p0) {
    }

    public void setQuitPopup(QuitPopup p0) {}

    public void dismiss() {}

    public void show() {}
    public void setOnItemClickListener(Object p0) {}
}
