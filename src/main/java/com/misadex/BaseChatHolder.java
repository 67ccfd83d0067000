package com.misadex;

import android.view.View;

public class BaseChatHolder {
    public BaseChatHolder(View p0, boolean p1, int p2) {
    }
}
