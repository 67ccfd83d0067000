/*
 * Shows a row of equal-width text tabs built from a title list and tracks which one is selected.
 * setTitles rebuilds every tab and reapplies the selection. A tab click marks that tab selected
 * and tells the listener only when the index changed. onMeasure splits the row width into a
 * per-tab share that TabView2 uses as its width cap.
 */
package com.obdario.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.makx.liv.R;

import java.util.List;

public class SimpleTabPageIndicator extends LinearLayout {

    /**
     * Shown in place of a null title.
     */
    public static final CharSequence EMPTY_TEXT = "";

    public int currentItem;
    public int tabWidth;
    public OnTabSelectedListener tabSelectedListener;

    public final View.OnClickListener tabClickListener = new View.OnClickListener() {
        public void onClick(View view) {
            TabView2 tabView = (TabView2) view;
            int oldSelected = currentItem;
            int newSelected = tabView.getIndex();
            setCurrentItem(newSelected);
            // Clicking the tab that is already selected does not notify the listener.
            if (oldSelected != newSelected && tabSelectedListener != null) {
                tabSelectedListener.onTabSelected(newSelected);
            }
        }
    };

    public SimpleTabPageIndicator(Context context) {
        this(context, null);
    }

    public SimpleTabPageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Rounds the width divided by the tab count to the nearest pixel. Example: 362 px over 4
        // tabs is 90.5, giving 91.
        tabWidth = (int) (MeasureSpec.getSize(widthMeasureSpec) / (getChildCount() * 1.0f) + 0.5);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public final void addTab(int index, CharSequence text, int iconResId) {
        TabView2 tabView = new TabView2(getContext());
        tabView.index = index;
        tabView.setFocusable(true);
        tabView.setOnClickListener(tabClickListener);
        tabView.setText(text);

        if (iconResId != 0) {
            tabView.setCompoundDrawablesWithIntrinsicBounds(iconResId, 0, 0, 0);
        }

        // Zero width with weight 1 makes each tab take an equal share of the row.
        addView(tabView, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
    }

    public void setCurrentItem(int item) {
        this.currentItem = item;
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            boolean isSelected = (i == item);
            child.setSelected(isSelected);
        }
    }

    public void setOnTabSelectedListener(OnTabSelectedListener tabSelectedListener) {
        this.tabSelectedListener = tabSelectedListener;
    }

    /**
     * 设置标题
     *
     * @param titleList
     */
    public void setTitles(List<String> titleList) {
        removeAllViews();
        int count = titleList.size();
        for (int i = 0; i < count; i++) {
            CharSequence text = titleList.get(i);
            // Null titles become empty text so every index still gets a tab.
            if (text == null) {
                text = EMPTY_TEXT;
            }
            addTab(i, text, 0);
        }

        // Clamped only when the index is above the tab count. Example: item 5 with 3 titles
        // becomes 2.
        if (currentItem > count) {
            currentItem = count - 1;
        }
        setCurrentItem(currentItem);
        // The tab count changed, so the share width must be computed again.
        requestLayout();
    }

    public class TabView2 extends TextView {
        public int index;

        public TabView2(Context context) {
            // Takes its look from the theme's tab style attribute.
            super(context, null, R.attr.stpiTabPageIndicatorStyle);
        }

        public int getIndex() {
            return index;
        }

        @Override
        public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            // A tab wider than its share is measured again at exactly the share width.
            if (tabWidth > 0 && getMeasuredWidth() > tabWidth) {
                super.onMeasure(MeasureSpec.makeMeasureSpec(tabWidth, MeasureSpec.EXACTLY), heightMeasureSpec);
            }
        }
    }

    public interface OnTabSelectedListener {
        void onTabSelected(int index);
    }
}
