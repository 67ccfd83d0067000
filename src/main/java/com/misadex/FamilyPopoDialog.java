package com.misadex;

public class FamilyPopoDialog {
    public void setOutsideCancelable(boolean p0) {}

    public void setPopoInfo(Object p0) {}

    public void show() {}
}
