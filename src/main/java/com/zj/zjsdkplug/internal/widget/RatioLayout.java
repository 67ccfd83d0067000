package com.zj.zjsdkplug.internal.widget;
import android.content.Context;

public class RatioLayout {
    public Context context;

    public RatioLayout(Context context) {
        this.context = context;
    }

    public RatioLayout() {
    }
}
