package com.misadex;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

import java.io.File;

/**
 * One light beam of the guard gift animation: the beam image hangs from a point on the top edge
 * and swings back and forth, a few degrees per frame, between -maxAngle and +maxAngle. After two
 * full swings it is finished.
 */
public class LightBeam {

    public static final int SWINGS = 2;

    public final Bitmap bitmap;
    public final float anchorX;
    public float speed;
    public final float maxAngle;
    public float angle;
    public int halfSwings;
    public boolean finished;
    private final Matrix matrix = new Matrix();

    /**
     * @param tan      tan of the widest angle (half the screen width over its height), used when
     *                 maxAngleDegrees is 0
     * @param speed    degrees per frame; the sign is the first swing's direction
     */
    public LightBeam(Context context, int anchorX, int speed, float tan, float maxAngleDegrees, int resId) {
        // A resource or file that fails to decode gives a null bitmap, and the beam then starts
        // finished.
        this(BitmapFactory.decodeResource(context.getResources(), resId), anchorX, speed, tan, maxAngleDegrees);
    }

    public LightBeam(Context context, int anchorX, int speed, float tan, float maxAngleDegrees, File file) {
        this(BitmapFactory.decodeFile(file.getAbsolutePath()), anchorX, speed, tan, maxAngleDegrees);
    }

    private LightBeam(Bitmap bitmap, int anchorX, int speed, float tan, float maxAngleDegrees) {
        this.bitmap = bitmap;
        this.anchorX = anchorX;
        this.speed = speed;
        // Example: a tan of 0.5 gives about 26.6 degrees.
        this.maxAngle = maxAngleDegrees > 0 ? maxAngleDegrees : (float) Math.toDegrees(Math.atan(tan));
        this.finished = bitmap == null;
    }

    /**
     * Draws the beam at its current angle and moves it on by one frame.
     */
    public void draw(Canvas canvas, Paint paint) {
        if (finished) {
            return;
        }
        matrix.reset();
        matrix.postTranslate(anchorX - bitmap.getWidth() / 2f, 0);
        // The translate centres the image under the anchor. The rotate pivots on the anchor, so
        // the beam swings from its top.
        matrix.postRotate(angle, anchorX, 0);
        canvas.drawBitmap(bitmap, matrix, paint);

        // Drawn before moving, so the first frame shows angle 0.
        angle += speed;
        if (angle > maxAngle || angle < -maxAngle) {
            // Clamp to the bound, then reverse. Each reversal is a half swing, so the fourth
            // reversal ends the two swings. A speed of 0 never reaches a bound.
            angle = Math.max(-maxAngle, Math.min(maxAngle, angle));
            speed = -speed;
            halfSwings++;
            if (halfSwings >= SWINGS * 2) {
                finished = true;
            }
        }
    }
}
