/*
 * Shows two tabs of guardian relationships for the logged-in user: tab 0 ("my watch") and tab 1
 * ("watch me"). onCreate creates the list objects, binds views and wraps those lists in adapters,
 * shows tab 0, and fills both tabs from JSON cached in preferences. onResume starts a
 * WatchListTask per tab, and results come back through doAfterAscTask. Each partition method
 * splits a raw list by its is_angel code into sections, stores a count in preferences, refreshes
 * the tab header, then shows or hides sections. Tabs switch through title clicks, horizontal
 * swipes on the activity, or fling callbacks from the list views.
 */
package com.obdario.more.view;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.makx.liv.R;
import com.obdario.chat.activity.GiftShopActivity;
import com.obdario.common.constants.UserConstants;
import com.obdario.common.view.SpringProgressView;
import com.obdario.common.view.StrokeTextView;
import com.obdario.control.init.ApplicationBase;
import com.obdario.more.entity.WatchEntity;
import com.obdario.more.view.widget.HSlidableListView;
import com.obdario.nearby.entity.GsonObject;
import com.obdario.nearby.view.UserInfoDetailActivity;
import com.obdario.view.BaseActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.dorrerel.tools.SharePreferenceHelp;
import com.misadex.CircleDisplayer;
import com.misadex.StringUtils;
import com.misadex.WatchListAdapter;
import com.misadex.WatchListTask;
import com.misadex.AsyncTaskCallback2;
import com.misadex.ResourceUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 我的守护和守护我的之合并类
 */
@Deprecated
public class WatchActivity extends BaseActivity implements AsyncTaskCallback2, View.OnClickListener, HSlidableListView.OnFlingListener {
    /**
     * Root background; setTabIndex swaps its colour per tab.
     */
    public RelativeLayout root_box;
    public RelativeLayout myWatchTabLayout, watchMeTabLayout;
    public RelativeLayout myWatchTitleTab, watchMeTitleTab;
    public ImageView watchAngelHeadImage, myWatchAngelHeadImage;
    public ImageView sendGiftImage;
    public StrokeTextView watchLevelText;
    public FrameLayout myWatchAngelContainer, angelContainer;
    public SpringProgressView watchExperienceProgress, myWatchExperienceProgress;
    public TextView watchExperienceText;
    public TextView myWatchTitleText, watchMeTitleText, myWatchTitleDownText, watchMeTitleDownText;
    public TextView watchDescText;
    public TextView neverWatchText;
    public TextView watchNameText;
    public TextView watchSoonTitleText, watchEverTitleText;
    public TextView myWatchDescText;
    public TextView myWatchLevelText;
    public TextView myWatchExperienceText;
    public TextView neverMyWatchText;
    public TextView myWatchSoonTitleText, myWatchEverTitleText, watchOfMyTitleText;
    public RelativeLayout myWatchTitleLayout, watchSoonLayout, watchEverLayout, watchOfMyLayout, myWatchSoonLayout, myWatchEverLayout;
    public RelativeLayout myAngelBgLayout, watchAngelBgLayout;//天使背景
    public HSlidableListView watchSoonListView, watchEverListView, watchOfMyListView;
    public HSlidableListView myWatchSoonListView, myWatchEverListView;
    /**
     * Each adapter wraps one of the section lists created in onCreate, so those list instances
     * must be cleared and refilled in place, not replaced, for notifyDataSetChanged to show new
     * data.
     */
    public WatchListAdapter watchSoonAdapter, watchEverAdapter, watchOfMyAdapter, myWatchSoonAdapter, myWatchEverAdapter;
    /**
     * watchMeList is the raw list from cache or task and is replaced wholesale; watchSoonList and
     * watchEverList are derived from it by partitionWatchMeList.
     */
    public List<WatchEntity> watchMeList, watchSoonList, watchEverList;
    /**
     * Assigned by partitionWatchMeList from the last entry whose is_angel is "1"; when no entry
     * matches, the earlier value stays.
     */
    public WatchEntity watchMeAngel;
    /**
     * First entry of watchOfMyList as taken by refreshMyWatchHeader, or null when that list is
     * empty; the profile and gift-shop clicks need it non-null.
     */
    public WatchEntity myWatchAngel;
    public SharePreferenceHelp preferenceHelper;
    /**
     * Shared by both header avatars: placeholder while loading and on failure, memory and disc
     * caching, circular display, exact scaling.
     */
    public DisplayImageOptions angelImageOptions;

