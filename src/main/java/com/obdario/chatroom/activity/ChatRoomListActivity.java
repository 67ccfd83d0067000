/*
 * Shows a list of chat rooms in a RecyclerView backed by a MultiTypeAdapter, filled first from
 * cached JSON and then from the server. onCreate sets up the views, loads the cached list, starts
 * a three-minute timer and sends the first room request. The result comes back through
 * doAfterAscTask(int, Map), which replaces chatRoomEntities and redraws the list through
 * refreshAdapter. Pull-to-refresh and the timer call the same request methods, and the two
 * requesting flags block overlapping room or family requests until each response clears its flag.
 * A ROOMLIST_NOTICE broadcast marks one room in the RoomListBinder, and onPause and onResume
 * cancel or restart the timer and report quit or join events.
 */
package com.obdario.chatroom.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.rensavio.obdario.commonlibrary.bean.ShareEntity;
import com.rensavio.obdario.commonlibrary.bean.SpaceBean;
import com.rensavio.obdario.commonlibrary.binder.CommonSpaceBinder;
import com.rensavio.obdario.commonlibrary.view.ResizableImageView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.makx.liv.R;
import com.obdario.chatroom.entity.ChatRoomEntity;
import com.obdario.chatroom.entity.RoomListBean;
import com.obdario.chatroom.entity.binder.FamilyListForRoomListBinder;
import com.obdario.chatroom.entity.binder.RoomListBinder;
import com.obdario.chatroom.entity.binder.RoomListTtitleBinder;
import com.obdario.common.view.CommonTitleView;
import com.obdario.common.view.pulltorefresh.library.PullToRefreshListView;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.AppLogs;
import com.obdario.family.data.bean.FamilyListBean;
import com.obdario.family.entity.FamilyInfo;
import com.obdario.model.entity.MainMenuInfo2;
import com.obdario.nearby.entity.AdInfo;
import com.obdario.ranking.entity.RankingListType;
import com.obdario.view.BaseActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.dorrerel.tools.SharePreferenceHelp;
import com.misadex.ResponseParser;
import com.misadex.ToastUtil2;
import com.misadex.ProfileFetchTask;
import com.misadex.BroadcastActions;
import com.misadex.ListUtils;
import com.misadex.ChatFlags;
import com.misadex.StringUtils;
import com.misadex.PrefsUtils;
import com.misadex.ImageLoaderManager;
import com.misadex.FamilyListRequestTask;
import com.misadex.NoUserCacheStore;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.misadex.ImageLoadingListener2;
import com.misadex.ConfigCache;
import com.misadex.ConfigSaver;
import com.misadex.ChatEventCallback;
import com.misadex.AdView;
import com.misadex.RoomPresenter;
import com.misadex.ApiError;
import com.misadex.AsyncTaskCallback;
import com.misadex.AsyncTaskCallback2;
import com.misadex.RefreshListener;
import com.misadex.StringUtils2;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

/**
 * 房间列表
 */
public class ChatRoomListActivity extends BaseActivity implements AdView, AsyncTaskCallback2, AsyncTaskCallback, RefreshListener {

    public CommonTitleView titleView;
    public SmartRefreshLayout refreshLayout;
    public FrameLayout       adLayout;
    public ResizableImageView adImageView;
    public RecyclerView recyclerView;
    public MultiTypeAdapter adapter;

    //列表数据请求中标记
    public boolean isRoomListRequesting = false;
    /**
     * Each flag is set when its task starts and cleared only in the matching doAfterAscTask
     * branch. While a flag is set, a second request is not sent and the refresh header is closed
     * instead.
     */
    public boolean isFamilyListRequesting = false;

    /**
     * Reset to 0 on every refresh. Only the family request sends it; the room request always sends
     * a literal "0" as its first argument.
     */
    public int pageOffset = 0;
    /**
     * Sent as the second argument of both the room and family tasks, so each asks for 20 entries.
     */
    public int pageSize = 20;
    /**
     * Read from shared preferences in onCreate. reportRoomEvent sends nothing while it is empty.
     */
    public String userId = "";

