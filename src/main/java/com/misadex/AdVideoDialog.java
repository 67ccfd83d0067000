package com.misadex;

public class AdVideoDialog {
    public void setData(Object p0) {}

    public void setOnDismissListener(Object p0) {}

    public void show() {}
}
