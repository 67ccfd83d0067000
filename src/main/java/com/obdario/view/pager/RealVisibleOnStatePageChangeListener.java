/*
 * Whenever a page is selected, stores its position, fetches its fragment through the adapter's
 * getItem, and calls requestLoad(false) if the fragment is a BasePagerFragment; scroll callbacks
 * are ignored.
 */
package com.obdario.view.pager;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.rensavio.obdario.commonlibrary.view.viewpager.BasePagerFragment;

/**
 * Loads a pager page when it becomes the visible one.
 */
public class RealVisibleOnStatePageChangeListener implements ViewPager.OnPageChangeListener {

    public BaseFragmentStatePagerAdapter<?> adapter;
    /**
     * Begins at the given position, 0 by default, and then tracks the selected page.
     */
    public int currentPosition;

    public RealVisibleOnStatePageChangeListener(BaseFragmentStatePagerAdapter<?> adapter) {
        this(adapter, 0);
    }

    public RealVisibleOnStatePageChangeListener(BaseFragmentStatePagerAdapter<?> adapter, int position) {
        this.adapter = adapter;
        this.currentPosition = position;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        currentPosition = position;
        // Reuses the adapter's cached fragment, or has it created on first request.
        Fragment fragment = adapter.getItem(position);
        if (fragment instanceof BasePagerFragment) {
            ((BasePagerFragment) fragment).requestLoad(false);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
