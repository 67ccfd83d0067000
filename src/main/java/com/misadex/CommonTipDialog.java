package com.misadex;

public class CommonTipDialog {
    public boolean getTitleView() { return false; }

    public void setButtonText(Object p0) {}

    public void setCancelable(boolean p0) {}

    public void setCanceledOnTouchOutside(boolean p0) {}

    public void setContent(Object p0) {}

    public void show() {}
}
