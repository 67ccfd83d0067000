package com.misadex;

import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * One particle of LeafFallView: the render thread calls draw once a frame and stops drawing
 * once the last particle reports finished.
 */
public abstract class LeafParticle {
    /**
     * Starts false; a particle sets it once it is done.
     */
    public boolean finished = false;

    public abstract void draw(Canvas canvas, Paint paint);
}
