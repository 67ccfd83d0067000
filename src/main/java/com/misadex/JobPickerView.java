package com.misadex;

public class JobPickerView {
    public void dismiss() {}

    public boolean isShowing() { return false; }
}
