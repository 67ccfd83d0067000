/*
 * Centers the left icon and the text together as one block. The text is laid out from the left,
 * and onDraw shifts the canvas right by half the width the block leaves free.
 */
package com.obdario.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.Button;

/**
 * description: 按钮图标居左，文字居中
 */
public class LeftDrawableCenterButton extends Button {

    public LeftDrawableCenterButton(Context context) {
        this(context,null);
    }

    public LeftDrawableCenterButton(Context context, AttributeSet attrs) {
        this(context,attrs,0);
    }


    /**
     * Left gravity makes the shift in onDraw start from the left edge; centered gravity would add
     * a second centering on top of it.
     */
    public LeftDrawableCenterButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);


        //将 text 左靠
        setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
    }

    @Override
    public void onDraw(Canvas canvas) {
        Drawable[] relativeDrawables = getCompoundDrawables();// 得到四个方向上的图标数组
        if (null != relativeDrawables) {
            Drawable drawableLeft = relativeDrawables[0];
            // Without a left icon nothing is shifted, and the text stays left-aligned.
            if (null != drawableLeft) {
                // 计算文字、图标及间距的总宽度，并平移使其居中
                float textWidth = getPaint().measureText(this.getText().toString());
                float drawablePadding =getCompoundDrawablePadding();
                float bodyWidth = textWidth + drawableLeft.getIntrinsicWidth() + drawablePadding;
                // For example, a 300-pixel button with 100 pixels of text, a 40-pixel icon and 10
                // pixels of padding shifts by (300 - 150) / 2 = 75.
                canvas.translate((getWidth() - bodyWidth) / 2, 0);
            }
        }
        // super.onDraw runs after the translate, so both the icon and the text are drawn shifted.
        super.onDraw(canvas);
    }
}
