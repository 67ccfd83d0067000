package com.obdario.common.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * A view that the user pulls down to refresh what it holds: the listener is told, and the
 * spinner shows until stopRefreshing.
 */
public class RefreshableView extends SwipeRefreshLayout {

    public interface RefreshListener {
        void onRefresh(RefreshableView view);
    }

    public RefreshListener refreshListener;

    public RefreshableView(Context context) {
        this(context, null);
    }

    public RefreshableView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Bridges the framework's no-argument callback to RefreshListener, passing this view. With
        // no listener set, the spinner still shows until stopRefreshing.
        setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (refreshListener != null) {
                    refreshListener.onRefresh(RefreshableView.this);
                }
            }
        });
    }

    public void setRefreshListener(RefreshListener listener) {
        this.refreshListener = listener;
    }

    public void stopRefreshing() {
        setRefreshing(false);
    }
}
