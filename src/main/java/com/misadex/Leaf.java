/*
 * A single falling-leaf particle. The constructor randomizes its scale, start position, speeds and
 * spin. Each draw advances it one frame and then paints the bitmap through a matrix. It is marked
 * finished when it falls below the parent view or has no bitmap.
 */
package com.misadex;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.view.View;

import java.util.Random;

/**
 * A leaf of the bike gift's leaf fall: starts at a random spot above the view, drifts sideways
 * while it turns, and is finished once it has fallen below the view's bottom edge.
 */
public class Leaf extends LeafParticle {
    private static final Random RANDOM = new Random();

    public final Bitmap bitmap;
    public final View parent;
    public final Matrix matrix = new Matrix();
    public float x;
    public float y;
    public float speedY;
    public float speedX;
    public float angle;
    public float rotateSpeed;
    public float scale;

    public Leaf(Bitmap bitmap, View parent) {
        this.bitmap = bitmap;
        this.parent = parent;
        // The width is clamped to 1 because nextInt needs a positive bound, and a parent that has
        // not been laid out yet has width 0.
        int width = Math.max(parent.getWidth(), 1);
        scale = 0.5f + RANDOM.nextFloat() * 0.5f;
        x = RANDOM.nextInt(width);
        // The leaf starts one scaled bitmap height above the top, so it enters from off screen.
        y = bitmap == null ? 0 : -bitmap.getHeight() * scale;
        speedY = 3f + RANDOM.nextFloat() * 4f;
        // The sideways drift is in the range [-2, 2) pixels per frame; for example, a random value
        // of 0.25 gives -1.
        speedX = RANDOM.nextFloat() * 4f - 2f;
        angle = RANDOM.nextInt(360);
        rotateSpeed = RANDOM.nextFloat() * 6f - 3f;
    }

    @Override
    public void draw(Canvas canvas, Paint paint) {
        if (finished || bitmap == null) {
            finished = true;
            return;
        }
        y += speedY;
        x += speedX;
        angle += rotateSpeed;
        if (y > parent.getHeight()) {
            finished = true;
            return;
        }
        matrix.reset();
        // The order matters: scale first, then rotate about the scaled bitmap's center, then move
        // it to (x, y).
        matrix.postScale(scale, scale);
        matrix.postRotate(angle, bitmap.getWidth() * scale / 2f, bitmap.getHeight() * scale / 2f);
        matrix.postTranslate(x, y);
        canvas.drawBitmap(bitmap, matrix, paint);
    }
}
