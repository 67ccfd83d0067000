/*
 * Clips an image view's drawing to a rounded rectangle the size of the view. The radius starts at
 * 6dp and setCornerRadius changes it and requests a redraw. Each onDraw rebuilds the clip path
 * from the current size before the normal image drawing.
 */
package com.obdario.common.view.roundedimageview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An image view whose picture is clipped to a rectangle with rounded corners.
 */
public class RoundedImageView extends AppCompatImageView {

    /** Corner radius in px. */
    public float cornerRadius;
    /**
     * The path and rectangle are reused on every draw, so onDraw allocates nothing.
     */
    public final Path clipPath = new Path();
    public final RectF bounds = new RectF();

    public RoundedImageView(Context context) {
        this(context, null);
    }

    public RoundedImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundedImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Converts 6dp to px; at density 2 this gives 12px.
        cornerRadius = 6 * context.getResources().getDisplayMetrics().density;
    }

    public void setCornerRadius(float radius) {
        cornerRadius = radius;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // A radius of zero or less skips clipping, and the image draws as a plain rectangle.
        if (cornerRadius > 0) {
            bounds.set(0, 0, getWidth(), getHeight());
            clipPath.reset();
            clipPath.addRoundRect(bounds, cornerRadius, cornerRadius, Path.Direction.CW);
            // The clip must be in place before super.onDraw, so the image is drawn inside it.
            canvas.clipPath(clipPath);
        }
        super.onDraw(canvas);
    }
}
