package com.misadex;

public class GoodNumberDialog {
    public GoodNumberDialog() {
    }

    public GoodNumberDialog(Object p0, Object p1) {
    }

}
