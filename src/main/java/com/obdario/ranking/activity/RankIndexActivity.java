/*
 * Shows a tabbed ranking screen. The presenter supplies RankingListType entries, and showRankTypes
 * either puts the loading view into state 3 or builds a RankTabPagerAdapter and styled tabs
 * through setupPager and setupTabs. Selecting a tab restyles its title through updateTabStyle,
 * which also recolours the gradient frames from the tab name and stores that name in
 * currentTabName. A RankTypeMessageBean event whose parent type matches currentTabName makes
 * refreshAvatars download avatars and set a blurred top background; for the love_new tab it merges
 * two avatars side by side. The first tab and the child filter come from intent extras read in
 * onCreate, and onResume asks the presenter to reload under several conditions.
 */
package com.obdario.ranking.activity;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.rensavio.obdario.commonlibrary.view.loading.LoadingDataView;
import com.rensavio.obdario.commonlibrary.view.tablayout.RensaVioTabLayout;
import com.rensavio.obdario.commonlibrary.view.tablayout.CustomTabItem;
import com.rensavio.obdario.commonlibrary.view.tablayout.CustomTabItemView;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.android.material.tabs.TabLayout;
import com.makx.liv.R;
import com.obdario.control.init.ApplicationBase;
import com.obdario.ranking.bean.RankTypeMessageBean;
import com.obdario.ranking.entity.RankingListType;
import com.obdario.ranking.entity.RankingUser;
import com.obdario.ranking.fragment.BaseRankIndexFragment;
import com.obdario.view.activity.SetHelpActivity;
import com.obdario.view.pager.BaseFragmentPagerAdapter;
import com.rensavio.obdario.commonlibrary.view.viewpager.BasePagerFragment;
import com.misadex.GuideUrls;
import com.misadex.RankIndexPresenter;
import com.misadex.AppLog;
import com.misadex.DensityUtils;
import com.misadex.ImageUtils;
import com.misadex.RankIndexView;
import com.misadex.RankIndexPresenterImpl;
import com.misadex.AppEnv;
import com.misadex.ImageLoader2;
import com.misadex.TypeMarker2;
import com.misadex.MessageSoundManager;
import com.misadex.DeviceUtils2;
import com.misadex.EventMessage;
import com.misadex.EventSubscriber;
import com.misadex.ImageLoadingListener2;
import com.misadex.AccostRepository;
import com.misadex.StatusBarUtil;
import com.misadex.ApiError;
import com.misadex.ListUtil;
import com.misadex.StringUtils2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;
import com.misadex.CommonUtils;
import com.misadex.ImageLoaderManager;

/**
 * Implements RankIndexView, so the presenter can hand itself back through setPresenter and ask for
 * a redraw through reloadRankList.
 */
@TypeMarker2
@Route(path = "/app/RankIndexActivity")
public class RankIndexActivity extends BaseRankActivity implements RankIndexView {

    /**
     * Created once in setupTabs and reused. setupPager unregisters it before rebuilding the tabs,
     * and setupTabs then registers it again on the new ones.
     */
    public TabLayout.OnTabSelectedListener tabSelectedListener;
    public RensaVioTabLayout tabLayout;
    public RankIndexPresenter presenter;
    /**
     * Title colours passed to updateTabStyle. The unselected colour is the same white with an
     * alpha of 0x99 instead of 0xFF.
     */
    public int selectedColor = Color.parseColor("#ffffff");
    public int unselectedColor = Color.parseColor("#99FFFFFF");
    public LoadingDataView loadingView;
    public LinearLayout helpLayout;
    public LinearLayout returnLayout;
    /**
     * Receives the blurred avatar bitmap produced in refreshAvatars or composeBackground.
     */
    public ImageView backgroundImage;
    /**
     * Given the drawable that getGradientDrawable picks for the selected tab name.
     */
    public FrameLayout gradientFrame;
    /**
     * 渐变view下面的颜色
     */
    public FrameLayout gradientBottomFrame;
    /**
     * 渐变向上拓展的颜色
     */
    public FrameLayout bottomFrame;
    public ViewPager viewPager;
    /**
     * 当前的排行榜类型
     */
    public String currentTabName;
    /**
     * 二级榜单的x筛选值
     */
    public String childTabName;

