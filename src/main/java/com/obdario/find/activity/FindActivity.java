/*
 * Shows a pull-to-refresh list of chat rooms under a header banner for new dynamic posts, seeded
 * from a per-user cache and then refreshed from the server. Every list request goes through
 * requestRoomList, and the result returns in doAfterAscTask, which replaces or appends rows by
 * offset and clears the loading flag. A Timer fires every three minutes into refreshHandler on the
 * main thread, while a broadcast receiver highlights a room or updates the banner. onResume and
 * onPause start and stop the timer and send the join and quit room messages, so the two lifecycle
 * calls must stay paired.
 */
package com.obdario.find.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.makx.liv.R;
import com.obdario.chatroom.activity.ChatRoomChatActivity;
import com.obdario.chatroom.activity.ChatRoomListActivity;
import com.obdario.chatroom.entity.ChatRoomEntity;
import com.obdario.common.activity.AlertDialogActivity;
import com.obdario.common.view.pulltorefresh.library.PullToRefreshBase;
import com.obdario.common.view.pulltorefresh.library.PullToRefreshListView;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.AppLogs;
import com.obdario.dynamic.view.DynamicListActivity;
import com.obdario.match.activity.BoySearchingActivity;
import com.obdario.view.BaseActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.dorrerel.tools.SharePreferenceHelp;
import com.misadex.ResponseParser;
import com.misadex.ChatRoomListTask;
import com.misadex.CallActionConstants;
import com.misadex.ChatRoomListAdapter;
import com.misadex.ChatFlags;
import com.misadex.StringUtils;
import com.misadex.PrefsUtils;
import com.misadex.CheckListener;
import com.misadex.DeviceUtils2;
import com.misadex.ConfigCache;
import com.misadex.MultiLiveModeUtils;
import com.misadex.AsyncTaskCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 该界面废弃，下面是聊天室业务
 */
@Deprecated
public class FindActivity extends BaseActivity implements AsyncTaskCallback {
    public PullToRefreshListView pullRefreshList = null;
    public ListView              chatRoomListView             = null;        //聊天室列表
    public List<ChatRoomEntity> chatRooms = new ArrayList<ChatRoomEntity>(); //聊天室集合
    public ChatRoomListAdapter chatRoomAdapter = null; //聊天室列表适配器

    /**
     * Guards against overlapping requests: it is set before a request by the timer, pull-up and
     * onResume paths, and cleared only in doAfterAscTask; pull-down does not check it.
     */
    public boolean loading    = false;                                  //Boolean型，标识是否加载中
    /**
     * Row offset sent to the server; 0 means the first page, whose result replaces the list
     * instead of being appended.
     */
    public int     offset     = 0;                                      //Int型，分页参数起始点
    public int     pageSize   = 20;                                     //Int型，分页参数条数
    public String  userId     = "";                                     //String型，用户id
    /**
     * Time of the last non-empty server response; it starts at 0, so the first onResume always
     * reloads.
     */
    public long    lastLoadTime        = 0;      //加载完成时间

    public Timer   refreshTimer;   //Timer型，定时执行请求线程

    public RelativeLayout dynamicNewLayout;
    public ImageView      dynamicNewImage;
    public DisplayImageOptions imageOptions;

    /**
     * 聊天室列表回调函数
     */
    public CheckListener adapterCallback = new CheckListener() {
        @Override
        public void onItemChecked(int action, Object checked) {
        }

        @Override
        public void onItemChanged(int actionType, Object executor,
                                  Object second, Object option) {
        }
    };

    /**
     * 聊天室刷新、加载请求依据处理
     */
    public Handler refreshHandler = new Handler() {
        // The no-argument Handler binds to the looper of the thread that built the activity, so
        // the Timer thread's message is handled here on the UI thread, where touching the adapter
        // is allowed.
        public void handleMessage(Message msg) {
            AppLogs.e("ChatRoomListActivity", "EXECUTE");
            if (!loading) {
                loading = true;
                offset = 0;
                requestRoomList();
            }
        }
    };