    /**
     * Non-null only while a schedule is active. onPause cancels it and sets it to null, so that
     * startRoomTimer in onResume creates a new one.
     */
    public Timer               refreshTimer;
    /**
     * Backing list handed to the adapter in initView. refreshAdapter rebuilds it from
     * chatRoomEntities, so changes to this list alone are lost on the next refresh.
     */
    public Items               items = new Items();
    public boolean fromMainTab = false;            //是否从主界面标签页跳转
    public AdInfo adInfo;
    /**
     * onRefresh asks for the family list only while ListUtils reports this list as empty.
     */
    public List<RankingListType> rankingList;
    /**
     * Rooms currently shown. loadCachedRoomList appends to it, and a server response clears it and
     * refills it.
     */
    public List<ChatRoomEntity> chatRoomEntities = new ArrayList<>();
    public ShareEntity          shareEntity;
    public ChatEventCallback presenter;
    /**
     * 各种列表的适配器
     */
    public RoomListBinder roomListBinder;
    /**
     * Kept as fields so the broadcast receiver and the room response can switch the notice mode (1
     * after a broadcast, 0 after a new list) and the current room id.
     */
    public FamilyListForRoomListBinder familyListBinder;
    /**
     * Set when a saved tab named "chat_room" supplies the title. After that, list names from the
     * cache or the server no longer overwrite it. It must be set before loadCachedRoomList runs,
     * which the order in onCreate ensures.
     */
    public boolean titleFromTabs;

    @Override public void setPresenter(@NonNull ChatEventCallback presenter) {
        this.presenter = presenter;
    }

    public ShareEntity getShareEntity() {
        return shareEntity;
    }

    @Override public void attachView(ApiError error) {
        handleErrorAction(error);
    }

    /**
     * 读取上一个页面传过来的参数
     */
    public final void readIntentExtras() {
        // fromMainTab later hides the back arrow in onCreate. shareEntity is only stored and
        // returned by getShareEntity.
        fromMainTab = getIntent().getBooleanExtra("fromMainTab", false);
        shareEntity = (ShareEntity) getIntent().getSerializableExtra("body");
    }

    /**
     * 初始化顶部状态栏
     */
    public final void initTitle() {
        titleView = findViewById(R.id.commonTitleView);
        titleView.getTv_title().setVisibility(View.VISIBLE);
        titleView.getTv_title().setText("会会广场");
        titleView.getIv_left().setVisibility(View.VISIBLE);
        titleView.getIv_left().setImageResource(R.drawable.selector_return_icon);
        titleView.getIv_left().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

    }

