package com.misadex;

public class IdCallback {
    public boolean isAvailable() { return false; }

    public void onFailure() {}

    public void onResult(String p0) {}
}
