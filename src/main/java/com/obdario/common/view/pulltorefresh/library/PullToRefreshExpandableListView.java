/*
 * Wraps an ExpandableListView in the pull-to-refresh base class. The three constructors pass their
 * arguments straight to the base, and createRefreshableView builds the inner list from the same
 * attributes.
 */
package com.obdario.common.view.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ExpandableListView;

/**
 * Pull to refresh around an {@link ExpandableListView}.
 */
public class PullToRefreshExpandableListView extends PullToRefreshAdapterViewBase<ExpandableListView> {

    public PullToRefreshExpandableListView(Context context) {
        super(context);
    }

    public PullToRefreshExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PullToRefreshExpandableListView(Context context, Mode mode) {
        super(context, mode);
    }

    @Override
    public ExpandableListView createRefreshableView(Context context, AttributeSet attrs) {
        // The wrapper's XML attributes are handed to the inner list as well, so list attributes
        // set on the wrapper reach it.
        ExpandableListView listView = new ExpandableListView(context, attrs);
        // Uses the platform's standard list id, so code that looks the list up by
        // android.R.id.list finds this inner view.
        listView.setId(android.R.id.list);
        return listView;
    }
}
