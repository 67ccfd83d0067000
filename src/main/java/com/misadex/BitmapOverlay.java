/*
 * Draws a bitmap fully opaque with its bottom edge at offsetY; with no bitmap, or offsetY at or
 * below zero, it sets done instead.
 */
package com.misadex;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

public class BitmapOverlay {
    public Bitmap bitmap;
    public Matrix matrix;
    public boolean done;
    public int offsetY;

    /**
     * 绘制覆盖位图，无可绘制内容时标记结束
     */
    public void draw(Canvas canvas, Paint bitmapPaint) {
        if (bitmap != null && offsetY > 0) {
            bitmapPaint.setAlpha(255);
            matrix.setScale(1F, 1F, bitmap.getWidth() / 2, bitmap.getHeight() / 2);
            // setScale(1, 1) resets the matrix on each draw. Example: height 100 and offsetY 30
            // put the top at -70, so only the bottom 30 rows show.
            matrix.postTranslate(0, offsetY - bitmap.getHeight());
            canvas.drawBitmap(bitmap, matrix, bitmapPaint);
        } else {
            done = true;
        }
    }
}
