/*
 * A plain FrameLayout with no added behaviour; its four constructors chain down to the
 * four-argument super constructor, filling in null attributes and zero style values, so it can be
 * created from code or inflated from XML.
 */
package com.zj.zjsdk.ad.natives;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ZjMediaView extends FrameLayout {
    public ZjMediaView(@NonNull Context context) {
        this(context, null);
    }

    public ZjMediaView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ZjMediaView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public ZjMediaView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

}
