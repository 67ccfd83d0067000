package com.obdario.dynamic.adapter;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * The comment and praise list of a post's detail page: a list view whose header (the post itself)
 * and footer (loading more) are added and removed as the page loads.
 */
public class PinnedHeaderListView extends ListView {

    /**
     * Passing all three ListView constructors through lets the view be built in code or inflated
     * from XML.
     */
    public PinnedHeaderListView(Context context) {
        super(context);
    }

    public PinnedHeaderListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Used when inflated with a style attribute.
     */
    public PinnedHeaderListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
