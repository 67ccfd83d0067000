/*
 * Turns the list's top and bottom padding into a header spacer and a footer spacer view, then
 * drops the vertical padding, so that gap scrolls with the rows. An optional divider header,
 * switched by a styleable boolean, is added under the top spacer, and the list's own dividers and
 * selector highlight are turned off.
 */
package com.obdario.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

import com.makx.liv.R;

/**
 * 设置列表ListView，增加了上下两个空View。
 *
 */
public class SettingsListView extends ListView {

    public View topSpacer;
    public View bottomSpacer;
    public View dividerView;

    public SettingsListView(Context context, AttributeSet attrs)
    {
        super(context, attrs);

        TypedArray a = context.getResources().obtainAttributes(attrs, com.obdario.R.styleable.SettingsListView);
        // Index 0 of the styleable array; the divider shows unless the attribute is set to false.
        boolean dividerVisible = a.getBoolean(0, true);

        // Padding is read here, before setPadding below zeroes the vertical values.
        int topPadding = getPaddingTop();
        int bottomPadding = getPaddingBottom();

        topSpacer = new View(context);
        topSpacer.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, topPadding));
        dividerView = new View(context);
        dividerView.setBackgroundColor(context.getResources().getColor(R.color.common_rectangle_bar_stroke_color));
        dividerView.setLayoutParams(new LayoutParams( LayoutParams.FILL_PARENT, context.getResources().getDimensionPixelOffset(R.dimen.common_rectangle_bar_stroke_width)));
        dividerView.setVisibility(dividerVisible ? VISIBLE : GONE);
        addHeaderView(topSpacer);
        // Headers appear in the order added, so the divider sits below the top spacer.
        addHeaderView(dividerView);

        bottomSpacer = new View(context);
        bottomSpacer.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, bottomPadding));
        addFooterView(bottomSpacer);

        // Vertical padding is removed because the spacer views now supply it.
        setPadding(getPaddingLeft(), 0, getPaddingRight(), 0);
        setFooterDividersEnabled(false);
        setHeaderDividersEnabled(false);
        setDivider(null);
        setSelector(android.R.color.transparent);
        setCacheColorHint(context.getResources().getColor(android.R.color.transparent));

        a.recycle();
    }

}
