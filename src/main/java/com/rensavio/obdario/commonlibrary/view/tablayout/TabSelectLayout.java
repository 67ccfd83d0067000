/*
 * Shows a row of equal-width tabs inside an inflated container and keeps one of them styled as
 * selected. setTabs clears the container and divides the measured width of this layout by the
 * number of items, then addTab builds one item view per entry and wires its click handler. If no
 * width has been recorded yet, the build waits for the first layout pass that reports a non-zero
 * width. A click restyles every item through updateSelectedTab and then notifies the listener.
 * Font and colour settings are read only while items are built, so they must be set before
 * setTabs.
 */
package com.rensavio.obdario.commonlibrary.view.tablayout;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;

import com.rensavio.obdario.commonlibrary.R;
import com.misadex.AppLog;
import com.misadex.DensityUtils;
import com.misadex.ObjectUtils;

import java.util.List;

/**
 * 自定义Tab布局，按布局宽度平分显示Tab选项卡。
 */

public class TabSelectLayout extends LinearLayout {

    public Context context;
    //未选中时，字体的颜色值。
    public int unselectedTextColor = -1;
    //是否使用sp单位、是否设置标题间距
    public boolean useSpFontSize = true, useMargin = true;
    //字体大小
    public int fontSize = -1;
    /**
     * Called after the clicked tab and all its siblings have been restyled; null means clicks only
     * restyle.
     */
    public OnTabSelectedListener tabSelectedListener;
    public View inflatedView;
    /**
     * Holds the tab item views; setTabs empties it before adding a new set.
     */
    public LinearLayout tabContainer;
    public CustomTabItem selectTabView;
    public List<CustomTabItem> tabItems;
    /**
     * Only setBgColor touches this view; the tabs themselves are added to tabContainer.
     */
    public View backgroundView;
    public Drawable drawable, lineDrawable;
    /**
     * Stays 0 until a layout pass with a real width has run; setTabs uses a zero width to decide
     * whether to wait or build at once.
     */
    public int layoutWidth, layoutHeight;
    public ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener;
    /**
     * Kept in a field so setTabs can register on it later; it is fetched again there if still
     * null.
     */
    public ViewTreeObserver treeObserver;

    public TabSelectLayout(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    public TabSelectLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    public TabSelectLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
    }

    /**
     * 添加子view
     */
    public void addSubView(View subView) {
        tabContainer.addView(subView);
    }

    public void setDrawable(@DrawableRes int drawable) {
    }

    public Drawable getDrawable() {
        return drawable;
    }

    public CustomTabItem getSelectTabView() {
        return selectTabView;
    }

    public OnTabSelectedListener getTabSelectedListener() {
        return tabSelectedListener;
    }

    public int getUnSelectTextColor() {
        return unselectedTextColor;
    }

