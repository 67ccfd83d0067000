/*
 * Builds a reusable title bar: it inflates a fixed layout into this FrameLayout and binds the
 * left, center, right and badge views to public fields that callers use directly or through
 * getters. The two tab setup methods work on tabs that are already in the bundled tab layout. Each
 * tab whose index lies inside the given list gets a new CustomTabItemView with its title, and the
 * first tab is styled as selected. A listener is then registered that restyles tabs as the
 * selection moves. Both style helpers size each title from a template LayoutParams built in the
 * setup method. playDynamicCamera fills the right slot with an SVGA animation, or with a still
 * image if decoding fails.
 */
package com.obdario.common.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.rensavio.obdario.commonlibrary.view.tablayout.CustomTabItemView;
import com.makx.liv.R;
import com.obdario.common.view.tablayout.TabLayout;
import com.obdario.control.init.ApplicationBase;
import com.obdario.find.entity.LiveRankingListType;
import com.obdario.me.model.bean.FriendTabBean;
import com.obdario.nearby.view.RensaVioSVGAImageView;
import com.obdario.ranking.entity.RankingListType;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.misadex.AppEnv;
import com.misadex.AppLog;
import com.misadex.ChatConstants;
import com.misadex.ObjectUtils;
import com.misadex.DensityUtils;
import com.misadex.DeviceUtils2;
import com.opensource.svgaplayer.SVGADrawable;

import java.util.List;

/**
 * 类描述： com.obdario.common.view.CommonTitleView
 * 功能说明：header_title
 */
public class CommonTitleView extends FrameLayout {
    /**
     * Kept so setupTabLayout can convert dp sizes and create new tab item views with this view's
     * own context.
     */
    public Context context;
    public ImageView         iv_redPoint;//未读红点
    public TextView          tv_badgeIvSub;//未读红点
    public TextView          tv_badgeTvLeftSub;//未读红点
    public ImageView         iv_left;
    public ImageView iv_left2;
    public ImageView         iv_title;
    public TextView          tv_left;
    public TextView          tv_title;
    public RelativeLayout    rel_commontitleView;
    public LinearLayout      ll_title;

    public TabLayout tab_layout;
    public FrameLayout layoutLeft3;
    public ImageView iv_left3;

    /**
     * Returns the second right-hand icon, which initViews binds to the view with id iv_right2.
     */
    public ImageView getIvRightSub() {
        return iv_right_sub;
    }

    public ImageView iv_right_sub;

    public ImageView         iv_right;
    public RensaVioSVGAImageView svgaRight;
    public TextView tv_right;
    public RelativeLayout layout_right;

    // 选中回调中没有自定义视图的次数
    public int recursionCount = 0;

    public CommonTitleView(@NonNull Context context) {
        this(context, null);
    }

