package com.obdario.nearby.view.card.vertical;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/**
 * The pager of a fate card's photos, which {@link VerticalViewPager} turns on its side. Its
 * listener and page transformer types are the pager's own.
 */
public class SlideControlViewPager extends ViewPager {

    /** Told when the shown photo scrolls or changes. */
    public interface PageListener extends ViewPager.OnPageChangeListener {
    }

    /** Moves a page for its offset from the current one (0 current, 1 next, -1 previous). */
    public interface PageTransformer extends ViewPager.PageTransformer {
    }

    public SlideControlViewPager(Context context) {
        super(context);
    }

    public SlideControlViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
