package com.misadex;

public class GenderSelectDialog {
    public void setActionListener(Object p0) {}

    public void setGender(Object p0) {}

    public void show() {}
}
