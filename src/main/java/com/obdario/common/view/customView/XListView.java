package com.obdario.common.view.customView;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * A list with a pull-to-refresh header row ({@link XListViewHeader}) that shows while the screen
 * loads earlier rows.
 */
public class XListView extends ListView {

    /** Header states of {@link XListViewHeader}: 0 normal, 2 loading. */
    public static final int HEADER_NORMAL = 0;
    public static final int HEADER_LOADING = 2;

    public XListViewHeader headerView;
    public boolean pullRefreshEnable = true;
    public boolean mPullRefreshing;
    /** The screen's listener: the list hands its scrolling on (setting one does not call it at once). */
    public OnScrollListener scrollListener;

    public XListView(Context context) {
        super(context);
        init(context);
    }

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public XListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        headerView = new XListViewHeader(context);
        // A non-selectable header: positions seen by list callbacks count it, so the first data
        // row is position 1.
        addHeaderView(headerView, null, false);
        // The framework listener is set once to this forwarder. The override below only stores the
        // screen's listener, so replacing that listener never removes the forwarding.
        super.setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollListener != null) {
                    scrollListener.onScrollStateChanged(view, scrollState);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (scrollListener != null) {
                    scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
                }
            }
        });
    }

    @Override
    public void setOnScrollListener(OnScrollListener l) {
        scrollListener = l;
    }

    public void setPullRefreshEnable(boolean enable) {
        pullRefreshEnable = enable;
        if (!enable) {
            // Disabling folds the header away; enabling does not show it again, which is left to
            // refreshHeaderView.
            headerView.setVisiableHeight(0);
        }
    }

    public void setmPullRefreshing(boolean refreshing) {
        mPullRefreshing = refreshing;
    }

    /** Shows the header as loading while refreshing, else folds it away. */
    public void refreshHeaderView() {
        if (mPullRefreshing && pullRefreshEnable) {
            headerView.setState(HEADER_LOADING);
            // 48 dp in px; for example, density 3 gives 144.
            headerView.setVisiableHeight((int) (48 * getResources().getDisplayMetrics().density));
        } else {
            headerView.setState(HEADER_NORMAL);
            headerView.setVisiableHeight(0);
        }
    }
}
