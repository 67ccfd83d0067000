/*
 * Keeps a circle flag and eight radii in the order Path.addRoundRect expects. Each setter stores
 * pixels and calls invalidate, and onDraw builds a clip path from the current size before the
 * ImageView draws. While circle is set it wins over the radii.
 */
package com.rensavio.obdario.commonlibrary.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Image clipped to a circle or to a rectangle with rounded corners; radii are given in dp, each
 * corner on its own or all at once.
 */
public class RoundImageView extends AppCompatImageView {

    public boolean circle;
    /**
     * Two values (x, y) per corner: top-left, top-right, bottom-right, bottom-left; all zero,
     * giving square corners, until a setter runs.
     */
    public final float[] radii = new float[8];
    public final Path clipPath = new Path();
    public final RectF bounds = new RectF();

    public RoundImageView(Context context) {
        super(context);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RoundImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * dp to px without rounding, e.g. 8dp at density 2.75 gives 22.0.
     */
    public float px(int dp) {
        return dp * getResources().getDisplayMetrics().density;
    }

    public void setCircle(boolean circle) {
        this.circle = circle;
        invalidate();
    }

    public void setCornerRadius(int dp) {
        java.util.Arrays.fill(radii, px(dp));
        invalidate();
    }

    public void setCornerTopLeftRadius(int dp) {
        // Both the x and y radius of the corner are set, so the corner stays a quarter circle.
        radii[0] = radii[1] = px(dp);
        invalidate();
    }

    public void setCornerTopRightRadius(int dp) {
        radii[2] = radii[3] = px(dp);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        bounds.set(0, 0, getWidth(), getHeight());
        clipPath.reset();
        if (circle) {
            // The radius is half the shorter side, so a 200x100 view gets a 50px circle centred at
            // (100, 50).
            clipPath.addCircle(bounds.centerX(), bounds.centerY(), Math.min(bounds.width(), bounds.height()) / 2f, Path.Direction.CW);
        } else {
            clipPath.addRoundRect(bounds, radii, Path.Direction.CW);
        }
        // Only the image drawn by onDraw is clipped; the background, drawn before onDraw, stays
        // unclipped.
        int save = canvas.save();
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        canvas.restoreToCount(save);
    }
}