    /**
     * 排行榜页面适配器
     */
    public RankTabPagerAdapter pagerAdapter;

    /**
     * Rebuilt in setupPager, mapping each type's name to its getSubrank list; a later type with
     * the same name overwrites the earlier entry.
     */
    public Map<String, List<RankingListType>> subRankMap = new HashMap<>();
    public MessageSoundManager helper = new MessageSoundManager();
    public View statusBarTintView;

    private static final String TAG = "RankIndexActivity";
    /**
     * 分情况处理顶部背景
     */
    public Bitmap leftBitmap;
    /**
     * Together with leftBitmap, holds the two downloaded avatars for the love_new tab.
     * composeBackground merges them only when both are non-null.
     */
    public Bitmap rightBitmap;
    /**
     * refreshAvatars resets this to 0, adds 1 on each successful download and subtracts 1 on each
     * failure. A merge runs only when a success callback sees 2; for example, two successes give 1
     * and then 2.
     */
    public int pendingImageCount = 0;


    /**
     * 设置tab
     *
     * @param typeList
     */
    public final void setupTabs(List<CustomTabItem> typeList) {
        RelativeLayout.LayoutParams layoutParam = new RelativeLayout.LayoutParams(
                DensityUtils.dip2px(AppEnv.appContext, 68),
                DensityUtils.dip2px(AppEnv.appContext, 40));
        // With exactly one type, the indicator is hidden by giving it height 0, and layoutParam is
        // widened to MATCH_PARENT.
        if (ListUtil.isNotEmpty(typeList) && typeList.size() == 1){
            tabLayout.setSelectedTabIndicatorHeight(0);
            layoutParam.width = ViewGroup.LayoutParams.MATCH_PARENT;
        }
        // Bottom padding from a dimen resource, applied to each title so the text sits above the
        // indicator.
        int tvPaddingBottom = (int) getResources().getDimension(R.dimen.tab_item_tv_padding_bottom);
        List<String> tabNames = new ArrayList<>();
        // Walks the tabs that setupWithViewPager has already created from the adapter, so
        // setupPager must attach the adapter before calling this. Tabs beyond typeList's size keep
        // their existing view.
        for (int i = 0; i < tabLayout.getTabCount(); i++) {

            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (typeList.size() > i) {
                CustomTabItemView customTabItemView = new CustomTabItemView(this);
                customTabItemView.getTv_title().setText(typeList.get(i).getTitle());
                customTabItemView.setCustomTabItem(typeList.get(i));
                // Moves the title from vertical centre to the parent's bottom. The same params
                // object is also given to the invisible title, so both views share that alignment.
                RelativeLayout.LayoutParams layoutparams = (RelativeLayout.LayoutParams) customTabItemView.getTv_title().getLayoutParams();
                layoutparams.removeRule(RelativeLayout.CENTER_VERTICAL);
                layoutparams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                customTabItemView.getTv_title().setLayoutParams(layoutparams);
                customTabItemView.getTv_title_invisble().setLayoutParams(layoutparams);
                customTabItemView.getTv_title().setPadding(0, 0, 0, tvPaddingBottom);

                tab.setCustomView(customTabItemView);
                // Collects names in tab order, so indexOf below can turn currentTabName into a tab
                // position.
                tabNames.add(typeList.get(i).getName());
            }
            // Every custom tab starts with the unselected style; the selected style comes from the
            // listener when selectTab runs below.
            if (tab.getCustomView() instanceof CustomTabItemView) {
                CustomTabItemView customTabItemView = (CustomTabItemView) tab.getCustomView();
                updateTabStyle(customTabItemView, unselectedColor, false);
            }

        }
        // With no tab name from the intent, the first type becomes the default. This needs
        // typeList to be non-empty, which showRankTypes ensures before setupPager is reached.
        if (StringUtils2.isBlank(currentTabName)) {
            currentTabName = typeList.get(0).getName();
        }

        if (tabSelectedListener == null) {
            // Reselection applies the selected style as well as selection does. setupWithViewPager
            // may already have selected the tab before this listener existed, and selectTab then
            // reports a reselect.
            tabSelectedListener = new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    if (null != tab.getCustomView()) {
                        if (tab.getCustomView() instanceof CustomTabItemView) {
                            CustomTabItemView customTabItemView = (CustomTabItemView) tab.getCustomView();
                            updateTabStyle(customTabItemView, selectedColor, true);
                        }
                    }
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {
                    if (null != tab.getCustomView()) {
                        if (tab.getCustomView() instanceof CustomTabItemView) {
                            CustomTabItemView customTabItemView = (CustomTabItemView) tab.getCustomView();
                            updateTabStyle(customTabItemView, unselectedColor, false);
                        }
                    }
                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {
                    if (null != tab.getCustomView()) {
                        if (tab.getCustomView() instanceof CustomTabItemView) {
                            CustomTabItemView customTabItemView = (CustomTabItemView) tab.getCustomView();
                            updateTabStyle(customTabItemView, selectedColor, true);
                        }
                    }
                }
            };
        }
        // Registered before selectTab, so the selection below reaches updateTabStyle.
        tabLayout.addOnTabSelectedListener(tabSelectedListener);

        // Example: names [charm, gift] and currentTabName "gift" give position 1.
        int position = tabNames.indexOf(currentTabName);
        tabLayout.selectTab(position);
        CommonUtils.setRippleColor(tabLayout);
    }

