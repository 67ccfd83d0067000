/*
 * Animates one bubble bitmap from the bottom centre of a view to a random point on its top edge
 * along a quadratic Bezier curve, while growing it from zero to full size in the first half
 * second. The constructor starts both animators, whose update listeners write position, alpha and
 * scale; draw reads those fields each frame to build the matrix. Alpha falls with height, so the
 * bubble fades to nothing at the top, and draw then sets finished.
 */
package com.misadex;

import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.os.Build;
import android.view.View;

import java.util.Random;

public class BubbleAnimator {

    public ValueAnimator positionAnimator;
    public ValueAnimator scaleAnimator;
    public Bitmap bitmap;//泡泡的Bitmap对象
    public int alpha = 255;//0~255 值越小越透明
    public Matrix matrix;//Matrix对象用来设置bitmap的位移以及缩放
    public Point position;//当前位置
    public float scale = 0;//缩放值
    public boolean finished = false;//是否结束
    public Random random;//随机数生成器

    public BubbleAnimator(Bitmap bitmap, View view) {
        super();
        matrix = new Matrix();
        random = new Random();
        this.bitmap = bitmap;
        // The view must already be laid out: Random.nextInt throws for a zero width.
        int end = random.nextInt(view.getWidth());
        Point endPoint = new Point(end, 0);
        // Since draw centres the bitmap on position, this start puts the bitmap's bottom edge on
        // the view's bottom edge.
        Point startPoint = new Point(view.getWidth() / 2, view.getHeight() - bitmap.getHeight() / 2);
        startAnimation(startPoint, endPoint);
    }

    public void draw(Canvas canvas, Paint paint) {
        if (bitmap != null && alpha > 0) {
            paint.setAlpha(alpha);
            // Scale about the bitmap centre, then move that centre onto position.
            matrix.setScale(scale, scale, bitmap.getWidth() / 2, bitmap.getHeight() / 2);//跟据缩放比例设置Matrix对象
            matrix.postTranslate(position.x - bitmap.getWidth() / 2, position.y - bitmap.getHeight() / 2);//设置位移
            canvas.drawBitmap(bitmap, matrix, paint);
        } else {
            // Set once the bubble is fully transparent (alpha 0 at the top edge).
            finished = true;
        }
    }

    public final void startAnimation(final Point start, Point end) {


        // The control point's x is random across the view width (start.x is half the width) and
        // its y is halfway up; e.g. a 400x800 view with a 100-high bitmap gives start (200,750)
        // and control (0..399, 375).
        positionAnimator = ValueAnimator.ofObject(new BezierEvaluator(new Point(random.nextInt(start.x * 2), (Math.abs(end.y - start.y)) / 2)), start, end);//设置贝塞尔曲线

        positionAnimator.setDuration(2000);//设置动画时长
        positionAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                position = (Point) animation.getAnimatedValue();//根据坐标位置改变透明度
                // Alpha scales with remaining height: 255 at y=750, about 127 at y=375, 0 at y=0.
                alpha = (int) (((float) (position).y / (float) start.y) * 255);
            }
        });

        positionAnimator.start();

        scaleAnimator = ValueAnimator.ofFloat(0, 1).setDuration(500);
        scaleAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                Float ratio = (Float) animation.getAnimatedValue();
                setScaleFraction(BubbleAnimator.this, ratio);//设置动画0.5s之内缩放到0.5s结束时的缩放比例
            }
        });
        scaleAnimator.start();

    }

    /**
     * Writes the scale read by draw and returns it.
     */
    public static float setScaleFraction(BubbleAnimator animator, float scaleFraction) {
        animator.scale = scaleFraction;
        return scaleFraction;
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public class BezierEvaluator implements TypeEvaluator<Point> {

        public Point control;

        public BezierEvaluator(Point control) {
            this.control = control;
        }

        @Override
        public Point evaluate(float t, Point startValue, Point endValue) {
            // Quadratic Bezier; at t=0.5 each coordinate is 0.25·start + 0.5·control + 0.25·end.
            int x = (int) (((1 - t) * (1 - t) * startValue.x) + (2 * t * (1 - t) * control.x) + (t * t * endValue.x));
            int y = (int) (((1 - t) * (1 - t) * startValue.y) + (2 * t * (1 - t) * control.y) + (t * t * endValue.y));
            return new Point(x, y);
        }
    }

    //取消位移和缩放动画
    public void cancelAnimations() {
        // Nulling the fields makes repeated calls do nothing.
        if (positionAnimator != null) {
            positionAnimator.cancel();
            positionAnimator = null;
        }
        if (scaleAnimator != null) {
            scaleAnimator.cancel();
            scaleAnimator = null;
        }
    }

}
