/*
 * Declares a class whose three-argument constructor keeps none of its arguments.
 */
package com.misadex;

import android.view.View;

public class BaseViewHolder3 {
    public BaseViewHolder3(View p0, boolean p1, int p2) {
    }
}
