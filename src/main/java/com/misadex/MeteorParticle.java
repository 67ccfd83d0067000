package com.misadex;

import android.graphics.Canvas;

/**
 * A meteor of the meteor-shower effect: it enters just above the top edge at the right and
 * crosses the screen downwards to the left, at the given angle from the vertical (degrees, passed
 * as the lifetime of init), until it has left the screen.
 */
public class MeteorParticle extends BitmapParticle {
    /** Distance travelled per frame, in px. */
    public static final float STEP = 24f;
    public float x;
    public float y;

    @Override
    public void draw(Canvas canvas) {
        if (finished || bitmap == null || bitmap.isRecycled()) {
            return;
        }
        if (!alive) {
            int[] position = initPosition(true, 0, 0);
            // The start is moved left by a random 0 to startRange/2 px. Math.max keeps the bound
            // of nextInt at 1 or more, which nextInt needs.
            x = position[0] - random.nextInt(Math.max(1, startRange / 2 + 1));
            y = position[1];
            alive = true;
        }
        canvas.drawBitmap(bitmap, x, y, paint);
        double angle = Math.toRadians(lifetime);
        // At 30 degrees a frame moves 12 px left and about 20.8 px down (24·sin, 24·cos).
        x -= (float) (STEP * Math.sin(angle));
        y += (float) (STEP * Math.cos(angle));
        // A meteor ends once it is past the bottom, or wholly past the left edge.
        if (y > maxY || x + width < 0) {
            finished = true;
        }
    }

    /** Lets go of the shared bitmap (the effect recycles the bitmaps itself). */
    @Override
    public void update() {
        finished = true;
        alive = false;
        bitmap = null;
    }
}
