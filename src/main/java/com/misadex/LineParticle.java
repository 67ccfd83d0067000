package com.misadex;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * One light streak of the red-packet rain: it appears above the top at a random x of the drawing
 * area and falls by its speed each frame until it has left the bottom (then finished).
 */
public class LineParticle extends Particle {
    public int speed;
    public boolean placed;

    /** angle is the fall speed per frame; the start x is chosen on the first frame drawn. */
    @Override
    public void init(Bitmap bitmap, Paint paint, int radius, int distance, int angle, int size) {
        super.init(bitmap, paint, radius, distance, angle, size);
        // At least 1 a frame, so every streak leaves the bottom and finishes.
        this.speed = Math.max(1, angle);
        this.size = size;
        this.visible = true;
    }

    @Override
    public void draw(Canvas canvas) {
        if (finished || bitmap == null || bitmap.isRecycled()) {
            finished = true;
            return;
        }
        if (!placed) {
            // Placed on the first draw, when the canvas width is known. At least 1 keeps nextInt
            // valid when the bitmap is wider than the canvas.
            x = random.nextInt(Math.max(1, canvas.getWidth() - width));
            y = -height;
            placed = true;
        }
        canvas.drawBitmap(bitmap, x, y, paint);
        y += speed;
        if (y > canvas.getHeight()) {
            finished = true;
        }
    }

    /** Lets go of the bitmap once the particle is removed. */
    @Override
    public void update() {
        visible = false;
        // After this, a draw marks the particle finished because the bitmap is null.
        bitmap = null;
    }
}
