/*
 * Animates one floating icon: it decodes a bitmap, then flies it from the bottom centre of the
 * view to a random x at the top along a quadratic Bezier curve over 1000 ms. Meanwhile it shrinks
 * from 1 to 0.2 and fades as it rises. The two animators update the public fields, and the owner
 * calls draw each frame and drops the instance once finished is true; cancelAnimations stops both
 * animators.
 */
package com.misadex;

import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;

import com.obdario.live.view.DolphinZanView;

import java.util.Random;

public class ZanFloatAnimator {
    /**
     * Recomputed from the current y on every position update, falling from 255 at the start to 0
     * at the top.
     */
    public int alpha = 255;
    public Matrix matrix = new Matrix();
    public Point position;
    public float scale = 0;
    /**
     * Set by draw once alpha reaches 0 or no bitmap was decoded.
     */
    public boolean finished = false;
    public Bitmap bitmap;
    public ValueAnimator positionAnimator;
    public ValueAnimator scaleAnimator;
    public Random random = new Random();

    public ZanFloatAnimator(Context context, int resId, DolphinZanView dolphinCircle) {

        bitmap = BitmapFactory.decodeResource(context.getResources(), resId);

        // The start point is horizontally centred, with the bitmap's centre half its height above
        // the bottom. random.nextInt needs a positive width, so the view must already be laid out.
        Point startPos = new Point(dolphinCircle.getWidth() / 2,
                dolphinCircle.getHeight() - bitmap.getHeight() / 2 );
        Point endPos = new Point(random.nextInt(dolphinCircle.getWidth()), 0);
        startAnimation(startPos, endPos);

    }

    // 二次贝塞尔曲线插值
    @TargetApi(11)
    public class BezierPointEvaluator implements TypeEvaluator<Point> {
        public Point controlPoint;

        public BezierPointEvaluator(Point controlPoint) {
            this.controlPoint = controlPoint;
        }

        @Override
        public Point evaluate(float t, Point p0, Point p1) {
            // Quadratic Bezier B(t) = (1-t)²·p0 + 2t(1-t)·c + t²·p1, truncated to int; at t = 0.5
            // the point is 0.25·p0 + 0.5·c + 0.25·p1.
            Point point = new Point(
                    (int) (((1 - t) * (1 - t) * p0.x) + (2 * t * (1 - t) * controlPoint.x) + (t * t * p1.x)),
                    (int) (((1 - t) * (1 - t) * p0.y) + (2 * t * (1.0f - t) * controlPoint.y) + (t * t * p1.y))
            );
            return point;
        }
    }

    public final void startAnimation(Point start, Point end) {
        // start.x is half the view width, so the control x lands anywhere across the view; its y
        // is half the vertical travel. For a 400×800 view and a 100 px bitmap: start (200,750),
        // end (r,0), control (0..399, 375).
        Point controlPoint = new Point(random.nextInt(start.x * 2), Math.abs(end.y - start.y) / 2);
        positionAnimator = ValueAnimator.ofObject(new BezierPointEvaluator(controlPoint), start, end);
        positionAnimator.setDuration(1000);
        positionAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                position = (Point) animation.getAnimatedValue();
                // With start.y 750, a point at y 375 gives 375/750·255 = 127, and the top (y 0)
                // gives 0.
                alpha = (int) ((float) position.y / (float) start.y * 255);
            }
        });
        positionAnimator.start();
        // Runs independently of the position animator, with the same 1000 ms duration.
        scaleAnimator = ValueAnimator.ofFloat(1f, 0.2f).setDuration(1000);
        scaleAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float scale = (Float) animation.getAnimatedValue();
                ZanFloatAnimator.this.scale = scale;
            }
        });
        scaleAnimator.start();
    }

    /**
     * 取消动画
     */
    public void cancelAnimations() {
        // Nulling both references makes repeated calls no-ops.
        if (positionAnimator != null) {
            positionAnimator.cancel();
            positionAnimator = null;
        }
        if (scaleAnimator != null) {
            scaleAnimator.cancel();
            scaleAnimator = null;
        }
    }

    // 绘制位图
    public void draw(Canvas canvas, Paint paint) {

        if (bitmap != null && alpha > 0) {
            // The shared Paint keeps this alpha after the call.
            paint.setAlpha(alpha);
            // Scales around the bitmap's centre, then translates so that centre lands on the
            // current position.
            matrix.setScale(scale, scale, bitmap.getWidth() / 2, bitmap.getHeight() / 2);
            matrix.postTranslate(position.x - bitmap.getWidth() / 2, position.y - bitmap.getHeight() / 2);
            canvas.drawBitmap(bitmap, matrix, paint);
        } else {
            this.finished = true;
        }

    }


}