    public CommonTitleView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The shorter constructors delegate here, so inflation and field binding run the same way
     * whichever constructor the framework or a caller uses.
     */
    public CommonTitleView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // Inflates with this view as the parent, so the layout's views become children of this
        // FrameLayout. initViews must run after this line, because every findViewById call depends
        // on it.
        LayoutInflater.from(context).inflate(R.layout.common_title_view,this);
        initViews();
    }

    /**
     * Every id looked up here must exist in common_title_view. A missing tab_layout would fail at
     * once on the gradient call below. Any other missing id leaves its field null until a caller
     * uses it.
     */
    public final void initViews() {
        rel_commontitleView         = findViewById(R.id.rel_commontitleView);
        layoutLeft3 = findViewById(R.id.layoutLeft3);
        ll_title                    = findViewById(R.id.ll_title);
        tv_left                     = findViewById(R.id.tv_left);
        iv_title                    = findViewById(R.id.iv_title);
        tv_title                    = findViewById(R.id.tv_title);

        tv_badgeIvSub = findViewById(R.id.badge_iv_sub);
        tv_badgeTvLeftSub = findViewById(R.id.badge_tv_left_sub);
        iv_redPoint                 = findViewById(R.id.iv_red_point);
        tab_layout = findViewById(R.id.tab_layout);
        // Passes two resource colors to the custom tab layout's gradient setter.
        // getResources().getColor(int) resolves each one without a theme.
        tab_layout.setGradientColor(new int[]{getResources().getColor(R.color.common_c_ff1556),getResources().getColor(R.color.common_c_ff8ead)});
        iv_left                     = findViewById(R.id.iv_left);
        iv_left2                    = findViewById(R.id.iv_left2);
        iv_left3 = findViewById(R.id.iv_left3);
        iv_right                    = findViewById(R.id.iv_right);
        // The field name and the layout id differ here: iv_right_sub is the view with id
        // iv_right2.
        iv_right_sub = findViewById(R.id.iv_right2);
        svgaRight = findViewById(R.id.svga_right);
        tv_right = findViewById(R.id.tv_right);
        layout_right = findViewById(R.id.layout_right);
    }

    /**
     * Decorates tabs that were already added to tab_layout; it never adds or removes tabs.
     * tabTitles must not be null when tabs exist, because size() is called for each tab. Only
     * RankingListType, LiveRankingListType and FriendTabBean entries supply text. Each call also
     * adds another selection listener on top of any added earlier.
     */
    public void setupTabLayout(List tabTitles, ImageView leftIv, boolean centerTitle) {

        tab_layout.setTabMode(0);
        tab_layout.setSelectedTabIndicatorHeight(DeviceUtils2.dpToPxByDensityDpi(AppEnv.appContext, 4.0F));
        // Changes the tab layout's own current LayoutParams in place, so rules left by earlier
        // calls or by the XML stay unless they are removed below.
        RelativeLayout.LayoutParams tablayoutLayoutParams = (RelativeLayout.LayoutParams) tab_layout.getLayoutParams();

        if (null != leftIv) {
            // 新增一个左边 ImageView IV_left
            RelativeLayout.LayoutParams left = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            // Pins the extra icon to the left edge and centers it vertically inside the root
            // relative layout.
            left.addRule(RelativeLayout.ALIGN_PARENT_LEFT, leftIv.getId());
            left.addRule(RelativeLayout.CENTER_VERTICAL, leftIv.getId());
            leftIv.setLayoutParams(left);
            leftIv.setPadding(DensityUtils.dpToPx(context, 10), 0, DensityUtils.dpToPx(context, 10), 0);
            // leftIv must not already have a parent, because addView rejects a child that has one.
            // Calling this twice with the same view would throw.
            getRel_commontitleView().addView(leftIv);
            if (centerTitle) {
                tablayoutLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
            } else {
                // RIGHT_OF anchors by view id, so leftIv needs an id for the tabs to sit after it.
                tablayoutLayoutParams.addRule(RelativeLayout.RIGHT_OF, leftIv.getId());
            }
        } else {
            if (centerTitle) {
                tablayoutLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                tablayoutLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
            } else {
                // Clears any centering rule left from an earlier centered call, so the start
                // margin below actually places the tabs from the start edge.
                tablayoutLayoutParams.removeRule(RelativeLayout.CENTER_IN_PARENT);
                tablayoutLayoutParams.setMarginStart(ChatConstants.tabMarginStart);
                tablayoutLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
            }
        }
        tab_layout.setLayoutParams(tablayoutLayoutParams);

        // A template that is never attached to a view. Only its width and height are copied onto
        // each title TextView by the style helpers. By default each title is 68dp wide, converted
        // to pixels, with wrap-content height.
        RelativeLayout.LayoutParams tabLayoutParams = new RelativeLayout.LayoutParams(DeviceUtils2.dpToPxByDensityDpi(AppEnv.appContext, 68.0F), RelativeLayout.LayoutParams.WRAP_CONTENT);
        // With exactly one title there is nothing to switch between: the indicator is hidden and
        // the single title spans the full width. An empty or null list keeps the 68dp width.
        if (ObjectUtils.isNotEmpty(tabTitles) && tabTitles.size() == 1) {
            tab_layout.setSelectedTabIndicatorHeight(0);
            tabLayoutParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
        }
        AppLog.debugTag("CommonTitleView", "初始化 WIDTH:" + tabLayoutParams.width + ",HEIGHT:" + tabLayoutParams.height + "，getTab_layout().getTabCount()：" + tab_layout.getTabCount());
        CustomTabItemView tabItem;
        for (int i = 0; i < tab_layout.getTabCount(); i++) {
            TabLayout.Tab tabAt = tab_layout.getTabAt(i);
            // Tabs past the end of the list keep whatever custom view they already have. For
            // example, with 3 tabs and 2 titles, tab 2 is not replaced but is still styled below
            // if it is a CustomTabItemView.
            if (tabTitles.size() > i) {
                tabItem = new CustomTabItemView(context);
                // An entry of any other type still gets a fresh custom item, but its title text
                // stays unset.
                if (tabTitles.get(i) instanceof RankingListType) {
                    AppLog.debugTag("CommonTitleView", "添加一个自定义item RankingListType");
                    tabItem.getTv_title().setText(((RankingListType) tabTitles.get(i)).getTitle());
                    tabItem.getTv_title_invisble().setText(((RankingListType) tabTitles.get(i)).getTitle());
                } else if (tabTitles.get(i) instanceof LiveRankingListType) {
                    AppLog.debugTag("CommonTitleView", "添加一个自定义item LiveRankingListType");
                    tabItem.getTv_title().setText(((LiveRankingListType) tabTitles.get(i)).getTitle());
                    tabItem.getTv_title_invisble().setText(((LiveRankingListType) tabTitles.get(i)).getTitle());
                } else if (tabTitles.get(i) instanceof FriendTabBean) {
                    AppLog.debugTag("CommonTitleView", "添加一个自定义item FriendTabBean");
                    tabItem.getTv_title().setText(((FriendTabBean) tabTitles.get(i)).getTitle());
                    tabItem.getTv_title_invisble().setText(((FriendTabBean) tabTitles.get(i)).getTitle());
                }
                AppLog.debugTag("CommonTitleView", "添加一个自定义item");
                tabAt.setCustomView(tabItem);
            }
            // Checked for every tab, not only the ones replaced above, so earlier
            // CustomTabItemView instances are restyled too.
            if (tabAt.getCustomView() instanceof CustomTabItemView) {
                AppLog.debugTag("CommonTitleView", "默认0" + " 处理 CustomTabItemView:" + i);
                tabItem = (CustomTabItemView) tabAt.getCustomView();
                if (i == 0) {
                    // In centered mode the first tab and the others get the same 17sp normal
                    // style, so no tab stands out until the listener restyles them.
                    if (centerTitle) {
                        styleTabTitle(context, tabItem);
                    } else {
                        applyTabTextStyleWithLog(tabItem, R.color.common_c_1a1a1a,true, tabLayoutParams);
                    }
                } else {
                    if (centerTitle) {
                        styleTabTitle(context, tabItem);
                    } else {
                        applyTabTextStyleWithLog(tabItem, R.color.common_c_979ba7,false, tabLayoutParams);
                    }
                }
            }
        }
        AppLog.debugTag("CommonTitleView", "listener size:" + tab_layout.getOnTabSelectedListeners());
        // The listener does not look at centerTitle. After the first selection change in centered
        // mode, the tabs switch to the 20sp bold and 18sp normal styles. It shares tabLayoutParams
        // with the loop above, so restyled titles keep the same size.
        tab_layout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                AppLog.debugTag("CommonTitleView", "onTabReselected," + (tab.getCustomView() instanceof CustomTabItemView));
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                AppLog.debugTag("CommonTitleView", "onTabUnselected," + (tab.getCustomView() instanceof CustomTabItemView));
                if (tab.getCustomView() != null && tab.getCustomView() instanceof CustomTabItemView) {
                    applyTabTextStyleWithLog((CustomTabItemView) tab.getCustomView(), R.color.common_c_979ba7,false, tabLayoutParams);
                }
            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                AppLog.debugTag("CommonTitleView", "onTabSelected," + (tab.getCustomView() instanceof CustomTabItemView));
                if (tab.getCustomView() != null) {
                    if (tab.getCustomView() instanceof CustomTabItemView) {
                        applyTabTextStyleWithLog((CustomTabItemView) tab.getCustomView(), R.color.common_c_1a1a1a,true, tabLayoutParams);
                    }
                } else {
                    AppLog.debugTag("CommonTitleView", "递归");
                    // Counts selections of tabs that have no custom view. recursionCount is shared
                    // with the listener from setCommonTabLayout and is never reset here.
                    recursionCount++;
                }
            }
        });
    }

    /**
     * Same flow as setupTabLayout, but every CustomTabItem supplies its own title and no left icon
     * or centering is handled. The template size is wrap-content wide and match-parent tall, and
     * titles go through applyTabTextStyle. tabTitles must not be null when tabs exist.
     */
    public void setCommonTabLayout(List<com.rensavio.obdario.commonlibrary.view.tablayout.CustomTabItem> tabTitles) {
        tab_layout.setTabMode(0);
        tab_layout.setSelectedTabIndicatorHeight(DeviceUtils2.dpToPxByDensityDpi(AppEnv.appContext, 4.0F));
        tab_layout.setTabMaxWidth(RelativeLayout.LayoutParams.MATCH_PARENT);
        RelativeLayout.LayoutParams tabLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        TabLayout.Tab tabAt;
        CustomTabItemView tabItem;
        for (int i = 0; i < tab_layout.getTabCount(); i++) {
            tabAt = tab_layout.getTabAt(i);
            // getTabAt can return null, so a tab is skipped rather than dereferenced.
            if (null != tabAt) {
                if (tabTitles.size() > i) {
                    tabItem = new CustomTabItemView(context);
                    tabItem.getTv_title().setText(tabTitles.get(i).getTitle());
                    tabItem.getTv_title_invisble().setText(tabTitles.get(i).getTitle());
                    tabAt.setCustomView(tabItem);
                }
                if (tabAt.getCustomView() instanceof CustomTabItemView) {
                    // The first tab (i == 0) is styled as selected and every other tab as
                    // unselected. The color passed here is replaced inside applyTabTextStyle in
                    // both branches.
                    applyTabTextStyle((CustomTabItemView) tabAt.getCustomView(), R.color.common_c_333333, i == 0, tabLayoutParams);
                }
            }
        }
        tab_layout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                if (tab.getCustomView() != null && tab.getCustomView() instanceof CustomTabItemView) {
                    applyTabTextStyle((CustomTabItemView) tab.getCustomView(), R.color.common_c_333333, false, tabLayoutParams);
                }
            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (tab.getCustomView() != null) {
                    if (tab.getCustomView() instanceof CustomTabItemView) {
                        applyTabTextStyle((CustomTabItemView) tab.getCustomView(), R.color.common_c_333333, true, tabLayoutParams);
                    }
                } else {
                    recursionCount++;
                }
            }
        });
    }

    /**
     * Centers the title in its RelativeLayout parent, removes its padding and sets it to 17sp
     * normal text with color #333333. The context argument is not read.
     */
    public final void styleTabTitle(Context context, CustomTabItemView tabItem) {
        RelativeLayout.LayoutParams rl = (RelativeLayout.LayoutParams) tabItem.getTv_title().getLayoutParams();
        rl.addRule(RelativeLayout.CENTER_IN_PARENT);

        tabItem.getTv_title().setPadding(0, 0, 0, 0);
        tabItem.getTv_title().setLayoutParams(rl);
        tabItem.getTv_title().setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        tabItem.getTv_title().setIncludeFontPadding(false);
        tabItem.getTv_title().setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        tabItem.getTv_title().setTextColor(Color.parseColor("#333333"));

    }

    public TextView getBadgeRightIvSub() {
        return tv_badgeIvSub;
    }

    public TextView getBadge_tv_left_sub() {
        return tv_badgeTvLeftSub;
    }

    /**
     * Only the field is replaced and the inflated layout is untouched. Later getIv_title calls
     * return the passed view, not the one on screen.
     */
    public void setIv_title(ImageView iv) {
        iv_title = iv;
    }

    public ImageView getIv_left() {
        return iv_left;
    }

    public ImageView getIv_left2() {
        return iv_left2;
    }

    public ImageView getIv_left3() {
        return iv_left3;
    }

    public FrameLayout getLayoutLeft3() {
        return layoutLeft3;
    }

    public ImageView getIv_title() {
        return iv_title;
    }

    public TextView getTv_title() {
        return tv_title;
    }

    public RelativeLayout getRel_commontitleView() {
        return rel_commontitleView;
    }

    public LinearLayout getLl_title() {
        return ll_title;
    }

    public TextView getTv_left() {
        return tv_left;
    }

    /**
     * Returned as a plain View, so callers can toggle visibility without depending on the
     * ImageView type.
     */
    public View getIv_red_point() {
        return iv_redPoint;
    }

    public ImageView getIv_right() {
        return iv_right;
    }

    public TextView getTv_right() {
        return tv_right;
    }

    public RelativeLayout getLayoutRight() {
        return layout_right;
    }

    public TabLayout getTab_layout() {
        return tab_layout;
    }

    public RensaVioSVGAImageView getSvga_right() {
        return svgaRight;
    }

    /**
     * Gives the item 5dp of horizontal padding, then styles the title: 19dip bold when selected,
     * 15dip normal otherwise. The title's final color is always set inside each branch, so the
     * textColor argument is overwritten. Dip units keep the size fixed regardless of the user's
     * font scale. Bottom gravity keeps titles of both sizes on a shared baseline. The title also
     * takes the template's width and height.
     */
    public void applyTabTextStyle(CustomTabItemView tabItem, int textColor, boolean isSelect, RelativeLayout.LayoutParams tabLayoutParams) {
        tabItem.getTv_title().setTextColor(ApplicationBase.instance.getResources().getColor(textColor));
        tabItem.setPadding(DeviceUtils2.dpToPxByDensityDpi(AppEnv.appContext, 5.0F), 0, DeviceUtils2.dpToPxByDensityDpi(AppEnv.appContext, 5.0F), 0);
        if (isSelect) {
            tabItem.getTv_title().setTextSize(TypedValue.COMPLEX_UNIT_DIP, 19);

            tabItem.getTv_title().setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            // Overrides the color set on the first line, so the selected title always uses
            // common_c_1a1a1a.
            tabItem.getTv_title().setTextColor(ApplicationBase.instance.getResources().getColor(R.color.common_c_1a1a1a));
            tabItem.getTv_title().setIncludeFontPadding(false);

            RelativeLayout.LayoutParams rl = (RelativeLayout.LayoutParams) tabItem.getTv_title().getLayoutParams();
            tabItem.getTv_title().setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
            rl.width = tabLayoutParams.width;
            rl.height = tabLayoutParams.height;
            tabItem.getTv_title().setLayoutParams(rl);
        } else {
            tabItem.getTv_title().setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
            tabItem.getTv_title().setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            // Overrides the color set on the first line, so the unselected title always uses
            // common_c_666666.
            tabItem.getTv_title().setTextColor(ApplicationBase.instance.getResources().getColor(R.color.common_c_666666));
            tabItem.getTv_title().setIncludeFontPadding(false);
            RelativeLayout.LayoutParams rl = (RelativeLayout.LayoutParams) tabItem.getTv_title().getLayoutParams();
            tabItem.getTv_title().setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
            rl.width = tabLayoutParams.width;
            rl.height = tabLayoutParams.height;
            tabItem.getTv_title().setLayoutParams(rl);
        }
    }

    /**
     * Same layout steps as applyTabTextStyle, but sizes are in sp (20 bold when selected, 18
     * normal otherwise), so they follow the user's font scale. The textColor argument is kept in
     * both branches and the item's padding is left alone. It logs the template size for each call.
     */
    public void applyTabTextStyleWithLog(CustomTabItemView tabItem, int textColor, boolean isSelect, RelativeLayout.LayoutParams tabLayoutParams) {
        tabItem.getTv_title().setTextColor(ApplicationBase.instance.getResources().getColor(textColor));
        if (isSelect) {
            tabItem.getTv_title().setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
            tabItem.getTv_title().setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            tabItem.getTv_title().setTextColor(ApplicationBase.instance.getResources().getColor(textColor));
            tabItem.getTv_title().setIncludeFontPadding(false);

            AppLog.debugTag("CommonTitleView", "选中 WIDTH:" + tabLayoutParams.width + ",HEIGHT:" + tabLayoutParams.height);
            RelativeLayout.LayoutParams rl = (RelativeLayout.LayoutParams) tabItem.getTv_title().getLayoutParams();
            tabItem.getTv_title().setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);

            rl.width = tabLayoutParams.width;
            rl.height = tabLayoutParams.height;

            tabItem.getTv_title().setLayoutParams(rl);
        } else {

            tabItem.getTv_title().setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            tabItem.getTv_title().setIncludeFontPadding(false);
            tabItem.getTv_title().setTextColor(ApplicationBase.instance.getResources().getColor(textColor));
            tabItem.getTv_title().setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));

            AppLog.debugTag("CommonTitleView", "未选中 WIDTH:" + tabLayoutParams.width + ",HEIGHT:" + tabLayoutParams.height);
            RelativeLayout.LayoutParams rl = (RelativeLayout.LayoutParams) tabItem.getTv_title().getLayoutParams();
            tabItem.getTv_title().setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);

            rl.width = tabLayoutParams.width;
            rl.height = tabLayoutParams.height;

            tabItem.getTv_title().setLayoutParams(rl);
        }
    }

    /**
     * Static accessors that the anonymous SVGA callback in playDynamicCamera uses to reach the
     * right-hand views of this title view.
     */
    public static ImageView getIvRightView(CommonTitleView commonTitleView) {
        return commonTitleView.iv_right;
    }

    public static RensaVioSVGAImageView getSvgaRightView(CommonTitleView commonTitleView) {
        return commonTitleView.svgaRight;
    }

    public void playDynamicCamera() {
        // Initializes the shared parser with this view's context before every decode.
        SVGAParser.Companion.shareParser().init(getContext());
        // Decodes the dynamic_camera.svga asset. On success the SVGA view is shown and starts the
        // animation. On error the plain right icon is shown with a fixed drawable instead, and the
        // SVGA view is left as it was.
        SVGAParser.Companion.shareParser().decodeFromAssets("dynamic_camera.svga", (new SVGAParser.ParseCompletion() {
            @Override
            public void onComplete(@NonNull SVGAVideoEntity entity) {
                if (CommonTitleView.getSvgaRightView(CommonTitleView.this) != null) {
                    CommonTitleView.getSvgaRightView(CommonTitleView.this).setVisibility(VISIBLE);
                    SVGADrawable drawable = new SVGADrawable(entity);
                    CommonTitleView.getSvgaRightView(CommonTitleView.this).setImageDrawable(drawable);
                    CommonTitleView.getSvgaRightView(CommonTitleView.this).startAnimation();
                }
            }

            @Override
            public void onError() {
                CommonTitleView.getIvRightView(CommonTitleView.this).setVisibility(VISIBLE);
                CommonTitleView.getIvRightView(CommonTitleView.this).setImageResource(R.drawable.kxq_dynamic_camera);
            }
        }));
    }

}
