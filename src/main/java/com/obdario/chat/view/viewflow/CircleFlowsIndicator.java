/*
 * Draws a centred row of dots for the pages of a MyViewFlows. setViewFlows links the pager so that
 * each onDraw asks it for the page count. onSwitched stores the page that shows and redraws. The
 * indicator keeps no count of its own, so a changed item list shows up on the next draw.
 */
package com.obdario.chat.view.viewflow;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.misadex.ViewFlowListener;

/**
 * The row of dots under a MyViewFlows: one dot a page, the current page's dot filled.
 */
public class CircleFlowsIndicator extends View implements ViewFlowListener {
    public final Paint activePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint inactivePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public MyViewFlows viewFlows;
    public int current;
    public float radius;

    public CircleFlowsIndicator(Context context) {
        this(context, null);
    }

    public CircleFlowsIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A radius of 3 dp, converted to px with the screen density.
        radius = 3 * getResources().getDisplayMetrics().density;
        activePaint.setColor(0xFF999999);
        inactivePaint.setColor(0xFFDDDDDD);
    }

    @Override
    public void setViewFlows(MyViewFlows viewFlows) {
        this.viewFlows = viewFlows;
        invalidate();
    }

    @Override
    public void onSwitched(View view, int position) {
        current = position;
        invalidate();
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = viewFlows == null ? 0 : viewFlows.getPageCount();
        // With no pager, no pages or a single page, nothing is drawn.
        if (count <= 1) {
            return;
        }
        float gap = radius * 4;
        // Dot centres are four radii apart, and start puts the middle of the row at the middle of
        // the view. With width 200, radius 6 and 3 pages, the gap is 24 and the centres are at 76,
        // 100 and 124.
        float start = (getWidth() - gap * (count - 1)) / 2f;
        float y = getHeight() / 2f;
        for (int i = 0; i < count; i++) {
            canvas.drawCircle(start + i * gap, y, radius, i == current ? activePaint : inactivePaint);
        }
    }
}
