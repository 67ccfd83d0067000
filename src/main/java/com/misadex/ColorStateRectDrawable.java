/*
 * Passes a ColorStateList to its ColorStateShapeDrawable superclass and draws its shape as a
 * rectangle filling the drawable's current bounds with the paint it is given.
 */
package com.misadex;

import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Paint;

import androidx.annotation.NonNull;

public class ColorStateRectDrawable extends ColorStateShapeDrawable {
    public ColorStateRectDrawable(@NonNull ColorStateList colorList) {
        super(colorList);
    }

    @Override
    public void drawShape(Canvas canvas, Paint paint) {
        canvas.drawRect(getBounds(), paint);
    }
}
