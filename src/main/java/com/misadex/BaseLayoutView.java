/*
 * Abstract base that keeps the Context for subclasses and offers a public contentView slot for the
 * view they build.
 */
package com.misadex;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

public abstract class BaseLayoutView {
    public Context context;
    public View contentView;

    public BaseLayoutView(Context context) {
        this.context = context;
        LayoutInflater.from(context);
    }
}
