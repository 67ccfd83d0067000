package com.zj.zjsdkplug.internal.widget;
import android.content.Context;

public class ClickableContent {
    public Context context;

    public ClickableContent(Context context) {
        this.context = context;
    }

    public ClickableContent() {
    }
}
