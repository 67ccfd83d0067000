/*
 * Base for an animated particle that holds a position, bitmap, paint and explosion settings.
 * Subclasses supply update and draw, while init, hitTest and nextPosition give shared setup, touch
 * testing and placement.
 */
package com.misadex;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.Random;

public abstract class Particle {
    //控制变量
    public int x, y;
    public int size;
    public int distance;
    public Paint paint;

    public abstract void update();

    public abstract void draw(Canvas canvas);


    //粒子属性
    public Bitmap bitmap;
    public int radius;//爆炸半径
    public int width, height;//粒子图片宽高
    public int angle;//角度
    public Random random;
    public boolean visible;


    //控制参数
    public boolean finished = false;//粒子是否发射结束;

    public void init(Bitmap bitmap, Paint paint, int radius, int distance, int angle, int size) {
        this.bitmap = bitmap;
        this.paint = paint;
        this.radius = radius;
        this.angle = angle;
        this.width = bitmap.getWidth();
        this.height = bitmap.getHeight();
        this.random = new Random();
    }

    public boolean hitTest(float tx, float ty) {
        // The hit box is the bitmap widened by size on every side: with x 10, size 2 and width 20,
        // it accepts tx strictly between 8 and 32.
        return (tx > x - size) && (tx < x + size + width) && (ty > y - size) && (ty < y + size + height);
    }

    public int[] nextPosition(boolean useRand, int x, int y) {
        int[] position = new int[2];
        if (useRand) {//使用随机数计算粒子位置
            // Needs random from init. The distance is radius/3 plus a random amount below 1.5
            // times radius, so radius 30 gives 10 to 54. Beyond the radius, x is pinned to radius
            // plus width, and y is |tan(angle)|, with angle read as radians, times the distance
            // minus that x.
            int mDistance = radius / 3 + random.nextInt((int) (radius * 1.5F));
            distance = mDistance;
            position[0] = mDistance;
            if (mDistance > radius) {
                position[0] = radius + width;
                position[1] = (int) (Math.abs(Math.tan(angle)) * (distance - position[0]));
            }
        } else {//根据传入，计算粒子位置
            position[0] = x;
            position[1] = y;
            distance = x;
        }
        return position;
    }
}
