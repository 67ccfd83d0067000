package com.obdario.more.view.photo;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/** The pager of the photo album's full-screen pictures. */
public class MyViewPager extends ViewPager {

    /**
     * Adds no behaviour to ViewPager. Both constructors are needed, for code and for XML
     * inflation.
     */
    public MyViewPager(Context context) {
        super(context);
    }

    public MyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
