package com.obdario.common.view.viewpagerindicator;

import androidx.viewpager.widget.ViewPager;

/** An indicator of a ViewPager's pages: it follows the pager's page changes and can move it. */
public interface PageIndicator extends ViewPager.OnPageChangeListener {

    /**
     * Attaches the indicator to the pager whose pages it shows.
     */
    void setViewPager(ViewPager view);

    /**
     * Moves the pager to the given page.
     */
    void setCurrentItem(int item);

    /** A listener that gets the pager's page changes through the indicator. */
    void setOnPageChangeListener(ViewPager.OnPageChangeListener listener);

    /** Rebuilds the indicator after the pager's adapter changed. */
    void notifyDataSetChanged();
}
