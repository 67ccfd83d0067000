/*
 * GridView whose height grows to fit every row, so inside a scrolling parent it shows all of its
 * items instead of scrolling by itself.
 */
package com.obdario.nearby.view.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

/**
 * 无滚动条GridView
 */
public class NoScrollGridView extends GridView {


    public NoScrollGridView(Context context) {

        super(context);

    }


    public NoScrollGridView(Context context, AttributeSet attrs) {

        super(context, attrs);

    }


    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {


        // AT_MOST with Integer.MAX_VALUE >> 2, the largest size a MeasureSpec can carry, lets the
        // grid report the full height of its content.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);

        super.onMeasure(widthMeasureSpec, expandSpec);

    }

}
