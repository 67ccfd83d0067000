/*
 * Wraps one View, returned as is by getView; null until set.
 */
package com.zj.zk.common.nativepot;
import android.view.View;

public class HtmlBean {
    public View view;

    public View getView() {
        return view;
    }
}
