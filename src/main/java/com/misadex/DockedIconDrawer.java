/*
 * Draws one icon at 80% size, centred on a point, with a given alpha. Once the icon is null or
 * past the right screen edge, it sets finished instead of drawing.
 */
package com.misadex;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;

import com.obdario.control.init.ApplicationBase;

public class DockedIconDrawer {
    public Point position;
    public Bitmap icon;
    public int alpha;
    public Matrix iconMatrix;
    public boolean finished;

    public DockedIconDrawer() {
    }

    public void drawIcon(Canvas canvas, Paint paint) {
        // Draws while the centre x is below screen width plus half the icon width: a 1080 screen
        // and a 100 px icon give x below 1130. position and iconMatrix must be set whenever icon
        // is.
        if (this.icon != null && this.position.x < ApplicationBase.screenWidth + this.icon.getWidth() / 2) {
            paint.setAlpha(this.alpha);
            // Scaling about the bitmap's own centre keeps that centre in place, so translating by
            // position minus half the size puts the centre on position.
            this.iconMatrix.setScale(0.8f, 0.8f, (float) (this.icon.getWidth() / 2), (float) (this.icon.getHeight() / 2));
            this.iconMatrix.postTranslate((float) (this.position.x - this.icon.getWidth() / 2), (float) (this.position.y - this.icon.getHeight() / 2));
            canvas.drawBitmap(this.icon, this.iconMatrix, paint);
        } else {
            this.finished = true;
        }

    }
}
