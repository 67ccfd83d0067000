/*
 * Draws a centred row of dots, one for each page of the attached MyViewFlows, with the current
 * page's dot darker; the pager calls setViewFlows and onSwitched, and each call forces a redraw.
 */
package com.obdario.control.viewflow;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A row of dots under a {@link MyViewFlows}: one a page, the current one filled.
 */
public class CircleFlowsIndicator extends View {

    public MyViewFlows viewFlows;
    public int currentPage;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CircleFlowsIndicator(Context context) {
        super(context);
    }

    public CircleFlowsIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setViewFlows(MyViewFlows flows) {
        viewFlows = flows;
        invalidate();
    }

    public void onSwitched(View view, int position) {
        currentPage = position;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int pages = viewFlows == null ? 0 : viewFlows.getPageCount();
        // No dots are drawn for a single page, for no pages, or while no pager is attached.
        if (pages <= 1) {
            return;
        }
        float density = getResources().getDisplayMetrics().density;
        float radius = 3 * density;
        float gap = 10 * density;
        // The left dot's centre, placed so the row is centred: a width of 300 px at density 2 (gap
        // 20) with 4 pages gives 120, then 140, 160 and 180.
        float x = (getWidth() - (pages - 1) * gap) / 2f;
        float y = getHeight() / 2f;
        for (int i = 0; i < pages; i++) {
            paint.setColor(i == currentPage ? 0xFF999999 : 0xFFDDDDDD);
            canvas.drawCircle(x + i * gap, y, radius, paint);
        }
    }
}
