package com.misadex;

import android.content.Context;
import android.view.View;

/**
 * Base of the item holders that build their own view: the context they inflate with and the view,
 * made once by the subclass's getView().
 */
public class BaseItemHolder {
    public Context context;
    /**
     * Null until the subclass's getView() builds it.
     */
    public View view;

    public BaseItemHolder(Context context) {
        this.context = context;
    }
}
