package com.zj.zjsdkplug.internal.widget;
import android.content.Context;

public class ClickableContent {
    public Context context;

    public ClickableContent(Context context) {
        this.context = context;
    }

    public ClickableContent() {
    }

    public void pause() { }
    public Object getClickableViews() { return null; }
    public Object getCreativeViews() { return null; }
    public void setLayoutParams(LayoutParams layoutParams) { }
    public void setLabels(String message, String message2, String message3, String message4, boolean enabled, boolean enabled2) { }
    public void setButtonText(String message) { }
}
