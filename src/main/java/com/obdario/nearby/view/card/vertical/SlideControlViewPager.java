package com.obdario.nearby.view.card.vertical;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

import java.lang.reflect.Field;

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

    /** Shows a page, scrolling to it when smoothScroll is true, else jumping there. */
    public void setCurrentPage(int item, boolean smoothScroll) {
        setCurrentItem(item, smoothScroll);
    }

    /**
     * Sets the pager's first-layout flag. With it false, a page set right after a new adapter is
     * scrolled to at once instead of waiting for the next layout pass.
     */
    public void setmFirstLayout(boolean firstLayout) {
        try {
            // The field is the pager's private one, reached by name. If it is missing or cannot be
            // set, the catch leaves the pager as it was.
            Field field = ViewPager.class.getDeclaredField("mFirstLayout");
            field.setAccessible(true);
            // This sets the flag on this pager only.
            field.setBoolean(this, firstLayout);
        } catch (NoSuchFieldException | IllegalAccessException e) {
            // The pager keeps its own flag.
        }
    }
}
