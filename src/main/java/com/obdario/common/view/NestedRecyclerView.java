package com.obdario.common.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A list placed inside an item of another list (labels, medals).
 */
public class NestedRecyclerView extends NestedBaseRecyclerView {

    /**
     * Adds nothing to the base: nested scrolling is already off from its constructors.
     */
    public NestedRecyclerView(Context context) {
        super(context);
    }

    public NestedRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NestedRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
