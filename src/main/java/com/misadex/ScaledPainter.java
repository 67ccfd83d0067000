/*
 * Meteor particle that behaves like its parent, except that init sets the scale to 1.4.
 */
package com.misadex;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

public class ScaledPainter extends MeteorParticle {
    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
    }

    @Override
    public void init(Bitmap bitmap, Paint paint, int direction, int x, int y, int size) {
        super.init(bitmap, paint, direction, x, y, size);
        // Set after super.init so it replaces whatever the parent assigns.
        scale = 1.4F;
    }

    @Override
    public void update() {
        super.update();
    }
}
