package com.misadex;

public class KeyBoardChangeHelper {
    public void setOnSoftKeyBoardChangeListener(Object p0) {}
}
