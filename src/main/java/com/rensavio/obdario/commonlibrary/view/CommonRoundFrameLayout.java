/*
 * Converts a 12dp radius to pixels once at construction, and on each draw clips the children to a
 * rounded rectangle the size of the view. The frame's own background is drawn before dispatchDraw,
 * so it is not clipped.
 */
package com.rensavio.obdario.commonlibrary.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Frame whose content is clipped to rounded corners (12dp).
 */
public class CommonRoundFrameLayout extends FrameLayout {

    public final Path clipPath = new Path();
    public final float radius;

    public CommonRoundFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // E.g. density 3.0 gives a 36px radius.
        radius = 12 * context.getResources().getDisplayMetrics().density;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Rebuilt on every draw so a size change is picked up; reset drops the previous rectangle.
        clipPath.reset();
        clipPath.addRoundRect(new RectF(0, 0, getWidth(), getHeight()), radius, radius, Path.Direction.CW);
        // save and restoreToCount limit the clip to the children's drawing.
        int save = canvas.save();
        canvas.clipPath(clipPath);
        super.dispatchDraw(canvas);
        canvas.restoreToCount(save);
    }
}