    /**
     * 添加标签，并设置标题、宽度和高度。
     *
     * @param item      标签对象。
     * @param itemWidth 标签宽度。
     * @param position  当前下标。
     */
    public void addTab(final CustomTabItem item, final int itemWidth, final int height,
                       final int position, final int selected, final int selectBG) {
        // Each call creates one new item and appends it, so callers must clear the container first
        // to avoid duplicates.
        final CustomTabItemView customTabItemView = new CustomTabItemView(context);
        (customTabItemView.getTv_title()).setText(item.getTitle());
        // A positive fontSize is applied in dp; otherwise the size is 14, in sp or dp depending on
        // useSpFontSize.
        if (fontSize > 0) {
            (customTabItemView.getTv_title()).setTextSize(TypedValue.COMPLEX_UNIT_DIP, fontSize);
        } else if (useSpFontSize) {
            (customTabItemView.getTv_title()).setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        } else {
            (customTabItemView.getTv_title()).setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        }
        customTabItemView.getTv_title().setGravity(Gravity.CENTER);
        customTabItemView.getTv_title().setIncludeFontPadding(false);
        customTabItemView.getTv_title().setPadding(0, 0, 0, 0);
        // The title is as wide as its text and as tall as the tab, and is centred in the item.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, height);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        customTabItemView.getTv_title().setLayoutParams(params);
        // The margin is 2 dp converted to pixels for the current screen density.
        if (useMargin) {
            customTabItemView.setItemTitleMargin(DensityUtils.dp2px(getContext(), 2));
        }
        // Gives the item its slice of the row, for example 270 by the full row height when 1080 px
        // is split among 4 tabs.
        customTabItemView.setLayoutParams(new LayoutParams(itemWidth, height));
        customTabItemView.setPosition(position);
        customTabItemView.setSelectBG(selectBG);
        customTabItemView.setUnSelectTextColor(unselectedTextColor);
        // Only the item whose position equals selected starts selected; a selected value outside 0
        // to size-1 leaves all items unselected.
        if (position == selected) {
            applySelectedStyle(customTabItemView);
        } else {
            applyUnselectedStyle(customTabItemView);
        }
        addSubView(customTabItemView);
        customTabItemView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                AppLog.debugTag("TabSelectLayout", "点击:" + position);
                // Restyling runs before the callback, so the listener already sees the new
                // selection applied.
                updateSelectedTab(position);
                if (tabSelectedListener != null) {
                    tabSelectedListener.onTabSelected(customTabItemView, position);
                }
            }
        });
    }


    /**
     * 初始化
     */
    public final void initViews() {
        // Passing this as root attaches the inflated layout directly into this view.
        inflatedView = View.inflate(context, R.layout.common_tab_select_view, this);
        // Tabs go into this child, not into this layout itself.
        tabContainer = inflatedView.findViewById(R.id.rootView);
        backgroundView = inflatedView.findViewById(R.id.layout_ll);
        treeObserver = getViewTreeObserver();
        globalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                layoutWidth = getWidth();
                layoutHeight = getHeight();
                treeObserver.removeOnGlobalLayoutListener(globalLayoutListener);
            }
        };
    }

    public final void applySelectedStyle(CustomTabItemView tabView) {
        // Background and text colour each sit in their own try block, so a failure setting one
        // still lets the other be applied.
        try {
            // A value of -1 means no custom background was given, and a semi-transparent white
            // colour is used instead.
            if (tabView.getSelectBG() != -1) {
                tabView.getLayoutTitle().setBackground(context.getResources().getDrawable(tabView.getSelectBG()));
            } else {
                tabView.getLayoutTitle().setBackgroundColor(context.getResources().getColor(R.color.common_white_40));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // A custom selected text colour is passed on as a colour value, while -1 falls back to
            // the white colour resource.
            if (tabView.getSelectTextColor() != -1) {
                tabView.getTv_title().setTextColor(tabView.getSelectTextColor());
            } else {
                tabView.getTv_title().setTextColor(context.getResources().getColor(R.color.common_white));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 按当前选中位置刷新各标签的样式。
     *
     * @param selected 当前选中位置。
     */
    public void updateSelectedTab(final int selected) {
        // With no children there is nothing to restyle, for example before the first layout pass
        // has built the tabs.
        if (tabContainer.getChildCount() <= 0) return;

        for (int i = 0; i < tabContainer.getChildCount(); i++) {
            // Children that are not tab items are left untouched and do not count as tabs.
            if (!(tabContainer.getChildAt(i) instanceof CustomTabItemView)) continue;

            CustomTabItemView tabItemView = (CustomTabItemView) tabContainer.getChildAt(i);
            // Matches against the position stored in each item rather than the child index, so the
            // two need not line up.
            if (selected == tabItemView.getPosition()) {
                applySelectedStyle(tabItemView);
            } else {
                applyUnselectedStyle(tabItemView);
            }
        }
    }

    /**
     * 设置tab标签。
     *
     * @param tabItems 标签对象列表。
     */
    public void setTabs(final List<CustomTabItem> tabItems, final int selected, final int selectBG) {
        // The list is stored before waiting, and the deferred build reads it from this field when
        // it runs, so a later setTabs call before layout changes which items get built.
        this.tabItems = tabItems;
        //首先清理所有选项
        tabContainer.removeAllViews();

        // Tabs are built only once the real width is known. If layoutWidth is already non-zero,
        // the tabs are rebuilt right away from the recorded size.
        if (ObjectUtils.isNotEmpty(this.tabItems) && layoutWidth == 0) {
            // An empty list only clears the container, which also avoids dividing by zero below.
            if (treeObserver == null) {
                treeObserver = getViewTreeObserver();
            }
            treeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // Once a width has been recorded, later layout passes through this listener
                    // add nothing, so tabs are built once by the first pass that has a width.
                    if (layoutWidth != 0) return;
                    // A pass without a width adds nothing and lets a later pass retry.
                    if (getWidth() == 0) return;
                    layoutWidth = getWidth();
                    layoutHeight = getHeight();
                    final int width = layoutWidth;
                    final int height = getHeight();
                    AppLog.debugTag("TabSelectLayout", "width:" + width + ",height:" + height);
                    // Integer division drops the remainder; 1000 px over 3 tabs gives 333 px each
                    // and leaves 1 px unused at the end.
                    final int size = width / TabSelectLayout.this.tabItems.size();
                    for (int i = 0; i < TabSelectLayout.this.tabItems.size(); i++) {
                        CustomTabItem item = TabSelectLayout.this.tabItems.get(i);
                        addTab(item, size, height, i, selected, selectBG);
                    }
                    AppLog.debugTag("TabSelectLayout", String.format("getViewTreeObserver width = %d,height=%d", getWidth(), getHeight()));
                }
            });

        } else if (ObjectUtils.isNotEmpty(this.tabItems)) {
            // Reuses the size recorded earlier instead of measuring again, so a later change in
            // the size of this layout is not reflected here.
            final int size = layoutWidth / this.tabItems.size();
            for (int i = 0; i < this.tabItems.size(); i++) {
                addTab(this.tabItems.get(i), size, layoutHeight, i, selected, selectBG);
            }
        }
    }

    public final void applyUnselectedStyle(CustomTabItemView tabView) {
        try {
            // As with the selected style, -1 means use the default, which here is a transparent
            // background.
            if (tabView.getUnselectBG() != -1) {
                tabView.getLayoutTitle().setBackground(context.getResources().getDrawable(tabView.getUnselectBG()));
            } else {
                tabView.getLayoutTitle().setBackgroundColor(context.getResources().getColor(R.color.common_transparent));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // Unlike the selected colour, a value other than -1 here is looked up as a colour
            // resource id before being applied.
            if (tabView.getUnSelectTextColor() != -1) {
                tabView.getTv_title().setTextColor(context.getResources().getColor(tabView.getUnSelectTextColor()));
            } else {
                tabView.getTv_title().setTextColor(context.getResources().getColor(R.color.common_white_70));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Despite the name, the argument is a drawable resource id and is applied as the background of
     * the inner background view.
     */
    public void setBgColor(@DrawableRes int bgColor) {
        try {
            backgroundView.setBackgroundResource(bgColor);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only tabs built after this call use the new size; tabs already shown keep theirs.
     */
    public void setFont_size_dp(int fontSize) {
        this.fontSize = fontSize;
    }

    public void setLineDrawable(@DrawableRes int lineDrawable) {
        this.lineDrawable = context.getResources().getDrawable(lineDrawable);
    }

    public void setSelectTabView(int selectTabIndex) {
    }

    public void setTabSelectedListener(OnTabSelectedListener tabSelectedListener) {
        this.tabSelectedListener = tabSelectedListener;
    }

    /**
     * The value is copied into each new item when setTabs builds it; items already built keep
     * their old value.
     */
    public void setUnSelectTextColor(int unSelectTextColor) {
        this.unselectedTextColor = unSelectTextColor;
    }

    public void setUse_font_sp(boolean use_font_sp) {
        this.useSpFontSize = use_font_sp;
    }

    public void setUse_margin(boolean use_margin) {
        this.useMargin = use_margin;
    }

    public interface OnTabSelectedListener {
        /**
         * 标签选择回调。
         *
         * @param tabItemView 标签选项卡。
         * @param position    标签选中的下标。
         */
        void onTabSelected(CustomTabItemView tabItemView, int position);
    }
}