    /**
     * 初始化
     */
    public final void initView() {
        // The adapter picks a binder by item class: title items, SpaceBean, ChatRoomEntity and
        // FamilyInfo. Any other class added to items would have no binder registered here.
        // Load-more is turned off, so only the pull-down refresh calls onRefresh.
        refreshLayout = findViewById(R.id.smartRefreshLayout);
        adLayout = findViewById(R.id.frameLayoutAd);
        adImageView = findViewById(R.id.imageViewAd);
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(this);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView_roomlist);
        adapter = new MultiTypeAdapter(items);
        roomListBinder = new RoomListBinder();
        familyListBinder = new FamilyListForRoomListBinder();
        adapter.register(RoomListTtitleBinder.TitleItem.class, new RoomListTtitleBinder());
        adapter.register(SpaceBean.class, new CommonSpaceBinder());
        adapter.register(ChatRoomEntity.class,roomListBinder);
        adapter.register(FamilyInfo.class,familyListBinder);
        recyclerView.setAdapter(adapter);
        adImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses the adInfo last stored by onAdInfo.
                ConfigSaver.handleUrl(adInfo.getUrl(),ChatRoomListActivity.this);
            }
        });
    }

    public final void loadButtonTabsTitle() {
        // Reads the saved JSON array of MainMenuInfo2. The first entry named "chat_room" sets the
        // title, and the method returns at that match. An empty string or no match leaves the
        // default title and titleFromTabs false.
        String str_button_tabs = PrefsUtils.getString("button_tabs", "");
        if (StringUtils.isEmpty(str_button_tabs)) {
            return;
        }
        Gson gson = new Gson();
        List<MainMenuInfo2> mMainTabs = gson.fromJson(str_button_tabs, new TypeToken<ArrayList<MainMenuInfo2>>() {
        }.getType());
        if (mMainTabs != null && mMainTabs.size() > 0) {
            Iterator<MainMenuInfo2> iterator = mMainTabs.iterator();
            while (iterator.hasNext()) {
                MainMenuInfo2 tab = iterator.next();
                if (tab.getName().equals("chat_room")) {
                    titleFromTabs = true;
                    titleView.getTv_title().setText(tab.getTitle());
                    return;
                }
            }
        }
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Each init step reads views found in the step before it, and loadCachedRoomList needs the
        // adapter from initView and the flag from loadButtonTabsTitle, so this order must hold.
        // startRoomTimer runs here and again in onResume, and its null check keeps it to a single
        // timer. presenter must already be set when onRoomClosed is called, and setPresenter is
        // the only assignment shown.
        setContentView(R.layout.activity_chatroom_list);
        new RoomPresenter(this);
        userId = SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("userid");
        readIntentExtras();
        initTitle();
        initView();
        loadButtonTabsTitle();
        loadCachedRoomList();
        startRoomTimer();
        if (fromMainTab == true) {
            // INVISIBLE rather than GONE keeps the arrow's space in the title bar.
            titleView.getIv_left().setVisibility(View.INVISIBLE);
        }
        requestRoomList();
        registerBroadcast();
        presenter.onRoomClosed("13");
    }


    public void onClick(View view) {
        // Finishes only for the view with id navbar_leftButton; clicks from any other view are
        // ignored.
        if (view.getId() == R.id.navbar_leftButton) {
            finish();
        }
    }

    @Override public void onDestroy() {
        super.onDestroy();
        // Pairs with registerBroadcast in onCreate.
        unregisterReceiver(roomJoinReceiver);
        presenter.detachView();
    }

    @Override public void onPause() {
        super.onPause();
        // Stops the periodic reload while the screen is not in front. The quit event (14) is sent
        // with an empty room id.
        if (refreshTimer != null) {
            refreshTimer.cancel();
            refreshTimer = null;
        }
        reportRoomEvent("", 14, "", 0);
    }

    @Override public void onResume() {
        super.onResume();
        // Restarts the timer and sends the join event (13), the counterpart of the quit event sent
        // in onPause.
        startRoomTimer();
        reportRoomEvent("", 13, "", 0);
    }

    @Override public void onAdInfo(AdInfo adInfo) {
        // adInfo is stored even when null. The ad area becomes visible only after the bitmap has
        // downloaded; a failed download or a missing picture URL hides it.
        this.adInfo = adInfo;
        if (adInfo != null && StringUtils2.isNotEmpty(adInfo.getAdpic())) {
            ImageLoaderManager.getInstance().downloadBitmap(this.adInfo.getAdpic(), new ImageLoadingListener2<Bitmap>() {
                @Override public void onLoadingComplete(String imageUri, @NonNull Bitmap loadedImage, View view) {
                    adImageView.setImageBitmap(loadedImage);
                    adLayout.setVisibility(View.VISIBLE);
                }

                @Override public void onLoadingFailed(String s, View view) {
                    adLayout.setVisibility(View.GONE);
                }
            });
        } else {
            adLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 顶部刷新
     *
     * @param refreshLayout
     */
    @Override public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Unlike the timer, which always requests both lists, a pull asks for families only while
        // rankingList is empty.
        pageOffset = 0;
        requestRoomList();
        if (ListUtils.isEmpty(rankingList)) {
            requestFamilyList();
        }
    }
    public final void loadCachedRoomList() {
        // Runs only from onCreate, when chatRoomEntities is still empty, so the addAll below
        // starts from nothing. If the cache is empty or cannot be parsed, the list stays empty
        // until the server answers.
        items.clear();
        // The cache is the user's last room list, which ProfileFetchTask keeps (ConfigCache).
        String chatRoomListStr = ConfigCache.getInstance(ApplicationBase.getUserInfo().getUserid()).getRoomListParam();
        AppLogs.e("ChatRoomListActivity","chatRoomListStr:"+chatRoomListStr);
        if (!StringUtils.isEmpty(chatRoomListStr)) {
            RoomListBean roomListBean = new ResponseParser().parseRoomList(chatRoomListStr);
            if (roomListBean != null) {
                List<ChatRoomEntity> chatRoomEntities = roomListBean.getData();
                if (chatRoomEntities != null && chatRoomEntities.size() > 0) {
                    if (!titleFromTabs) {
                        titleView.getTv_title().setText(new ResponseParser().parseListName(chatRoomListStr));
                    }

                    // Removes at most one "myfamily" entry, and only when the config's
                    // roomchat_list_show is "0". For example, [A, myfamily, B] becomes [A, B]. The
                    // break stops the indexed loop right after remove shifts the later entries
                    // down.
                    for (int i = 0; i < roomListBean.getData().size(); i++) {
                        ChatRoomEntity chatRoomEntity = roomListBean.getData().get(i);
                        if ("myfamily".equals(chatRoomEntity.getType())) {
                            if (roomListBean.getConfig().getShow_myfamily() != null && "0".equals(roomListBean.getConfig().getShow_myfamily().getRoomchat_list_show())) {
                                roomListBean.getData().remove(chatRoomEntity);
                                break;
                            }
                        }
                    }
                    this.chatRoomEntities.addAll(roomListBean.getData());
                    refreshAdapter();
                }
            }
        }
    }
    /**
     * 请求聊天室列表
     */
    public final void requestRoomList() {
        // The arguments are "0", "20" and "1". The response handler treats taskId 1 as the room
        // list result and clears the flag there.
        if (isRoomListRequesting == false) {
            isRoomListRequesting = true;
            ProfileFetchTask roomListRequestTask = new ProfileFetchTask(this);
            roomListRequestTask.execute("0", pageSize + "", 1 + "");
        } else {
            stopRefreshing();
        }
    }
    /**
     * 保存房间列表缓存json(未登录和已登录的缓存分开)
     *
     * @param resultStr
     */
    public void saveRoomListCache(String resultStr) {
        // The key is "chatroomListReq" plus the user id; user id 42 gives "chatroomListReq42". The
        // sp_optimize flag decides whether the string goes to NoUserCacheStore asynchronously or
        // to PrefsUtils directly.
        if (ApplicationBase.getAfterBean().getSp_optimize()) {
            NoUserCacheStore.getInstance().saveAsync("chatroomListReq" + ApplicationBase.getUserInfo().getUserid(), resultStr);
        } else {
            PrefsUtils.putString("chatroomListReq" + ApplicationBase.getUserInfo().getUserid(), resultStr);
        }
    }
    public final void reportRoomEvent(String roomId, int event, String roomType, long prepareTime) {
        // Only events 13 (join_room) and 14 (quit_room) send anything. The nickname stays "" when
        // there is no user info. The message id joins userId and the current milliseconds, so user
        // 42 at 1000 ms gives "421000".
        String nickName = "";
        if (ApplicationBase.getUserInfo() != null) {
            nickName = ApplicationBase.getUserInfo().getNickname();
        }
        if (!StringUtils.isEmpty(userId)) {
            String mID = userId + String.valueOf(System.currentTimeMillis());
            if (event == 13) {
                ChatFlags.sendMessageByType("join_room",
                        ChatFlags.buildJoinRoomJson(ChatFlags.createChatMessage(userId, "1", nickName, mID, roomId, event, roomType, prepareTime, 0, "send"), "0", "", "", "", "", null),
                        "roomchat_1");
            } else if (event == 14) {
                ChatFlags.sendMessageByType("quit_room",
                        ChatFlags.buildQuitRoomJson(ChatFlags.createChatMessage(userId, "1", nickName, mID, roomId, event, roomType, prepareTime, 0, "send")),
                        "roomchat_1");
            }
        }
    }
    public final void refreshAdapter() {
        // Every refresh redraws the whole list with notifyDataSetChanged, because items is rebuilt
        // rather than patched.
        items.clear();
        items.addAll(chatRoomEntities);
        adapter.notifyDataSetChanged();
    }
    /**
     * 房间定时刷新线程
     */
    public void startRoomTimer() {
        // 3 * 60 * 1000 = 180000 ms, so the first reload comes three minutes after scheduling and
        // then every three minutes. The TimerTask runs on the timer's own thread, so it only posts
        // a message to handler.
        if (refreshTimer == null) {
            TimerTask task = new TimerTask() {
                @Override
                public void run() {
                    handler.sendEmptyMessage(0);
                }
            };
            refreshTimer = new Timer();
            refreshTimer.schedule(task, 3 * 60 * 1000, 3 * 60 * 1000);
        }
    }
    /**
     * Created along with the activity and bound to that thread's looper, so the requests below run
     * there and not on the timer thread. The message content is ignored.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            pageOffset = 0;
            requestRoomList();
            requestFamilyList();
        }
    };

    /**
     * 请求家族列表列表
     */
    public final void requestFamilyList() {
        // Sends pageOffset, pageSize, "" and "roomlist". The result reaches
        // doAfterAscTask(BaseBean) as a FamilyListBean.
        if (isFamilyListRequesting == false) {
            isFamilyListRequesting = true;
            FamilyListRequestTask familyListRequestTask = new FamilyListRequestTask(this);
            familyListRequestTask.execute(pageOffset+"",pageSize+"","","roomlist");
        } else {
            stopRefreshing();
        }
    }

    /**
     * 注册房间列表的广播通知
     */
    public final void registerBroadcast() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(BroadcastActions.ROOMLIST_NOTICE);
        registerReceiver(roomJoinReceiver, intentFilter);
    }

    /**
     * 房间加入的广播回调，刷新在线人数
     */
    public BroadcastReceiver roomJoinReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only a non-empty room_id changes anything. It sets notice mode 1 for that room and
            // redraws the list. The next room list response sets the mode back to 0.
            synchronized (ChatRoomListActivity.class) {
                String roomId = intent.getStringExtra("room_id");
                if (!TextUtils.isEmpty(roomId)) {
                    roomListBinder.setCurrentRoomId(roomId);
                    roomListBinder.setNoticeMode(1);
                    adapter.notifyDataSetChanged();
                }
            }
        }

    };
    @Override public void doAfterAscTask(BaseBean baseBean) {
        // Beans of any other type are ignored here.
        if(baseBean instanceof FamilyListBean){
            // Only errno 0 reaches onFamilyListLoaded. isFamilyListRequesting is reset on every
            // family response so later calls to requestFamilyList can start a new request.
            isFamilyListRequesting = false;
            if (baseBean.getErrno() == 0) {
                FamilyListBean familyListBean = (FamilyListBean) baseBean;
                onFamilyListLoaded(familyListBean,false);
            }
        }
    }
    public void onFamilyListLoaded(FamilyListBean familyListBean, boolean loadMore){

    };

    /**
     * 异步回调返回
     *
     * @param taskId  当前请求任务
     * @param resultE 结果集
     */
    @Override
    public void doAfterAscTask(int taskId, Map<String, Object> resultE) {
        // Only taskId 1 is handled. An empty result string counts as a network failure and shows a
        // toast. In both cases the header is closed and the requesting flag is cleared at the end,
        // which lets the next request go out.
        if (taskId == 1) {
            String resultStr = (String) resultE.get("resultStr");
            if (!StringUtils.isEmpty(resultStr)) {
                RoomListBean roomListBean = new ResponseParser().parseRoomList(resultStr);
                if (roomListBean != null) {
                    List<ChatRoomEntity> chatRoomEntities = roomListBean.getData();
                    if (!titleFromTabs) {
                        titleView.getTv_title().setText(new ResponseParser().parseListName(resultStr));
                    }
                    if (ListUtils.isNotEmpty(chatRoomEntities)) {
                        // The cache is written only when the server list is not empty, so an empty
                        // reply does not overwrite the last good list.
                        saveRoomListCache(resultStr);
                    }
                    if (chatRoomEntities != null && chatRoomEntities.size() > 0) {
                        for (int i = 0; i < chatRoomEntities.size(); i++) {
                            ChatRoomEntity chatRoomEntity = chatRoomEntities.get(i);
                            if ("myfamily".equals(chatRoomEntity.getType())) {
                                if (roomListBean.getConfig().getShow_myfamily() != null && "0".equals(roomListBean.getConfig().getShow_myfamily().getRoomchat_list_show())) {
                                    chatRoomEntities.remove(chatRoomEntity);
                                    break;
                                }
                            }
                        }
                        // The removal above may empty the list, so the last entry is read only
                        // when one remains.
                        if (chatRoomEntities.size() > 0) {
                            chatRoomEntities.get(chatRoomEntities.size() - 1).setShowBottomLine(false);
                        }
                        // The notice mode set by a broadcast is cleared, and the list is then
                        // replaced as a whole rather than merged.
                        roomListBinder.setNoticeMode(0);
                        this.chatRoomEntities.clear();
                        this.chatRoomEntities.addAll(chatRoomEntities);
                        refreshAdapter();
                    }
                }
                PullToRefreshListView.c = 2;
            } else {
                PullToRefreshListView.c = 1;
                ToastUtil2.show("网络异常，请检查网络");
            }
            stopRefreshing();
            isRoomListRequesting = false;
        }
    }

    /**
     * 刷新和加载完毕
     */
    public final void stopRefreshing() {
        // Called both when a response arrives and when a duplicate request is skipped, so a pull
        // that starts no new request still closes the header.
        refreshLayout.finishLoadMore();
        refreshLayout.finishRefresh();
    }

}
