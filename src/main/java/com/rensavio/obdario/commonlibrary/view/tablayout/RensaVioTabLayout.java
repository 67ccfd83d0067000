/*
 * Material TabLayout subclass that replaces the content of tabs already present with
 * CustomTabItemView titles and restyles them by selection. The constructor reads text sizes,
 * colours, margin, indicator and background from the view's attributes, then initCustomView
 * applies the indicator, background and ripple. Tabs must exist before setupTabItems or
 * setTabItemsFull runs, since both loop over the current tab count; they fill tabNames in tab
 * order and attach one shared listener that switches each title between the selected and
 * unselected style. selectTabByName relies on that order to map a name back to a tab index.
 */
package com.rensavio.obdario.commonlibrary.view.tablayout;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.ColorInt;

import com.rensavio.obdario.commonlibrary.R;
import com.google.android.material.tabs.TabLayout;
import com.misadex.AppLog;
import com.misadex.DensityUtils;
import com.misadex.AppEnv;
import com.misadex.ListUtil;

import java.util.ArrayList;
import java.util.List;

public class RensaVioTabLayout extends TabLayout {

    private static final String TAG = "RensaVioTabLayout";

    /**
     * Both sizes are in pixels: the constructor always replaces these defaults with attribute or
     * dimension resource values, truncated to int, and applyTextStyle sets them with
     * COMPLEX_UNIT_PX.
     */
    public int selectedTextSize = 21;
    public int unSelectedTextSize = 17;

    public int selectedTextColor;
    public int unSelectedTextColor;

    public int rightMargin;

    /**
     * Created on the first setup call and reused by later ones, so repeated setups hand the same
     * listener object to addOnTabSelectedListener.
     */
    public TabLayout.OnTabSelectedListener tabSelectedListener;

    /**
     * Entry k is the name of tab k, because names are added only for tabs 0 to n-1 that receive an
     * item; cleared at the start of each setup.
     */
    public List<String> tabNames = new ArrayList<>();

    public int tabIndicator;
    public int tabIndicatorColor;
    public int tabBgColor;
    public Context context;

    public RensaVioTabLayout(Context context) {
        this(context, null);
    }

    public RensaVioTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    public RensaVioTabLayout(Context context, AttributeSet attrs,
                           int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RensaVioTabLayout, defStyleAttr, 0);

        selectedTextSize = (int) a.getDimension(R.styleable.RensaVioTabLayout_selectedTextSize,
                getResources().getDimension(R.dimen.common_tablayout_select_font_size));

        unSelectedTextSize = (int) a.getDimension(R.styleable.RensaVioTabLayout_unSelectedTextSize,
                getResources().getDimension(R.dimen.common_tablayout_unselect_font_size));

        selectedTextColor = a.getColor(R.styleable.RensaVioTabLayout_selectedTextColor,
                getResources().getColor(R.color.common_c_333333));

        unSelectedTextColor = a.getColor(R.styleable.RensaVioTabLayout_unSelectedTextColor,
                getResources().getColor(R.color.common_c_333333));

        // The default of 0 means no right margin is applied to item titles.
        rightMargin = (int) a.getDimension(R.styleable.RensaVioTabLayout_rightMargin, 0);

        tabIndicator =a.getResourceId(R.styleable.RensaVioTabLayout_tabIndicator,
                R.drawable.common_tablayout_indicator);
        tabIndicatorColor =a.getColor(R.styleable.RensaVioTabLayout_tabIndicatorColor,
                getResources().getColor(R.color.common_c_333333));

        tabBgColor =a.getColor(R.styleable.RensaVioTabLayout_tabBgColor,
                getResources().getColor(R.color.common_white));

        a.recycle();