    /**
     * Scrolled to the top on every tab switch and to y=20 after each header refresh.
     */
    public CustomScrollView contentScrollView;
    /**
     * 0 means the "my watch" tab, 1 the "watch me" tab; written only by setTabIndex.
     */
    public int tabIndex = 0;


    /**
     * Any value other than 0 is treated as tab 1: the selected title gets the skin colour and its
     * underline text, the other title is dimmed, and only the matching tab layout stays visible.
     */
    public final void setTabIndex(int tabIndex) {
        this.tabIndex = tabIndex;

        if (this.tabIndex == 0) {
            /**背景改变*/
            root_box.setBackgroundColor(ResourceUtils.getColor(R.color.bg_watch_me));

            myWatchTitleText.setTextColor(ResourceUtils.getColor(R.color.skin_Default_Color));
            myWatchTitleDownText.setVisibility(View.VISIBLE);

            watchMeTitleText.setTextColor(ResourceUtils.getColor(R.color.defaultcolor));
            watchMeTitleDownText.setVisibility(View.GONE);

            myWatchTabLayout.setVisibility(View.VISIBLE);
            watchMeTabLayout.setVisibility(View.GONE);

        } else {

            /**背景改变*/
            root_box.setBackgroundColor(ResourceUtils.getColor(R.color.bg_watch_my));

            myWatchTitleText.setTextColor(ResourceUtils.getColor(R.color.defaultcolor));
            myWatchTitleDownText.setVisibility(View.GONE);

            watchMeTitleText.setTextColor(ResourceUtils.getColor(R.color.skin_Default_Color));
            watchMeTitleDownText.setVisibility(View.VISIBLE);

            myWatchTabLayout.setVisibility(View.GONE);
            watchMeTabLayout.setVisibility(View.VISIBLE);
        }
        // Queued on the view so the scroll runs after the visibility changes above have been laid
        // out.
        contentScrollView.post(new Runnable() {
            @Override
            public void run() {
                contentScrollView.fullScroll(View.FOCUS_UP);
            }
        });
    }

    /**
     * Switches only from tab 0, so repeated left swipes don't re-run setTabIndex and jump the
     * content back to the top.
     */
    public void selectWatchMeTab() {
        if (tabIndex == 0) {
            setTabIndex(1);
        }
    }

    /**
     * Mirror of selectWatchMeTab: switches only from tab 1.
     */
    public void selectMyWatchTab() {
        if (tabIndex == 1) {
            setTabIndex(0);
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Order matters: the list objects must exist before the bind methods wrap them in
        // adapters, views must be bound before setTabIndex, and the cache loaders write into both
        // lists and views.
        super.onCreate(savedInstanceState);
        // Holds the cached lists, the section-title map and the stored counts.
        preferenceHelper = SharePreferenceHelp.getInstance(this);
        watchMeList = new ArrayList<WatchEntity>();
        watchSoonList = new ArrayList<WatchEntity>();
        watchEverList = new ArrayList<WatchEntity>();
        myWatchList = new ArrayList<WatchEntity>();
        myWatchSoonList = new ArrayList<WatchEntity>();
        myWatchEverList = new ArrayList<WatchEntity>();
        watchOfMyList = new ArrayList<WatchEntity>();
        // Options passed to ImageLoader for both angel avatars.
        angelImageOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.ms_details_angel_bj)
                .showImageOnFail(R.drawable.ms_details_angel_bj)
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .displayer(new CircleDisplayer())
                .imageScaleType(ImageScaleType.EXACTLY)
                .build();


        // Must precede the bind methods, which look up views in this layout.
        setContentView(R.layout.activity_watch_list);

        //Watchme数据
        bindWatchMeViews();

        //MyWatch数据
        bindMyWatchViews();

        // Starts on "my watch".
        setTabIndex(0);


        // Cached data gives content at once, before onResume's network results arrive.
        loadMyWatchCache();
        loadWatchMeCache();

    }

