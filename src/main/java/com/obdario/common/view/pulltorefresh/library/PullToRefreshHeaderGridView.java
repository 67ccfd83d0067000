/*
 * Wraps a HeaderGridView in the pull-to-refresh base class. The constructors only forward to the
 * base, and createRefreshableView creates the inner grid from the wrapper's attributes.
 */
package com.obdario.common.view.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Pull to refresh around a {@link HeaderGridView}.
 */
public class PullToRefreshHeaderGridView extends PullToRefreshAdapterViewBase<HeaderGridView> {

    public PullToRefreshHeaderGridView(Context context) {
        super(context);
    }

    public PullToRefreshHeaderGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PullToRefreshHeaderGridView(Context context, Mode mode) {
        super(context, mode);
    }

    @Override
    public HeaderGridView createRefreshableView(Context context, AttributeSet attrs) {
        // The wrapper's XML attributes are passed on to the inner grid too.
        HeaderGridView gridView = new HeaderGridView(context, attrs);
        // Uses the platform's standard list id, so lookups by android.R.id.list return this grid.
        gridView.setId(android.R.id.list);
        return gridView;
    }
}