        // Runs last because it applies tabBgColor, tabIndicator and tabIndicatorColor, which are
        // only set by the reads above.
        initCustomView(context);
    }


    /**
     * Puts a custom item view on each existing tab; a single item hides the indicator.
     */
    public void setupTabItems(List<CustomTabItem> tabItems) {
        RelativeLayout.LayoutParams l = new RelativeLayout.LayoutParams(
                DensityUtils.dp2px(AppEnv.appContext, 68), DensityUtils.dp2px(AppEnv.appContext, 40));
        // A single item hides the indicator with zero height and a transparent colour; otherwise
        // the indicator is restored to 5 dp in tabIndicatorColor, so calling again with more items
        // undoes the single-item state.
        if (ListUtil.isNotEmpty(tabItems) && tabItems.size() == 1) {
            l.width = ViewGroup.LayoutParams.MATCH_PARENT;
            setSelectedTabIndicatorHeight(0);
            setSelectedTabIndicatorColor(context.getResources().getColor(R.color.common_transparent));
        } else {
            l.width = DensityUtils.dp2px(AppEnv.appContext, 68);
            setSelectedTabIndicatorHeight(DensityUtils.dp2px(AppEnv.appContext, 5));
            setSelectedTabIndicatorColor(tabIndicatorColor);

        }
        AppLog.debugTag(TAG,"初始化"+" WIDTH:"+l.width+",HEIGHT:"+l.height+"，getTab_layout().getTabCount()："+getTabCount() );

        tabNames.clear();
        // 循环添加Tab Item
        for (int i = 0; i < getTabCount(); i++) {
            Tab tab = getTabAt(i);
            // Items past the tab count are ignored; tabs past the item count keep their current
            // custom view and are only restyled if it is already a CustomTabItemView. Example: 3
            // tabs and 2 items give tabNames a size of 2.
            if (tabItems.size() > i) {
                CustomTabItemView tabItemView = new CustomTabItemView(context);
                if (rightMargin != 0)
                    tabItemView.setItemRightMargin(rightMargin);
                AppLog.debugTag(TAG, "添加一个自定义item");
                tabItemView.getTv_title().setText(tabItems.get(i).getTitle());
                tabNames.add(tabItems.get(i).getName());
                tab.setCustomView(tabItemView);
            }
            if (tab.getCustomView() instanceof CustomTabItemView) {
                AppLog.debugTag(TAG, "默认0 处理 CustomTabItemView:" + i);
                CustomTabItemView view = (CustomTabItemView) tab.getCustomView();
                // Tab 0 gets the selected style regardless of which tab is currently selected; the
                // listener corrects the styles from the next selection change onward.
                if (i == 0) {
                    applyTextStyle(view, selectedTextColor, true);
                } else {
                    applyTextStyle(view, unSelectedTextColor, false);
                }
            }
        }
        // The listener reads the colour fields when it fires, not when it is created, so later
        // colour changes take effect without a new listener.
        if (tabSelectedListener == null)
            tabSelectedListener = new OnTabSelectedListener() {

                @Override
                public void onTabUnselected(Tab tab) {
                    if (tab.getCustomView() != null && tab.getCustomView() instanceof CustomTabItemView)
                        applyTextStyle((CustomTabItemView) tab.getCustomView(), unSelectedTextColor, false);
                }

                @Override
                public void onTabSelected(Tab tab) {
                    if (tab.getCustomView() != null && tab.getCustomView() instanceof CustomTabItemView)
                        applyTextStyle((CustomTabItemView) tab.getCustomView(), selectedTextColor, true);
                }

                @Override
                public void onTabReselected(Tab tab) {

                }
            };
        addOnTabSelectedListener(tabSelectedListener);
    }

    public void setTabItems(List<CustomTabItem> tabItems) {
        setTabItemsFull(tabItems, false, 0);
    }

    public void setTabItemsWithMargin(List<CustomTabItem> tabItems, int bottomMargin) {
        setTabItemsFull(tabItems, false, bottomMargin);
    }

    /**
     * A non-zero bottomMargin shifts the titles down and enlarges the indicator;
     * isCenter centers the title when there is only one item.
     */
    public void setTabItemsFull(List<CustomTabItem> tabItems, boolean isCenter, int bottomMargin) {
        // Only whether bottomMargin is non-zero matters: any non-zero value gives the titles a
        // fixed 5 dp top shift and an indicator of 2 dp plus 5 dp via setBottomMargin.
        int topMargin = 0;
        if (bottomMargin != 0) {
            topMargin = DensityUtils.dp2px(context, 5);
            setBottomMargin(DensityUtils.dp2px(context, 2));
        }
        RelativeLayout.LayoutParams l = new RelativeLayout.LayoutParams(
                DensityUtils.dp2px(AppEnv.appContext, 68), DensityUtils.dp2px(AppEnv.appContext, 40));
        // Unlike setupTabItems there is no else branch, so after a single-item call the indicator
        // stays hidden until something else sets its height and colour.
        if (ListUtil.isNotEmpty(tabItems) && tabItems.size() == 1) {
            l.width = ViewGroup.LayoutParams.MATCH_PARENT;
            setSelectedTabIndicatorHeight(0);
            setSelectedTabIndicatorColor(context.getResources().getColor(R.color.common_transparent));
        }
        // size stays 0 when ListUtil reports the list empty, so the centred single-item path only
        // applies with exactly one item.
        int size = 0;
        if (ListUtil.isNotEmpty(tabItems)) {
            size = tabItems.size();
        }
        AppLog.debugTag(TAG, "初始化" + " WIDTH:" + l.width + ",HEIGHT:" + l.height + "，getTab_layout().getTabCount()：" + getTabCount());
        tabNames.clear();
        // 循环添加Tab Item
        for (int i = 0; i < getTabCount(); i++) {
            Tab tab = getTabAt(i);
            if (tabItems.size() > i) {
                CustomTabItemView tabItemView = new CustomTabItemView(context);
                if (rightMargin != 0)
                    tabItemView.setItemRightMargin(rightMargin);
                tabItemView.setItemBottomMargin(topMargin);
                AppLog.debugTag(TAG, "添加一个自定义item");
                tabItemView.getTv_title().setText(tabItems.get(i).getTitle());
                // The second title always gets the same text as the visible one.
                tabItemView.getTv_title_invisble().setText(tabItems.get(i).getTitle());
                tabNames.add(tabItems.get(i).getName());
                tab.setCustomView(tabItemView);
            }
            if (tab.getCustomView() instanceof CustomTabItemView) {
                AppLog.debugTag(TAG, "默认0 处理 CustomTabItemView:" + i);
                CustomTabItemView view = (CustomTabItemView) tab.getCustomView();
                if (i == 0) {
                    // With one item and isCenter, the title is centred with a fixed style instead
                    // of the selected style; the listener still restyles it with applyTextStyle
                    // when the tab is selected or unselected later.
                    if (size == 1 && isCenter) {
                        centerTitleText(view);
                    } else {
                        applyTextStyle(view, selectedTextColor, true);
                    }
                } else {
                    // Reached for tabs beyond the single item whose CustomTabItemView survives
                    // from an earlier setup; they are centred too.
                    if (size == 1 && isCenter) {
                        centerTitleText(view);
                    }else {
                        applyTextStyle(view, unSelectedTextColor, false);
                    }
                }
            }
        }
        if (tabSelectedListener == null) {
            tabSelectedListener = new OnTabSelectedListener() {

                @Override
                public void onTabUnselected(Tab tab) {
                    if (tab.getCustomView() != null && tab.getCustomView() instanceof CustomTabItemView)
                        applyTextStyle((CustomTabItemView) tab.getCustomView(), unSelectedTextColor, false);
                }

                @Override
                public void onTabSelected(Tab tab) {
                    if (tab.getCustomView() != null && tab.getCustomView() instanceof CustomTabItemView)
                        applyTextStyle((CustomTabItemView) tab.getCustomView(), selectedTextColor, true);
                }

                @Override
                public void onTabReselected(Tab tab) {

                }
            };
        }
        addOnTabSelectedListener(tabSelectedListener);
    }

    /**
     * Adds a CENTER_IN_PARENT rule to the title's RelativeLayout params and clears its padding,
     * including the top shift from setItemBottomMargin; the size here is 17 sp, unlike the pixel
     * sizes of applyTextStyle.
     */
    public final void centerTitleText(CustomTabItemView view) {
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) view.getTv_title().getLayoutParams();
        lp.addRule(RelativeLayout.CENTER_IN_PARENT);
        view.getTv_title().setPadding(0,0,0,0);
        view.getTv_title().setLayoutParams(lp);
        view.getTv_title().setTextSize(TypedValue.COMPLEX_UNIT_SP,17);
        view.getTv_title().setIncludeFontPadding(false);
        view.getTv_title().setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        view.getTv_title().setTextColor(Color.parseColor("#333333"));
    }


    /**
     * ---------------------------------------------------------------------------------------------------
     * ---------------------------------------------------------------------------------------------------
     * Property Setting
     */
    public void initCustomView(Context context) {
        this.context=context;
        AppLog.debugTag(TAG, "initCustomView");
        setBackgroundColor(tabBgColor);
        setSelectedTabIndicator(tabIndicator);
        setSelectedTabIndicatorColor(tabIndicatorColor);
        // A transparent ripple colour removes the touch ripple on tabs.
        setTabRippleColor(
                ColorStateList.valueOf(getContext().getResources().getColor(R.color.common_transparent)));
    }

    /**
     * Positions outside 0 to tab count minus one do nothing.
     */
    public void selectTab(int position) {
        if (position >= 0 && position < getTabCount()) {
            getTabAt(position).select();
        }
    }


    /**
     * Looks the name up in tabNames, so it works only after a setup call; indexOf takes the first
     * match for duplicate names and returns -1 for an unknown name, which the range check turns
     * into a no-op.
     */
    public void selectTabByName(String name) {
        AppLog.debugTag(TAG, "NAME:" + name);
        int index = this.tabNames.indexOf(name);
        AppLog.debugTag(TAG, "index:" + index);
        if (index >= 0 && index < getTabCount()) {
            AppLog.debugTag(TAG, "select==" + name);
            getTabAt(index).select();
        }
    }

    /**
     * Only the visible title is restyled; the second title is not touched.
     */
    public void applyTextStyle(CustomTabItemView customTabItemView, @ColorInt int textColor, boolean isSelected) {
        customTabItemView.getTv_title().setTextColor(textColor);
        if (isSelected) {
            customTabItemView.getTv_title().setTextSize(TypedValue.COMPLEX_UNIT_PX, selectedTextSize);
            customTabItemView.getTv_title().setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            customTabItemView.getTv_title().setIncludeFontPadding(false);
        } else {
            customTabItemView.getTv_title().setTextSize(TypedValue.COMPLEX_UNIT_PX, unSelectedTextSize);
            customTabItemView.getTv_title().setIncludeFontPadding(false);
            customTabItemView.getTv_title().setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }
    }

    /**
     * Non-zero values set the indicator height to the value plus 5 dp, and zero leaves the height
     * unchanged. Example: setTabItemsFull passes 2 dp, so the indicator becomes 7 dp.
     */
    public void setBottomMargin(int bottomMargin) {
        if (bottomMargin != 0) {
            setSelectedTabIndicatorHeight(bottomMargin + DensityUtils.dp2px(context, 5));
        }
    }
}
