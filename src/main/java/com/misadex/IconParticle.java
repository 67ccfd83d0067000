package com.misadex;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * One red packet of the red-packet rain: it starts above the top at a random x within the screen
 * width and falls by its speed each frame until it has left the bottom (then finished).
 */
public class IconParticle extends Particle {
    public int screenWidth;
    public int screenHeight;
    public int speed;

    /** radius is the screen width, distance the screen height, angle the fall speed per frame. */
    @Override
    public void init(Bitmap bitmap, Paint paint, int radius, int distance, int angle, int size) {
        super.init(bitmap, paint, radius, distance, angle, size);
        this.screenWidth = radius;
        this.screenHeight = distance;
        // At least 1 pixel per frame, so every packet eventually leaves the screen.
        this.speed = Math.max(1, angle);
        this.size = size;
        // The bound is kept at least 1 because nextInt(0) throws when width reaches screenWidth.
        // E.g. 1080 and 80 give x from 0 to 999.
        this.x = random.nextInt(Math.max(1, screenWidth - width));
        // Starts one height above the top, fully hidden.
        this.y = -height;
        this.visible = true;
    }

    @Override
    public void draw(Canvas canvas) {
        // A missing or recycled bitmap ends the particle instead of being drawn.
        if (finished || bitmap == null || bitmap.isRecycled()) {
            finished = true;
            return;
        }
        canvas.drawBitmap(bitmap, x, y, paint);
        y += speed;
        // Finished only once the top edge is past screenHeight, when it is fully off screen.
        if (y > screenHeight) {
            finished = true;
        }
    }

    /** Lets go of the bitmap once the particle is removed. */
    @Override
    public void update() {
        visible = false;
        bitmap = null;
    }
}
