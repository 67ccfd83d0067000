package com.misadex;

import android.content.Context;

import androidx.annotation.NonNull;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

/**
 * Handles one action kind for an ad; both arguments must be non-null.
 */
public interface ActionHandler {
    /** 处理对应 action */
    void handle(@NonNull Context context, @NonNull RefreshLayout ad);

    /** A listener the chat room screen implements (named in its implements list). */
    public interface ActionListener {
    }
}
