/*
 * Declares a banner pager's callbacks: a click by item index, and a page change with its view,
 * adapter and position.
 */
package com.misadex;

import android.view.View;
import androidx.viewpager.widget.PagerAdapter;

public interface BannerPageListener {
    void OnBannerClick(int i);

    void onPageChanged(View view, PagerAdapter pagerAdapter, int position);
}
