/*
 * Keeps the icon at the left edge and centers the text across the full button width by resizing
 * the gap between them before each draw.
 */
package com.obdario.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.Button;

public class LeftDrawableTextFullWidthCenterButton extends Button {

    public LeftDrawableTextFullWidthCenterButton(Context context) {
        this(context, null);

    }

    public LeftDrawableTextFullWidthCenterButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LeftDrawableTextFullWidthCenterButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        //将 text 左靠
        setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);

        // Starts with no gap; onDraw sets the real gap on every draw.
        setCompoundDrawablePadding(0);


    }

    @Override
    public void onDraw(Canvas canvas) {
        Drawable drawableLeft = getCompoundDrawables()[0];
        int drawableLeftWidth = 0;
        if (drawableLeft != null) {
            drawableLeftWidth = drawableLeft.getIntrinsicWidth();
        }
        // For example, a width of 400, an icon of 40 and text of 120 give a gap of 200 - 40 - 60 =
        // 100. The text then spans 140 to 260, centered on 200.
        int testWidth = (int) getPaint().measureText(getText().toString());

        // 调整图标与文字的间距，使文字在整个宽度内居中
        setCompoundDrawablePadding(getWidth() / 2 - drawableLeftWidth - testWidth / 2);
        super.onDraw(canvas);
    }


}