    /**
     * 获取渐变背景色
     *
     * @param key
     * @return
     */
    public final int getGradientDrawable(String key) {
        // Maps a tab name to its gradient drawable; the two gift keys get different drawables. An
        // unknown or null key falls back to rank_gradient_normal, because equals is called on the
        // constant.
        int gradientId;
        if ("love_new".equals(key)) {//缘分傻瓜桥
            gradientId = R.drawable.rank_gradient_love;
        } else if ("charm".equals(key)) {//魅力榜
            gradientId = R.drawable.rank_gradient_charm;
        } else if ("gift".equals(key)) {//送礼榜
            gradientId = R.drawable.rank_gradient_girl;
        } else if ("giftmale".equals(key)) {//送礼榜
            gradientId = R.drawable.rank_gradient_boy;
        } else if ("soundsign".equals(key)) {
            gradientId = R.drawable.rank_gradient_soundsign;
        } else if ("family_list".equals(key)) { //家族榜
            gradientId = R.drawable.rank_gradient_family;
        } else if ("tuhao".equals(key)) {          //土豪榜
            gradientId = R.drawable.rank_gradient_tuhao;
        } else if ("videoroom".equals(key)) {//视频房
            gradientId = R.drawable.rank_gradient_video_room;
        } else {
            gradientId = R.drawable.rank_gradient_normal;
        }
        return gradientId;
    }

    /**
     * Covers the same eight keys as getGradientDrawable but returns the end colour used for the
     * flat frames under the gradient. A null or unknown key gives rank_normal_end.
     */
    public final int getGradientColor(String key) {
        int colorId;
        if ("charm".equals(key)) {//魅力榜
            colorId = R.color.rank_charm_end;
        } else if ("gift".equals(key)) {//送礼榜
            colorId = R.color.rank_girl_end;
        } else if ("giftmale".equals(key)) {//送礼榜
            colorId = R.color.rank_boy_end;
        } else if ("soundsign".equals(key)) {
            colorId = R.color.rank_sound_end;
        } else if ("love_new".equals(key)) {//缘分傻瓜桥
            colorId = R.color.rank_love_end;
        } else if ("family_list".equals(key)) {         //家族榜
            colorId = R.color.rank_family_end;
        } else if ("tuhao".equals(key)) {//土豪榜
            colorId = R.color.rank_tuhao_end;
        } else if ("videoroom".equals(key)) {//视频房
            colorId = R.color.rank_tuhao_video_room_end;
        } else {
            colorId = R.color.rank_normal_end;
        }
        return colorId;
    }

    public MessageSoundManager getHelper() {
        return helper;
    }

