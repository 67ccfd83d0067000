package com.misadex;

public interface OnWheelItemSelectedListener {

    void onProgress(int p);
}
