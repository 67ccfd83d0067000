package com.zj.zjdsp.widget;

public abstract class AdRelativeLayout {
    public abstract void onDetachedFromWindow();
    public abstract void onWindowVisibilityChanged(int visibility);
    public abstract void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY);
    public abstract void onScrollChanged(int l, int t, int oldl, int oldt);
    public abstract void onWindowFocusChanged(boolean hasWindowFocus);
    public abstract void onLayout(boolean changed, int l, int t, int r, int b);
    public abstract void onAttachedToWindow();
}