    /**
     * 设置适配器
     * @param rankingListTypes
     */
    public final void setupPager(List<RankingListType> rankingListTypes) {
        // One CustomTabItem per type, copying its title and name, in list order; that order also
        // becomes the page order.
        List<CustomTabItem> customTabItems = new ArrayList<>();
        // Cleared first so that names from a previous list do not linger.
        subRankMap.clear();
        for (RankingListType rankingListType : rankingListTypes) {
            CustomTabItem customTabItem = new CustomTabItem(rankingListType.getTitle());
            customTabItem.setName(rankingListType.getName());
            customTabItems.add(customTabItem);
            subRankMap.put(rankingListType.getName(), rankingListType.getSubrank());
        }
        // The first call only attaches a new adapter. Later calls first drop the old tabs and the
        // listener, so that setupTabs registers the listener once on the fresh tabs.
        if (null == pagerAdapter) {
            pagerAdapter = new RankTabPagerAdapter(this, rankingListTypes, childTabName);
            pagerAdapter.setTypeList(customTabItems);
            viewPager.setAdapter(pagerAdapter);
            // The false argument turns off autoRefresh, so the tabs are not rebuilt when the
            // adapter's data changes. They are created once from the adapter's page titles.
            tabLayout.setupWithViewPager(viewPager, false);
        } else {
            tabLayout.removeAllTabs();
            tabLayout.removeOnTabSelectedListener(tabSelectedListener);
            pagerAdapter = new RankTabPagerAdapter(this, rankingListTypes, childTabName);
            pagerAdapter.setTypeList(customTabItems);
            viewPager.setAdapter(pagerAdapter);
            tabLayout.setupWithViewPager(viewPager, false);
        }
        setupTabs(customTabItems);
    }

    /**
     * 初始化tab的东西
     */
    public final void initTabLayout() {
        // Run from initView, before any setupPager call. It makes the strip and ripple transparent
        // and uses a custom white indicator drawable.
        tabLayout = findViewById(R.id.rensavioTabLayout);
        tabLayout.setBackgroundColor(getResources().getColor(R.color.common_transparent));
        tabLayout.setSelectedTabIndicatorColor(getResources().getColor(R.color.common_white));
        tabLayout.setSelectedTabIndicator(getResources().getDrawable(R.drawable.common_tablayout_indicator_rank));
        tabLayout.setTabRippleColor(ColorStateList.valueOf(getResources().getColor(R.color.common_transparent)));
    }

