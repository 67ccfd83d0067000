package com.misadex;

import androidx.viewpager.widget.PagerAdapter;

/**
 * Base of the view-pager adapters that build their pages as views (not fragments).
 */
public abstract class BasePagerAdapter extends PagerAdapter {
}
