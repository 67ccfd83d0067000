package com.obdario.common.view.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ListView;

/**
 * Pull to refresh around a {@link ListView}.
 */
public class PullToRefreshListView extends PullToRefreshAdapterViewBase<ListView> {

    // Result of the last load that the list screens record (2 rows came, 1 none, 0 not yet).
    public static int refreshState;
    public static int c;
    public static int loadState;
    public static int refreshResult;
    public static int refreshFlag;
    public static int stateCode;

    public PullToRefreshListView(Context context) {
        super(context);
    }

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PullToRefreshListView(Context context, Mode mode) {
        super(context, mode);
    }

    /** Shows the list from its first row. */
    public void scrollToTop() {
        // Position 0 is the empty header frame added below, so this also brings that frame into
        // view.
        getRefreshableView().setSelection(0);
    }

    @Override
    public ListView createRefreshableView(Context context, AttributeSet attrs) {
        // The XML attributes apply to the inner list rather than to the wrapper.
        ListView listView = new ListView(context, attrs);
        listView.setId(android.R.id.list);
        // the list's own loading-row frame, its first header (the library's list extras): item
        // positions handed to click listeners count it
        listView.addHeaderView(new FrameLayout(context), null, false);
        return listView;
    }
}
