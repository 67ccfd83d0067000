package com.obdario.common.view.CardSlideView.vertical;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/**
 * The pager the card views build on; its pages are moved by a {@link PageTransformer}.
 */
public class SlideControlViewPager extends ViewPager {

    /** Moves a page for its offset from the current one (0 current, 1 next, -1 previous). */
    public interface PageTransformer extends ViewPager.PageTransformer {
    }

    /**
     * The pager adds no behaviour; its PageTransformer type is the framework's, so one can be
     * passed straight to setPageTransformer.
     */
    public SlideControlViewPager(Context context) {
        super(context);
    }

    public SlideControlViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