    // 广播监听器
    public BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }
            String action = intent.getAction();
            // Notice type 1 marks the given room in the adapter; doAfterAscTask resets it to 0,
            // and requestRoomList clears the selected id.
            if (action.equals(CallActionConstants.ROOMLIST_NOTICE)) {

                synchronized (chatRoomAdapter) {
                    String roomId = intent.getStringExtra("room_id");        //聊天室的Id
                    chatRoomAdapter.setSelectedRoomId(roomId);
                    chatRoomAdapter.setNoticeType(1);
                    chatRoomAdapter.notifyDataSetChanged();
                    AppLogs.e("ChatRoomListActivity", "mBroadcastReceiver ");
                }
            } else if (action.equals(CallActionConstants.DYNAMIC_NEW_OPERATE_ACTION)) {
                // Same banner logic as onResume: a stored avatar URL shows the header row, and an
                // empty one hides it.
                String avatar    = PrefsUtils.getString("dynamic_new_avatar", "");
                if (!StringUtils.isEmpty(avatar)) {
                    dynamicNewLayout.setVisibility(View.VISIBLE);
                    ImageLoader.getInstance().displayImage(avatar, dynamicNewImage, imageOptions);
                } else {
                    dynamicNewLayout.setVisibility(View.GONE);
                }
            }
        }
    };

    /**
     * 跳转聊天室
     *
     * @param chatRoomEntity 聊天室实体
     */
    public final void startChatRoomActivity(ChatRoomEntity chatRoomEntity) {
        // Assumes getTips() and getUsers() are non-null, because their fields are read without
        // checks.
        Intent intent = new Intent(FindActivity.this, ChatRoomChatActivity.class);
        intent.putExtra("pic_background", chatRoomEntity.getBackgroud());
        intent.putExtra("chatroom_name", chatRoomEntity.getName());
        intent.putExtra("tips_time", chatRoomEntity.getTips().getTime());
        intent.putExtra("tips_title", chatRoomEntity.getTips().getTitle());
        intent.putExtra("tips_description", chatRoomEntity.getTips().getDescription());
        intent.putExtra("room_id", chatRoomEntity.getRoom_id());
        intent.putExtra("key", chatRoomEntity.getGroup_key());
        intent.putExtra("role", chatRoomEntity.getRole());
        intent.putExtra("count", chatRoomEntity.getUsers().getCount());
        intent.putExtra("inputmode", chatRoomEntity.getInputmode());
        intent.putExtra("male_min_honor", chatRoomEntity.getMale_min_honor());
        intent.putExtra("female_min_honor", chatRoomEntity.getFemale_min_honor());

        startActivity(intent);
    }

    /**
     * 发送进入或退出房间的消息（13为进入房间，14为退出房间）
     */
    public final void sendRoomEvent(String content, int msgType, String fromName, long continueMsgTime) {
        String fromNickName = "";
        if (null != ApplicationBase.getUserInfo()) {
            fromNickName = ApplicationBase.getUserInfo().getNickname();
        }
        // Nothing is sent without a user id; the message id is the user id plus the current
        // milliseconds, e.g. "42" and "1000" give "421000". Type 13 sends a join and type 14 a
        // quit, both on "roomchat_1"; other types send nothing.
        if (!StringUtils.isEmpty(userId)) {
            String time = String.valueOf(System.currentTimeMillis());
            String msgId = userId + time;
            if (msgType == 13) {
                ChatFlags.sendMessageByType("join_room",
                        ChatFlags.buildJoinRoomJson(ChatFlags.createChatMessage(userId, "1", fromNickName,
                                msgId, content, msgType, fromName, continueMsgTime, 0, "send"), "0", "", "", "", "", null),
                        "roomchat_1");
            } else if (msgType == 14) {
                ChatFlags.sendMessageByType("quit_room",
                        ChatFlags.buildQuitRoomJson(ChatFlags.createChatMessage(userId, "1", fromNickName,
                                msgId, content, msgType, fromName, continueMsgTime, 0, "send")),
                        "roomchat_1");
            }
        }
    }

    public final void adjustTitleBarHeight() {
        View titleBar    = findViewById(R.id.public_titlebar_layout);
        ViewGroup.LayoutParams layoutParams = titleBar.getLayoutParams();
        // Extends the title bar by the status bar height only when the tint manager reports
        // tinting enabled; otherwise 0 is added.
        layoutParams.height += getSystemBarTintManager().isStatusBarTintEnabled() ? getStatusBarHeight(this) : 0;
        titleBar.setLayoutParams(layoutParams);
    }

    public final void init() {
        pullRefreshList = (PullToRefreshListView) findViewById(R.id.chatroom_list);
        chatRoomListView = pullRefreshList.getRefreshableView();
        View headView = View.inflate(this, R.layout.layout_find_head, null);
        dynamicNewLayout = headView.findViewById(R.id.rel_dynamic_new);
        dynamicNewImage = headView.findViewById(R.id.iv_dynamic_new);
        // The header is added before setAdapter, so the ListView wraps the adapter and counts the
        // header as position 0.
        chatRoomListView.addHeaderView(headView);

        pullRefreshList.setShowIndicator(false);
        // Called with false so the list does not show the refresh animation at start-up.
        pullRefreshList.setRefreshing(false);
        /* 设置事件监听 */
        pullRefreshList
                .setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

                    // 上拉加载
                    @Override
                    public void onPullUpToRefresh(
                            PullToRefreshBase<ListView> refreshView) {
                        // Pull-up loads the next page: it advances offset by a fixed 20 rows
                        // (equal to the default pageSize), for example 0 to 20 to 40, and sets the
                        // loading flag so repeated pulls wait for doAfterAscTask.
                        if (!loading) {
                            loading = true;
                            pullRefreshList.setMode(PullToRefreshBase.Mode.BOTH);
                            pullRefreshList.setRefreshing(true);
                            offset += 20;
                            requestRoomList();

                        }
                    }

                    // 下拉刷新
                    @Override
                    public void onPullDownToRefresh(
                            PullToRefreshBase<ListView> refreshView) {
                        // Pull-down restarts from the first page; it neither checks nor sets
                        // loading.
                        offset = 0;
                        requestRoomList();
                    }
                });
        pullRefreshList.setMode(PullToRefreshBase.Mode.BOTH);
        // 聊天室列表创建
        chatRoomAdapter = new ChatRoomListAdapter(this, chatRooms,
                adapterCallback);
        chatRoomListView.setAdapter(chatRoomAdapter);
        chatRoomListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Tapping the header returns null from getItemAtPosition, and that tap is ignored
                // by the return below.
                ChatRoomEntity chatRoomEntity = (ChatRoomEntity) parent.getItemAtPosition(position);
                if (chatRoomEntity == null) {
                    return;
                }
                if (chatRoomEntity.getUsers() != null) {
                    // A role greater than 0 enters regardless of occupancy. Otherwise, count is
                    // compared to max, both parsed as integers: with count "50" and max "50" the
                    // full-room dialog opens, and with "49" of "50" the user enters.
                    if (!StringUtils.isEmpty(chatRoomEntity.getRole()) && Integer.parseInt(chatRoomEntity.getRole()) > 0) {
                        startChatRoomActivity(chatRoomEntity);
                    } else {
                        if (Integer.parseInt(chatRoomEntity.getUsers().getCount()) >= Integer.parseInt(chatRoomEntity.getUsers().getMax())) {
                            Intent intent = new Intent(FindActivity.this, AlertDialogActivity.class);
                            intent.putExtra("from", "ChatRoomList");
                            intent.putExtra("title", "温馨提示");
                            intent.putExtra("content", "聊天室人满了，请稍后再试。");
                            intent.putExtra("ok_text", "我知道了");
                            startActivity(intent);
                        } else {
                            startChatRoomActivity(chatRoomEntity);
                        }
                    }
                }
            }
        });
        // A transparent cache hint and no divider keep list rows free of the default dark scroll
        // tint and separator lines.
        chatRoomListView.setCacheColorHint(0x00000000);
        chatRoomListView.setDivider(null);
    }

    /**
     * 点击事件处理
     */
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.ll_found_track:
                Intent mIntent = new Intent(this, DynamicListActivity.class);
                startActivity(mIntent);
                // Opening the dynamic list clears the stored avatar, so the next onResume hides
                // the banner.
                PrefsUtils.putString("dynamic_new_avatar", "");
                break;
            case R.id.ll_found_chatroom:
                Intent intent = new Intent(this, ChatRoomListActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_found_call:
                Intent callIntent = new Intent();
                callIntent.setClass(this, BoySearchingActivity.class);
                // NEW_TASK is added for this launch only; the other two branches start their
                // activities in the current task.
                callIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                this.startActivity(callIntent);
                break;
            default:
                break;
        }

    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find);

        setRootViewFitsSystemWindows(false);
        getSystemBarTintManager().setStatusBarTintEnabled(false);

        imageOptions = new DisplayImageOptions.Builder()
                .displayer(new RoundedBitmapDisplayer(DeviceUtils2.dpToPx(this, 4.0F)))
                .showImageOnLoading(R.drawable.ms_common_def_header_square)
                .showImageOnFail(R.drawable.ms_common_def_header_square)
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .build();
        // The user id is read before the lifecycle calls, because sendRoomEvent in onResume and
        // onPause depends on it.
        userId = SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("userid");
        adjustTitleBarHeight();
        // Runs before init because it may replace the chatRooms reference; the adapter built in
        // init must wrap the cached list, not the original empty one.
        loadCachedRooms();
        init();

        // The null check in startRefreshTimer means the call in onResume right after this does not
        // create a second timer.
        startRefreshTimer();
        registerBroadcast();

        findViewById(R.id.btn_player).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                playVideo();
            }
        });

    }

    private void playVideo() {
        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {
                // The intent is built and started from an AsyncTask background thread rather than
                // directly in the click handler.
                Intent intent = new Intent(FindActivity.this, MultiLiveModeUtils.getLiveActivityClass());
                intent.putExtra("videoPath", "rtmp://live.example/demo/stream2");
                intent.putExtra("roomName", "1");
                intent.putExtra("extCapture", false);
                intent.putExtra("orientation", false);

                startActivity(intent);
            }
        });


    }

    public void startRefreshTimer() {
        if (refreshTimer == null) {
            TimerTask task = new TimerTask() {
                @Override
                public void run() {
                    // Runs on the Timer's own thread and only posts to refreshHandler, which does
                    // the UI work.
                    refreshHandler.sendEmptyMessage(0);
                }
            };
            refreshTimer = new Timer();
            // The first run comes after 180000 ms (3 × 60 × 1000) and then repeats every 180000 ms
            // until onPause cancels it.
            refreshTimer.schedule(task, 3 * 60 * 1000, 3 * 60 * 1000);
        }
    }

    public void onDestroy() {
        super.onDestroy();
        // Pairs with registerBroadcast from onCreate, so the receiver lives for the whole activity
        // lifetime, not only while it is resumed.
        unregisterReceiver(broadcastReceiver);
    }

    public void onPause() {
        super.onPause();
        if (refreshTimer != null) {
            // A cancelled Timer cannot be scheduled again, so the field is nulled to let
            // startRefreshTimer build a new one in onResume.
            refreshTimer.cancel();
            refreshTimer = null;
        }
        // Type 14 sends the quit-room message and mirrors the type 13 join sent in onResume.
        sendRoomEvent("", 14, "", 0);
    }

    public void onResume() {
        super.onResume();

        String avatar    = PrefsUtils.getString("dynamic_new_avatar", "");
        if (!StringUtils.isEmpty(avatar)) {
            dynamicNewLayout.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().displayImage(avatar, dynamicNewImage, imageOptions);
        } else {
            dynamicNewLayout.setVisibility(View.GONE);
        }

        // Reloads only if more than 60000 ms have passed since the last successful load, so a
        // quick return from a chat room keeps the current list and scroll state.
        if (System.currentTimeMillis() - lastLoadTime > 60 * 1000) {
            // 距上次加载超过一分钟则重新刷新
            offset = 0;
            // Set directly, without checking, so a reload is forced even if the flag was already
            // set.
            loading = true;
            requestRoomList();
        }
        startRefreshTimer();
        sendRoomEvent("", 13, "", 0);
    }

    public final void registerBroadcast() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(CallActionConstants.ROOMLIST_NOTICE);
        intentFilter.addAction(CallActionConstants.DYNAMIC_NEW_OPERATE_ACTION);
        registerReceiver(broadcastReceiver, intentFilter);
    }

    /**
     * 加载聊天室列表缓存
     */
    public final void loadCachedRooms() {
        // 提取聊天室列表缓存
        String chatRoomListStr = ConfigCache.getInstance(ApplicationBase.getUserInfo().getUserid()).getRoomListParam();
        AppLogs.e("ChatRoomListActivity", "chatRoomListStr:" + chatRoomListStr);

        // An empty cache leaves the initial empty list in place, and the server load in onResume
        // fills it.
        if (!StringUtils.isEmpty(chatRoomListStr)) {
            chatRooms = (new ResponseParser()).parseChatRoomList(chatRoomListStr);
        }
    }

    /**
     * 从服务器上获取聊天室列表（聊天室首页）
     */
    public final void requestRoomList() {
        AppLogs.e("ChatRoomListActivity", "getServerInfo()");
        // Clears the room highlighted by a ROOMLIST_NOTICE broadcast before new data arrives.
        chatRoomAdapter.setSelectedRoomId("");
        ChatRoomListTask task = new ChatRoomListTask(this);
        // The arguments are, in order, offset, pageSize and a fixed "0", all passed as strings.
        task.executeTask(new String[]{offset + "",
                pageSize + "", "0"});
    }

    public void doAfterAscTask(int task, Map<String, Object> resultMap) {
        // Only result code 1 is handled; other codes leave loading and the refresh view untouched.
        if (task == 1) {
            // 检查请求后的结果
            String resultStr = (String) resultMap.get("resultStr");
            if (!StringUtils.isEmpty(resultStr)) {
                // Only a non-empty response counts as a load for the one-minute check in onResume.
                lastLoadTime = System.currentTimeMillis();
                ResponseParser responseParser = new ResponseParser();
                List<ChatRoomEntity> mList = responseParser
                        .parseChatRoomList(resultStr);

                // An empty or null page changes nothing, so a first-page refresh that returns no
                // rows keeps the old list instead of clearing it.
                if (mList != null && mList.size() > 0) {
                    if (offset == 0) {
                        chatRooms.clear();
                    }
                    chatRooms.addAll(mList);
                }
                chatRoomAdapter.setNoticeType(0);
                chatRoomAdapter.notifyDataSetChanged();
                // The static refreshResult is set to 2 on data and 1 on an empty response, and it
                // is shared with the pull-to-refresh view class.
                PullToRefreshListView.refreshResult = 2;
            } else {
                PullToRefreshListView.refreshResult = 1;
            }

            // Completing the refresh one second later keeps the indicator visible briefly even
            // when the response comes back at once.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    pullRefreshList.onRefreshComplete();
                }
            }, 1000);

            pullRefreshList.setMode(PullToRefreshBase.Mode.BOTH);

            // Cleared after both success and empty responses, so a failed load does not block
            // later timer or pull-up requests.
            loading = false;
        }
    }


}
