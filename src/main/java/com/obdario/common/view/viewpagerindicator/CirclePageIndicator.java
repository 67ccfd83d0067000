/*
 * Draws one dot per ViewPager page in a centred row: the current page's dot is filled dark grey
 * and the rest are outlined in grey. setViewPager moves the page-change listener from the old
 * pager to the new one and takes the new pager's current page. After that, onPageSelected updates
 * currentPage and redraws. The dot count is read from the pager's adapter on every draw, so
 * nothing is drawn without a pager or adapter.
 */
package com.obdario.common.view.viewpagerindicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * A row of dots under a ViewPager, one per page, centred; the current page's dot is filled, the
 * others are outlined. It follows the pager's page changes.
 */
public class CirclePageIndicator extends View implements ViewPager.OnPageChangeListener {
    public final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public float radius;
    public ViewPager viewPager;
    public int currentPage;

    public CirclePageIndicator(Context context) {
        this(context, null);
    }

    public CirclePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        // Dot radius is 3dp and the outline stroke is 1dp.
        radius = 3 * density;
        fillPaint.setColor(Color.DKGRAY);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(density);
        strokePaint.setColor(Color.GRAY);
    }

    public void setViewPager(ViewPager pager) {
        if (viewPager != null) {
            // Detaching from the old pager stops its page changes from moving this indicator.
            viewPager.removeOnPageChangeListener(this);
        }
        viewPager = pager;
        if (pager != null) {
            pager.addOnPageChangeListener(this);
            currentPage = pager.getCurrentItem();
        }
        invalidate();
    }

    public int getPageCount() {
        return viewPager == null || viewPager.getAdapter() == null ? 0 : viewPager.getAdapter().getCount();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Fits one dot, its stroke on both sides and the padding: at density 2 this is 12 + 4 =
        // 16px plus padding.
        int height = (int) (2 * radius + getPaddingTop() + getPaddingBottom() + 2 * strokePaint.getStrokeWidth());
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = getPageCount();
        if (count == 0) {
            return;
        }
        // Dot centres are three radii apart, and startX centres the row. Example: width 100, 3
        // pages, radius 6 gives spacing 18, startX (100 - 36) / 2 = 32, and dots at 32, 50 and 68.
        float spacing = radius * 3;
        float startX = (getWidth() - spacing * (count - 1)) / 2F;
        float y = getPaddingTop() + strokePaint.getStrokeWidth() + radius;
        for (int i = 0; i < count; i++) {
            canvas.drawCircle(startX + i * spacing, y, radius, i == currentPage ? fillPaint : strokePaint);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        currentPage = position;
        invalidate();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
