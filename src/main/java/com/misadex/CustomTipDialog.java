package com.misadex;

public class CustomTipDialog {
    public void setButtonTexts(String p0, String p1, Object p2) {}

    public void setButtons(Object p0, Object p1) {}

    public void setCancelable(boolean p0) {}

    public void setMessageWithService(String p0) {}

    public void show() {}
}