    /**
     * Draws leftBitmap and rightBitmap side by side into one new ARGB_8888 bitmap of equal height.
     * It returns null if either bitmap is null or recycled.
     */
    public final Bitmap mergeBitmaps(Bitmap leftBitmap, Bitmap rightBitmap, boolean isAligned) {

        if (null == leftBitmap
                || null == rightBitmap
                || leftBitmap.isRecycled()
                || rightBitmap.isRecycled()) {
            AppLog.debugTag(TAG, "leftBitmap=" + leftBitmap + ";rightBitmap=" + rightBitmap);
            return null;
        }

        // 统一两张图片的高度
        int maxHeight = 0;
        // isAligned picks the taller height, so the shorter image is scaled up; otherwise it picks
        // the shorter height. The target always equals one of the two heights, so at most one
        // bitmap needs scaling, and the else-if is enough.
        maxHeight += isAligned ? Math.max(
                leftBitmap.getHeight(),
                rightBitmap.getHeight()
        ) : Math.min(
                leftBitmap.getHeight(),
                rightBitmap.getHeight()
        );
        if (leftBitmap.getHeight() != maxHeight) {
            // The width is scaled by the same factor, keeping the aspect ratio. Example: a left
            // image of 100x200 with a right image of 150x300, aligned, gives maxHeight 300 and a
            // new left width of (int)(100/200*300) = 150, so the total width is 300. Passing false
            // turns off filtering.
            leftBitmap = Bitmap.createScaledBitmap(
                    leftBitmap,
                    (int) (leftBitmap.getWidth() * 1f / leftBitmap.getHeight() * maxHeight),
                    maxHeight,
                    false
            );

        } else if (rightBitmap.getHeight() != maxHeight) {
            rightBitmap = Bitmap.createScaledBitmap(
                    rightBitmap,
                    (int) (rightBitmap.getWidth() * 1f / rightBitmap.getHeight() * maxHeight),
                    maxHeight,
                    false
            );
        }

        /**
         *  合并：横向，同高
         */
        int width = leftBitmap.getWidth() + rightBitmap.getWidth();
        Bitmap mergeBitmap = Bitmap.createBitmap(width, maxHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(mergeBitmap);

        // 第一张图片画画：根据leftBitmap的内容和尺寸大小画到leftRects
        Rect leftRect = new Rect(0, 0, leftBitmap.getWidth(), leftBitmap.getHeight());
        Rect rightRect = new Rect(0, 0, rightBitmap.getWidth(), rightBitmap.getHeight());
        // The right image's slot starts at the left image's width. Its height already equals
        // maxHeight, so the slot matches its source size and nothing is stretched.
        Rect mergeRect = new Rect(
                leftBitmap.getWidth(),
                0,
                width,
                maxHeight
        );
        // The left image is drawn at the origin without scaling, because its source and
        // destination rects are the same.
        canvas.drawBitmap(leftBitmap, leftRect, leftRect, null);
        canvas.drawBitmap(rightBitmap, rightRect, mergeRect, null);

        return mergeBitmap;
    }

    /**
     * 合成背景
     */
    public final void composeBackground() {
        // Called from each love_new success callback, but does nothing until both avatars are
        // stored. The merged image is blurred with radius 20.
        if (leftBitmap != null && rightBitmap != null) {
            Bitmap bitmap = mergeBitmaps(leftBitmap, rightBitmap, true);
            if (bitmap != null) {
                Bitmap bgBitmap = ImageUtils.fastBlur(RankIndexActivity.this, bitmap, 20);
                backgroundImage.setImageBitmap(bgBitmap);
            }
        }
    }

    /**
     * 展示榜单
     *
     * @param rankingListTypes
     */
    public void showRankTypes(List<RankingListType> rankingListTypes) {
        // An empty list puts the loading view into state 3 and leaves the pager untouched.
        // Otherwise the loading view is hidden and the pager is rebuilt.
        if (ListUtil.isEmpty(rankingListTypes)) {
            //没有排行榜
            loadingView.setLoadState(3);
        } else {
            loadingView.hide();
            setupPager(rankingListTypes);
        }
    }

    @Override
    public void setPresenter(RankIndexPresenter presenter) {
        // onCreate calls presenter.start() right after new RankIndexPresenterImpl(this) without
        // assigning the field, so it relies on this setter being called during that construction.
        this.presenter = presenter;
    }

    /**
     * 更新顶部背景
     *
     * @param rankingUser
     */
    public final void refreshAvatars(final RankingUser rankingUser) {

        // rankingUser must be non-null, because getAvatar is called here before any branch.
        AppLog.logDetail(TAG, "刷新图片", "rankingUser：" + rankingUser.getAvatar());
        // The love_new tab shows from_avatar on the left and avatar on the right, merged. Every
        // other tab blurs only avatar, with radius 10.
        if ("love_new".equals(currentTabName)) {

            // Reset so that bitmaps or counts from a previous user are not mixed into this round.
            pendingImageCount = 0;
            leftBitmap = null;
            rightBitmap = null;

            String leftUrl = rankingUser.getFrom_avatar();
            String rightUrl = rankingUser.getAvatar();
            ImageLoaderManager.getInstance().downloadBitmap(leftUrl, new ImageLoadingListener2<Bitmap>() {
                @Override
                public void onLoadingFailed(String imageUri, View view) {
                    // A failure lowers the count, so one failure and one success end at 0 and no
                    // merge happens in this round.
                    pendingImageCount -= 1;
                }

                @Override
                public void onLoadingComplete(String imageUri, @NonNull Bitmap bitmap, View view) {
                    leftBitmap = bitmap;
                    pendingImageCount += 1;
                    if (pendingImageCount == 2) {
                        composeBackground();
                    }
                }
            });

            ImageLoaderManager.getInstance().downloadBitmap(rightUrl, new ImageLoadingListener2<Bitmap>() {
                @Override
                public void onLoadingFailed(String imageUri, View view) {
                    pendingImageCount -= 1;
                }

                @Override
                public void onLoadingComplete(String imageUri, @NonNull Bitmap bitmap, View view) {
                    rightBitmap = bitmap;
                    pendingImageCount += 1;
                    if (pendingImageCount == 2) {
                        composeBackground();
                    }
                }
            });
        } else {
            // No counting here: each completed download immediately replaces the background.
            String leftUrl = rankingUser.getAvatar();
            ImageLoaderManager.getInstance().downloadBitmap(
                    leftUrl,
                    new ImageLoadingListener2<Bitmap>() {
                        @Override
                        public void onLoadingFailed(String imageUri, View view) {
                        }

                        @Override
                        public void onLoadingComplete(String url, @NonNull Bitmap loadedImage, View view) {

                            Bitmap bgBitmap = ImageUtils.fastBlur(RankIndexActivity.this, loadedImage, 10);
                            backgroundImage.setImageBitmap(bgBitmap);

                        }
                    });
        }


    }

    /**
     * Gives the title either the selected style (20sp bold) or the unselected style (15sp normal),
     * plus the colour. On selection it also recolours the three frames from the tab name.
     */
    public final void updateTabStyle(CustomTabItemView customTabItemView, int color, boolean select) {
        customTabItemView.getTv_title().setTextColor(color);
        customTabItemView.setSelect(select);
        if (select) {
            customTabItemView.getTv_title().setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
            customTabItemView.getTv_title().setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            customTabItemView.getTv_title().setIncludeFontPadding(false);
            // The tab name drives both colour lookups and becomes currentTabName, which
            // onMessageEvent and refreshAvatars compare against.
            final String key = customTabItemView.getCustomTabItem().getName();

            int gradientId = getGradientDrawable(key);
            int gradientColor = getGradientColor(key);
            gradientFrame.setBackgroundResource(gradientId);
            gradientBottomFrame.setBackgroundColor(getResources().getColor(gradientColor));
            bottomFrame.setBackgroundColor(getResources().getColor(gradientColor));
            currentTabName = key;
        } else {
            customTabItemView.getTv_title().setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            customTabItemView.getTv_title().setIncludeFontPadding(false);
            customTabItemView.getTv_title().setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }
    }

    @Override
    public void initDatas() {
        super.initDatas();
    }

    /**
     * Binds views from rank_activity_rank_index, so it must follow setContentView; it also wires
     * the back, help and reload clicks.
     */
    public void initView() {
        loadingView = findViewById(R.id.loadingView);
        backgroundImage = findViewById(R.id.imageView);
        gradientFrame = findViewById(R.id.frameLayoutGradient);
        gradientBottomFrame = findViewById(R.id.frameLayoutGradientBottom);
        bottomFrame = findViewById(R.id.frameLayoutBottom);
        returnLayout = findViewById(R.id.layoutReturn);
        helpLayout = findViewById(R.id.layoutHelp);
        viewPager = findViewById(R.id.viewPager);

        returnLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        helpLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(RankIndexActivity.this, SetHelpActivity.class);
                // Opens SetHelpActivity with the rule guide URL passed under the "url" extra.
                intent.putExtra("url", GuideUrls.guideRuleUrl);
                startActivity(intent);
            }
        });

        loadingView.getReloadAction().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returns the loading view to state 0 before asking the presenter to load again.
                loadingView.setLoadState(0);
                presenter.loadRankList();
            }
        });
        initTabLayout();
        CommonUtils.showRankBackground((ImageView) findViewById(R.id.iv_rank_light),
                (ImageView) findViewById(R.id.iv_rank_light_revers), this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Assigned before super.onCreate, so any read of initStatus during the base class's
        // onCreate sees false.
        this.initStatus = false;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rank_activity_rank_index);
        initView();

        StatusBarUtil.setStatusBarTransparent(this);

        statusBarTintView = findViewById(R.id.statusBarTintView);
        ViewGroup.LayoutParams layoutParams = statusBarTintView.getLayoutParams();
        // The status bar is made transparent and content draws under it, so the tint view grows by
        // the bar's height.
        layoutParams.height = layoutParams.height + DeviceUtils2.getStatusBarHeight();
        statusBarTintView.setLayoutParams(layoutParams);

        // Either extra may be missing. A blank currentTabName makes setupTabs default to the first
        // type.
        currentTabName = getIntent().getStringExtra("KEY_TAB_NAME");
        childTabName = getIntent().getStringExtra("KEY_TAB_NAME_OF_CHILD");

        new RankIndexPresenterImpl(this);
        presenter.start();
        loadingView.show();
        // When isLoginChecked is false, the presenter's current types are shown at once. When it
        // is true, onResume triggers loadRankList instead.
        if (!ApplicationBase.isLoginChecked) {
            showRankTypes(presenter.getRankListTypes());
        }
    }

    @Override
    public void onDestroy() {
        presenter.stop();
        super.onDestroy();
    }

    @Override
    @EventSubscriber(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventMessage<Object> event) {
        super.onMessageEvent(event);
        // Only the rank_001 key is handled; every other key falls through to break.
        switch (event.getKey()) {
            case "rank_001":
                if (event.getValue() == null) {
                    return;
                }
                if (event.getValue() instanceof RankTypeMessageBean) {
                    RankTypeMessageBean rankTypeMessageBean = (RankTypeMessageBean) event.getValue();
                    if (rankTypeMessageBean != null) {
                        AppLog.logDetail(TAG, "刷新图片", "currentType" + currentTabName + "," + rankTypeMessageBean.parentType);
                        // Events for a tab other than the selected one are dropped, so they cannot
                        // replace the background. parentType must be non-null here.
                        if (!rankTypeMessageBean.parentType.equals(currentTabName)) {
                            AppLog.logDetail(TAG, "刷新图片", "过滤一次:" + rankTypeMessageBean.parentType);
                            return;
                        }
                        refreshAvatars(rankTypeMessageBean.rankingUser);
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onDataEvent(ApiError error) {
    }

    @Override
    public void onResume() {
        super.onResume();
        List<RankingListType> rankingListTypes = presenter.getRankListTypes();
        AppLog.debugTag(TAG, "onResume ApplicationBase.isRefaulRankList:" + ApplicationBase.isLoginChecked);
        // Reloads when isLoginChecked is set, when isAppVisible is false, or when the presenter
        // has no types yet. Otherwise the existing pager stays as it is.
        if (ApplicationBase.isLoginChecked || !ApplicationBase.isAppVisible || (rankingListTypes == null || rankingListTypes.size() <= 0)) {
            presenter.loadRankList();
        }
    }

    @Override
    public void reloadRankList() {
        // Redraws from the presenter's current types, and skips this while no presenter has been
        // set.
        if (presenter != null) {
            showRankTypes(presenter.getRankListTypes());
        }
    }

    /**
     * Builds pages through createFragment. The position indexes both the tab item list and
     * rankingListTypes, so the two lists must keep the same order and length.
     */
    public static class RankTabPagerAdapter extends BaseFragmentPagerAdapter<CustomTabItem> {
        public List<RankingListType> rankingListTypes;
        public String childTabName;



        public RankTabPagerAdapter(FragmentActivity activity, List<RankingListType> rankingListTypes,String childTabName) {
            super(activity);
            this.rankingListTypes = rankingListTypes;
            this.childTabName = childTabName;
        }

        @Override
        public Fragment createFragment(int position, CustomTabItem object) {
            Bundle bundle = new Bundle();
            // Every page receives the same child filter, along with its own type name and its
            // RankingListType as a serializable extra.
            bundle.putString("KEY_TAB_NAME_OF_CHILD",childTabName);
            bundle.putString("KEY_TYPE", object.getName());
            RankingListType rankingListType = rankingListTypes.get(position);
            bundle.putSerializable("KEY_DATA", rankingListType);
            boolean isFirst = false;
            // Only the page at position 0 is marked as first when it is passed to
            // BasePagerFragment.newInstance.
            if (position == 0) {
                isFirst = true;
            }

            AppLog.debugTag(TAG, "ranking:" + rankingListType.getParentName() + ",TYPE:" + rankingListType.getName());
            return BasePagerFragment.newInstance(activity, BaseRankIndexFragment.class, bundle, isFirst);
        }


        @Override
        public CharSequence getPageTitle(int position, CustomTabItem object) {
            // The page title comes from the CustomTabItem; setupWithViewPager uses it as the tab
            // text before setupTabs replaces the view.
            return object.getTitle();
        }
    }
}
