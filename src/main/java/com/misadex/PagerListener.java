/*
 * Banner callbacks: a click at a position, and the creation of each page with its real position.
 */
package com.misadex;

import android.view.View;

import androidx.viewpager.widget.PagerAdapter;

/**
 * Banner listener
 */
public interface PagerListener {

    void OnBannerClick(int position);

    void onBannerInstantiate(View container, PagerAdapter adapter, int realPosition);

}
