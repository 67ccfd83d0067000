package com.misadex;

public class AvatarTipDialog {
    public void setGender(Object p0) {}

    public void setOnDialogActionListener(Object p0) {}

    public void show() {}
}