    /**
     * 加载数据
     */
    @Override
    public void onResume() {
        // Runs on every resume, so coming back from a profile or the gift shop refetches both
        // tabs.
        super.onResume();
        // Action 1 fetches "my watch", action 0 "watch me", matching the branches in
        // doAfterAscTask.
        loadWatchData(1);
        loadWatchData(0);
    }


    /**
     * 我的守护数据
     */
    public List<WatchEntity> myWatchList, myWatchSoonList, myWatchEverList, watchOfMyList;

    /**
     * 左右滑动监听识别
     */
    public float touchDownX = 0, touchUpX = 0, touchDownY = 0, touchUpY = 0;

    //左右滑动监听
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only touches not consumed by a child view reach here; the list views report their swipes
        // through onSwipeLeft and onSwipeRight instead.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            touchDownX = event.getX();
            touchDownY = event.getY();
        }

        // Vertical travel above 100 in either direction blocks a switch even if horizontal travel
        // is larger. Example: down (400,300), up (250,320): dy 20, dx 150 > 100, so it is a left
        // swipe to "watch me"; with up at (100,430) dy is 130 and nothing happens.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            touchUpX = event.getX();
            touchUpY = event.getY();

            //判断上下滑动
            if (touchDownY - touchUpY > 100 || touchUpY - touchDownY > 100) {
                // 垂直滑动不切换页面
            }
            //判断左右滑动
            else if (touchDownX - touchUpX > 100) {
                // Finger moved left by more than 100.
                selectWatchMeTab();
            } else if (touchUpX - touchDownX > 100) {
                // Finger moved right by more than 100, back to "my watch".
                selectMyWatchTab();
            }
        }
        // The activity's default touch handling still runs.
        return super.onTouchEvent(event);
    }


    @Override
    public void onSwipeLeft() {
        // Left fling on a list view, same result as a left swipe on the activity.
        selectWatchMeTab();
    }

    @Override
    public void onSwipeRight() {
        // Right fling on a list view returns to "my watch".
        selectMyWatchTab();
    }

    @Override
    public void doAfterAscTask(int action, Map<String, Object> map) {
        // Action 0 is "watch me", 1 is "my watch". A null or empty map, or an empty list, leaves
        // the sections and views as they were; a non-empty map lacking "list" sets the raw list to
        // null without repartitioning.
        if (action == 0) {
            if (map != null && map.size() > 0) {
                // Unchecked cast; the task is expected to put a list of WatchEntity under "list".
                watchMeList = (List<WatchEntity>) map.get("list");
                if (watchMeList != null && watchMeList.size() > 0) {
                    partitionWatchMeList();
                }
            }
        } else if (action == 1) {
            if (map != null && map.size() > 0) {
                myWatchList = (List<WatchEntity>) map.get("list");
                if (myWatchList != null && myWatchList.size() > 0) {
                    partitionMyWatchList();
                }
            }

        }
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id; the two title tabs get this listener in bindWatchMeViews.
        switch (v.getId()) {
            case R.id.navbar_leftButton:
                finish();
                break;

            case R.id.layout_title_mywatch://我的守护
                // Direct title click, switching even if already on that tab.
                setTabIndex(0);
                break;
            case R.id.layout_title_watchme://守护我的
                setTabIndex(1);
                break;
            // Opens the guardian's profile only once watchMeAngel is known.
            case R.id.watch_angel_head_layout://守护我的天使
                if (null != watchMeAngel) {
                    Intent intent = new Intent(this, UserInfoDetailActivity.class);
                    intent.putExtra("userid", watchMeAngel.getUserid());
                    startActivity(intent);
                }
                break;
            case R.id.mywatch_angel_head_layout://我的守护天使
                if (null != myWatchAngel) {
                    Intent intent = new Intent(this, UserInfoDetailActivity.class);
                    intent.putExtra("userid", myWatchAngel.getUserid());
                    startActivity(intent);
                }
                break;
            // The gift screen receives the key "userId" while the profile screen gets "userid";
            // each must match what its target reads.
            case R.id.img_mywatch_send_gift://赠送礼物
                if (null != myWatchAngel) {
                    Intent intent = new Intent(this, GiftShopActivity.class);
                    intent.putExtra("userId", myWatchAngel.getUserid());
                    startActivity(intent);
                }
                break;
        }
    }

    /**
     * 加载缓存数据
     */
    public final void loadMyWatchCache() {
        // Per-user cache key; needs the login info to be present.
        String watchListStr = preferenceHelper.getStringValue("MyWatchList" + ApplicationBase.getUserLoginInfo().getUserid());
        String watchNameStr = preferenceHelper.getStringValue("watchTitle");
        Gson gson = new Gson();
        if (!StringUtils.isEmpty(watchNameStr)) {
            // Maps is_angel codes "0", "1", "2" to section titles, which the partition methods
            // read; if nothing is cached, whatever map UserConstants already holds is used.
            UserConstants.userWatchName = (Map<String, String>) gson.fromJson(watchNameStr, GsonObject.class).getObject();
        }

        if (!StringUtils.isEmpty(watchListStr)) {
            // The anonymous TypeToken subclass keeps the generic type, so Gson builds WatchEntity
            // items rather than plain maps.
            Type collectionType = new TypeToken<ArrayList<WatchEntity>>() {
            }.getType();
            myWatchList = gson.fromJson(watchListStr, collectionType);
            partitionMyWatchList();
        }
    }

    /**
     * 按守护类型对我的守护数据进行分组
     */
    public final void partitionMyWatchList() {
        // A null or empty list skips partitioning, yet visibility is still updated from the lists'
        // previous contents.
        if (myWatchList != null && myWatchList.size() > 0) {
            myWatchEverList.clear();
            myWatchSoonList.clear();
            watchOfMyList.clear();
            for (int i = 0; i < myWatchList.size(); i++) {
                // is_angel "0" goes to the soon section, "1" to watchOfMyList, "2" to the ever
                // section; other codes are dropped. A null code would throw here. Each match also
                // sets that section's title.
                if (myWatchList.get(i).getIs_angel().equals("0")) {
                    myWatchSoonTitleText.setText(UserConstants.userWatchName.get(myWatchList.get(i).getIs_angel()));
                    myWatchSoonList.add(myWatchList.get(i));
                } else if (myWatchList.get(i).getIs_angel().equals("1")) {
                    watchOfMyTitleText.setText(UserConstants.userWatchName.get(myWatchList.get(i).getIs_angel()));
                    watchOfMyList.add(myWatchList.get(i));

                } else if (myWatchList.get(i).getIs_angel().equals("2")) {
                    myWatchEverTitleText.setText(UserConstants.userWatchName.get(myWatchList.get(i).getIs_angel()));
                    myWatchEverList.add(myWatchList.get(i));
                }
            }

            // Stored before refreshMyWatchHeader may remove the first entry, so three "1" entries
            // store 3 while only two stay listed.
            if (watchOfMyList != null) {
                preferenceHelper.setIntValue("MywatchNum" + ApplicationBase.getUserLoginInfo().getUserid(), watchOfMyList.size());
            } else {
                preferenceHelper.setIntValue("MywatchNum" + ApplicationBase.getUserLoginInfo().getUserid(), 0);
            }

            // Header first, since it may take the first entry out of watchOfMyList before the
            // lists redraw.
            refreshMyWatchHeader();

        }
        updateMyWatchVisibility();
    }

    /**
     * 加载更新数据 参数 0：守护我的列表，1：我的守护列表
     */
    public void loadWatchData(int action) {
        // A new task per call; this activity is handed over as the AsyncTaskCallback2 whose
        // doAfterAscTask handles both actions.
        WatchListTask task = new WatchListTask(WatchActivity.this);
        task.executeTask(action);
    }

    /**
     * 加载缓存数据
     */
    public final void loadWatchMeCache() {
        // Per-user cache key for "watch me".
        String watchListStr = preferenceHelper.getStringValue("WatchMeList" + ApplicationBase.getUserLoginInfo().getUserid());
        String watchNameStr = preferenceHelper.getStringValue("watchTitle");
        Gson gson = new Gson();
        if (!StringUtils.isEmpty(watchNameStr)) {
            // Same title map as loadMyWatchCache, read again so this tab can be filled alone.
            UserConstants.userWatchName = (Map<String, String>) gson.fromJson(watchNameStr, GsonObject.class).getObject();
        }

        if (!StringUtils.isEmpty(watchListStr)) {
            Type collectionType = new TypeToken<ArrayList<WatchEntity>>() {
            }.getType();
            watchMeList = gson.fromJson(watchListStr, collectionType);
            partitionWatchMeList();

        }
    }

    /**
     * 按守护类型对守护我的数据进行分组
     */
    public final void partitionWatchMeList() {
        // Unlike the "my watch" side, an is_angel "1" entry becomes the single header angel
        // instead of a listed section.
        if (watchMeList != null && watchMeList.size() > 0) {
            watchEverList.clear();
            watchSoonList.clear();
            for (int i = 0; i < watchMeList.size(); i++) {
                if (watchMeList.get(i).getIs_angel().equals("0")) {
                    watchSoonTitleText.setText(UserConstants.userWatchName.get(watchMeList.get(i).getIs_angel()));
                    watchSoonList.add(watchMeList.get(i));
                } else if (watchMeList.get(i).getIs_angel().equals("1")) {
                    watchMeAngel = watchMeList.get(i);
                } else if (watchMeList.get(i).getIs_angel().equals("2")) {
                    watchEverTitleText.setText(UserConstants.userWatchName.get(watchMeList.get(i).getIs_angel()));
                    watchEverList.add(watchMeList.get(i));
                }
            }

            if (watchMeAngel != null) {
                // Stores 1 or 0 to flag whether a guardian angel exists.
                preferenceHelper.setIntValue("watchmeNum" + ApplicationBase.getUserLoginInfo().getUserid(), 1);
            } else {
                preferenceHelper.setIntValue("watchmeNum" + ApplicationBase.getUserLoginInfo().getUserid(), 0);
            }
            // Called only for a non-empty list; updateWatchMeVisibility below runs either way.
            refreshWatchMeHeader();
        }
        updateWatchMeVisibility();
    }

    /**
     * 绑定UI
     * 守护我的数据
     */
    public final void bindWatchMeViews() {

        // 背景
        root_box = (RelativeLayout) this.findViewById(R.id.root_box);


        myWatchTabLayout = (RelativeLayout) this.findViewById(R.id.layout_mywatch_tab);
        watchMeTabLayout = (RelativeLayout) this.findViewById(R.id.layout_watchme_tab);

        myWatchTitleTab = (RelativeLayout) this.findViewById(R.id.layout_title_mywatch);
        watchMeTitleTab = (RelativeLayout) this.findViewById(R.id.layout_title_watchme);

        myWatchTitleText = (TextView) this.findViewById(R.id.title_mywatch);
        myWatchTitleDownText = (TextView) this.findViewById(R.id.title_mywatch_down);

        watchMeTitleText = (TextView) this.findViewById(R.id.title_watchme);
        watchMeTitleDownText = (TextView) this.findViewById(R.id.title_watchme_down);


        // Only the two title tabs are given this listener here.
        myWatchTitleTab.setOnClickListener(this);
        watchMeTitleTab.setOnClickListener(this);


        contentScrollView = (CustomScrollView) this.findViewById(R.id.sl_content);
        watchAngelBgLayout = (RelativeLayout) findViewById(R.id.layout_watch_angle_bg);

        angelContainer = (FrameLayout) this.findViewById(R.id.layout_watch_angel);
        watchAngelHeadImage = (ImageView) this.findViewById(R.id.watch_angel_head_img);
        watchDescText = (TextView) this.findViewById(R.id.tv_watch_desc);
        watchLevelText = (StrokeTextView) this.findViewById(R.id.tv_watch_leve);
        watchExperienceText = (TextView) this.findViewById(R.id.experience_num);
        neverWatchText = (TextView) findViewById(R.id.tv_never_watch);
        watchNameText = (TextView) findViewById(R.id.tv_watch_name);
        // Transparent stroke and red text for the level label.
        watchLevelText.setStrokColor(Color.parseColor("#00000000"));
        watchLevelText.setTextColor(Color.parseColor("#E01941"));
        watchSoonTitleText = (TextView) findViewById(R.id.tv_watch_soon_title);
        watchEverTitleText = (TextView) findViewById(R.id.tv_watch_ever_title);
        watchExperienceProgress = (SpringProgressView) findViewById(R.id.experience_progressBar);
        watchSoonLayout = (RelativeLayout) findViewById(R.id.layout_watch_soon);
        watchEverLayout = (RelativeLayout) findViewById(R.id.layout_watch_ever);

        watchSoonListView = (HSlidableListView) findViewById(R.id.lv_watch_soon);
        watchEverListView = (HSlidableListView) findViewById(R.id.lv_watch_ever);
        // Flings over either list switch tabs through onSwipeLeft and onSwipeRight.
        watchSoonListView.setOnFlingListener(this);
        watchEverListView.setOnFlingListener(this);

        // Wraps the list objects from onCreate; "watch me" adapters are built with false, "my
        // watch" ones with true.
        watchSoonAdapter = new WatchListAdapter(this, watchSoonList, false);
        watchSoonListView.setAdapter(watchSoonAdapter);
        watchEverAdapter = new WatchListAdapter(this, watchEverList, false);
        watchEverListView.setAdapter(watchEverAdapter);
    }


    /**
     * 绑定UI
     * 我的守护数据
     */
    public final void bindMyWatchViews() {

        // Header background, switched by refreshMyWatchHeader.
        myAngelBgLayout = (RelativeLayout) findViewById(R.id.layout_Angel_BG);
        myWatchTitleLayout = (RelativeLayout) findViewById(R.id.mywatch_title);

        myWatchAngelContainer = (FrameLayout) this.findViewById(R.id.layout_mywatch_angel);
        myWatchAngelHeadImage = (ImageView) this.findViewById(R.id.mywatch_angel_head_img);
        sendGiftImage = (ImageView) this.findViewById(R.id.img_mywatch_send_gift);
        myWatchDescText = (TextView) this.findViewById(R.id.tv_mywatch_desc);
        myWatchLevelText = (TextView) this.findViewById(R.id.tv_mywatch_leve);
        myWatchExperienceText = (TextView) this.findViewById(R.id.mywatch_experience_num);

        neverMyWatchText = (TextView) findViewById(R.id.tv_never_mywatch);
        myWatchSoonTitleText = (TextView) findViewById(R.id.tv_mywatch_soon_title);
        myWatchEverTitleText = (TextView) findViewById(R.id.tv_mywatch_ever_title);
        watchOfMyTitleText = (TextView) findViewById(R.id.tv_of_mywatch_title);
        myWatchExperienceProgress = (SpringProgressView) findViewById(R.id.mywatch_experience_progressBar);

        myWatchSoonLayout = (RelativeLayout) findViewById(R.id.layout_mywatch_soon);
        myWatchEverLayout = (RelativeLayout) findViewById(R.id.layout_mywatch_ever);
        watchOfMyLayout = (RelativeLayout) findViewById(R.id.layout_watch_of_my);


        myWatchSoonListView = (HSlidableListView) findViewById(R.id.lv_mywatch_soon);
        myWatchEverListView = (HSlidableListView) findViewById(R.id.lv_mywatch_ever);
        watchOfMyListView = (HSlidableListView) findViewById(R.id.lv_watch_of_my);

        // All three "my watch" lists report flings to this activity.
        myWatchSoonListView.setOnFlingListener(this);
        myWatchEverListView.setOnFlingListener(this);
        watchOfMyListView.setOnFlingListener(this);

        // Adapters built with true, unlike the "watch me" side.
        myWatchSoonAdapter = new WatchListAdapter(this, myWatchSoonList, true);
        myWatchSoonListView.setAdapter(myWatchSoonAdapter);
        myWatchEverAdapter = new WatchListAdapter(this, myWatchEverList, true);
        myWatchEverListView.setAdapter(myWatchEverAdapter);
        watchOfMyAdapter = new WatchListAdapter(this, watchOfMyList, true);
        watchOfMyListView.setAdapter(watchOfMyAdapter);

    }

    /**
     * 根据内容设置ListView的高度
     */
    public final void setListViewHeightToContent(ListView listView) {
        // 获取ListView对应的Adapter
        ListAdapter listAdapter = listView.getAdapter();
        // Without an adapter the height is left unchanged.
        if (listAdapter == null) {
            // pre-condition
            return;
        }
        // Sums each row's measured height so the list shows all rows inside the scroll view; rows
        // are built fresh by getView and measured with 0, i.e. unspecified size.
        int totalHeight = 0;
        int count = listAdapter.getCount();
        for (int i = 0; i < count; i++) {
            View listItem = listAdapter.getView(i, null, listView);
            // 计算子项的宽高
            listItem.measure(0, 0);
            totalHeight += listItem.getMeasuredHeight();
        }
        // listView.getDividerHeight()获取子项间分隔符占用的高度
        // params.height最后得到整个ListView完整显示需要的高度
        ViewGroup.LayoutParams layoutParams = listView.getLayoutParams();
        // Adds one divider between each pair of rows. Example: 3 rows of 120 px with a 2 px
        // divider give 360 + 2 × 2 = 364 px.
        layoutParams.height = totalHeight + listView.getDividerHeight() * (listAdapter.getCount() - 1);
        listView.setLayoutParams(layoutParams);
    }

    /**
     * The "never watched" text shows only without a header angel; each section shows only when its
     * list is non-empty.
     */
    public final void updateWatchMeVisibility() {
        if (watchMeAngel != null) {
            neverWatchText.setVisibility(View.GONE);
        } else {
            neverWatchText.setVisibility(View.VISIBLE);
        }

        if (watchSoonList != null && watchSoonList.size() > 0) {
            watchSoonLayout.setVisibility(View.VISIBLE);
        } else {
            watchSoonLayout.setVisibility(View.GONE);
        }
        if (watchEverList != null && watchEverList.size() > 0) {
            watchEverLayout.setVisibility(View.VISIBLE);
        } else {
            watchEverLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Each "my watch" section is visible only when its list has entries.
     */
    public final void updateMyWatchVisibility() {

        if (watchOfMyList != null && watchOfMyList.size() > 0) {
            watchOfMyLayout.setVisibility(View.VISIBLE);
        } else {
            watchOfMyLayout.setVisibility(View.GONE);
        }
        if (myWatchSoonList != null && myWatchSoonList.size() > 0) {
            myWatchSoonLayout.setVisibility(View.VISIBLE);
        } else {
            myWatchSoonLayout.setVisibility(View.GONE);
        }
        if (myWatchEverList != null && myWatchEverList.size() > 0) {
            myWatchEverLayout.setVisibility(View.VISIBLE);
        } else {
            myWatchEverLayout.setVisibility(View.GONE);
        }
    }


    /**
     * 守护我的数据封装
     */
    public final void refreshWatchMeHeader() {
        // Without an angel the header keeps its previous texts and image.
        if (watchMeAngel != null) {


            watchDescText.setText(watchMeAngel.getDescription());
            watchLevelText.setText(watchMeAngel.getWatch_honor());
            watchExperienceText.setText(watchMeAngel.getFriendly());
            watchNameText.setText(watchMeAngel.getWatch_name());
            // Gradient colours plus a grey track; the percent string is parsed with
            // StringUtils.toInt.
            watchExperienceProgress.setColors(new int[]{Color.parseColor("#ff6e3b"), Color.parseColor("#ff3b63"), Color.parseColor("#ff3b63")}, Color.parseColor("#cccbcb"));
            watchExperienceProgress.setCurrentCount(StringUtils.toInt(watchMeAngel.getPercent()));
            ImageLoader.getInstance().displayImage(watchMeAngel.getAvatar(), watchAngelHeadImage, angelImageOptions);
                /* 天使背景切换 */
            if (watchMeAngel.getWatch_type().equals("2")) {
                watchAngelBgLayout.setBackgroundResource(R.drawable.ms_guard_my_heads_purple);
            } else if (watchMeAngel.getWatch_type().equals("3")) {
                watchAngelBgLayout.setBackgroundResource(R.drawable.ms_guard_my_heads_orange);
            }

        }


        // Redraws from the lists just refilled by partitionWatchMeList.
        watchSoonAdapter.notifyDataSetChanged();
        watchEverAdapter.notifyDataSetChanged();

        //解决ListView 嵌套scrollview 只显示一行
        setListViewHeightToContent(watchSoonListView);
        setListViewHeightToContent(watchEverListView);
        // Nudges the scroll view after the list heights change.
        contentScrollView.smoothScrollTo(0, 20);

    }

    /**
     * 我的守护数据展示
     */
    public final void refreshMyWatchHeader() {

        if (watchOfMyList != null && watchOfMyList.size() > 0) {
            // The first "my watch" entry becomes the header angel; its texts are set before its
            // watch_type is checked.
            myWatchAngel = watchOfMyList.get(0);
            myWatchDescText.setText(myWatchAngel.getDescription());
            myWatchLevelText.setText(myWatchAngel.getWatch_honor());
            myWatchExperienceText.setText(myWatchAngel.getFriendly());

            // Only watch_type "1" fills the header; any other leaves the entry listed and shows
            // the "never" text.
            if (myWatchAngel.getWatch_type().equals("1")) {
                neverMyWatchText.setVisibility(View.GONE);
                myWatchTitleLayout.setVisibility(View.VISIBLE);
                myAngelBgLayout.setBackgroundResource(R.drawable.ms_myguard_02);

                ImageLoader.getInstance().displayImage(myWatchAngel.getAvatar(), myWatchAngelHeadImage, angelImageOptions);
                // Taken out so the header angel isn't shown twice; this happens before the
                // adapters are notified below.
                watchOfMyList.remove(0);
                myWatchExperienceProgress.setColors(new int[]{Color.parseColor("#ff6e3b"), Color.parseColor("#ff3b63"), Color.parseColor("#ff3b63")}, Color.parseColor("#cccbcb"));
                myWatchExperienceProgress.setCurrentCount(StringUtils.toInt(myWatchAngel.getPercent()));

            } else {
                neverMyWatchText.setVisibility(View.VISIBLE);
                myWatchTitleLayout.setVisibility(View.GONE);
                myAngelBgLayout.setBackgroundResource(R.drawable.ms_myguard_01);
            }
        } else {
            // Cleared so the profile and gift clicks do nothing when the list is empty.
            myWatchAngel = null;
            neverMyWatchText.setVisibility(View.VISIBLE);
            myWatchTitleLayout.setVisibility(View.GONE);
            myAngelBgLayout.setBackgroundResource(R.drawable.ms_myguard_01);
        }

        // All three adapters are notified after any removal above, then heights are recalculated.
        watchOfMyAdapter.notifyDataSetChanged();
        myWatchSoonAdapter.notifyDataSetChanged();
        myWatchEverAdapter.notifyDataSetChanged();

        //解决ListView 嵌套scrollview 只显示一行
        setListViewHeightToContent(myWatchSoonListView);
        setListViewHeightToContent(myWatchEverListView);
        setListViewHeightToContent(watchOfMyListView);
        contentScrollView.smoothScrollTo(0, 20);

    }
}
