package com.misadex;

import android.content.Context;

public class BaseLiveEngine2 {
    public BaseLiveEngine2(Context p0) {
    }
}
