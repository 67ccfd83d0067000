package com.zj.zjdsp.widget;
import android.util.AttributeSet;
import android.content.Context;

public abstract class AdRelativeLayout {
    public int value2;

    public AdRelativeLayout(Context context, AttributeSet attributeSet, int value, int value2) {
        this.context = context;
        this.attributeSet = attributeSet;
        this.value = value;
        this.value2 = value2;
    }
    public int value;

    public AdRelativeLayout(Context context, AttributeSet attributeSet, int value) {
        this.context = context;
        this.attributeSet = attributeSet;
        this.value = value;
    }
    public AttributeSet attributeSet;

    public AdRelativeLayout(Context context, AttributeSet attributeSet) {
        this.context = context;
        this.attributeSet = attributeSet;
    }
    public Context context;

    public AdRelativeLayout(Context context) {
        this.context = context;
    }

    public AdRelativeLayout() {
    }
    public abstract void onDetachedFromWindow();
    public abstract void onWindowVisibilityChanged(int visibility);
    public abstract void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY);
    public abstract void onScrollChanged(int l, int t, int oldl, int oldt);
    public abstract void onWindowFocusChanged(boolean hasWindowFocus);
    public abstract void onLayout(boolean changed, int l, int t, int r, int b);
    public abstract void onAttachedToWindow();
}
