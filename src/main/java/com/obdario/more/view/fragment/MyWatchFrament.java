/*
 * Shows the signed-in user's guard relations in three list sections plus a header card for the
 * guarding angel. On creation it binds the views, draws a copy cached in preferences for the
 * current user, then starts a WatchListTask whose result arrives in doAfterAscTask. Both paths put
 * entries into entityList and call distributeEntries, which splits them by their is_angel code
 * into the three lists. refreshViews then moves the first '1' entry into the header and resizes
 * the lists, and updateSectionVisibility hides the empty sections. The header image's tag and
 * angelEntity carry the header entry to the click handlers, which open a guard dialog or the gift
 * shop.
 */
package com.obdario.more.view.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.rensavio.obdario.commonlibrary.bean.MsUserInfoBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.makx.liv.R;
import com.obdario.chat.activity.GiftShopActivity;
import com.obdario.common.activity.GuardDialog2Activity;
import com.obdario.common.constants.UserConstants;
import com.obdario.common.view.SpringProgressView;
import com.obdario.control.init.ApplicationBase;
import com.obdario.more.entity.WatchEntity;
import com.obdario.nearby.entity.GsonObject;
import com.obdario.user.model.UserGuardInfo;
import com.obdario.user.model.UserInfo;
import com.rensavio.obdario.commonlibrary.view.viewpager.BasePagerFragment;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.dorrerel.tools.SharePreferenceHelp;
import com.misadex.ImageDisplayer;
import com.misadex.StringUtils;
import com.misadex.WatchListAdapter;
import com.misadex.WatchListTask;
import com.misadex.AsyncTaskCallback2;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MyWatchFrament extends BasePagerFragment implements AsyncTaskCallback2, View.OnClickListener {

    /**
     * Uses the same placeholder drawable while loading and on failure, keeps images in both memory
     * and disk cache, and scales them to exactly fill the header image view.
     */
    public DisplayImageOptions avatarOptions = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.ms_details_angel_bj)             // resource or drawable
            .showImageOnFail(R.drawable.ms_details_angel_bj)                // resource or drawable
            .cacheInMemory(true)
            .cacheOnDisc(true)
            .displayer(new ImageDisplayer())
            .imageScaleType(ImageScaleType.EXACTLY)
            .build();

    public SharePreferenceHelp prefHelper = SharePreferenceHelp.getInstance(getActivity());

    public RelativeLayout watchTitleLayout;

    //守护神信息
    public FrameLayout angelLayout;
    public ImageView angelHeadImg, sendGiftImg;
    public TextView descText, levelText, experienceNumText, neverWatchText;
    public ListView watchSoonList, watchEverList, myWatchList;
    public WatchListAdapter watchSoonAdapter, watchEverAdapter, myWatchAdapter;
    public ScrollView contentScroll;
    public RelativeLayout angelBgLayout;
    /**
     * Holds the full unsplit list from cache or network. The three lists below are filled from it
     * and are also the backing lists of their adapters, so they are cleared and refilled in place
     * rather than replaced.
     */
    public List<WatchEntity> entityList = new ArrayList<>();
    public List<WatchEntity> watchSoonEntities = new ArrayList<>();
    public List<WatchEntity> watchEverEntities = new ArrayList<>();
    public List<WatchEntity> myWatchEntities = new ArrayList<>();
    public SpringProgressView experienceProgress;
    /**
     * Holds the entry shown in the header card; it is null when there is none, which makes the
     * gift button ignore taps.
     */
    public WatchEntity angelEntity;

    public TextView watchSoonTitle;
    public TextView watchEverTitle;
    public TextView myWatchTitle;
    public RelativeLayout watchSoonLayout;
    public RelativeLayout watchEverLayout;
    public RelativeLayout myWatchLayout;

    public RelativeLayout angelHeadLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.activity_mywatch_list, container, false);
        // initUI must run before both loads, since they write into the views and adapters it
        // creates. Cached data is bound before the network request starts, so the sections show
        // something until the task answers.
        initUI(rootView);
        loadLocalData();
        loadData();
        return rootView;
    }

    private void initUI(View v) {
        angelHeadLayout = (RelativeLayout) v.findViewById(R.id.watch_angel_head_layout);
        contentScroll = (ScrollView) v.findViewById(R.id.sl_content);
        watchTitleLayout = (RelativeLayout) v.findViewById(R.id.watch_title);
        angelBgLayout = (RelativeLayout) v.findViewById(R.id.layout_Angel_BG);
        angelLayout = (FrameLayout) v.findViewById(R.id.layout_watch_angel);
        angelHeadImg = (ImageView) v.findViewById(R.id.watch_angel_head_img);
        sendGiftImg = (ImageView) v.findViewById(R.id.img_send_gift);
        descText = (TextView) v.findViewById(R.id.tv_watch_desc);
        levelText = (TextView) v.findViewById(R.id.tv_watch_leve);
        experienceNumText = (TextView) v.findViewById(R.id.experience_num);
        neverWatchText = (TextView) v.findViewById(R.id.tv_never_watch);
        watchSoonTitle = (TextView) v.findViewById(R.id.tv_watch_soon_title);
        watchEverTitle = (TextView) v.findViewById(R.id.tv_watch_ever_title);
        myWatchTitle = (TextView) v.findViewById(R.id.tv_of_my_title);
        experienceProgress = (SpringProgressView) v.findViewById(R.id.experience_progressBar);
        watchSoonLayout = (RelativeLayout) v.findViewById(R.id.layout_watch_soon);
        watchEverLayout = (RelativeLayout) v.findViewById(R.id.layout_watch_ever);
        myWatchLayout = (RelativeLayout) v.findViewById(R.id.layout_watch_of_my);

        watchSoonList = (ListView) v.findViewById(R.id.lv_watch_soon);
        watchEverList = (ListView) v.findViewById(R.id.lv_watch_ever);
        myWatchList = (ListView) v.findViewById(R.id.lv_watch_of_my);

        // Each adapter is built over its list field itself, so later clear and add calls on those
        // lists, followed by notifyDataSetChanged, update the rows.
        watchSoonAdapter = new WatchListAdapter(getActivity(), watchSoonEntities, true);
        watchSoonList.setAdapter(watchSoonAdapter);
        watchSoonList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View arg1, int position, long arg3) {
                WatchEntity entity = getWatchSoonAdapter(MyWatchFrament.this).getData().get(position);
                openGuardDialog(entity);
            }
        });

        watchEverAdapter = new WatchListAdapter(getActivity(), watchEverEntities, true);
        watchEverList.setAdapter(watchEverAdapter);
        watchEverList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                WatchEntity entity = getWatchEverAdapter(MyWatchFrament.this).getData().get(position);
                openGuardDialog(entity);
            }
        });

        myWatchAdapter = new WatchListAdapter(getActivity(), myWatchEntities, true);
        myWatchList.setAdapter(myWatchAdapter);
        myWatchList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions count only the rows left after refreshViews has moved the header entry
                // out of this list.
                WatchEntity entity = getMyWatchAdapter(MyWatchFrament.this).getData().get(position);
                openGuardDialog(entity);
            }
        });
        angelHeadLayout.setOnClickListener(this);
        sendGiftImg.setOnClickListener(this);
    }

    /**
     * These static accessors let the row listeners reach this fragment's adapters and look up the
     * tapped entry.
     */
    public static WatchListAdapter getMyWatchAdapter(MyWatchFrament mWatchFragment) {
        return mWatchFragment.myWatchAdapter;
    }

    public static WatchListAdapter getWatchSoonAdapter(MyWatchFrament mWatchFragment) {
        return mWatchFragment.watchSoonAdapter;
    }

    public static WatchListAdapter getWatchEverAdapter(MyWatchFrament mWatchFragment) {
        return mWatchFragment.watchEverAdapter;
    }

    public final void loadLocalData() {
        // The cached list key includes the user id, so each account reads its own copy; the title
        // map is read under one key shared by all users.
        String myWatchListInfo = prefHelper.getStringValue("MyWatchList" + ApplicationBase.getUserLoginInfo().getUserid());
        String watchTitle = prefHelper.getStringValue("watchTitle");
        Gson gson = new Gson();
        if (!StringUtils.isEmpty(watchTitle)) {
            GsonObject object = gson.fromJson(watchTitle, GsonObject.class);
            // Section titles come from this map, which is keyed by the same is_angel codes that
            // distributeEntries tests.
            UserConstants.userWatchName = (Map<String, String>) object.getObject();
        }
        if (!StringUtils.isEmpty(myWatchListInfo)) {
            entityList = gson.fromJson(myWatchListInfo, new TypeToken<ArrayList<WatchEntity>>() {
            }.getType());
            distributeEntries();

        }
    }

    /**
     * Splits entityList by is_angel: '0' goes to the soon list, '1' to the my-watch list and '2'
     * to the ever list, and any other code is dropped. Each matching entry also sets its section's
     * title, so the last entry with a given code decides the text. With an empty or null
     * entityList, the three lists and the views are left as they were and only the section
     * visibility is recomputed.
     */
    public final void distributeEntries() {
        if (entityList != null && entityList.size() > 0) {
            watchEverEntities.clear();
            watchSoonEntities.clear();
            myWatchEntities.clear();
            for (int i = 0; i < entityList.size(); i++) {

                if (entityList.get(i).getIs_angel().equals("0")) {
                    watchSoonTitle.setText(UserConstants.userWatchName.get(entityList.get(i).getIs_angel()));
                    watchSoonEntities.add(entityList.get(i));
                } else if (entityList.get(i).getIs_angel().equals("1")) {
                    myWatchTitle.setText(UserConstants.userWatchName.get(entityList.get(i).getIs_angel()));
                    myWatchEntities.add(entityList.get(i));
                } else if (entityList.get(i).getIs_angel().equals("2")) {
                    watchEverTitle.setText(UserConstants.userWatchName.get(entityList.get(i).getIs_angel()));
                    watchEverEntities.add(entityList.get(i));
                }
            }
            if (myWatchEntities != null) {
                // The count is stored before refreshViews moves the header entry out, so it
                // includes the angel: three '1' entries store 3, while the list then shows 2.
                prefHelper.setIntValue("MywatchNum" + ApplicationBase.getUserLoginInfo().getUserid(), myWatchEntities.size());
            } else {
                prefHelper.setIntValue("MywatchNum" + ApplicationBase.getUserLoginInfo().getUserid(), 0);
            }
            refreshViews();
        }
        updateSectionVisibility();
    }

    /**
     * Gives the ListView a fixed height equal to all its rows, so that inside the scroll view
     * every row is laid out instead of the list scrolling on its own. Each row is built and
     * measured unconstrained; for example, three 100px rows with a 2px divider give 300 + 2 × 2 =
     * 304px.
     */
    public void setListViewHeight(ListView listView) {

        // 获取ListView对应的Adapter
        ListAdapter listAdapter = listView.getAdapter();

        if (listAdapter == null) {
            return;
        }

        int totalHeight = 0;

        for (int i = 0, len = listAdapter.getCount(); i < len; i++) {

            //获取listView的每一个item
            View listItem = listAdapter.getView(i, null, listView);

            //测量item的宽/高，从而获取item真实高度
            listItem.measure(0, 0);

            //计算总高度
            totalHeight += listItem.getMeasuredHeight();
        }

        // listView.getDividerHeight()获取子项间分隔符的高度
        // params.height设置listView的高度
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
        listView.setLayoutParams(params);
    }

    /**
     * Runs after refreshViews, so the my-watch section depends on what is left once the header
     * entry is removed: a single '1' entry fills the header and hides this section.
     */
    public final void updateSectionVisibility() {
        if (this.myWatchEntities != null && this.myWatchEntities.size() > 0) {
            this.myWatchLayout.setVisibility(View.VISIBLE);
        } else {
            this.myWatchLayout.setVisibility(View.GONE);
        }
        if (this.watchSoonEntities != null && this.watchSoonEntities.size() > 0) {
            this.watchSoonLayout.setVisibility(View.VISIBLE);
        } else {
            this.watchSoonLayout.setVisibility(View.GONE);
        }
        if (this.watchEverEntities != null && this.watchEverEntities.size() > 0) {
            this.watchEverLayout.setVisibility(View.VISIBLE);
        } else {
            this.watchEverLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void doAfterAscTask(int reqCode, Map<String, Object> backMap) {
        switch (reqCode) {
            case 1:
                // An empty or null result, or an empty "list", clears all three lists and the
                // header tag and redraws the sections.
                if (backMap != null && backMap.size() > 0) {
                    // The result list is read from the 'list' key and replaces entityList before
                    // it is split.
                    entityList = (List<WatchEntity>) backMap.get("list");
                    if (entityList != null && entityList.size() > 0) {
                        distributeEntries();
                    } else {
                        watchSoonEntities.clear();
                        watchEverEntities.clear();
                        myWatchEntities.clear();
                        refreshViews();
                        updateSectionVisibility();
                    }
                } else {
                    this.angelHeadImg.setTag(null);
                    watchSoonEntities.clear();
                    watchEverEntities.clear();
                    myWatchEntities.clear();
                    refreshViews();
                    updateSectionVisibility();
                }
                break;
            default:
                break;
        }
    }

    /**
     * 刷新视图
     */
    public final void refreshViews() {
        if (myWatchEntities != null && myWatchEntities.size() > 0) {
            // The first my-watch entry becomes the header. Its description, honor and friendly
            // texts are set before the is_angel check, so they are filled in both branches.
            angelEntity = myWatchEntities.get(0);
            descText.setText(angelEntity.getDescription());
            levelText.setText(angelEntity.getWatch_honor());
            experienceNumText.setText(angelEntity.getFriendly());
            if ("1".equals(angelEntity.getIs_angel())) {//数据第一个是守护天使
                neverWatchText.setVisibility(View.GONE);
                watchTitleLayout.setVisibility(View.VISIBLE);
                angelBgLayout.setBackgroundResource(R.drawable.ms_myguard_02);
                // The tag carries the header entry to onClick, which opens the guard dialog for
                // it.
                angelHeadImg.setTag(angelEntity);

                ImageLoader.getInstance().displayImage(angelEntity.getAvatar(), angelHeadImg, avatarOptions);
                // The entry is removed so the angel is not listed again below the header. Each
                // call removes one more entry, so this method must run only right after the lists
                // are refilled or cleared.
                myWatchEntities.remove(0);

                // Sets the gradient colours and the background colour of the experience bar; the
                // fill is the entry's percent converted to an int.
                int[] color = new int[]{Color.parseColor("#ff6e3b"), Color.parseColor("#ff3b63"), Color.parseColor("#ff3b63")};
                experienceProgress.setColors(color, Color.parseColor("#cccbcb"));
                experienceProgress.setCurrentCount(StringUtils.toInt(angelEntity.getPercent()));

            } else {
                angelHeadImg.setTag(null);
                neverWatchText.setVisibility(View.VISIBLE);
                watchTitleLayout.setVisibility(View.GONE);
                angelBgLayout.setBackgroundResource(R.drawable.ms_myguard_01);
            }
        } else {
            angelEntity = null;
            angelHeadImg.setTag(null);
            neverWatchText.setVisibility(View.VISIBLE);
            watchTitleLayout.setVisibility(View.GONE);
            angelBgLayout.setBackgroundResource(R.drawable.ms_myguard_01);
        }
        // Adapters are notified before the heights are computed, because setListViewHeight
        // measures the rows the adapters now return.
        myWatchAdapter.notifyDataSetChanged();
        watchSoonAdapter.notifyDataSetChanged();
        watchEverAdapter.notifyDataSetChanged();

        setListViewHeight(watchSoonList);
        setListViewHeight(watchEverList);
        setListViewHeight(myWatchList);
        // Scrolls the content to a small fixed offset near the top after the lists change size.
        contentScroll.smoothScrollTo(0, 20);
    }

    public void loadData() {
        // The fragment passes itself as the callback, so the task's result is delivered to
        // doAfterAscTask.
        WatchListTask asyncTask = new WatchListTask(this);
        asyncTask.executeTask(new Integer[]{1});
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPageVisibilityChanged(boolean isVisibility, boolean isInitiative) {

    }


    /**
     * Opens the guard dialog about the tapped user. The entry's id, avatar and nickname go in as
     * 'userinfo', the signed-in user's as 'guardInfo', and the entry's tip text as 'tips_message'.
     * A null entry, such as a header tap with no angel tagged, does nothing.
     */
    public void openGuardDialog(WatchEntity watchEntity) {
        if (watchEntity != null) {
            Intent guardIntent = new Intent(getActivity(), GuardDialog2Activity.class);
            guardIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            guardIntent.putExtra("tips_message", watchEntity.getTips_message());

            MsUserInfoBean bean = new UserInfo();
            bean.setUserid(watchEntity.getUserid());
            bean.setAvatar(watchEntity.getAvatar());
            bean.setNickname(watchEntity.getNickname());
            guardIntent.putExtra("userinfo", bean);

            UserGuardInfo info = new UserGuardInfo();
            info.setUserid(ApplicationBase.getUserInfo().getUserid());
            info.setNickname(ApplicationBase.getUserInfo().getNickname());
            info.setAvatar(ApplicationBase.getUserInfo().getAvatar());
            guardIntent.putExtra("guardInfo", info);

            startActivity(guardIntent);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.watch_angel_head_layout:
                // The header's tag is the angel entry set in refreshViews, or null when there is
                // none.
                openGuardDialog((WatchEntity) angelHeadImg.getTag());
                break;
            case R.id.img_send_gift:
                // The gift shop opens only for the header user; without one the tap is ignored.
                if (angelEntity != null) {
                    Intent intent = new Intent(getActivity(), GiftShopActivity.class);
                    intent.putExtra("userId", angelEntity.getUserid());
                    startActivity(intent);
                }
                break;

            default:
                break;
        }
    }
}
