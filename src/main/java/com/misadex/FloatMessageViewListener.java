package com.misadex;

public interface FloatMessageViewListener {
    void onDismiss();
    void onHide();

    Object setOnTouchListener(Object p0, Object p1, Object p2);
}
