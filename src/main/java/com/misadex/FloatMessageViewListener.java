package com.misadex;

public interface FloatMessageViewListener {
    void onDismiss();
}
