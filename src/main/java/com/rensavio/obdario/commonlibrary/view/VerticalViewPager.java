/*
 * Turns ViewPager's horizontal paging into vertical paging in two halves. swapXY moves each
 * touch's y onto the x axis, scaled between width and height, before the base class sees it.
 * VerticalPageTransformer cancels the horizontal offset each page gets and shifts the page by its
 * position times its height instead. Every transformer set later is wrapped, so the vertical move
 * is kept and the given transformer runs after it.
 */
package com.rensavio.obdario.commonlibrary.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * Pager whose pages follow each other vertically: touches are turned by 90 degrees before the
 * pager sees them and the pages are moved up and down instead of sideways. pagingEnabled false
 * stops swiping.
 */
public class VerticalViewPager extends ViewPager {

    public boolean pagingEnabled = true;

    public VerticalViewPager(Context context) {
        this(context, null);
    }

    public VerticalViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Installed at construction so pages move vertically even if no caller sets a transformer;
        // it passes through the override below and ends up wrapping null.
        setPageTransformer(true, new VerticalPageTransformer());
        setOverScrollMode(OVER_SCROLL_NEVER);
    }

    @Override
    public void setPageTransformer(boolean reverseDrawingOrder, PageTransformer transformer) {
        // Wrapping here means a caller's transformer still gets the vertical placement.
        super.setPageTransformer(reverseDrawingOrder, new VerticalPageTransformer(transformer));
    }

    public MotionEvent swapXY(MotionEvent ev) {
        float width = getWidth();
        float height = getHeight();
        // Scales as well as swaps, e.g. on a 1080x1920 view a touch at (270, 1440) becomes (810,
        // 480).
        float newX = (ev.getY() / height) * width;
        float newY = (ev.getX() / width) * height;
        // The event is changed in place, not copied.
        ev.setLocation(newX, newY);
        return ev;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!pagingEnabled) {
            // With paging off neither method takes the touch, leaving it to the pages.
            return false;
        }
        boolean intercepted = super.onInterceptTouchEvent(swapXY(ev));
        // Applying the mapping twice gives back the original point, so the children receive the
        // event as it came.
        swapXY(ev);
        return intercepted;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return pagingEnabled && super.onTouchEvent(swapXY(ev));
    }

    /** Cancels the sideways move of each page and moves it vertically instead. */
    public static class VerticalPageTransformer implements PageTransformer {

        public final PageTransformer inner;

        public VerticalPageTransformer() {
            this(null);
        }

        public VerticalPageTransformer(PageTransformer inner) {
            // Unwraps a VerticalPageTransformer so its inner transformer is kept, rather than
            // nesting wrappers.
            this.inner = inner instanceof VerticalPageTransformer ? ((VerticalPageTransformer) inner).inner : inner;
        }

        @Override
        public void transformPage(View page, float position) {
            // At position 1 the next page would sit one width to the right; minus that width
            // cancels it and plus one height puts it below.
            page.setTranslationX(page.getWidth() * -position);
            page.setTranslationY(position * page.getHeight());
            if (inner != null) {
                inner.transformPage(page, position);
            }
        }
    }
}
