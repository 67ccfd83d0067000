package com.misadex;

public class AvatarVerifyPopupDialog {
    public void setContent(Object p0) {}

    public void setOnClickButtonListener(Object p0, Object p1) {}

    public void show() {}
}
