package com.rensavio.obdario.commonlibrary.view.recyclerview;

import android.content.Context;

import androidx.recyclerview.widget.DividerItemDecoration;

/**
 * A divider between the items of a list, drawn with the drawable given to setDrawable.
 */
public class CommonDividerItemDecoration extends DividerItemDecoration {

    public CommonDividerItemDecoration(Context context, int orientation) {
        // orientation must be HORIZONTAL or VERTICAL; any other value makes the superclass throw.
        super(context, orientation);
    }
}
