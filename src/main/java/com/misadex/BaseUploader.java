package com.misadex;

import android.content.Context;

public class BaseUploader {
    public BaseUploader(Context p0, String p1, String p2) {
    }
}
