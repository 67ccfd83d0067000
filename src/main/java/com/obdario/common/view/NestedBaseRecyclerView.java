package com.obdario.common.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A list placed inside another scrolling list: it does not scroll by itself, so the outer list
 * takes the gestures and this one shows all its rows.
 */
public class NestedBaseRecyclerView extends RecyclerView {

    public NestedBaseRecyclerView(Context context) {
        super(context);
        // Set in every constructor so drags go to the outer scrolling parent rather than to this
        // list.
        setNestedScrollingEnabled(false);
    }

    public NestedBaseRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setNestedScrollingEnabled(false);
    }

    public NestedBaseRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setNestedScrollingEnabled(false);
    }
}
