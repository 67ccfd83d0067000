package com.misadex;

public class Callback4 {
    public void onResult(PopupPicker p0) {}
}
