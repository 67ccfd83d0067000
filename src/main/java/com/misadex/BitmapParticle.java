/*
 * Base state for a bitmap particle. init stores the bitmap, paint, emission range, vertical limit,
 * lifetime and mode, and caches the bitmap's pixel size. initPosition then chooses a starting
 * point, and subclasses supply the per-frame update and draw. lastX always records the x that
 * initPosition chose, so subclasses can measure horizontal drift from it.
 */
package com.misadex;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.Random;

public abstract class BitmapParticle {
    public float offsetY;
    public float offsetX;
    public Bitmap bitmap;
    public Paint paint;
    public int startRange;  //发射的初始范围
    public int maxY;        //y坐标最大值
    public boolean alive = false;
    /** Set by the particle once it has played out (faded or left the screen); the effect then drops it. */
    public boolean finished;
    public int lifetime;
    public int width;
    public int height;
    public Random random;
    public float scale;
    public int lastX;     //落叶上一次X坐标
    public int mode;

    public int getWidth() {
        return width;
    }

    /**
     * Must run before initPosition, because it creates the Random and sets the width and height
     * that positioning reads.
     */
    public void init(Bitmap bitmap, Paint paint, int startRange, int maxY, int lifetime, int mode) {
        this.bitmap = bitmap;
        this.paint = paint;
        this.startRange = startRange;
        this.maxY = maxY;
        this.lifetime = lifetime;
        this.width = bitmap.getWidth();
        this.height = bitmap.getHeight();
        this.random = new Random();
        this.mode = mode;
    }

    public abstract void update();

    public abstract void draw(Canvas canvas);

    /**
     * With isRandom and mode 1, x is fixed at startRange and y is random in [-height, maxY/4 -
     * height); for maxY 800 and height 40 that range is [-40, 160), so the particle can start
     * partly above the top edge. Other modes pick x in [0, startRange) and y in [0, maxY), so both
     * values must be positive or nextInt throws. Without isRandom the given point is used as is.
     */
    public int[] initPosition(boolean isRandom, int startX, int startY) {
        int[] positions = new int[2];
        if (isRandom) {
            if (mode == 1) {
                positions[0] = lastX = startRange;
                if (positions[0] > startRange)
                    positions[0] += width;
                positions[1] = random.nextInt(maxY / 4) - height;
            } else {
                positions[0] = lastX = random.nextInt(startRange);
                positions[1] = random.nextInt(maxY);
            }
        } else {
            positions[0] = startX;
            positions[1] = startY;
            lastX = startX;
        }
        return positions;
    }
}
