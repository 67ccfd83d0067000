package com.zj.zjsdkplug.internal.widget;
import android.view.ViewGroup;
import android.content.Context;

public class RatioLayout {
    public Context context;

    public RatioLayout(Context context) {
        this.context = context;
    }

    public RatioLayout() {
    }

    public void setBackgroundColor(int value) { }
    public void setRatio(int value, float number) { }
    public void addView(ViewGroup container, LayoutParams layoutParams) { }
    public void getContext() { }
    public void removeAllViews() { }
    public void setLayoutParams(LayoutParams layoutParams) { }
    public int getRatioMode() { return 0; }
    public Object getAspectRatio() { return null; }
}
