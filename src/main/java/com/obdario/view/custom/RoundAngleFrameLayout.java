/*
 * FrameLayout that shows its children with rounded corners and an optional border. The constructor
 * reads per-corner radii, each falling back to one shared radius, plus a stroke width and color,
 * then builds the paints. dispatchDraw draws the children into an offscreen layer, erases each
 * corner's outer sliver with a DST_OUT paint and composites the layer back. Only then does it draw
 * the border, so the border is not erased. Without attributes every radius and the stroke width
 * stay 0, so nothing is clipped or outlined.
 */
package com.obdario.view.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.makx.liv.R;

/**
 * 圆角布局.
 *
 */
public class RoundAngleFrameLayout extends FrameLayout {

    /**
     * DST_OUT removes destination pixels wherever this opaque paint draws; only its alpha matters,
     * not the white color.
     */
    public Paint clearPaint;
    public Paint layerPaint;
    public Paint strokePaint;
    public float strokeWidth;// 边框宽度
    public int strokeColor;// 边框颜色
    public float topLeftRadius;
    public float topRightRadius;
    public float bottomLeftRadius;
    public float bottomRightRadius;

    public RoundAngleFrameLayout(Context context) {
        this(context, null);
    }

    public RoundAngleFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundAngleFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        if (attrs != null) {
            TypedArray ta = context.obtainStyledAttributes(attrs, com.obdario.R.styleable.RoundAngleFrameLayout);
            // attribute indexes within the RoundAngleFrameLayout styleable
            float radius = ta.getDimension(4, 0);
            // Unset corner attributes take the shared radius. For example, a shared 12px with only
            // the top-left set to 0 leaves that corner square and rounds the other three by 12px.
            topLeftRadius = ta.getDimension(5, radius);
            topRightRadius = ta.getDimension(6, radius);
            bottomLeftRadius = ta.getDimension(0, radius);
            bottomRightRadius = ta.getDimension(1, radius);

            // A width of 0, the default, makes dispatchDraw skip drawBorder entirely.
            strokeWidth = ta.getDimension(3, 0);
            strokeColor = ta.getColor(2, getResources().getColor(R.color.white));
            ta.recycle();
        }


        // The paints are built after the attribute block so strokePaint picks up the parsed width
        // and color.
        clearPaint = new Paint();
        clearPaint.setColor(Color.WHITE);
        clearPaint.setAntiAlias(true);
        clearPaint.setStyle(Paint.Style.FILL);
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
        layerPaint = new Paint();
        layerPaint.setXfermode(null);
        strokePaint = new Paint();
        strokePaint.setColor(strokeColor);
        strokePaint.setStrokeWidth(strokeWidth);
        strokePaint.setAntiAlias(true);
        strokePaint.setStyle(Paint.Style.STROKE);
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        // The offscreen layer keeps the DST_OUT erase limited to this view's own drawing; drawing
        // straight to the canvas would also punch through whatever lies underneath.
        canvas.saveLayer(new RectF(0, 0, canvas.getWidth(),
                canvas.getHeight()), layerPaint, Canvas.ALL_SAVE_FLAG);
        super.dispatchDraw(canvas);
        drawTopLeftCorner(canvas);
        drawTopRightCorner(canvas);
        drawBottomLeftCorner(canvas);
        drawBottomRightCorner(canvas);
        canvas.restore();
        // Drawn after restore, onto the main canvas, so the corner clearing cannot cut into it.
        if (strokeWidth > 0) {
            drawBorder(canvas);
        }

    }

    public final void drawBorder(Canvas canvas) {
        Path path = new Path();
        // Every corner of the outline uses bottomRightRadius. The stroke is centered on the path,
        // so half its width lies outside the rectangle.
        path.addRoundRect(new RectF(0, 0, getWidth(), getHeight()), bottomRightRadius, bottomRightRadius, Path.Direction.CCW);
        canvas.drawPath(path, strokePaint);
    }

    public final void drawTopLeftCorner(Canvas canvas) {
        // Traces the region between the square corner and the quarter circle. With radius 10 the
        // path runs (0,10) to (0,0) to (10,0), then arcs on the oval (0,0,20,20) from -90° through
        // -90° of sweep to (0,10), and close seals it. The other three corners mirror this with
        // their own ovals.
        if (topLeftRadius > 0) {
            Path path = new Path();
            path.moveTo(0, topLeftRadius);
            path.lineTo(0, 0);
            path.lineTo(topLeftRadius, 0);
            path.arcTo(new RectF(0, 0, topLeftRadius * 2, topLeftRadius * 2), -90, -90);
            path.close();
            canvas.drawPath(path, clearPaint);
        }
    }

    public final void drawTopRightCorner(Canvas canvas) {
        if (topRightRadius > 0) {

            int mWidth = getWidth();
            Path path = new Path();
            path.moveTo(mWidth - topRightRadius, 0);
            path.lineTo(mWidth, 0);
            path.lineTo(mWidth, topRightRadius);
            // The arc starts at 0° on its oval, which is (width, r), the point the line just
            // reached, and sweeps counterclockwise to (width - r, 0).
            path.arcTo(new RectF(mWidth - topRightRadius * 2, 0, mWidth, topRightRadius * 2), 0, -90);
            path.close();
            canvas.drawPath(path, clearPaint);
        }
    }

    public final void drawBottomLeftCorner(Canvas canvas) {
        if (bottomLeftRadius > 0) {
            int mHeight = getHeight();
            Path path = new Path();
            path.moveTo(0, mHeight - bottomLeftRadius);
            path.lineTo(0, mHeight);
            path.lineTo(bottomLeftRadius, mHeight);
            // Starts at 90°, the bottom point (r, height), and sweeps to 180°, which is (0, height
            // - r).
            path.arcTo(new RectF(0, mHeight - bottomLeftRadius * 2, bottomLeftRadius * 2, mHeight), 90, 90);
            path.close();
            canvas.drawPath(path, clearPaint);
        }
    }

    public final void drawBottomRightCorner(Canvas canvas) {
        if (bottomRightRadius > 0) {

            int mHeight = getHeight();
            int mWidth = getWidth();
            Path path = new Path();
            path.moveTo(mWidth - bottomRightRadius, mHeight);
            path.lineTo(mWidth, mHeight);
            path.lineTo(mWidth, mHeight - bottomRightRadius);
            // Starts at 0°, (width, height - r), and sweeps to 90°, (width - r, height).
            path.arcTo(new RectF(mWidth - bottomRightRadius * 2, mHeight - bottomRightRadius * 2, mWidth, mHeight), 0, 90);
            path.close();
            canvas.drawPath(path, clearPaint);
        }
    }
}
