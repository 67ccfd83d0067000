package com.misadex;

public class AuthDialog {
    public void setAuthentication(Object p0) {}

    public void show() {}
}
