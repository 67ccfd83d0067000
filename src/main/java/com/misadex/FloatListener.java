package com.misadex;

public class FloatListener {
    public Object onFloatAction() { return null; }
}
