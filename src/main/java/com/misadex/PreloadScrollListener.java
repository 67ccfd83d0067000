/*
 * Watches an AbsListView and asks its callback to load more as the user scrolls toward the end.
 * onScrollStateChanged records whether the list is moving, and onScroll, only while moving,
 * compares the first visible position with the previous one to find the direction and fires
 * onPreload when the end comes within half the threshold. isLoading blocks repeat requests until
 * the owner calls setLoading(false).
 */
package com.misadex;

import android.widget.AbsListView;

/**
 * 列表滚动监听，接近底部时触发预加载
 */
public class PreloadScrollListener implements AbsListView.OnScrollListener {

	public ScrollCallback callback;

	/**
	 * Updated only when the position changes; equal positions return early and leave it as is.
	 */
	public int lastFirstVisibleItem = 0;

	public boolean scrollingUp = false;

	public boolean isLoading;

	public boolean isScrolling;

	// 当item剩10条时开始请求网络数据
	public int preloadThreshold = 20;

	/**
	 * The threshold is halved in the check, so 20 triggers when 10 or fewer items remain after the
	 * visible ones.
	 */
	public PreloadScrollListener(ScrollCallback callback, int preloadThreshold) {
		super();
		this.callback = callback;

		this.preloadThreshold = preloadThreshold;

	}

	public void setLoading(boolean loading) {
		isLoading = loading;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		AppLog.debugTag("PreloadingListView", "firstVisibleItem:" + firstVisibleItem + ",visibleItemCount:" + visibleItemCount + ",totalItemCount:" + totalItemCount);
		if (callback != null) {
			callback.onScrolled(view, firstVisibleItem, visibleItemCount, totalItemCount);
		}

		// Scroll calls made while the state is idle are still forwarded above but do not drive
		// direction or preloading.
		if (isScrolling) {
			if (firstVisibleItem > lastFirstVisibleItem) {
				AppLog.debugTag("PreloadingListView", "\u4e0a\u6ed1\u6570\u636e");

				scrollingUp = true;
			} else if (firstVisibleItem < lastFirstVisibleItem) {

				AppLog.debugTag("PreloadingListView", "\u4e0b\u6ed1\u6570\u636e");

				scrollingUp = false;
			} else {
				// firstVisibleItem = lastFirstVisibleItem有可能上滑到顶部也有可能下滑到底部
				scrollingUp = false;
				return;
			}
			lastFirstVisibleItem = firstVisibleItem;

			// With threshold 20, 100 items, first visible 85 and 6 visible, 91 >= 100 - 10 holds
			// and preload fires; totalItemCount > 0 keeps an empty list from triggering.
			if (scrollingUp) {

				/**
				 * 向上滑动，离底部还有十条数据时，开始加载网路数据
				 */
				if (firstVisibleItem + visibleItemCount >= totalItemCount - preloadThreshold / 2 && totalItemCount > 0) {

					AppLog.debugTag("PreloadingListView", "\u5411\u4e0a\u6ed1\u52a8\uff0c\u79bb\u5e95\u90e8\u8fd8\u6709\u5341\u6761\u6570\u636e\uff0c\u51c6\u5907\u5f00\u59cb\u52a0\u8f7d\u7f51\u7edc\u6570\u636e\uff0cisLoadingData\uff1a" + isLoading);
					if (!isLoading) {
						// isLoadingData为保证在网络请求查询过程中不影响数据缓存的全局变量；
						// 在网络请求结束后，再执行onScroll()方法时，才会判断item中剩余显示的item数据否满足预加载的条件，满足则开始网络加载数据
						AppLog.debugTag("PreloadingListView", "\u5f00\u59cb\u9884\u52a0\u8f7d\u4e0b\u4e00\u9875\u6570\u636e");

						// Set before calling onPreload so later scroll events skip the request;
						// nothing here clears it, so the owner must call setLoading(false) when
						// loading ends.
						isLoading = true;

						if (callback != null) {
							callback.onPreload();
						}
					}
				}
			}
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		AppLog.debugTag("PreloadingListView", "scrollState==" + scrollState);

		switch (scrollState) {

		case AbsListView.OnScrollListener.SCROLL_STATE_FLING:// 2
			isScrolling = true;
			break;

		case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:// 0
			isScrolling = false;
			break;

		case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:// 1
			isScrolling = true;
			break;
		}

		if (callback != null) {
			callback.onScrollStateChanged(view, scrollState);

		}
	}

}
