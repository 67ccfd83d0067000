package com.misadex;

import android.graphics.Canvas;

/**
 * A twinkling star of the meteor-shower effect: placed at a random point of the screen on its
 * first frame, it fades in and out over its lifetime (in frames) and is then finished.
 */
public class StarParticle extends BitmapParticle {
    public int frame;
    public int x;
    public int y;

    @Override
    public void draw(Canvas canvas) {
        // A recycled bitmap cannot be drawn, so a star whose bitmap was released draws nothing.
        if (finished || bitmap == null || bitmap.isRecycled()) {
            return;
        }
        // The position is picked on the first draw, not when the star is made.
        if (!alive) {
            int[] position = initPosition(true, 0, 0);
            x = position[0];
            y = position[1];
            alive = true;
        }
        // Brightness rises to full at mid-life and falls back to nothing.
        float half = Math.max(1, lifetime / 2f);
        float level = frame < half ? frame / half : Math.max(0f, (lifetime - frame) / half);
        // The old alpha is put back, so the paint leaves as it came.
        int oldAlpha = paint.getAlpha();
        paint.setAlpha((int) (255 * Math.min(1f, level)));
        canvas.drawBitmap(bitmap, x, y, paint);
        paint.setAlpha(oldAlpha);
        // The frame counts up after drawing; the frame that reaches lifetime is the last one
        // drawn.
        if (++frame >= lifetime) {
            finished = true;
        }
    }

    /** Lets go of the shared bitmap and paint (the effect recycles the bitmaps itself). */
    @Override
    public void update() {
        finished = true;
        alive = false;
        bitmap = null;
    }
}
