package com.misadex;

public class FamilyPopupDialog {
    public void setActionListener(Object p0) {}

    public void setBackCancelable(boolean p0) {}

    public void setOutsideCancelable(boolean p0) {}

    public void setPopupInfo(Object p0) {}

    public void show() {}
}
